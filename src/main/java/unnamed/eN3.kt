/*
 * Lays out a scrollable explanation screen for single verification, stacked top to bottom: a
 * description, a link, a documents section, a trust section and a next button. It holds no state
 * of its own. Each tap is passed unchanged to the matching callback, so the caller decides what
 * navigation or action follows.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun SingleVerificationExplanationScreen(
    onClickWhatIsSingleVerification: () -> Unit,
    onClickHowToGetDocuments: () -> Unit,
    onClickTrustELogo: () -> Unit,
    onClickNext: () -> Unit,
) {
    // The interop connection lets this Compose scroll take part in nested scrolling with an
    // enclosing View-based scrolling parent.
    Surface(
        modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection())
    ) {
        // padding is applied before verticalScroll, so the 24dp side margins stay fixed while the
        // content scrolls inside them.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = stringResource(R.string.single_verification_explanation_description),
                modifier = Modifier.fillMaxWidth(),
                color = ColorPalette.emerald.copy(0.7f),
                style = AppTypography.current.body
            )
            Spacer(modifier = Modifier.size(16.dp))
            TextButton(
                onClick = onClickWhatIsSingleVerification,
                content = ExplanationScreenLabels.whatIsSingleVerification
            )
            Spacer(modifier = Modifier.size(36.dp))
            HowToGetDocumentsSection(onClick = onClickHowToGetDocuments)
            Spacer(modifier = Modifier.size(40.dp))
            SingleTrustESection(
                onClickLogo = onClickTrustELogo
            )
            // The larger 68dp gap separates the content sections from the next button.
            Spacer(modifier = Modifier.size(68.dp))
            PrimaryButton(
                onClick = onClickNext,
                modifier = Modifier.fillMaxWidth(),
                size = ButtonSize.Medium,
                content = ExplanationScreenLabels.next
            )
            Spacer(modifier = Modifier.size(36.dp))
        }
    }
}
