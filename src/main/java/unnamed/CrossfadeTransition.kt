/*
 * Crossfade image transitions: the factory decides per result whether to build a
 * CrossfadeTransition or use the no-op transition, and the transition packs the target and result
 * drawables into TransitionArgs and passes them to the target's success or error handler.
 */
package unnamed

import coil.decode.DataSource

/** A transition that crossfades from the target's current drawable to the result's drawable. */
class CrossfadeTransition(
    private val target: DrawableProvider,
    private val result: IconProvider,
    val durationMillis: Int,
    val preferExactIntrinsicSize: Boolean
) : CrossFadeListener {

    init {
        // Zero or negative durations fail at construction, so a directly built transition is
        // checked the same way as the factory.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun transition() {
        // Animation is skipped only for a successful result that was sampled; any other result
        // animates.
        val animated = result !is SuccessResult2 || !result.isSampled
        val params = TransitionArgs(
            drawable = result.drawable,
            previous = target.drawable,
            source = result.source.asDataSource(),
            durationMillis = durationMillis,
            animate = animated,
            preferExactIntrinsicSize = preferExactIntrinsicSize,
        )
        // A result that is neither a success nor an error state calls no handler.
        when (result) {
            is SuccessResult2 -> target.onSuccess(params)
            is ErrorImageState -> target.onError(params)
        }
    }

    class CrossfadeTransitionFactory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : ModuleDescriptor {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(
            target: DrawableProvider,
            result: IconProvider
        ): CrossFadeListener {
            // Only successful results are crossfaded.
            if (result !is SuccessResult2) {
                // Results that are not successes get the no-op transition.
                return ModuleDescriptor.NO_OP.create(target, result)
            }

            // Do not animate if the image was loaded into the memory cache.
            if (result.dataSource == DataSource.MEMORY_CACHE) {
                // Memory cache hits are shown without a crossfade.
                return ModuleDescriptor.NO_OP.create(target, result)
            }

            return CrossfadeTransition(
                target = target,
                result = result,
                durationMillis = durationMillis,
                preferExactIntrinsicSize = preferExactIntrinsicSize
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is CrossfadeTransitionFactory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize
        }

        override fun hashCode(): Int {
            // With the defaults, 100 * 31 plus the hash of false gives 3100 + 1237 = 4337.
            return durationMillis * 31 + preferExactIntrinsicSize.hashCode()
        }
    }
}
