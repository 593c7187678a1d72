/*
 * Computes how content of one size is scaled to fit a container of another, with ready-made
 * presets in the companion object. Each preset is a stateless anonymous object that hands the
 * ratio math to SizeRatios. Every preset except fillBounds applies one factor to both axes, so the
 * content keeps its aspect ratio.
 */
package unnamed

public interface ScaleCalculator {
    /**
     * Both sizes are passed on every call, and the presets keep nothing between calls, so one
     * instance can be shared freely.
     */
    public fun computeScale(
        containerSize: Size,
        contentSize: Size
    ): Scale

    public companion object Presets {
        public val min: ScaleCalculator = object : ScaleCalculator {
            override fun computeScale(
                containerSize: Size,
                contentSize: Size
            ): Scale {
                val minScale: Float = SizeRatios.minScale(containerSize, contentSize)
                return Scale(minScale, minScale)
            }
        }

        public val max: ScaleCalculator = object : ScaleCalculator {
            override fun computeScale(
                containerSize: Size,
                contentSize: Size
            ): Scale {
                val maxScale: Float = SizeRatios.maxScale(containerSize, contentSize)
                return Scale(maxScale, maxScale)
            }
        }

        public val fillWidth: ScaleCalculator = object : ScaleCalculator {
            override fun computeScale(
                containerSize: Size,
                contentSize: Size
            ): Scale {
                val scale: Float = SizeRatios.widthScale(containerSize, contentSize)
                return Scale(scale, scale)
            }
        }

        public val fillHeight: ScaleCalculator = object : ScaleCalculator {
            override fun computeScale(
                containerSize: Size,
                contentSize: Size
            ): Scale {
                val scale: Float = SizeRatios.heightScale(containerSize, contentSize)
                return Scale(scale, scale)
            }
        }

        public val scaleDown: ScaleCalculator = object : ScaleCalculator {
            override fun computeScale(
                containerSize: Size,
                contentSize: Size
            ): Scale {
                // The identity scale is returned only when the content is no larger than the
                // container on both axes. For example, a 300x300 container with 200x200 content
                // gives 1.0, while a 300x100 container with 200x200 content falls through to the
                // minScale ratio.
                if (
                    contentSize.width <= containerSize.width &&
                    contentSize.height <= containerSize.height
                ) {
                    return Scale(1.0f, 1.0f)
                }
                val minScale: Float = SizeRatios.minScale(containerSize, contentSize)
                return Scale(minScale, minScale)
            }
        }

        public val fillBounds: ScaleCalculator = object : ScaleCalculator {
            override fun computeScale(
                containerSize: Size,
                contentSize: Size
            ): Scale {
                // The width and height ratios are computed separately and both passed to Scale, so
                // this preset may stretch the content unevenly.
                val widthScale: Float = SizeRatios.widthScale(containerSize, contentSize)
                val heightScale: Float = SizeRatios.heightScale(containerSize, contentSize)
                return Scale(widthScale, heightScale)
            }
        }

        public val Default: FixedScale = FixedScale(1.0f)
    }
}
