/*
 * Mixin that lets an implementing object return itself typed as the interface's type parameter.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

interface CastHelper<out T> {
    // Casts this instance to its type parameter without a runtime check.
    fun unchecked(): T {
        @Suppress("UNCHECKED_CAST")
        return this as T
    }

    // The same cast, as the like-filter conditions read it.
    val self: T get() = unchecked()
}
