/*
 * Builds one CardController per composition: two animated values starting at 0 and one starting at
 * 1, the composition's coroutine scope, the screen's width and height converted from dp to pixels,
 * the host view's size and the given setting.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import com.yuyakaido.android.cardstackview.compose.CardController

@Composable
internal fun rememberCardController(config: CardStackSetting): CardController {
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    val view = LocalView.current
    // remember has no keys, so later changes to config, density or screen size do not rebuild the
    // controller and the first values stay in use.
    return remember {
        CardController(
            Animatable(0f),
            Animatable(0f),
            Animatable(1f),
            coroutineScope,
            with(density) { configuration.screenWidthDp.dp.toPx() },
            with(density) { configuration.screenHeightDp.dp.toPx() },
            view.width.toFloat(),
            view.height.toFloat(),
            config
        )
    }
}
