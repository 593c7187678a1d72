/*
 * Exposes three composable lambdas for the daily pickup ideal screen: the button label, the form,
 * and the form inside a Surface.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object CommunityDailyPickupIdealSingletons {
    val `primaryButton`: @Composable RowScope.() -> Unit = {
        with(DailyPickupIdealButtonContent) { drawButtonText() }
    }
    val `form`: @Composable () -> Unit = {
        with(DailyPickupIdealFormContent) { drawForm() }
    }
    /**
     * Each call builds a Surface whose content is the form lambda above, so both show the same
     * form.
     */
    val `surface`: @Composable () -> Unit = {
        with(DailyPickupIdealSurfaceContent) { drawSurface() }
    }
}
