/*
 * Draws a bordered card for IC chip verification: a title, an icon, a benefit list, a note or a
 * selfie-benefits row, an action button and an NFC status message, with a label laid over the
 * card's top edge. The caller passes the NFC status, a block flag and a benefits flag. The
 * composable keeps no state and only reports button taps through onClick.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.util.NfcStatus

/**
 * ICチップ確認の情報部分
 */
@Composable
fun IcChipVerificationInfo(
    modifier: Modifier = Modifier,
    status: NfcStatus = NfcStatus.NOT_SUPPORTED,
    isBlocked: Boolean = true,
    showBenefitsToSelfieOverseasButton: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The Box layers the column and the label so the label can be aligned on its own.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The 14dp top padding sits outside the border, so the border starts below the Box's top
        // and the TopCenter label overlaps it. The padding after the border is inner spacing.
        Column(
            modifier =
                Modifier
                    .padding(top = 14.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .border(2.dp, ColorPalette.steel, RoundedCornerShape(16.dp))
                    .padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // stringResource is composable, so both strings are read during composition.
            // buttonText is read here and used only inside the button's content lambda.
            val title = stringResource(R.string.ic_chip_verification_title)
            val buttonText = stringResource(R.string.ic_chip_verification_button)
            // The 31dp top padding leaves room below the label that overlaps the top border.
            Text(
                text = title,
                modifier = Modifier.padding(top = 31.dp),
                textAlign = TextAlign.Center,
                style =
                    MaterialTheme.typography.bodyLarge.copy(
                        color = ColorPalette.textPrimary,
                        fontWeight = FontWeight.Bold,
                    ),
            )
            Image(
                painter = painterResource(R.drawable.ic_home),
                contentDescription = "Home Icon",
                modifier = Modifier.padding(top = 12.dp),
            )

            // The same flag picks the shorter benefit list here and the plus row in place of the
            // note below, so the two always change together.
            IdVerificationBenefitsRegion(
                isCompleted = showBenefitsToSelfieOverseasButton,
            )

            if (showBenefitsToSelfieOverseasButton) {
                SimilarBenefitsToSelfieVerification(
                    modifier =
                        Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth(),
                )
            } else {
                Text(
                    text = stringResource(R.string.ic_chip_verification_note),
                    modifier =
                        Modifier
                            .padding(top = 8.dp)
                            .fillMaxWidth(),
                    color = ColorPalette.ash,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // The button is enabled only for NfcStatus.ENABLED with isBlocked false, so the
            // defaults (NOT_SUPPORTED, blocked) leave it disabled. A blocked user with NFC enabled
            // sees a disabled button and no message, because the when below handles only two
            // statuses.
            SecondaryButton(
                onClick = onClick,
                modifier =
                    Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                enabled = status == NfcStatus.ENABLED && !isBlocked,
            ) {
                Text(text = buttonText)
            }
            // Only NOT_SUPPORTED and DISABLED add a message; ENABLED and any other status add
            // nothing.
            when (status) {
                NfcStatus.NOT_SUPPORTED ->
                    CannotScanIcChipMessage(
                        message = stringResource(R.string.ic_chip_verification_nfc_not_supported),
                        modifier = Modifier.padding(top = 8.dp),
                    )

                NfcStatus.DISABLED ->
                    CannotScanIcChipMessage(
                        message = stringResource(R.string.ic_chip_verification_nfc_disabled),
                        modifier = Modifier.padding(top = 8.dp),
                    )

                else -> Unit
            }
        }
        // Label placed over the top edge of the bordered column
        TagLabel(
            stringResource(R.string.ic_chip_verification_label),
            Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * Shared style for the NFC messages: centred semi-bold primary text at 70% alpha, with spacing
 * supplied by the caller.
 */
@Composable
private fun CannotScanIcChipMessage(
    message: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = message,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style =
            MaterialTheme.typography.bodyMedium.copy(
                color = ColorPalette.textPrimary.copy(alpha = 0.7f),
                fontWeight = FontWeight.SemiBold,
            ),
    )
}

/**
 * Emits benefit rows straight into the caller's Column with no container of its own. isCompleted
 * true gives benefits 1 and 2; false gives 1, 3, 4 and 5. Each row has 12dp of top padding.
 */
@Composable
private fun IdVerificationBenefitsRegion(isCompleted: Boolean) {
    val items =
        if (isCompleted) {
            listOf(
                stringResource(R.string.id_verification_benefit_1),
                stringResource(R.string.id_verification_benefit_2),
            )
        } else {
            listOf(
                stringResource(R.string.id_verification_benefit_1),
                stringResource(R.string.id_verification_benefit_3),
                stringResource(R.string.id_verification_benefit_4),
                stringResource(R.string.id_verification_benefit_5),
            )
        }

    items.forEach { item ->
        BenefitItem(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp),
            text = item,
        )
    }
}

/**
 * Row of a plus icon and a label, both in the highlight colour. The icon's 8dp end padding spaces
 * it from the text, which fills the rest of the width.
 */
@Composable
private fun SimilarBenefitsToSelfieVerification(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_plus),
            contentDescription = "Plus Mark",
            modifier = Modifier.padding(end = 8.dp),
            tint = ColorPalette.highlight,
        )
        Text(
            text = stringResource(R.string.ic_chip_verification_similar_benefits_to_selfie),
            modifier = Modifier.fillMaxWidth(),
            color = ColorPalette.highlight,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
