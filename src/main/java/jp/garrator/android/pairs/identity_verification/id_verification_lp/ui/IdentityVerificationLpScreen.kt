/*
 * Renders the identity-verification landing screen from a single IdVerificationLpUiState and
 * reports every user action through callbacks, keeping no state of its own beyond the scroll
 * position. IdentityVerificationLpScreen builds a Scaffold with TopAppBarSection, shows whichever
 * sheet state.bottomSheetType names, and wraps Content in a LoadingContainer driven by state.preventProceed.
 * Content picks the document or start section from verificationStep, then orders the IC chip
 * and alternative verification sections by isLoading and nfcStatus. HeaderSection chooses its
 * title from the same two inputs, so the screen changes only when the caller passes a new state.
 */
package jp.garrator.android.pairs.identity_verification.id_verification_lp.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.plus
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.util.NfcStatus
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import unnamed.AlternativeVerificationSection
import unnamed.AppTheme
import unnamed.ConsentDialog
import unnamed.DocumentSection
import unnamed.DocumentTypeSelectionDialog
import unnamed.FooterSection
import unnamed.IcChipVerificationSection
import unnamed.IdentityProofStep
import unnamed.LoadingContainer
import unnamed.R
import unnamed.StartVerificationSection
import unnamed.insetsAware
import unnamed.subTextColor

/**
 * Every parameter has a default, so the screen can be composed with an empty state and no-op
 * handlers; all events are hoisted, so the caller decides what each click does and feeds back a
 * new state.
 */
@Composable
fun IdentityVerificationLpScreen(
    modifier: Modifier = Modifier,
    state: IdVerificationLpUiState = IdVerificationLpUiState(),
    onNavigationClick: () -> Unit = {},
    onActionClick: () -> Unit = {},
    onFooterClick: () -> Unit = {},
    onDocumentSectionClick: () -> Unit = {},
    onStartVerificationClick: () -> Unit = {},
    onAlternativeVerificationClick: () -> Unit = {},
    onIcChipVerificationClick: () -> Unit = {},
    onDismissDialog: () -> Unit = {},
    onConsentLinkClick: (String, String) -> Unit = { _, _ -> },
    onConsentAgree: () -> Unit = {},
    onDocumentTypeSelect: (DocumentType) -> Unit = {},
) {
    // The Scaffold's inner padding is handed to Content so the scrolling body starts below the top
    // bar instead of under it.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBarSection(
                onNavigate = onNavigationClick,
                onAction = onActionClick,
            )
        },
    ) { paddingValues ->
        when (state.bottomSheetType) {
            is BottomSheetType.Consent -> {
                // Each link in this chain may be null; when any is missing, the fields below fall
                // back to "", so the dialog still shows with empty text rather than being skipped
                // (e.g. consent null gives empty description, link text and URL).
                val consent = state.consent?.state?.consent
                // Only the first entry of textDescriptions is shown; an empty list also yields "".
                val description = consent?.textDescriptions?.firstOrNull() ?: ""
                val linkText = consent?.linkText ?: ""
                val linkUrl = consent?.linkUrl ?: ""
                ConsentDialog(
                    title = stringResource(R.string.id_verification_lp_consent_title),
                    description = description,
                    linkText = linkText,
                    linkUrl = linkUrl,
                    onDismiss = onDismissDialog,
                    onLinkClick = onConsentLinkClick,
                    onAgree = onConsentAgree,
                )
            }
            is BottomSheetType.SelectDocument -> {
                // The chosen DocumentType goes to onDocumentTypeSelect, while dismissal shares
                // onDismissDialog with the consent dialog, so the caller must clear state.bottomSheetType
                // for either dialog to close.
                DocumentTypeSelectionDialog(
                    state = state.documentUiState,
                    onDismiss = onDismissDialog,
                    onSelect = onDocumentTypeSelect,
                )
            }
            // None draws no dialog, leaving only the page content.
            BottomSheetType.None -> {}
        }

        // preventProceed, not isLoading, decides whether the progress indicator is shown in place of
        // Content; the two flags drive different things.
        LoadingContainer(
            isLoading = state.preventProceed,
            modifier = Modifier.fillMaxSize(),
            loadingContent = { CircularProgressIndicator() },
        ) {
            Content(
                padding = paddingValues,
                state = state,
                onFooterClick = onFooterClick,
                onDocumentSectionClick = onDocumentSectionClick,
                onStartVerificationClick = onStartVerificationClick,
                onAlternativeVerificationClick = onAlternativeVerificationClick,
                onIcChipVerificationClick = onIcChipVerificationClick,
            )
        }
    }
}

