/*
 * Drives the identity-verification landing screen. It loads three consent items, the
 * identification flow status and the freeze status in parallel, then combines them with the user
 * profile and local UI flags into one IdVerificationLpUiState. Each consent kind (IC chip, selfie,
 * age only) follows the same pattern: if a consent item is pending, an agreement sheet opens;
 * otherwise the user goes straight to the matching verification flow or to a document picker.
 * Navigation is sent as one-shot events on a shared flow. loadInitialData must run before any
 * waiting load* method can resume, and uiState keeps its initial value until every non-null input
 * has emitted.
 */
package jp.garrator.android.pairs.identity_verification.id_verification_lp.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zhuinden.flowcombinetuplekt.combineTuple
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.core.main.legacy.java.value.AgeProofStatus
import jp.garrator.android.pairs.core.main.util.NfcStatus
import jp.garrator.android.pairs.core.main.value.IdentityProofRecordTime
import jp.garrator.android.pairs.identity_verification.freeze_user.domain.repository.FreezeRepository
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.ConsentState as AgreementState
import jp.garrator.android.pairs.selfieverification.domain.repository.SelfieVerificationRepository
import jp.garrator.android.pairs.selfieverification.ui.liveness.IdentityDocumentTypeMapper
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import jp.garrator.android.pairs.selfieverification.value.IdentityProofStatus
import jp.garrator.android.pairs.system.domain.repository.GetSelfieVerificationP3EnabledUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ConsentState
import unnamed.IcChipInfo
import unnamed.IdentificationFlowStatus
import unnamed.IdentityProofStep
import unnamed.ItemRepository
import unnamed.MeRepository2
import unnamed.SelectDocumentsUiState

