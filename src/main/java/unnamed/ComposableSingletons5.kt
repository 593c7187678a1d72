/*
 * Holds shared composable lambdas: a progress spinner, a label from string resources, and
 * VerificationSuccessScreen with VerificationSuccessState(false).
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletons {
    /**
     * These are mutable JVM fields, so a lambda can be replaced; each default is created once,
     * when the object initializes.
     */
    @JvmField
    var progressIndicatorLambda: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    @JvmField
    var buttonTextLambda: @Composable RowScope.() -> Unit = {
        Text(StringResources3.stringResource(StringResources2.icChipVerificationSuccessButton))
    }

    @JvmField
    var switchLambda: @Composable () -> Unit = {
        VerificationSuccessScreen(state = VerificationSuccessState(false))
    }
}
