/*
 * Adds a downward swipe-to-dismiss gesture: drags move a remembered vertical pixel offset applied
 * at layout, and release either slides the element off-screen and calls onDismissed or animates it
 * back to rest.
 */
package jp.garrator.android.pairs.popup.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

fun Modifier.swipeToDismiss(
    onDismissed: () -> Unit,
): Modifier = composed {
        val coroutineScope = rememberCoroutineScope()
        val isDismissed = remember { mutableStateOf(true) }
        // Offset in pixels, read inside the offset lambda so each change only re-places the
        // element.
        val offsetY = remember { Animatable(0f) }

        this
            .pointerInput(Unit) {
                detectDragGestures(
                    onDragEnd = {
                        if (offsetY.value > size.height / 2) {
                            // スワイプを終了した際に、画面の半分以上下にスワイプされていたらダイアログを閉じる
                            coroutineScope.launch {
                                // Example: with height 1000 and release at 600, 600 exceeds the
                                // integer half 500, so the element animates to 1200, 200 past its
                                // height.
                                offsetY.animateTo(size.height.toFloat() + 200f)
                                // Runs only after the exit animation finishes.
                                onDismissed()
                            }
                        } else {
                            // そうでなければ元の位置に戻す
                            coroutineScope.launch {
                                offsetY.animateTo(0f)
                            }
                        }
                    },
                    onDrag = { change, dragAmount ->
                        coroutineScope.launch {
                            // A step is applied only if the total stays positive; a step that
                            // would cross above the start is dropped, not clamped.
                            val newOffset = offsetY.value + dragAmount.y
                            // 負の変位（上方向へのスワイプ）を無視
                            if (newOffset > 0) {
                                // snapTo also stops a running return animation, so grabbing the
                                // element mid-return takes over from it.
                                offsetY.snapTo(newOffset)
                            }
                        }
                    }
                )
            }
            .offset { IntOffset(0, offsetY.value.roundToInt()) }
    }
