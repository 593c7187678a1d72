/*
 * Draws a full-screen prompt with a fixed title, a caller-chosen message and a right-aligned row
 * holding a later button and a start-verification button. The two callbacks are passed straight to
 * the buttons, so the caller decides what each press does. The message text is resolved from the
 * string resource messageId.
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.navigationBars as c
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.shotdate.ui.common.compose.backgroundColor
import jp.garrator.android.pairs.shotdate.ui.common.compose.contentDefaultPadding

@Composable
fun ShotDateUnverifiedScreen(
    @StringRes messageId: Int,
    onClickStartVerification: () -> Unit,
    onClickLater: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These insets become padding that is added to the default content padding below.
    val contentPadding = WindowInsets.c.asPaddingValues()

    Surface(
        modifier = modifier
            .background(backgroundColor())
            .fillMaxSize()
    ) {
        Column(
            modifier = Modifier
                .padding(contentDefaultPadding() + contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(StringResources2.unverifiedTitle),
                style = AppTypography.typography.title,
            )

            Spacer(Modifier.height(12.dp))

            Text(
                text = stringResource(messageId),
                style = AppTypography.typography.body,
            )

            Spacer(Modifier.height(24.dp))

            // This alignment pushes the button row to the trailing edge, even though the Column
            // aligns its other children to the start.
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The later action comes first, so the start-verification button sits at the
                // trailing end after a 16 dp gap.
                ShotDateTextButton(
                    onClick = onClickLater,
                    content = ButtonTextLambdas.getShotDateTextButtonLambda()
                )

                Spacer(modifier = Modifier.width(16.dp))

                ShotDateOutlinedButton(
                    onClick = onClickStartVerification,
                    content = ButtonTextLambdas.getOutlinedButtonLambda(),
                )
            }
        }
    }
}
