/*
 * Keeps one shared lambda rendering Text from the onboardingCoverButton string resource, created
 * once and reused.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsOnboarding {
    @JvmField
    var primaryBleachedButtonLambda: @Composable RowColumnScope.() -> Unit = {
        Text(StringResources3.stringResource(StringResources2.onboardingCoverButton))
    }
}
