/*
 * Renders the last step of the IC-chip verification flow and keeps no state of its own: the caller
 * passes in the scan state, an optional security code and the callbacks. When showCardScreen is
 * true, cardScreen is composed first with the state and onRetry. After it comes a centred, padded
 * Box that holds a scrolling column: the step indicator, the title, the Rive scan animation, the
 * description and two buttons. The primary button calls onClose. The text button is wrapped in
 * a Box shown only when securityCode is given, and it hands securityCode to
 * onConfirmSecurityCode.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.rive.runtime.kotlin.core.Fit
import jp.garrator.android.pairs.ic_chip_verification.ui.cardscan.IcChipScanState

/**
 * Every parameter has a default, so calling this with no arguments gives the Scanning state, a
 * null code, a hidden card screen and no-op callbacks.
 */
@Composable
public fun IcChipVerificationCardScanScreen(
    modifier: Modifier = Modifier,
    showCardScreen: Boolean = false,
    state: IcChipScanState = IcChipScanState.Scanning,
    securityCode: String? = null,
    onBack: () -> Unit = {},
    onClose: () -> Unit = {},
    onRetry: () -> Unit = {},
    onConfirmSecurityCode: (String?) -> Unit = {},
) {
    // The top bar has no title and is given only onBack; the trailing icon gets no click handler
    // from this screen.
    Scaffold(
        modifier = modifier,
        topBar = {
            NavigationTopBar(
                title = null,
                onBackClick = onBack,
                icon = ImageVector.vectorResource(DrawableIds.navigationIcon),
            )
        },
    ) { paddingValues ->

        if (showCardScreen) {
            // It is composed directly in the Scaffold content, outside the Box, so it receives
            // neither paddingValues nor the column's modifiers.
            cardScreen(
                state = state,
                onDismiss = onRetry,
            )
        }

        // Applying paddingValues here keeps the column below the top bar instead of drawing under
        // it.
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The padding comes before verticalScroll, so the 24/16 dp margins stay fixed while
            // the content scrolls, and withContentInsets applies to the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = 24.dp,
                        vertical = 16.dp,
                    )
                    .verticalScroll(rememberScrollState())
                    .screenContentModifier(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Both values are 5, so the indicator shows this as the final step of five.
                IcChipVerificationStepIndicator(
                    totalSteps = 5,
                    currentStep = 5,
                    modifier = Modifier.fillMaxWidth(),
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp),
                    text = stringResource(StringIds.cardScanTitle),
                    style = AppTheme.typography.title,
                )
                // The 63 dp start and end padding narrows the animation, and FIT_WIDTH scales it
                // to whatever width remains.
                MyNumberCardScanImageImage(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = 63.dp,
                            top = 24.dp,
                            end = 63.dp,
                        ),
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    text = stringResource(StringIds.cardScanDescription),
                    style = AppTheme.typography.body,
                )

                // Pushes the buttons to the bottom of the column
                Spacer(modifier = Modifier.weight(1f))

                // This button closes the flow through onClose, separate from the top bar's onBack.
                PrimaryButton(
                    onClick = onClose,
                    modifier = Modifier.padding(top = 40.dp),
                    size = ButtonDefaults.sizeLarge,
                ) {
                    Icon(
                        modifier = Modifier.padding(20.dp),
                        painter = painterResource(R.drawable.ic_text_outline),
                        contentDescription = null,
                    )
                    Text(stringResource(StringIds.cardScanPrimaryButton))
                }

                // Shown depending on whether a security code has been entered
                if (securityCode != null) Box(
                    modifier = Modifier.padding(vertical = 8.dp),
                ) {
                    // The lambda reads securityCode from the current composition, so a new code
                    // takes effect only after recomposition.
                    TextButton(
                        onClick = { onConfirmSecurityCode(securityCode) },
                        size = ButtonDefaults.textButtonSizeLarge,
                    ) {
                        Icon(
                            modifier = Modifier.padding(20.dp),
                            painter = painterResource(R.drawable.ic_arrow_forward),
                            contentDescription = null,
                        )
                        Text(stringResource(StringIds.cardScanTextButton))
                    }
                }
            }
        }
    }
}

/**
 * Plays the R.raw.ic_chip_scan Rive file scaled to fit its width.
 */
@Composable
internal fun MyNumberCardScanImageImage(modifier: Modifier = Modifier.Companion) {
    // onRiveViewReady is an empty lambda, so nothing is done with the view once it is ready.
    RiveAnimation(
        resId = R.raw.ic_chip_scan,
        modifier = modifier,
        fit = Fit.FIT_WIDTH,
        onInit = {},
    )
}
