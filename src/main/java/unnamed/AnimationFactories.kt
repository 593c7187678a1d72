/*
 * Small factory functions that build animation specs and holders by passing their arguments
 * straight to one constructor each. keyframes is the exception: it runs a builder lambda before
 * constructing. toAnimationVector converts a value that may be null through a TwoWayConverter.
 */
package unnamed

import androidx.compose.animation.core.RepeatMode

public fun <T, V : AnimationVector> toAnimationVector(
    m: TwoWayConverter<T, V>,
    o: T
): AnimationVector? = o?.run {
    // Reached only when o is non-null; a null o makes the function return null without calling the
    // converter.
    m.convertToVector.invoke(o)
}

/**
 * delay is already a Long, so the conversion leaves its value as it is.
 */
fun <T> delayed(model: Holder<T>, delay: Long): Holder<T> = DelayedHolder(model, delay = delay.toLong())

/**
 * Repeats [animation] using [repeatMode], starting at [startOffset].
 */
fun <T> repeatable(
    animation: DurationBasedSpec<T>,
    repeatMode: RepeatMode = RepeatMode.Restart,
    startOffset: Long = StartOffsets.of(0)
): RepeatableSpec<T> = RepeatableSpec<T>(animation, repeatMode, startOffset)

/**
 * Builds a [CompactMapFactory] from the entries added in [init].
 */
fun <T> keyframes(init: CompactMapFactory.EntryStore<T>.() -> Unit): CompactMapFactory<T> {
    // init runs on a fresh EntryStore before the factory is built, so the factory receives every
    // entry that init added.
    val entries = CompactMapFactory.EntryStore<T>()
    entries.init()
    return CompactMapFactory(entries)
}

/**
 * Creates a [FixedIntSpec] with the given [delayMillis].
 */
fun <T> snap(delayMillis: Int = 0): FixedIntSpec<T> = FixedIntSpec<T>(delayMillis)

/**
 * Creates a [SpringConfig] from [dampingRatio], [stiffness] and an optional [visibilityThreshold].
 */
fun <T> spring(
    dampingRatio: Float = 1f,
    stiffness: Float = 1500f,
    visibilityThreshold: T? = null
): SpringConfig<T> = SpringConfig<T>(dampingRatio, stiffness, visibilityThreshold)

/**
 *  Creates an [AnimationSpec] from [durationMillis], [delayMillis] and [easing].
 */
fun <T> tween(
    durationMillis: Int = 300,
    delayMillis: Int = 0,
    easing: Easing = EasingDefaults.defaultEasing()
): AnimationSpec<T> = AnimationSpec<T>(
    durationMillis,
    delayMillis,
    easing
)
