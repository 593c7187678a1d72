/*
 * Holds two stored composable lambdas that run in an AnimatedVisibilityScope: the first shows the
 * approached screen, the second the skipped screen. Because they live in an object, the same
 * instances are reused each time.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

import jp.garrator.android.pairs.shotdate.ui.dateorskip.ShotDateDateOrSkipApproachedScreen
import jp.garrator.android.pairs.shotdate.ui.dateorskip.ShotDateDateOrSkipSkippedScreen

object ShotDateSingletons {
    val lambda1: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            ShotDateDateOrSkipApproachedScreen()
        }

    val `lambda-2`: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            ShotDateDateOrSkipSkippedScreen()
        }
}
