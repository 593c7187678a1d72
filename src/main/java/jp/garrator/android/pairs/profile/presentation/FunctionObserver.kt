/*
 * Adapts a plain function into an Observer that forwards every changed value to it, and compares
 * adapters by the wrapped function so that duplicates can be matched.
 */
package jp.garrator.android.pairs.profile.presentation

import unnamed.FunctionAdapter
import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // Two adapters are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    /**
     * The hash comes from the wrapped function, keeping it consistent with equals.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
