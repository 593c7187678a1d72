/*
 * Remembers the controller of a card stack: one CardController a card, kept across recompositions
 * under the card's key, each with its own horizontal and vertical offset and the scale that it
 * has while it lies beneath the top card, gathered in a CardDeck. The cards and their container
 * take the screen's size. CardStackViewController is the deck's type under the name that the
 * screens use.
 */
package com.yuyakaido.android.cardstackview.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import unnamed.Buffer2
import unnamed.CardDeck
import unnamed.CardStackSetting

typealias CardStackViewController<T> = Buffer2<T>

@Composable
fun <T> a(
    items: List<T>,
    setting: CardStackSetting,
    contentKey: (T) -> Any?,
): Buffer2<T> {
    val scope = rememberCoroutineScope()
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current
    val width = with(density) { configuration.screenWidthDp.dp.toPx() }
    val height = with(density) { configuration.screenHeightDp.dp.toPx() }
    val controllers = items.map { item ->
        val itemKey = contentKey(item)
        itemKey to key(itemKey) {
            remember {
                CardController(
                    swipeX = Animatable(0.0f),
                    swipeY = Animatable(0.0f),
                    nextScale = Animatable(setting.scaleInterval),
                    scope = scope,
                    cardWidth = width,
                    cardHeight = height,
                    containerWidth = width,
                    containerHeight = height,
                    config = setting,
                )
            }
        }
    }
    return CardDeck(controllers, setting, contentKey)
}
