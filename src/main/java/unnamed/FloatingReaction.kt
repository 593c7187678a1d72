/*
 * Describes a floating item in one of two variants: a group-talk reaction, or a user icon drawn by
 * an image painter. Both carry a horizontal fraction, a start delay and an Animatable Y position
 * that callers drive. Each variant adds its own duration and size.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import coil.compose.AsyncImagePainter
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction

sealed class FloatingReaction {

    abstract val horizontalFraction: Float
    abstract val delayMills: Int
    abstract val duration: Int
    abstract val positionY: Animatable<Float, AnimationVector1D>

    data class Reaction(
        override val horizontalFraction: Float,
        override val delayMills: Int,
        override val duration: Int,
        val size: Int,
        override val positionY: Animatable<Float, AnimationVector1D>,
        val reaction: GroupTalkReaction,
    ) : FloatingReaction()

    data class User(
        override val horizontalFraction: Float,
        override val delayMills: Int,
        override val duration: Int,
        val size: Int,
        override val positionY: Animatable<Float, AnimationVector1D>,
        val icon: AsyncImagePainter,
    ) : FloatingReaction()
}
