/*
 * The parts of the identity-verification landing screen (IdentityVerificationLpScreen): the
 * consent sheet and the document picker sheet, the loading container, the document section of a
 * recorded step, the start button of the first step, the selfie (alternative) and IC chip
 * sections, and the footer with the TRUSTe link.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.time.Instant
import java.time.ZoneId
import jp.garrator.android.pairs.core.main.util.NfcStatus
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import jp.garrator.android.pairs.selfieverification.value.IdentityProofStatus

/** The grey of secondary text under a title. */
val subTextColor: Color = ColorPalette.gray600

/** Keeps the content's insets from being applied twice by the Scaffold's children. */
@Composable
fun Modifier.insetsAware(): Modifier = consumeWindowInsets(WindowInsets.safeDrawing)

/** Shows loadingContent in place of content while isLoading. */
@Composable
fun LoadingContainer(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    loadingContent: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        if (isLoading) loadingContent() else content()
    }
}

/** The consent sheet: its text, a link to the consent's page, and the agree button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConsentDialog(
    title: String,
    description: String,
    linkText: String,
    linkUrl: String,
    onDismiss: () -> Unit,
    onLinkClick: (String, String) -> Unit,
    onAgree: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.padding(24.dp)) {
            Text(text = title, style = AppTheme.typography.heading)
            Spacer(modifier = Modifier.size(12.dp))
            Text(text = description, style = AppTheme.typography.body)
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = linkText,
                color = AppTheme.colors.textLink,
                style = AppTheme.typography.body,
                modifier = Modifier.clickable { onLinkClick(linkText, linkUrl) },
            )
            Spacer(modifier = Modifier.size(24.dp))
            Button(onClick = onAgree, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.consent_primary_button_label))
            }
        }
    }
}

/** The document picker sheet: the state's documents, each reported through onSelect. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DocumentTypeSelectionDialog(
    state: SelectDocumentsUiState,
    onDismiss: () -> Unit,
    onSelect: (DocumentType) -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LegacySelectDocumentsScreen(state, onClick = onSelect)
    }
}

/**
 * A recorded step: the identity proof's status, by its label, and the record's day (its time in epoch
 * milliseconds, as the API gives it), and a button to go on.
 */
@Composable
fun DocumentSection(
    documentInfo: IdentityProofStatus?,
    identityProofStatus: IdentityProofStep,
    isActionEnabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.label_identity_verification_status_option_title),
            style = AppTheme.typography.titleMedium,
        )
        documentInfo?.let { Text(text = stringResource(it.label()), color = subTextColor, style = AppTheme.typography.body) }
        (identityProofStatus as? IdentityProofStep.RecordedStep)?.recordTime?.let {
            val date = Instant.ofEpochMilli(it.value).atZone(ZoneId.systemDefault()).formatSkeleton(currentLocale(), "yMMMMd")
            Text(text = date, color = subTextColor, style = AppTheme.typography.body)
        }
        Spacer(modifier = Modifier.size(12.dp))
        Button(onClick = onClick, enabled = isActionEnabled, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.identity_verification_second_type_selfie_dialog_title))
        }
    }
}

/** The status's label: unverified, in review, or completed as the freeze screen says of a verification done. */
private fun IdentityProofStatus.label(): Int = when (this) {
    IdentityProofStatus.NotVerified -> R.string.unverified_title
    IdentityProofStatus.Verifying -> R.string.identity_verification_in_review_title
    IdentityProofStatus.Verified -> R.string.freeze_verify_completed_title
}

/** The first step's button that starts verification. */
@Composable
fun StartVerificationSection(onClick: () -> Unit) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(text = stringResource(R.string.core_main_legacy_identity_verification_apply))
    }
}

/** Verification by a document photo and a selfie, beside the IC chip. */
@Composable
fun AlternativeVerificationSection(isEnabled: Boolean, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = stringResource(R.string.identity_verification_first_type_dialog_title),
            style = AppTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.size(8.dp))
        OutlinedButton(onClick = onClick, enabled = isEnabled, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.identity_verification_first_type_dialog_title))
        }
    }
}

/** Reading the My Number card's IC chip; the note says when NFC is off or missing. */
@Composable
fun IcChipVerificationSection(
    isEnabled: Boolean,
    nfcStatus: NfcStatus,
    isIcChipAvailable: Boolean,
    onClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(text = stringResource(R.string.ic_chip_verification_title), style = AppTheme.typography.titleMedium)
        when (nfcStatus) {
            NfcStatus.DISABLED -> R.string.ic_chip_verification_nfc_disabled
            NfcStatus.NOT_SUPPORTED -> R.string.ic_chip_verification_nfc_not_supported
            NfcStatus.ENABLED -> null
        }?.let { Text(text = stringResource(it), color = subTextColor, style = AppTheme.typography.body) }
        Spacer(modifier = Modifier.size(8.dp))
        Button(
            onClick = onClick,
            enabled = isEnabled && isIcChipAvailable && nfcStatus == NfcStatus.ENABLED,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.ic_chip_verification_button))
        }
    }
}

/** The TRUSTe certification line at the bottom of the page. */
@Composable
fun FooterSection(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.trust_e_title),
        color = AppTheme.colors.textLink,
        style = AppTheme.typography.body,
        modifier = modifier.clickable(onClick = onClick),
    )
}
