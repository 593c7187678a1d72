/*
 * Lays out the email welcome screen, with an illustration in the flexible upper area and a rounded
 * panel at the bottom that holds a card image and two buttons. editClick and sendClick go straight
 * to the buttons and default to lambdas that do nothing.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

@Composable
fun EmailWelcomePageV2(
    modifier: Modifier = Modifier,
    editClick: () -> Unit = {},
    sendClick: () -> Unit = {}
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this Box whatever height the bottom panel leaves; on an 800 dp screen
        // with a 350 dp panel it gets 450 dp, of which 32 dp is bottom padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(bottom = 32.dp),
            contentAlignment = Alignment.Center
        ) {
            Image(
                modifier = Modifier.align(Alignment.CenterStart),
                imageVector = ImageVector.vectorResource(IconResources.emailWelcomeIllustration),
                contentDescription = stringResource(StringResources2.emailWelcomeIllustrationDescription)
            )
        }
        Column(
            modifier = Modifier
                .background(
                    brush = AppTypography.current.backgroundBrush,
                    shape = ShadowRoundedShape()
                )
                .padding(
                    horizontal = 24.dp
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(48.dp))
            Image(
                painter = painterResource(IconResources.emailWelcomeCardImage),
                contentDescription = null
            )
            PrimaryBleachedButton(
                text = EmailWelcomePageV2Singletons.editButtonContent,
                onClick = editClick,
                modifier = Modifier.fillMaxWidth(),
                size = AppButtonDefaults.sizeLarge
            )
            Spacer(modifier = Modifier.size(12.dp))
            TextOnboardingButton(
                text = EmailWelcomePageV2Singletons.sendButtonContent,
                onClick = sendClick
            )
            Spacer(modifier = Modifier.size(32.dp))
        }
    }
}
