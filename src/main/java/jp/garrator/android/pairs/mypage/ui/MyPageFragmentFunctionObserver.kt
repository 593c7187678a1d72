/*
 * Wraps a one-argument function as an Observer, passing each changed value to it, and bases
 * equality and hash code on the wrapped function so two wrappers of the same function compare
 * equal.
 */
package jp.garrator.android.pairs.mypage.ui

import androidx.lifecycle.Observer
import unnamed.FunctionAdapter
import unnamed.ResultMarker

internal class MyPageFragmentFunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): ResultMarker<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // The other object counts as equal only if it is both an Observer and a FunctionAdapter.
        return other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
