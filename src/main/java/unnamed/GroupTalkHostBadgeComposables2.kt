/*
 * Holds shared composable lambdas that draw a group-talk host badge in two styles. One is a white
 * 1dp outlined box with 4dp corners, and the other is an emerald filled box with 8dp corners. Both
 * are filled by renderHostBadgeContent. Two more lambdas forward straight to the white and gray
 * badge renderers.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class GroupTalkHostBadgeComposables2 private constructor() {
    companion object {
        val Instance = GroupTalkHostBadgeComposables2()

        val borderBadgeLambda: @Composable () -> Unit = @Composable {
            // Border comes before padding, so the outline traces the outer edge and the 4dp by 2dp
            // padding sits inside it.
            Box(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = ColorPalette.white,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 2.dp)
            ) {
                HostBadgeContent()
            }
        }

        val backgroundBadgeLambda: @Composable () -> Unit = @Composable {
            // Background comes before padding, so the emerald fill also covers the 8dp side
            // padding around the content.
            Box(
                modifier = Modifier
                    .background(ColorPalette.emerald, RoundedCornerShape(8.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp)
            ) {
                HostBadgeContent()
            }
        }

        /**
         * Calls renderWhiteBadge directly, with no Box or padding around it.
         */
        val hostIconLambda: @Composable () -> Unit = @Composable {
            GroupTalkHostWhiteBadge()
        }

        val hostTextLambda: @Composable () -> Unit = @Composable {
            GroupTalkHostGrayBadge()
        }

    }

    /**
     * Only the two boxed styles have instance getters. hostIconLambda and hostTextLambda are
     * reachable only through the companion.
     */
    val borderBadgeLambda: @Composable () -> Unit
        get() = Companion.borderBadgeLambda

    val backgroundBadgeLambda: @Composable () -> Unit
        get() = Companion.backgroundBadgeLambda
}
