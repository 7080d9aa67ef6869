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
import phoneverification.repo.ValidationDataSource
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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class PhoneInputVM(
    private val phoneVerificationRepo: ValidationDataSource,
    private val prefetchDataHolder: PrefetchHolder
) : ViewModel() {
    sealed class PhoneInputState {
        object Idle : PhoneInputState()
        object Loading : PhoneInputState()
        object Blocked : PhoneInputState()
        object Skipped : PhoneInputState()
        data class PhoneInput(
            val country: Country,
            val phoneDigits: String,
            val isValid: Boolean
        ) : PhoneInputState()

        data class Resend(
            val country: Country,
            val phoneDigits: String,
            val isValid: Boolean,
            val timeRemain: String
        ) : PhoneInputState()

        data class Error(
            val country: Country,
            val phoneDigits: String,
            @StringRes val errorMessage: Int
        ) : PhoneInputState()

        data class SkipFailed(val error: VerificationError) : PhoneInputState()
        data class SmsSent(val country: Country, val phone: String) : PhoneInputState()
    }

    private val resendDelayMs = 60000

    private val mutableLiveState = MutableLiveData<PhoneInputState>().apply { value = PhoneInputState.Idle }
    private val mutableTimeRemain = MutableLiveData<String>()
    val state = MediatorLiveData<PhoneInputState>()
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
            state.value = withTimeRemain(mutableLiveState.value ?: PhoneInputState.Idle, it)
        }

        viewModelScope.launch {
            phoneVerificationRepo.countryFlow.filterNotNull().collect { country ->
                onCountrySelected(country)
            }
        }
    }

    private fun setStateIfChanged(state: PhoneInputState) {
        // Equal data-class states are not re-emitted, so observers do not redraw or repeat effects
        // for the same content.
        if (state == mutableLiveState.value) return
        mutableLiveState.value = state
    }

    private fun buildPhoneState(country: Country, phone: String): PhoneInputState {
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
            PhoneInputState.PhoneInput(country, withoutCode, isValid)
        } catch (e: Exception) {
            PhoneInputState.PhoneInput(country, phone, false)
        }
    }

    private fun withTimeRemain(
        currentState: PhoneInputState,
        timeRemain: String
    ): PhoneInputState {
        var newState = currentState
        // More than three attempts overrides any state, including Loading and SmsSent, so the
        // screen stays Blocked whatever mutableLiveState holds.
        if (phoneVerificationRepo.sendCount > 3) {
            newState = PhoneInputState.Blocked
        } else if ((currentState is PhoneInputState.PhoneInput) && phoneVerificationRepo.sendCount >= 1) {
            // Digits-only dialing code plus number, the same shape startResendCounter stores in
            // lastPhone, so reformatting spaces or dashes still matches the number the SMS went
            // to.
            val intermediatePhone = (currentState.phoneDigits).filter { it.isDigit() }
            val phoneWithCountryCode = "${currentState.country.dialingCode}$intermediatePhone"
            if (phoneWithCountryCode == lastPhone) {
                newState = PhoneInputState.Resend(
                    currentState.country,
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
            setStateIfChanged(PhoneInputState.Loading)

            val response = phoneVerificationRepo.sendSms(
                token = prefetchDataHolder.prefetchedId,
                country = country,
                phoneNumber = phone
            )
            val intermediatePhone = phone.filter { it.isDigit() }

            // The countdown and lastPhone are set whether or not the request succeeded, so a
            // failed send still starts the resend wait.
            startResendCounter("${country.dialingCode}$intermediatePhone")

            if (response is ApiResult.NetworkSuccess) {
                setStateIfChanged(
                    PhoneInputState.SmsSent(country, intermediatePhone)
                )
            } else {
                setStateIfChanged(
                    PhoneInputState.Error(
                        country, phone, StringResources.error_invalid_phone_number
                    )
                )
            }
        }
    }

    fun skip() {
        mutableLiveState.postValue(PhoneInputState.Loading)

        viewModelScope.launch(Dispatchers.Main) {
            // An error whose type is INPUT_SKIPPED is treated as a successful skip; any other
            // error becomes SkipFailed.
            mutableLiveState.value = phoneVerificationRepo.skip(prefetchDataHolder.prefetchedId).error.let { error ->
                if (error != null && error.type != ConnectionDataType.INPUT_SKIPPED) {
                    PhoneInputState.SkipFailed(error)
                } else {
                    PhoneInputState.Skipped
                }
            }
        }
    }

    fun resend() {
        // resend reads the derived state, so a Resend state only exists when the number matches
        // lastPhone and at least one attempt was made.
        val currentState = state.value ?: return
        when (currentState) {
            is PhoneInputState.PhoneInput -> {
                if (currentState.isValid) {
                    sendSms(currentState.country, currentState.phoneDigits)
                    track(
                        PhoneVerificationAnalyticsEvent(
                            PhoneObtainedState(currentState.country.code)
                        )
                    )
                } else {
                    setStateIfChanged(
                        PhoneInputState.Error(
                            currentState.country, currentState.phoneDigits, StringResources.error_invalid_phone_number
                        )
                    )
                    track(
                        PhoneVerificationAnalyticsEvent(
                            PhoneDeniedState(currentState.country.code)
                        )
                    )
                }
            }
            is PhoneInputState.Resend -> {
                if (currentState.isValid) {
                    sendSms(currentState.country, currentState.phoneDigits)
                } else {
                    setStateIfChanged(
                        PhoneInputState.Error(
                            currentState.country, currentState.phoneDigits, StringResources.error_invalid_phone_number
                        )
                    )
                }
            }
            // A failed send keeps its country, digits and error on screen.
            is PhoneInputState.Error -> Unit
            else -> {
                setStateIfChanged(PhoneInputState.Idle)
            }
        }
    }

    fun reset() {
        mutableLiveState.postValue(PhoneInputState.Idle)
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
                if (phoneVerificationRepo.sendCount > 3) {
                    mutableLiveState.value = PhoneInputState.Blocked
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
            is PhoneInputState.Resend -> {
                setStateIfChanged(buildPhoneState(givenCountry, currentState.phoneDigits))
            }
            is PhoneInputState.PhoneInput -> {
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
        val currentCountry = (mutableLiveState.value as? PhoneInputState.PhoneInput)?.country
        when (val currentState = state.value) {
            is PhoneInputState.Error ->
                mutableLiveState.value =
                    buildPhoneState(currentCountry ?: currentState.country, givenPhoneDigits)
            is PhoneInputState.PhoneInput -> if (currentState.phoneDigits != givenPhoneDigits) mutableLiveState.value =
                buildPhoneState(currentState.country, givenPhoneDigits)
            is PhoneInputState.Resend -> if (currentState.phoneDigits != givenPhoneDigits) mutableLiveState.value =
                buildPhoneState(currentState.country, givenPhoneDigits)

            else -> Unit
        }
    }
}
