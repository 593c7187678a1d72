/*
 * Holds fixed composable lambdas for the liveness screens, so each is created once and reused, and
 * two of them place other lambdas inside a Material 3 Surface.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.selfieverification.ui.liveness.invokeMainContent
import jp.garrator.android.pairs.selfieverification.ui.liveness.livenessReadyScreen
import jp.garrator.android.pairs.selfieverification.ui.liveness.maskContent

internal object LivenessComposables {

    val lambda1: @Composable () -> Unit =
        @Composable {
            livenessReadyScreen()
        }

    /**
     * This is the button label, with if3 as receiver, and its text comes from the
     * liveness_ready_button string resource.
     */
    val lambda2: @Composable if3.() -> Unit =
        @Composable {
            Text(stringResource(R.string.liveness_ready_button))
        }

    val lambda3: @Composable () -> Unit =
        @Composable {
            invokeMainContent(
                Modifier.f()
            )
        }

    /**
     * Passes lambda3 as the Surface content, so invokeMainContent is drawn inside the Surface.
     */
    val lambda4: @Composable () -> Unit =
        @Composable {
            Surface(
                content = lambda3
            )
        }

    val lambda5: @Composable () -> Unit =
        @Composable {
            maskContent()
        }

    /**
     * Follows the same pattern as lambda4, wrapping lambda5 so maskContent is drawn inside a
     * Surface.
     */
    val lambda6: @Composable () -> Unit =
        @Composable {
            Surface(
                content = lambda5
            )
        }
}
