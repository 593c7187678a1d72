/*
 * Builds pointer-input modifiers by wrapping a suspending handler in a SuspendPointerInputElement
 * and appending it to the given Modifier. The three builders differ only in how the restart keys
 * are passed: two keys, one key or an array. A node can also be created on its own, outside any
 * modifier chain.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNodeImpl
import androidx.compose.ui.input.pointer.c

val emptyPointerInput: c = c(emptyList())


fun pointerInputWithTwoKeys(
	modifier: Modifier,
	key1: Any?,
	key2: Any?,
	block: suspend PointerScope.() -> Unit
): Modifier {
	return modifier.then(
		SuspendPointerInputElement(
			key1,
			key2,
			null,
			block
		)
	)
}
fun pointerInputWithKey(
	modifier: Modifier,
	key: Any?,
	block: suspend PointerScope.() -> Unit
): Modifier {
	return modifier then(
		SuspendPointerInputElement(
			key1 = key,
			key2 = null,
			keys = null,
			pointerInputHandler = block,
		)
	)
}
fun pointerInputWithKeyArray(
	modifier: Modifier,
	keys: Array<out Any?>,
	block: suspend PointerScope.() -> Unit,
): Modifier {
	return modifier then (
		SuspendPointerInputElement(
			key1 = null,
			key2 = null,
			keys = keys,
			pointerInputHandler = block,
		)
	)
}
/**
 * All three key slots are null, so the handler block is the node's only input.
 */
fun createPointerInputNode(block: suspend PointerScope.() -> Unit): PointerInputNode {
	return SuspendingPointerInputModifierNodeImpl(null, null, null, block)
}
