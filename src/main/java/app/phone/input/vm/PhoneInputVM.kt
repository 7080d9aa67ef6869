package app.phone.input.vm

import android.telephony.PhoneNumberUtils
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.logging.track
import app.network.result.ApiResult
import app.phone.data.ValidationDataSource
import app.prefetch2.PrefetchHolder
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.sdk_components.analytics.events.phone.PhoneDeniedState
import com.bravirex.sdk_components.analytics.events.phone.PhoneObtainedState
import com.bravirex.sdk_components.analytics.events.phone.PhoneVerificationAnalyticsEvent
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.verification.VerificationError
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch

class PhoneInputVM(
    private val phoneVerificationRepo: ValidationDataSource,
    private val prefetchDataHolder: PrefetchHolder
) : ViewModel() {
    sealed class State {
        object None : State()
        object Loading : State()
        object Blocked : State()
        object Skipped : State()
        data class PhoneInput(
            val selectedCountry: Country,
            val phoneDigits: String,
            val isValid: Boolean
        ) : State()

        data class Resend(
            val selectedCountry: Country,
            val phoneDigits: String,
            val isValid: Boolean,
            val timeRemain: String
        ) : State()

        data class Error(
            val selectedCountry: Country,
            val phoneDigits: String,
            @StringRes val errorMessage: Int
        ) : State()

        data class SkipError(val error: VerificationError) : State()
        data class SmsSent(val selectedCountry: Country, val phone: String) : State()
    }

    private val resendDelayMs = 60000

    private val mutableLiveState = MutableLiveData<State>().apply { value = State.None }
    private val mutableTimeRemain = MutableLiveData<String>()
    val state = MediatorLiveData<State>()
    val timeRemain: LiveData<String> get() = mutableTimeRemain

    /**
     * UTC keeps a millisecond difference from turning into a local clock time; 45000 ms formats as
     * "00:45" in any zone.
     */
    private val timeFormat = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }

    // Phone number (dialing code + digits) the last SMS was sent to
    private var lastPhone = ""

    var resetChannel: ReceiveChannel<Unit>? = null

    init {
        // state is always derived: every change to the base state or the countdown is passed
        // through withTimeRemain, so Blocked and Resend are never stored in mutableLiveState
        // itself.
        state.addSource(mutableLiveState) {
            state.value = withTimeRemain(it, timeRemain.value ?: "")
        }
        state.addSource(timeRemain) {
            state.value = withTimeRemain(mutableLiveState.value ?: State.None, it)
        }

        viewModelScope.launch {
            phoneVerificationRepo.countries().collect { country ->
                onCountrySelected(country)
            }
        }
    }

    private fun setStateIfChanged(state: State) {
        // Equal data-class states are not re-emitted, so observers do not redraw or repeat effects
        // for the same content.
        if (state == mutableLiveState.value) return
        mutableLiveState.value = state
    }

    private fun buildPhoneState(country: Country, phone: String): State {
        return try {
            // Formatting is run on digits only, then the "+" and dialing code are stripped again,
            // so phoneDigits holds the national part as formatted for the country.
            val digits = phone.filter { it.isDigit() }
            val formatted =
                PhoneNumberUtils.formatNumber("+${country.dialingCode}$digits", country.code)
            val withoutCode = formatted.removePrefix("+${country.dialingCode}")
            // Valid only means at least one digit is left after the code; no length or number-plan
            // check is made here.
            val isValid = withoutCode.filterNot { it.isWhitespace() }.any { it.isDigit() }
            State.PhoneInput(country, withoutCode, isValid)
        } catch (e: Exception) {
            State.PhoneInput(country, phone, false)
        }
    }

    private fun withTimeRemain(
        currentState: State,
        timeRemain: String
    ): State {
        var newState = currentState
        // More than three attempts overrides any state, including Loading and SmsSent, so the
        // screen stays Blocked whatever mutableLiveState holds.
        if (phoneVerificationRepo.attempts() > 3) {
            newState = State.Blocked
        } else if ((currentState is State.PhoneInput) && phoneVerificationRepo.attempts() >= 1) {
            // Digits-only dialing code plus number, the same shape startResendCounter stores in
            // lastPhone, so reformatting spaces or dashes still matches the number the SMS went
            // to.
            val intermediatePhone = (currentState.phoneDigits).filter { it.isDigit() }
            val phoneWithCountryCode = currentState.selectedCountry.dialingCode + intermediatePhone
            if (phoneWithCountryCode == lastPhone) {
                newState = State.Resend(
                    currentState.selectedCountry,
                    currentState.phoneDigits,
                    currentState.isValid,
                    timeRemain
                )
            }
        }

        return newState
    }

    private fun sendSms(country: Country, phone: String) {
        viewModelScope.launch {
            setStateIfChanged(State.Loading)

            val response = phoneVerificationRepo.sendSms(
                targetInputId = prefetchDataHolder.prefetchedId,
                country = country,
                phone = phone
            )
            val intermediatePhone = phone.filter { it.isDigit() }

            // The countdown and lastPhone are set whether or not the request succeeded, so a
            // failed send still starts the resend wait.
            startResendCounter(country.dialingCode + intermediatePhone)

            if (response is ApiResult.NetworkSuccess) {
                setStateIfChanged(
                    State.SmsSent(country, intermediatePhone)
                )
            } else {
                setStateIfChanged(
                    State.Error(
                        country, phone, StringResources.error_invalid_phone_number
                    )
                )
            }
        }
    }

    fun skip() {
        mutableLiveState.postValue(State.Loading)

        viewModelScope.launch(Dispatchers.Main) {
            // An error whose type is INPUT_SKIPPED is treated as a successful skip; any other
            // error becomes SkipError.
            mutableLiveState.value = phoneVerificationRepo.skip(prefetchDataHolder.prefetchedId).error.let { error ->
                if (error != null && error.type != ConnectionDataType.INPUT_SKIPPED) {
                    State.SkipError(error)
                } else {
                    State.Skipped
                }
            }
        }
    }

    fun resend() {
        // resend reads the derived state, so a Resend state only exists when the number matches
        // lastPhone and at least one attempt was made.
        val currentState = state.value ?: return
        when (currentState) {
            is State.PhoneInput -> {
                if (currentState.isValid) {
                    sendSms(currentState.selectedCountry, currentState.phoneDigits)
                    track(
                        PhoneVerificationAnalyticsEvent(
                            PhoneObtainedState(currentState.selectedCountry.code)
                        )
                    )
                } else {
                    setStateIfChanged(
                        State.Error(
                            currentState.selectedCountry, currentState.phoneDigits, StringResources.error_invalid_phone_number
                        )
                    )
                    track(
                        PhoneVerificationAnalyticsEvent(
                            PhoneDeniedState(currentState.selectedCountry.code)
                        )
                    )
                }
            }
            is State.Resend -> {
                if (currentState.isValid) {
                    sendSms(currentState.selectedCountry, currentState.phoneDigits)
                } else {
                    setStateIfChanged(
                        State.Error(
                            currentState.selectedCountry, currentState.phoneDigits, StringResources.error_invalid_phone_number
                        )
                    )
                }
            }
            else -> {
                setStateIfChanged(State.None)
            }
        }
    }

    fun reset() {
        mutableLiveState.postValue(State.None)
    }

    fun startResendCounter(phone: String) {
        // endTime is fixed before the ticker starts, so each tick computes the remaining time
        // afresh instead of counting ticks, and a late tick cannot stretch the delay.
        val endTime = System.currentTimeMillis() + resendDelayMs
        lastPhone = phone
        viewModelScope.launch {
            // Cancelling the previous ticker stops two countdowns from writing timeRemain at once
            // when SMS is sent again before the last one ended.
            resetChannel?.cancel()
            // Zero initial delay makes the first tick fire at once, so the countdown text appears
            // without waiting a second.
            resetChannel = ticker(1000L, 0)
            resetChannel?.consumeEach {
                val diff = endTime - System.currentTimeMillis()
                @Suppress("CascadeIf")
                if (phoneVerificationRepo.attempts() > 3) {
                    mutableLiveState.value = State.Blocked
                    resetChannel?.cancel()
                } else if (diff > 0) {
                    // diff is below 60000, so "mm:ss" never wraps; 59000 ms shows "00:59".
                    mutableTimeRemain.value = timeFormat.format(Date(diff))
                } else {
                    resetChannel?.cancel()
                    // An empty string marks the countdown as finished for observers of timeRemain.
                    mutableTimeRemain.value = ""
                }
            }
        }
    }

    /**
     * The typed digits are kept when the country changes and reformatted for the new country; from
     * any other state the input starts empty.
     */
    fun onCountrySelected(givenCountry: Country) {
        when (val currentState = state.value) {
            is State.Resend -> {
                setStateIfChanged(buildPhoneState(givenCountry, currentState.phoneDigits))
            }
            is State.PhoneInput -> {
                setStateIfChanged(buildPhoneState(givenCountry, currentState.phoneDigits))
            }
            else -> {
                setStateIfChanged(buildPhoneState(givenCountry, ""))
            }
        }
    }

    fun onPhoneDigitsChanged(givenPhoneDigits: String) {
        // When the derived state is Error, the country is taken from the base state if it is still
        // PhoneInput, otherwise from the error itself.
        val currentCountry = (mutableLiveState.value as? State.PhoneInput)?.selectedCountry
        when (val currentState = state.value) {
            is State.Error ->
                mutableLiveState.value =
                    buildPhoneState(currentCountry ?: currentState.selectedCountry, givenPhoneDigits)
            is State.PhoneInput -> if (currentState.phoneDigits != givenPhoneDigits) mutableLiveState.value =
                buildPhoneState(currentState.selectedCountry, givenPhoneDigits)
            is State.Resend -> if (currentState.phoneDigits != givenPhoneDigits) mutableLiveState.value =
                buildPhoneState(currentState.selectedCountry, givenPhoneDigits)
        }
    }
}
