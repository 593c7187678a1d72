/*
 * Fills a box, sized through h() and i(360.dp), with Brush.p built from three stops of Color.a: a
 * copy with alpha 0 at 0, then full alpha at both 0.7 and 1.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth as h
import androidx.compose.foundation.layout.height as i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun SelfViewCoverGradation(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .h()
            .i(360.dp)
            .background(
                Brush.p(
                    0f to Color.a.copy(alpha = 0f),
                    0.7f to Color.a,
                    1f to Color.a,
                )
            )
    )
}
