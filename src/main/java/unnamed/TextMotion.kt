/*
 * Models a text motion setting as a pair of a Level and an animated flag, compared by value rather
 * than by identity. Both the class and Level have private constructors, so the companion constants
 * are the only instances this code creates: STATIC pairs MIDDLE with no animation, and ANIMATED
 * pairs LOW with animation.
 */
package unnamed

import kotlin.jvm.JvmInline

class TextMotion private constructor(
    public val value: Level,
    public val animated: Boolean,
) {
    @JvmInline
    public value class Level private constructor(private val value: Int) {
        public companion object {
            public val LOW: Level = Level(1)
            public val MIDDLE: Level = Level(2)
            public val HIGH: Level = Level(3)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextMotion) return false
        if (value != other.value) return false
        if (animated != other.animated) return false
        return true
    }
    
    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + animated.hashCode()
        return result
    }
    
    /**
     * The when branches match through equals, so any instance equal to a constant prints that
     * constant's name, and any other combination prints Invalid.
     */
    override fun toString(): String = when (this) {
        STATIC -> "TextMotion.Static"
        ANIMATED -> "TextMotion.Animated"
        else -> "Invalid"
    }
    
    public companion object {
        public val STATIC: TextMotion = TextMotion(
            value = Level.MIDDLE,
            animated = false
        )
        public val ANIMATED: TextMotion = TextMotion(
            value = Level.LOW,
            animated = true
        )
    }
}
