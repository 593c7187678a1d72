/*
 * Runs the verification top screen. At startup it loads four things in parallel: the phase-3
 * target flag, the pending "selfie_usage" consent, the identity proof status and the freeze
 * status. These land in private state flows that combine into one LivenessTopUiState. The proceed
 * path runs through onProceedClicked: it asks for consent first if one is pending, then
 * handleProofStatus either publishes the record time for a user under review or opens document
 * selection. The public flows processing, proofRecordTime, selectedDocument and reviewing are
 * signals the screen reads and resets through the clear methods.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.ScreenEventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.TapEventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import jp.garrator.android.pairs.selfieverification.value.IdentityProofStatus
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.CollectionUtils
import unnamed.ConsentState
import unnamed.EventController
import unnamed.IdentificationFlowStatus
import unnamed.ItemRepository
import unnamed.MeRepository2
import unnamed.SelectDocumentsUiState
import unnamed.UserConsents
import androidx.lifecycle.viewModelScope

class LivenessTopViewModel(
    private val repository: SelfieVerificationRepository,
    private val freezeRepository: FreezeRepository,
    private val userConsentUseCase: ItemRepository,
    private val getSelfieVerificationP3EnabledUseCase: GetSelfieVerificationP3EnabledUseCase,
    private val analyticsLogHandler: EventController,
    private val meRepository: MeRepository2,
): BaseViewModel() {

    /**
     * Starts true so the screen loads until init has the phase-3 flag, consent and status; it is
     * cleared before the freeze status is awaited.
     */
    val processing = MutableStateFlow(true)
    /**
     * Stays Initial until the consent fetch succeeds. Ideal(null) means nothing is pending, and
     * Ideal(c) means c still has to be agreed to.
     */
    private val consentState: MutableStateFlow<ConsentState> = MutableStateFlow(ConsentState.Initial)
    private val consentSheetVisible = MutableStateFlow(false)
    private val documentSelectionVisible = MutableStateFlow(false)
    /**
     * Set only by handleProofStatus for a user under review; clearProofRecordTime resets it.
     */
    val proofRecordTime = MutableStateFlow<IdentityProofRecordTime?>(null)
    val selectedDocument = MutableStateFlow<DocumentType?>(null)
    private val identityStatus = MutableStateFlow<IdentificationFlowStatus?>(null)
    private val freezeStatus = MutableStateFlow<FreezeStatus?>(null)
    /**
     * Null until the phase-3 check returns. uiState filters nulls, so it keeps its initial value
     * until then.
     */
    private val p3TargetEnabled = MutableStateFlow<Boolean?>(null)

    val reviewing = MutableStateFlow(false)

    /**
     * Maps the consent to Hidden when there is none; otherwise to a Description that carries the
     * processing flag and the link.
     */
    private val consentUiState = combine(
        processing,
        consentState,
    ) { isProcessing, state ->
        val consent = state.consent ?: return@combine LivenessUiState.Initial
        // The shown text is the first text description with the link text appended, so the link
        // reads as the end of the sentence.
        val s = consent.textDescriptions.first() + consent.linkText
        LivenessUiState.Ideal(
            isLoading = isProcessing,
            description = s,
            linkText = consent.linkText,
            linkUrl = consent.linkUrl,
        )
    }

    /**
     * Emits only once observeMe gives a non-null user and the phase-3 flag is known. The document
     * list is fixed to four types, so HealthInsurance is never offered. WhileSubscribed(5000)
     * keeps upstream alive for five seconds after the last collector leaves.
     */
    val uiState: StateFlow<LivenessTopUiState> = combineTuple(
        processing,
        consentUiState,
        consentSheetVisible,
        documentSelectionVisible,
        meRepository.observeMe().filterNotNull(),
        p3TargetEnabled.filterNotNull(),
    ).map {
            (
                isProcessing,
                consentUi,
                isOpenConsentBottomSheet,
                isOpenSelectDocumentBottomSheet,
                me,
                p3TargetEnabled,
            ),
        ->
        LivenessTopUiState(
            isLoading = isProcessing,
            consentUiState = consentUi,
            documentUiState = SelectDocumentsUiState(CollectionUtils.listOf(DocumentType.Driver, DocumentType.MyNumber, DocumentType.Passport, DocumentType.Residence), isAboutMasking = false),
            isOpenConsentBottomSheet = isOpenConsentBottomSheet,
            isOpenSelectDocumentBottomSheet = isOpenSelectDocumentBottomSheet,
            gender = me.gender,
            isSelfieVerificationPhase3Target = p3TargetEnabled,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        LivenessTopUiState(),
    )

    init {
        viewModelScope.launch {
            // The four loads run concurrently and are awaited in the order below. Failed consent,
            // status or freeze results are dropped by onSuccess and leave their flows unchanged.
            val isSelfieVerificationP3TargetAsync = async { getSelfieVerificationP3EnabledUseCase.isEnabled() }
            val consentAsync = async { userConsentUseCase.fetchItem("selfie_usage") }
            val statusAsync = async { repository.identificationFlowStatus() }
            val freezeStatusAsync = async { freezeRepository.getStatus() }

            val isP3Target = isSelfieVerificationP3TargetAsync.await()
            p3TargetEnabled.update { isP3Target }

            consentAsync.await().onSuccess { de: UserConsents ->
                val firstConsent = de.consents.firstOrNull()
                consentState.update { ConsentState.Ideal(firstConsent) }
            }
            statusAsync.await().onSuccess { jj: IdentificationFlowStatus ->
                identityStatus.update { jj }
                // The status is stored before checkReviewing runs, so handleProofStatus can
                // already see it.
                checkReviewing(jj)
            }

            // Comes after the consent and status results, so the loading state ends without
            // waiting for the freeze status.
            processing.update { false }

            freezeStatusAsync.await().onSuccess { status: FreezeStatus ->
                freezeStatus.update { status }
            }
        }
    }

    private fun sendConsentAgreeTap() {
        analyticsLogHandler.handleEvent(TapEventParameter.IdentityVerificationConsentPageAgree(false))
    }

    private fun sendConsentPageScreen() {
        analyticsLogHandler
            .handleEvent(ScreenEventParameter.IdentityVerificationConsentPageScreen(false))
    }

    private fun sendProceedToTakePhotoTap() {
        analyticsLogHandler.handleEvent(
            TapEventParameter.IdentityVerificationLpProceedToTakePhoto(2),
        )
    }

    private fun sendScreenEvent() {
        // Suspends until status, an Ideal consent state and freeze status are all present. first()
        // then sends the event once per call. If one of those loads failed, it waits until the
        // scope is cancelled.
        viewModelScope.launch {
            val (status, consent, freezeStatus) = combine(
                identityStatus.filterNotNull(),
                consentState.filterIsInstance<ConsentState.Ideal>(),
                freezeStatus.filterNotNull(),
            ) { status, consent,
                freezeStatus,
                ->
                Triple(status, consent, freezeStatus)
            }.first()

            // Reports the step, whether no consent is pending, the freeze and whether the selfie
            // is ready.
            analyticsLogHandler.handleEvent(
                ScreenEventParameter.IdentityVerificationLpScreen(
                    step = 2,
                    isConsentAccepted = consent.consent == null,
                    isFreeze = freezeStatus.value,
                    isSelfieReady = status.selfieReady,
                ),
            )
        }
    }

    private fun handleProofStatus() {
        // Does nothing if the status never loaded.
        val status = identityStatus.value ?: return
        if (status.isReviewing) {
            proofRecordTime.update { status.recordTime }
        } else {
            documentSelectionVisible.update { true }
            analyticsLogHandler.handleEvent(
                ScreenEventParameter.AgeVerificationSelectDocumentsScreen(
                    step = 2,
                ),
            )
        }
    }

    /**
     * The when is exhaustive, so adding a DocumentType needs a branch here.
     */
    private fun IdentityVerificationDocumentType(type: DocumentType): IdentityVerificationDocumentType = when (type) {
        DocumentType.Driver -> IdentityVerificationDocumentType.Driver
        DocumentType.MyNumber -> IdentityVerificationDocumentType.MyNumber
        DocumentType.HealthInsurance -> IdentityVerificationDocumentType.HealthInsurance
        DocumentType.Passport -> IdentityVerificationDocumentType.Passport
        DocumentType.Residence -> IdentityVerificationDocumentType.Residence
    }

    private fun checkReviewing(jj: IdentificationFlowStatus) {
        // Counts as reviewing if either the age proof or the identity proof is Verifying.
        val isReviewing = jj.ageProofStatus == AgeProofStatus.Verifying ||
            jj.identityProofStatus == IdentityProofStatus.Verifying
        viewModelScope.launch {
            // The reviewing signal is published 500 ms after the status arrives.
            delay(500)
            reviewing.update { isReviewing }
        }
    }

    fun onCloseClicked() {
        analyticsLogHandler
            .handleEvent(TapEventParameter.AgeVerificationLpClose(2))
    }

    fun hideConsentSheet() {
        consentSheetVisible.update { false }
    }

    /**
     * Hides the sheet and continues the flow before the server update, so proceeding does not
     * depend on updateIds succeeding.
     */
    fun onConsentProceedClicked() {
        consentSheetVisible.update { false }
        sendConsentAgreeTap()
        handleProofStatus()
        // With no pending consent there is nothing to record.
        val consent = consentState.value.consent ?: return
        viewModelScope.launch {
            val result = userConsentUseCase.updateIds(listOf(consent.id))
            result.onSuccess {
                // The consent has been agreed to, so it is no longer pending
                consentState.update { ConsentState.Ideal(null) }
            }
        }
    }

    /**
     * Closes selection, publishes the choice for the screen, then logs the ID type tap and the
     * proceed tap.
     */
    fun onDocumentSelected(document: DocumentType) {
        documentSelectionVisible.update { false }
        selectedDocument.update { document }
        analyticsLogHandler
            .handleEvent(
                TapEventParameter.AgeVerificationIdTypeButton(
                    documentType = IdentityVerificationDocumentType(document),
                    isTakePhoto = true,
                ),
            )
        analyticsLogHandler.handleEvent(
            TapEventParameter.AgeVerificationProceedToTakePhoto(
                step = 2,
            ),
        )
    }

    fun hideDocumentSelection() {
        documentSelectionVisible.update { false }
    }

    fun onProceedClicked() {
        sendProceedToTakePhotoTap()
        // Checks the current consent value at click time, so a consent already agreed to in this
        // session is not asked again.
        if (consentState.value.consent != null) {
            // A pending consent is asked for before going on
            consentSheetVisible.update { true }
            sendConsentPageScreen()
        } else {
            handleProofStatus()
        }
    }
    fun onScreenViewed() {
        sendScreenEvent()
    }

    /**
     * Resets the document signal after the screen has consumed it, so the same choice does not act
     * twice.
     */
    fun clearSelectedDocument() {
        selectedDocument.update { null }
    }

    fun clearProofRecordTime() {
        proofRecordTime.update { null }
    }
    /**
     * Resets the reviewing signal once it has been handled, so it does not fire again.
     */
    fun clearReviewing() {
        reviewing.update { false }
    }
}
