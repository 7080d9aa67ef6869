/*
 * Drives an SMS code screen. sendSms asks the repository for a new code, and verify checks an
 * entered code; each sets a raw state in stateLiveData from inside viewModelScope. Observers read
 * stateMediator, which merges that raw state with phoneDigitsLiveData and can swap it for
 * MaxAttemptsReached depending on attemptCount. reset clears both the count and the state.
 */
package app.phone.input.vm

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bravirex.metamap_sdk.StringResources
import com.bravirex.sdk_components.analytics.events.phone.CodeDeniedState
import com.bravirex.sdk_components.analytics.events.phone.CodeObtainedState
import com.bravirex.sdk_components.analytics.events.phone.PhoneVerificationAnalyticsEvent
import com.bravirex.sdk_components.common.models.clean.Country
import com.bravirex.sdk_components.common.models.clean.ConnectionDataType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.logging.track
import app.network.result.ApiResult
import app.prefetch2.PrefetchHolder
import phoneverification.repo.ValidationDataSource

internal class SmsCodeInputVM(
    private val phoneVerificationRepo: ValidationDataSource,
    private val prefetchDataHolder: PrefetchHolder
) : ViewModel() {

    companion object {
        const val CODE_LENGTH = 4
        const val MAX_ATTEMPT_COUNT = 5
    }

    sealed class SmsInputState {
        object Idle : SmsInputState()
        object Loading : SmsInputState()
        object Verified : SmsInputState()
        object MaxAttemptsReached : SmsInputState()
        object InputLocked : SmsInputState()
        data class SmsInput(
            private val smsCode: String,
            private var timeBeforeNextTry: String
        ) : SmsInputState() {
            fun setTimeBeforeNextTry(time: String) {
                this.timeBeforeNextTry = time
            }
        }

        data class Error(val errorId: Int, var timeBeforeNextTry: String) : SmsInputState()
    }

    /**
     * Raised once for each verify call that passes the length check, and set back to 0 only by
     * reset(). It is read only when one of the mediator's sources emits, so a count reaching the
     * limit shows up on the next emitted state.
     */
    private var attemptCount = 0

    private val stateLiveData = MutableLiveData<SmsInputState>().apply { value = SmsInputState.Idle }
    private val phoneDigitsLiveData = MutableLiveData<String>()

    // Emits the current state, updated with the latest value of phoneDigitsLiveData
    private val stateMediator = MediatorLiveData<SmsInputState>().apply {
        addSource(stateLiveData) { state -> onStateChanged(this, state) }
        addSource(phoneDigitsLiveData) { phoneDigits -> onPhoneChanged(this, phoneDigits) }
    }

    private fun onStateChanged(
        mediator: MediatorLiveData<SmsInputState>,
        state: SmsInputState?
    ) {
        var newState = state
        // Worked case: on the fifth verify call attemptCount becomes 5, so the state that call
        // sets reaches observers as MaxAttemptsReached.
        if (attemptCount >= MAX_ATTEMPT_COUNT) {
            newState = SmsInputState.MaxAttemptsReached
        } else if (newState is SmsInputState.SmsInput) {
            // SmsInput and Error are mutable, so the instance held in stateLiveData is changed in
            // place with the latest phoneDigitsLiveData value, or an empty string if none was set.
            newState.setTimeBeforeNextTry(phoneDigitsLiveData.value.orEmpty())
        } else if (newState is SmsInputState.Error) {
            newState.timeBeforeNextTry = phoneDigitsLiveData.value.orEmpty()
        }
        mediator.value = newState
    }

    private fun onPhoneChanged(
        mediator: MediatorLiveData<SmsInputState>,
        phoneDigits: String?
    ) {
        var newState = stateLiveData.value
        // This check is strictly greater than, so when attemptCount is exactly 5 a phone-digits
        // change keeps the current state.
        if (attemptCount > MAX_ATTEMPT_COUNT) {
            newState = SmsInputState.MaxAttemptsReached
        } else if (newState is SmsInputState.SmsInput) {
            newState.setTimeBeforeNextTry(phoneDigits.orEmpty())
        } else if (newState is SmsInputState.Error) {
            newState.timeBeforeNextTry = phoneDigits.orEmpty()
        } else if (newState == null) {
            // stateLiveData starts as Idle, so this branch covers only a null value there.
            newState = SmsInputState.Idle
        }
        mediator.value = newState
    }

    private fun setStateIfChanged(newState: SmsInputState) {
        // SmsInput and Error compare by data-class value and the objects compare by identity, so
        // repeating Loading or an identical Error does not re-emit.
        if (newState != stateLiveData.value) {
            stateLiveData.value = newState
        }
    }

    fun getStateMediator() = stateMediator

    /**
     * Reads the repository's own send counter, which is separate from attemptCount.
     */
    fun getRepoAttempts() = phoneVerificationRepo.sendCount

    fun reset() {
        // Assigned directly rather than through setStateIfChanged, so Idle is emitted even when
        // the state is already Idle.
        stateLiveData.value = SmsInputState.Idle
        attemptCount = 0
    }

    fun sendSms(selectedCountry: Country, phoneDigits: String) {
        viewModelScope.launch {
            setStateIfChanged(SmsInputState.Loading)

            // The request is cancelled along with the ViewModel, and sending a code does not
            // change attemptCount.
            val result = phoneVerificationRepo.sendSms(
                prefetchDataHolder.prefetchedId,
                selectedCountry,
                phoneDigits
            )

            // A new code was sent: the screen waits for it again, nothing is verified yet.
            if (result is ApiResult.NetworkSuccess) {
                setStateIfChanged(SmsInputState.Idle)
            } else {
                // Every result other than NetworkSuccess maps to one generic error with an empty
                // timeBeforeNextTry.
                setStateIfChanged(
                    SmsInputState.Error(
                        StringResources.label_something_went_wrong,
                        ""
                    )
                )
            }
        }
    }

    fun verify(code: String, phoneDigits: String, selectedCountry: Country) {
        // Codes of any other length return silently, with no analytics event, no state change and
        // no attempt counted.
        if (code.length != CODE_LENGTH) return

        track(PhoneVerificationAnalyticsEvent(CodeObtainedState()))
        // Loading is set synchronously, before the coroutine starts.
        setStateIfChanged(SmsInputState.Loading)
        viewModelScope.launch(Dispatchers.Main) {
            // Every code sent for checking counts as an attempt.
            attemptCount++
            val result = phoneVerificationRepo.verifyPhoneNumber(
                prefetchDataHolder.prefetchedId,
                phoneDigits,
                selectedCountry,
                code
            )

            // A result with no error means the code was right.
            val newState = when (result.error?.type) {
                null -> SmsInputState.Verified
                ConnectionDataType.INPUT_LOCKED -> SmsInputState.InputLocked
                // Each of these four error types ends the flow as MaxAttemptsReached and logs a
                // denial event that carries the attempt count at that point.
                ConnectionDataType.PHONE_TOO_MANY_ATTEMPTS,
                ConnectionDataType.PHONE_TOO_MANY_RESENDS,
                ConnectionDataType.PHONE_NOT_ENOUGH_PARAMS,
                ConnectionDataType.PHONE_INVALID_PHONE_NUMBER -> {
                    track(PhoneVerificationAnalyticsEvent(CodeDeniedState(attemptCount)))
                    SmsInputState.MaxAttemptsReached
                }

                else -> SmsInputState.Error(result.error!!.type.title, "")
            }
            // attemptCount was raised earlier in this coroutine, so onStateChanged sees the new
            // count when this state reaches the mediator.
            setStateIfChanged(newState)
        }
    }
}
