/*
 * Card stack defaults: swipe duration 500, threshold 0.3, three visible cards, StackFrom.None, and
 * both automatic and manual swiping.
 */
package unnamed

import com.yuyakaido.android.cardstackview.compose.StackFrom
import com.yuyakaido.android.cardstackview.compose.SwipeMethod

data class CardStackSetting(
    val swipeDuration: Int = 500,
    val swipeThreshold: Float = 0.3f,
    val scaleInterval: Float = 0.95f,
    val translationInterval: Float = 20.0f,
    val stackFrom: StackFrom = StackFrom.None,
    val visibleCount: Int = 3,
    val maxDegree: Float = 20.0f,
    val rotateRatio: Int = 60,
    val swipeMethod: SwipeMethod = SwipeMethod.AutomaticAndManual
)
