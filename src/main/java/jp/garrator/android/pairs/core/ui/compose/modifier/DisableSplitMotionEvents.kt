/*
 * Lets only one finger act on the wrapped content: the first pointer down becomes the target, and
 * while it is held every other pointer's change is consumed. The target id lives in the
 * pointerInput block, with -1 meaning none.
 */
package jp.garrator.android.pairs.core.ui.compose.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.coroutineScope

/**
 * 最初に押された指だけを有効にし、それ以外の指のポインタイベントを消費することで
 * マルチタッチによる同時操作を無効化する拡張関数。
 */
fun Modifier.disableSplitMotionEvents(): Modifier = this.then(
    Modifier.pointerInput(Unit) {
        coroutineScope {
            var currentId = -1L
            awaitPointerEventScope {
                while (true) {
                    // The Initial pass reaches this parent before its children, so the consumption
                    // below is already set when child handlers see the change.
                    val event = awaitPointerEvent(pass = PointerEventPass.Initial)
                    event.changes.forEach { change ->
                        // 現在のターゲットIDがない場合は、初めて押さえられた指をターゲットとする
                        if (change.pressed && currentId == -1L) {
                            currentId = change.id.value
                        } 
                        // ターゲットIDを離した場合はリセット
                        else if (!change.pressed && currentId == change.id.value) {
                            currentId = -1L
                        } 
                        // ターゲットIDの指が押されている間、それ以外の指のイベントは消費する
                        else if (change.id.value != currentId && currentId != -1L) {
                            change.consume()
                        }
                    }
                }
            }
        }
    }
)
