/*
 * Describes stroke styling for outlines as an immutable value: width, miter limit, cap, join and
 * an optional path effect, each with a default. Equality, hashing and toString all cover the same
 * five fields, so two strokes built with equal arguments compare equal and hash alike.
 */
package unnamed

import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

/**
 * Style to apply to strokes (outlines) of shapes and paths.
 *
 * @property width Thickness of the stroke. By default, the width will be 0.
 * @property miter The limit at which a sharp corner is drawn beveled.
 *   By default, the miter limit will be 4.0.
 * @property cap The [StrokeCap] to use at the ends of lines that are stroked
 *   in paths. By default, the [StrokeCap] will be [defaultCap].
 * @property join The [StrokeJoin] to use at interior points of polygons
 *   that are stroked in paths. By default, the [StrokeJoin] will be [StrokeJoin.Miter].
 * @property pathEffect The [PathEffect2] to apply to paths before stroking.
 *   By default, the path effect is null.
 */
class Stroke(
    val width: Float = 0.0f,
    val miter: Float = 4.0f,
    val cap: StrokeCap = defaultCap,
    val join: StrokeJoin = defaultJoin,
    val pathEffect: PathEffect2? = null
) : DrawStyle() {
    /**
     * Reference equality short-circuits; otherwise every field must match, and the path effects
     * are compared with their own equals, with two nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Stroke) return false

        return width == other.width &&
            miter == other.miter &&
            cap == other.cap &&
            join == other.join &&
            pathEffect == other.pathEffect
    }

    /**
     * Folds the five fields in the same order as equals, multiplying the running value by 31 at
     * each step; a null path effect contributes 0.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap.hashCode()
        result = 31 * result + join.hashCode()
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Stroke(width=$width, miter=$miter, " +
            "cap=$cap, join=$join, pathEffect=$pathEffect)"

    companion object {
        val defaultCap: StrokeCap = StrokeCap.Butt

        private val defaultJoin: StrokeJoin = StrokeJoin.Miter
    }
}
