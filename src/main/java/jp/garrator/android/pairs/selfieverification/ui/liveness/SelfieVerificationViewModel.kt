/*
 * Holds the state of a selfie and age verification flow and turns user steps into navigation
 * events. At start-up it loads the identification flow status and the freeze status in parallel.
 * Setter methods write into private state flows, and uiState merges all of them into one
 * UiState.Ideal snapshot. The submit methods call the repository and report each outcome as a
 * one-shot LivenessNavigationEvent on eventFlow, which a screen must be collecting.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import com.zhuinden.flowcombinetuplekt.combineTuple
import java.time.LocalDate
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import jp.garrator.android.pairs.selfieverification.value.LivenessSessionId
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.IdentificationFlowStatus
import unnamed.getViewModelCoroutineScope

class SelfieVerificationViewModel(
    private val getSelfieVerificationP3EnabledUseCase: GetSelfieVerificationP3EnabledUseCase,
    private val selfieVerificationRepository: SelfieVerificationRepository,
    private val freezeRepository: FreezeRepository,
) : BaseViewModel() {
    /**
     * Each of these flows feeds uiState, so writing any of them produces a new UiState.
     */
    private val documentType = MutableStateFlow<DocumentType?>(null)
    private val ageProofStatus = MutableStateFlow<IdentificationFlowStatus?>(null)
    private val ageVerificationAttempts = MutableStateFlow(0)
    private val livenessVerificationAttempts = MutableStateFlow(0)
    /**
     * Set from a raw Long by updateProofRecordTime. It is shown as ageRecordTime and is required
     * by endVerificationProcessWithJustAgeVerification.
     */
    private val proofRecordTime = MutableStateFlow<IdentityProofRecordTime?>(null)
    private val identityProofRecordTime = MutableStateFlow<IdentityProofRecordTime?>(null)
    private val birthday = MutableStateFlow<LocalDate?>(null)
    private val livenessSessionId = MutableStateFlow<LivenessSessionId?>(null)
    val session = MutableStateFlow<Session?>(null)
    private val freezeStatus = MutableStateFlow<FreezeStatus?>(null)
    /**
     * This flow has no replay or buffer, so an event emitted while nobody collects eventFlow is
     * dropped.
     */
    private val events = MutableSharedFlow<LivenessNavigationEvent>()
    val eventFlow: SharedFlow<LivenessNavigationEvent> = events.asSharedFlow()

    init {
        // Loads the identification flow status and the freeze status concurrently.
        getViewModelCoroutineScope(this).launch {
            // Both requests run at the same time, and each result is applied only if it succeeded.
            val statusAsync = async { selfieVerificationRepository.identificationFlowStatus() }
            val freezeAsync = async { freezeRepository.getStatus() }

            statusAsync.await().onSuccess { status ->
                identityProofRecordTime.update { status.recordTime }
                ageProofStatus.update { status }
            }.onFailure {
                events.emit(LivenessNavigationEvent.StopSelfieVerificationFlow)
                return@launch
            }
            freezeAsync.await().onSuccess { status ->
                freezeStatus.update { status }
            }.onFailure {
                events.emit(LivenessNavigationEvent.StopSelfieVerificationFlow)
            }
        }
    }

    /**
     * Because ageProofStatus and freezeStatus are filtered for non-null, uiState stays Initial
     * until both loads in init have succeeded.
     */
    val uiState: StateFlow<UiState> = combineTuple(
        documentType,
        ageProofStatus.filterNotNull(),
        ageVerificationAttempts,
        livenessVerificationAttempts,
        proofRecordTime,
        identityProofRecordTime,
        birthday,
        livenessSessionId,
        freezeStatus.filterNotNull()
    ).map { (type,
        ageRecord,
        ageRetryCount,
        newLivenessRetryCount,
        ageVerifiedAt,
        identityVerifiedAt,
        birthDay,
        sessionId,
        freeze) ->
        val isP3Enabled = getSelfieVerificationP3EnabledUseCase.isEnabled()
        // Age verification is needed only when the status is NotVerified and the freeze value is
        // false. Every other status, or a true freeze value, gives false.
        val requireAgeVerification = when (ageRecord.ageProofStatus) {
            AgeProofStatus.NotVerified -> !freeze.value
            else -> false
        }
        // Example: with NotVerified, a false freeze value and a liveness retry count of 3,
        // isDropToAgeVerificationOnly is true. With a count of 2 it is false.
        UiState.Ideal(
            documentType = type,
            ageVerificationAttempts = ageRetryCount,
            livenessVerificationAttempts = newLivenessRetryCount,
            isSelfieVerificationP3Target = isP3Enabled,
            isSelfieReady = ageRecord.selfieReady,
            requireAgeVerification = requireAgeVerification,
            ageRecordTime = ageVerifiedAt,
            livenessRecordTime = identityVerifiedAt,
            birthday = birthDay,
            sessionId = sessionId,
            isDropToAgeVerificationOnly = newLivenessRetryCount >= 3 && requireAgeVerification
        )
    }.stateIn(
        getViewModelCoroutineScope(this),
        SharingStarted.WhileSubscribed(5000),
        UiState.Initial
    )

    fun setDocumentType(document: DocumentType) {
        this.documentType.update { document }
    }

    fun updateAgeVerificationAttempts(count: Int) {
        getViewModelCoroutineScope(this).launch { ageVerificationAttempts.update { count } }
    }

    private fun updateLivenessSessionId(value: LivenessSessionId?) {
        livenessSessionId.update { value }
    }

    /**
     * Wraps the raw value. The result appears in uiState as ageRecordTime.
     */
    fun updateProofRecordTime(value: Long) {
        proofRecordTime.update { IdentityProofRecordTime(value) }
    }

    fun updateBirthday(value: LocalDate) {
        getViewModelCoroutineScope(this).launch { birthday.update { value } }
    }

    fun updateIdentityProofRecordTime(value: IdentityProofRecordTime) {
        identityProofRecordTime.update { value }
    }

    /**
     * Returns without emitting anything if proofRecordTime or birthday is still null.
     */
    fun endVerificationProcessWithJustAgeVerification() {
        getViewModelCoroutineScope(this).launch {
            val proofRecordTime = proofRecordTime.value ?: return@launch
            val birthday = birthday.value ?: return@launch
            val response = selfieVerificationRepository.submitAgeProof(proofRecordTime.value, birthday)

            // A Result is either a success or a failure, so exactly one of these two events is
            // emitted.
            if (response.isSuccess) {
                events.emit(LivenessNavigationEvent.MoveToCompleteAgeVerificationScreen)
            }

            if (response.isFailure) {
                events.emit(LivenessNavigationEvent.StopSelfieVerificationFlow)
            }
        }
    }

    fun incrementLivenessVerificationAttempts() {
        // The count is read here, before the coroutine starts, and the coroutine then stores that
        // value plus one. For example, 2 becomes 3, which can turn on
        // showAgeVerificationBackButton.
        val attempts = livenessVerificationAttempts.value
        getViewModelCoroutineScope(this).launch {
            livenessVerificationAttempts.update { attempts + 1 }
        }
    }

    /**
     * Clears only session. livenessSessionId, and so uiState.sessionId, keeps its last
     * value.
     */
    fun clearSession() {
        session.update { null }
    }

    fun startSession(
        sessionId: LivenessSessionId,
        proofRecordTime: IdentityProofRecordTime,
    ) {
        // The ID goes into uiState through livenessSessionId, and the same ID with the record time
        // goes into the public session flow.
        updateLivenessSessionId(sessionId)
        session.update { Session(sessionId, proofRecordTime) }
    }

    fun onSubmitAgeForIdentityVerification() {
        getViewModelCoroutineScope(this).launch {
            // Does nothing unless uiState currently holds an Ideal state, so this method depends
            // on that state being loaded.
            val ideal = uiState.value as? UiState.Ideal ?: return@launch

            if (ideal.requireAgeVerification) {
                val birthday = ideal.birthday

                // A missing birthday ends the flow instead of submitting.
                if (birthday == null) {
                    events.emit(LivenessNavigationEvent.StopSelfieVerificationFlow)
                    return@launch
                }

                val proofRecordTime = ideal.ageRecordTime

                if (proofRecordTime != null) {
                    val response =
                        selfieVerificationRepository.submitIdentificationAgeProof(
                            proofRecordTime.value,
                            birthday
                        )

                    if (response.isSuccess) {
                        // On success, the returned record time replaces identityProofRecordTime
                        // before the user is moved on.
                        identityProofRecordTime.update { response.getOrThrow() }
                        events.emit(LivenessNavigationEvent.MoveToSelfieCheckScreen)
                    } else {
                        events.emit(LivenessNavigationEvent.StopSelfieVerificationFlow)
                    }
                } else {
                    events.emit(LivenessNavigationEvent.StopSelfieVerificationFlow)
                }
            } else {
                // When age verification is not required, the user goes straight to the selfie
                // check.
                events.emit(LivenessNavigationEvent.MoveToSelfieCheckScreen)
            }
        }
    }

    /**
     * Pairs the liveness session ID with the record time given when startSession was called.
     */
    data class Session(
        val sessionId: LivenessSessionId,
        val recordTime: IdentityProofRecordTime,
    )
}
