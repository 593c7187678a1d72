/*
 * Keeps one shared lambda rendering Text from the onboardingCoverButton string resource, created
 * once and reused.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ComposableSingletonsOnboarding {
    @JvmField
    var primaryBleachedButtonLambda: @Composable RowScope.() -> Unit = {
        Text(StringResources3.stringResource(StringResources2.onboardingCoverButton))
    }
}
