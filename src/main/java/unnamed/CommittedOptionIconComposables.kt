/*
 * Holds composable lambdas as fields, each making one CommittedOptionComposables call: the title,
 * the icon, the icon with title, and a padded title that runs inside an AnimatedVisibilityScope.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CommittedOptionIconComposables {
    /**
     * Renders only the committed option title.
     */
    @JvmField
    val `iconWithTitlePreviewLambda`: @Composable () -> Unit = @Composable {
        CommittedOptionComposables.showCommittedOptionTitle();
    }

    @JvmField
    val `iconWithTitleOptionLambda`: @Composable () -> Unit = @Composable {
        CommittedOptionComposables.showCommittedOptionIcon();
    }

    @JvmField
    val `iconWithTitleLambda`: @Composable () -> Unit = @Composable {
        CommittedOptionComposables.CommittedOptionIconWithTitle();
    }

    /**
     * Has an AnimatedVisibilityScope receiver so it can run as animated-visibility content, and
     * adds 12dp end padding to the title.
     */
    val `animatedVisibilityLambda`: @Composable AnimatedVisibilityScope.() -> Unit = @Composable {
        CommittedOptionComposables.showCommittedOptionTitle(Modifier.padding(end = 12.dp));
    }
}
