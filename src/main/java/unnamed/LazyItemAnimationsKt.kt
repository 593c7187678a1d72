/*
 * Provides a shared empty animation array and an extension that casts any value with as? to
 * LazyItemAnimationHolder, giving null for null or any other type.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimation

val emptyAnimations: Array<LazyLayoutItemAnimation> = arrayOf<LazyLayoutItemAnimation>()

private fun castItemAnimation(value: Any?): LazyItemAnimationHolder? =
    value as? LazyItemAnimationHolder

internal val Any?.itemAnimation: LazyItemAnimationHolder?
    get() = castItemAnimation(this)