class IdVerificationLpViewModel(
    private val meRepository: MeRepository2,
    private val selfieVerificationRepository: SelfieVerificationRepository,
    private val freezeRepository: FreezeRepository,
    private val getSelfieVerificationP3EnabledUseCase: GetSelfieVerificationP3EnabledUseCase,
    private val userConsentUseCase: ItemRepository
) : ViewModel() {

    /**
     * Consent states start as Initial. They become Ideal once fetched, or AlreadyConsentReceived
     * after the user agrees, and the load* methods wait for either of these two.
     */
    private val myNumberConsent = MutableStateFlow<ConsentState>(ConsentState.Initial)

    private val selfieConsent = MutableStateFlow<ConsentState>(ConsentState.Initial)

    private val ageOnlyConsent = MutableStateFlow<ConsentState>(ConsentState.Initial)

    /**
     * freezeStatus, identityProofStatus and nfcStatus stay null until they are loaded or set.
     * uiState filters out nulls, so it cannot emit a real state before all three have a value.
     */
    private val freezeStatus = MutableStateFlow<FreezeStatus?>(null)

    private val identityProofStatus = MutableStateFlow<IdentificationFlowStatus?>(null)

    private val loading = MutableStateFlow(false)

    private val nfcStatus = MutableStateFlow<NfcStatus?>(null)

    private val agreementLoading = MutableStateFlow(false)

    /**
     * Holds which agreement (IC chip, selfie or age only) the consent sheet shows; nothing in this
     * class sets it back to null.
     */
    private val agreementState = MutableStateFlow<AgreementState?>(null)

    private val documentSelection = MutableStateFlow(SelectDocumentsUiState())

    private val consentStep = MutableStateFlow<BottomSheetType>(BottomSheetType.None)

    /**
     * With no replay and no buffer, an event emitted while nothing collects navigationFlow is
     * dropped rather than queued.
     */
    private val navigationChannel = MutableSharedFlow<NavigationEvent>()
    val navigationFlow = navigationChannel.asSharedFlow()

    /**
     * Age-only path: every document type is offered and the sheet is flagged verifyAgeOnly, which
     * selectDocument later reads to route to age verification.
     */
    private fun showAllDocuments() {
        documentSelection.value = SelectDocumentsUiState(
            documents = DocumentType.entries.toImmutableList(),
            isAboutMasking = true
        )

        setConsentStep(verifyAgeOnly = true)
    }


    /**
     * Opens the consent sheet. It is called after agreementState has been set, so the sheet shows
     * the matching agreement.
     */
    private fun resetConsentStep() {
        consentStep.value = BottomSheetType.Consent
    }

    private fun setConsentStep(verifyAgeOnly: Boolean) {
        consentStep.value = BottomSheetType.SelectDocument(verifyAgeOnly = verifyAgeOnly)
    }

    /**
     * Selfie path: only four document types are offered and verifyAgeOnly is false, so
     * selectDocument routes to selfie verification.
     */
    private fun showRestrictedDocuments() {
        documentSelection.value = SelectDocumentsUiState(
            documents = arrayOf(
                DocumentType.Driver,
                DocumentType.MyNumber,
                DocumentType.Passport,
                DocumentType.Residence,
            ).toImmutableList(),
            isAboutMasking = false
        )

        setConsentStep(verifyAgeOnly = false)
    }

    fun loadAgeOnlyVerificationAgreement() {
        // Set before the coroutine launches, so the flag is already true when this call returns.
        agreementLoading.value = true

        viewModelScope.launch {
            // Fast path: a fetched consent item is already available, so the agreement sheet opens
            // at once without suspending.
            if (ageOnlyConsent.value.consent != null && ageOnlyConsent.value is ConsentState.Ideal) {
                agreementState.value = AgreementState.AgeOnly(
                    state = ageOnlyConsent.value
                )

                resetConsentStep()
            } else {
                // Wait until the consent has been loaded or already received
                val consent = ageOnlyConsent
                    .filter { it is ConsentState.Ideal || it is ConsentState.AlreadyConsentReceived }
                    .first()

                // first() suspends until one of the two states arrives; if the fetch failed and
                // nothing marks the consent received, it keeps waiting until viewModelScope is
                // cancelled. With no consent item to show, the sheet is skipped and the full
                // document list opens directly.
                if (consent.consent != null) {
                    ageOnlyConsent.value = consent

                    agreementState.value = AgreementState.AgeOnly(
                        state = consent
                    )

                    resetConsentStep()
                } else {
                    showAllDocuments()
                }
            }
        }
    }

    /**
     * Follows the same flow as the age-only agreement, except that with no consent item to show it
     * navigates directly to IC chip reading instead of opening a document picker.
     */
    fun loadIcChipVerificationAgreement() {
        viewModelScope.launch {
            agreementLoading.value = true

            if (myNumberConsent.value.consent != null && myNumberConsent.value is ConsentState.Ideal) {
                agreementState.value = AgreementState.IcChip(
                    state = myNumberConsent.value
                )

                resetConsentStep()
            } else {
                // Wait until the consent has been loaded or already received
                val consent = myNumberConsent
                    .filter { it is ConsentState.Ideal || it is ConsentState.AlreadyConsentReceived }
                    .first()

                if (consent.consent != null) {
                    myNumberConsent.value = consent

                    agreementState.value = AgreementState.IcChip(
                        state = consent
                    )

                    resetConsentStep()
                } else {
                    updateVerificationNavigation(navigation = NavigationEvent.NavigateIcChipVerification)

                    agreementLoading.value = false
                }
            }
        }
    }

    /**
     * The five requests run concurrently via async, and their results are applied in a fixed order
     * once all are awaited. A failed request leaves its state untouched, so a consent stays
     * Initial and a status stays null; loading is cleared even then. Returns the launched Job.
     */
    fun loadInitialData() = viewModelScope.launch {
        loading.value = true

        val myNumberConsent = async {
            userConsentUseCase.fetchItem("ic_chip")
        }

        val selfieConsent = async {
            userConsentUseCase.fetchItem("selfie_usage")
        }

        val ageOnlyConsent = async {
            userConsentUseCase.fetchItem("id_photo_usage")
        }

        val statusDeferred = async {
            selfieVerificationRepository.identificationFlowStatus()
        }

        val freezeStatusDeferred = async {
            freezeRepository.fetchFreezeStatus()
        }

        myNumberConsent.await().onSuccess {
            // Only the first consent item of each response is kept (null when there is none), wrapped
            // as Ideal, which releases any load* call waiting on that flow.
            this@IdVerificationLpViewModel.myNumberConsent.value = ConsentState.Ideal(consent = it.consents.firstOrNull())
        }

        selfieConsent.await().onSuccess {
            this@IdVerificationLpViewModel.selfieConsent.value = ConsentState.Ideal(consent = it.consents.firstOrNull())
        }

        ageOnlyConsent.await().onSuccess {
            this@IdVerificationLpViewModel.ageOnlyConsent.value = ConsentState.Ideal(consent = it.consents.firstOrNull())
        }

        statusDeferred.await().onSuccess {
            identityProofStatus.value = it
        }

        freezeStatusDeferred.await().onSuccess {
            freezeStatus.value = it
        }

        loading.value = false
    }

    /**
     * verificationStep decides where the user goes when no agreement needs to be shown.
     */
    fun loadSelfieVerificationAgreement(verificationStep: IdentityProofStep) {
        viewModelScope.launch {
            agreementLoading.value = true

            if (selfieConsent.value.consent != null && selfieConsent.value is ConsentState.Ideal) {
                agreementState.value = AgreementState.Selfie(
                    state = selfieConsent.value
                )

                resetConsentStep()
            } else {
                // Wait until the consent has been loaded or already received
                val consent = selfieConsent
                    .filter { it is ConsentState.Ideal || it is ConsentState.AlreadyConsentReceived }
                    .first()

                if (consent.consent != null) {
                    selfieConsent.value = consent

                    agreementState.value = AgreementState.Selfie(
                        state = consent
                    )

                    resetConsentStep()
                } else {
                    // Reads uiState.value, which stays IdVerificationLpUiState() until the
                    // combined flow has produced a state, so this branch depends on uiState having
                    // emitted.
                    if (uiState.value.isSelfieP3Enabled) {
                        // With P3 enabled, an already verified recorded step goes straight to
                        // selfie verification, and anything else must first pick from the
                        // restricted documents. Without P3, StepOne users go to age verification
                        // and everyone else to selfie verification.
                        if (verificationStep is IdentityProofStep.RecordedStep && verificationStep.verified) {
                            updateVerificationNavigation(
                                navigation = NavigationEvent.NavigateSelfieVerification()
                            )
                        } else {
                            showRestrictedDocuments()
                        }
                    } else {
                        if (verificationStep is IdentityProofStep.StepOne) {
                            updateVerificationNavigation(
                                navigation = NavigationEvent.NavigateAgeVerification()
                            )
                        } else {
                            updateVerificationNavigation(
                                navigation = NavigationEvent.NavigateSelfieVerification()
                            )
                        }
                    }

                    // Only this no-consent branch clears agreementLoading; the sheet paths leave
                    // it set until clearVerificationState runs.
                    agreementLoading.value = false
                }
            }
        }
    }

    /**
     * Acts only while the document picker sheet is open, and the picked type is mapped with
     * IdentityDocumentTypeMapper before it goes into the event. Example: after showAllDocuments,
     * verifyAgeOnly is true, so the event is age verification with isSelfieP3 = true.
     */
    fun selectDocument(document: DocumentType) {
        when (val step = uiState.value.bottomSheetType) {
            is BottomSheetType.SelectDocument -> {
                if (step.verifyAgeOnly) {
                    updateVerificationNavigation(
                        navigation = NavigationEvent.NavigateAgeVerification(
                            document = IdentityDocumentTypeMapper.map(document),
                            isSelfieP3 = true
                        )
                    )
                } else {
                    updateVerificationNavigation(
                        navigation = NavigationEvent.NavigateSelfieVerification(
                            document = IdentityDocumentTypeMapper.map(document)
                        )
                    )
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Returns at once when no consent item was loaded. After a successful update, the full
     * document list opens and the state becomes AlreadyConsentReceived; after a failure, nothing
     * changes.
     */
    fun receiveAgeOnlyVerificationConsent() {
        val ageConsent = ageOnlyConsent.value.consent ?: return

        viewModelScope.launch {
            userConsentUseCase.updateIds(listOf(ageConsent.id)).onSuccess {
                showAllDocuments()

                ageOnlyConsent.value = ConsentState.AlreadyConsentReceived
            }
        }
    }

    /**
     * After a successful update, it navigates to IC chip reading and marks the consent received,
     * so a later loadIcChipVerificationAgreement skips the sheet.
     */
    fun receiveMyNumberVerificationConsent() {
        val icChipConsent = myNumberConsent.value.consent ?: return

        viewModelScope.launch {
            userConsentUseCase.updateIds(listOf(icChipConsent.id)).onSuccess {
                updateVerificationNavigation(navigation = NavigationEvent.NavigateIcChipVerification)

                myNumberConsent.value = ConsentState.AlreadyConsentReceived
            }
        }
    }

    /**
     * For a verified recorded step, it navigates straight to selfie verification and leaves the
     * consent state as it was. Otherwise the restricted document picker opens and the consent is
     * marked received.
     */
    fun receiveSelfieVerificationConsent(verificationStep: IdentityProofStep) {
        val selfieConsent = selfieConsent.value.consent ?: return

        viewModelScope.launch {
            userConsentUseCase.updateIds(listOf(selfieConsent.id)).onSuccess {
                if (verificationStep is IdentityProofStep.RecordedStep && verificationStep.verified) {
                    updateVerificationNavigation(navigation = NavigationEvent.NavigateSelfieVerification())
                } else {
                    showRestrictedDocuments()

                    this@IdVerificationLpViewModel
                        .selfieConsent
                        .value = ConsentState.AlreadyConsentReceived
                }
            }
        }
    }

    /**
     * The first call is what lets uiState leave its initial value, because nfcStatus is filtered
     * for non-null.
     */
    fun updateNfcStatus(status: NfcStatus) {
        nfcStatus.value = status
    }

    /**
     * Emits from a new coroutine, so callers don't need to suspend.
     */
    fun updateVerificationNavigation(navigation: NavigationEvent) {
        viewModelScope.launch {
            navigationChannel.emit(navigation)
        }
    }

    /**
     * Hides the sheet and clears the agreement spinner; agreementState and documentSelection keep
     * their values.
     */
    fun clearVerificationState() {
        agreementLoading.value = false

        consentStep.value = BottomSheetType.None
    }

    /**
     * Declared after the flows it combines, because property initializers run in declaration order
     * and an earlier position would read them before they exist. combineTuple emits only once each
     * input has emitted. mapLatest drops an unfinished mapping when newer values arrive.
     * WhileSubscribed(5000) keeps the upstream running for five seconds after the last collector
     * leaves.
     */
    val uiState = combineTuple(
        loading,
        meRepository.observeMe().filterNotNull(),
        consentStep,
        agreementLoading,
        agreementState,
        documentSelection,
        nfcStatus.filterNotNull(),
        freezeStatus.filterNotNull(),
        identityProofStatus.filterNotNull(),
    ).mapLatest { (
              loading,
              me,
              bottomSheetType,
              agreementLoading,
              consentValue,
              documentSelection,
              nfcStatus,
              freezeStatus,
              identityProofStatus,

              ) ->
        val verificationStep = if (freezeStatus.value) {
            // A frozen account always counts as a recorded step, whatever its age proof status.
            IdentityProofStep.RecordedStep(
                verified = identityProofStatus.selfieReady,
                recordTime = identityProofStatus.recordTime
            )
        } else {
            // Verified and Verifying both produce a RecordedStep built from the flow status's
            // verified flag and record time, while NotVerified produces StepOne.
            when (me.ageProofStatus) {
                AgeProofStatus.Verified -> {
                    IdentityProofStep.RecordedStep(
                        verified = identityProofStatus.selfieReady,
                        recordTime = identityProofStatus.recordTime
                    )
                }
                AgeProofStatus.Verifying -> {
                    IdentityProofStep.RecordedStep(
                        verified = identityProofStatus.selfieReady,
                        recordTime = identityProofStatus.recordTime
                    )
                }
                AgeProofStatus.NotVerified -> {
                    IdentityProofStep.StepOne
                }
            }
        }

        // Read again for every new combination, so the flag is refreshed whenever any input
        // changes.
        val isSelfieP3Enabled = getSelfieVerificationP3EnabledUseCase.isEnabled()

        // Example: StepOne gives icChipInfo.verificationStep 1, and any RecordedStep gives 2.
        // nfcStatusEnabled holds only for NfcStatus.ENABLED, and isVerifyingSelfieAndId needs both
        // the identity and the age proof status to be Verifying.
        IdVerificationLpUiState(
            isLoading = loading,
            identityProofStatus = identityProofStatus.identityProofStatus,
            ageProofStatus = identityProofStatus.ageProofStatus,
            gender = me.gender,
            verificationStep = verificationStep,
            bottomSheetType = bottomSheetType,
            preventProceed = agreementLoading,
            consent = consentValue,
            documentUiState = documentSelection,
            nfcStatus = nfcStatus,
            isSelfieP3Enabled = isSelfieP3Enabled,
            analyticsData = IcChipInfo(
                verificationStep = if (verificationStep is IdentityProofStep.StepOne) 1 else 2,
                hasExistingConsent = consentValue?.state?.consent == null,
                verificationFrozen = freezeStatus.value,
                identityProofVerified = identityProofStatus.selfieReady,
                nfcStatusEnabled = nfcStatus == NfcStatus.ENABLED
            ),
            isVerificationUnderReview = identityProofStatus.identityProofStatus == IdentityProofStatus.Verifying &&
                    identityProofStatus.ageProofStatus == AgeProofStatus.Verifying
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = IdVerificationLpUiState(),
    )
}