@Composable
private fun Content(
    padding: PaddingValues,
    state: IdVerificationLpUiState,
    onFooterClick: () -> Unit,
    onDocumentSectionClick: () -> Unit,
    onStartVerificationClick: () -> Unit,
    onAlternativeVerificationClick: () -> Unit,
    onIcChipVerificationClick: () -> Unit,
) {
    // The outer Box applies the Scaffold padding and owns the vertical scroll, so sections taller
    // than the screen stay reachable.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState()),
    ) {
        // Horizontal 24dp margins and the navigation bar insets are summed into one padding, so
        // the footer at the bottom clears the system navigation bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(PaddingValues(horizontal = 24.dp).plus(WindowInsets.navigationBars.asPaddingValues()))
                .insetsAware(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(32.dp))

            // Icon + Title
            HeaderSection(
                proof = state.verificationStep,
                isLoading = state.isLoading,
            )

            Spacer(modifier = Modifier.size(24.dp))

            // Content based on state
            when (state.verificationStep) {
                is IdentityProofStep.StepOne -> {
                    // In StepOne, isLoading true shows the document section with its loading flag
                    // forced to true; false shows only the start button in its place.
                    if (state.isLoading) {
                        DocumentSection(
                            documentInfo = state.identityProofStatus,
                            identityProofStatus = state.verificationStep,
                            isActionEnabled = !state.isVerificationUnderReview,
                            isLoading = true,
                            onClick = onDocumentSectionClick,
                        )
                    } else {
                        StartVerificationSection(onClick = onStartVerificationClick)
                    }
                }
                is IdentityProofStep.RecordedStep -> {
                    // A recorded step always shows the document section, passing isLoading through
                    // unchanged.
                    DocumentSection(
                        documentInfo = state.identityProofStatus,
                        identityProofStatus = state.verificationStep,
                        isActionEnabled = !state.isVerificationUnderReview,
                        isLoading = state.isLoading,
                        onClick = onDocumentSectionClick,
                    )
                }
            }

            Spacer(modifier = Modifier.size(24.dp))

            // NFC Status: the IC chip section comes first only when NFC is enabled
            if (!state.isLoading) {
                when (state.nfcStatus) {
                    // Example: isLoading false, nfcStatus DISABLED and StepOne draw the alternative
                    // section, a 24dp spacer, then the IC chip section; in a recorded step only
                    // the spacer and IC chip section appear.
                    NfcStatus.NOT_SUPPORTED, NfcStatus.DISABLED -> {
                        if (state.verificationStep is IdentityProofStep.StepOne) {
                            AlternativeVerificationSection(
                                isEnabled = !state.isVerificationUnderReview,
                                onClick = onAlternativeVerificationClick,
                            )
                        }
                        Spacer(modifier = Modifier.size(24.dp))
                        // isIcChipAvailable is true in both NFC branches; nfcStatus is passed
                        // along so the section itself can reflect whether NFC is missing or
                        // switched off.
                        IcChipVerificationSection(
                            isEnabled = !state.isVerificationUnderReview,
                            nfcStatus = state.nfcStatus,
                            isIcChipAvailable = true,
                            onClick = onIcChipVerificationClick,
                        )
                    }
                    NfcStatus.ENABLED -> {
                        IcChipVerificationSection(
                            isEnabled = !state.isVerificationUnderReview,
                            nfcStatus = state.nfcStatus,
                            isIcChipAvailable = true,
                            onClick = onIcChipVerificationClick,
                        )
                        // In a recorded step this spacer is still drawn with nothing after it,
                        // leaving 24dp plus the 32dp spacer before the footer.
                        Spacer(modifier = Modifier.size(24.dp))
                        if (state.verificationStep is IdentityProofStep.StepOne) {
                            AlternativeVerificationSection(
                                isEnabled = !state.isVerificationUnderReview,
                                onClick = onAlternativeVerificationClick,
                            )
                        }
                    }
                }
            } else {
                // While loading, the IC chip section gets isIcChipAvailable false but still
                // receives nfcStatus and the click handler.
                IcChipVerificationSection(
                    isEnabled = !state.isVerificationUnderReview,
                    nfcStatus = state.nfcStatus,
                    isIcChipAvailable = false,
                    onClick = onIcChipVerificationClick,
                )
            }

            Spacer(modifier = Modifier.size(32.dp))

            // The 40dp bottom padding is added on top of the navigation bar inset already applied
            // by the Column.
            FooterSection(
                modifier = Modifier.padding(bottom = 40.dp),
                onClick = onFooterClick,
            )
        }
    }
}

/**
 * TopAppBar is marked experimental in Material 3, so the opt-in is required to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopAppBarSection(
    modifier: Modifier = Modifier,
    onNavigate: () -> Unit = {},
    onAction: () -> Unit = {},
) {
    // The title slot is empty; the close icon on the left raises onNavigate and the info icon on
    // the right raises onAction, and both have null content descriptions, so accessibility
    // services get no label for them.
    TopAppBar(
        title = {},
        modifier = modifier,
        navigationIcon = {
            IconButton(
                onClick = onNavigate,
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                )
            }
        },
        actions = {
            IconButton(
                onClick = onAction,
            ) {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                )
            }
        },
    )
}

/**
 * Draws the fixed 48dp header image, a title that depends on the step, and a description that
 * never changes.
 */
@Composable
private fun HeaderSection(
    proof: IdentityProofStep,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Image(
            painter = painterResource(R.drawable.ic_id_verification_lp_header),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
        )
        Spacer(modifier = Modifier.size(12.dp))
        // Example: isLoading true with RecordedStep gives the recorded title; StepOne, or
        // isLoading false with either step, gives the default title.
        val title = if (isLoading && proof is IdentityProofStep.RecordedStep) {
            stringResource(R.string.id_verification_lp_title_recorded)
        } else {
            stringResource(R.string.id_verification_lp_title)
        }
        Text(
            text = title,
            style = AppTheme.typography.heading,
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The description string is the same for every step and is drawn in subTextColor, below
        // the title.
        Text(
            text = stringResource(R.string.id_verification_lp_description),
            color = subTextColor,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.body,
        )
    }
}
