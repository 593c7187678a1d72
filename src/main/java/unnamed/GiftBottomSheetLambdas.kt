/*
 * Holds fixed composable lambdas for a gift bottom sheet: two button labels read from localized
 * strings and a white background box for an animated visibility scope, each built once and shared.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object GiftBottomSheetLambdas {

    val outlinedButtonLambda: @Composable ButtonRowScope.() -> Unit = {
        Text(text = localizedString(Strings.giftReceivedOutlinedButtonText))
    }

    val textButtonLambda: @Composable ButtonRowScope.() -> Unit = {
        Text(text = localizedString(Strings.giftReceivedTextButtonText))
    }

    val animatedBoxLambda: @Composable VisibilityScope.() -> Unit = {
        Box(modifier = Modifier.background(ColorPalette.white))
    }
}
