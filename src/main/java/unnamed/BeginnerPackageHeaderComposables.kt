/*
 * Holds two composable lambdas, a white icon and a countdown timer, each created once and reused
 * on every access.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.seconds

object BeginnerPackageHeaderComposables {
    private val iconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.beginnerPackageIcon,
            contentDescription = null,
            tint = ColorPalette.white
        )
    }

    fun getIconLambda(): @Composable () -> Unit {
        return iconLambda
    }

    /**
     * Counts down from 7 days plus 1 second, that is 604801 seconds, with a no-op lambda as the
     * second argument.
     */
    val timerLambda: @Composable () -> Unit = {
        val duration = 7.days + 1.seconds
        CountdownTimer(duration, { })
    }
}
