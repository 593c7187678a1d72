/*
 * A closed set of four size singletons. Each one compares equal only to an instance of its own
 * type. Each returns a fixed hash code and prints as a short label such as "S" or "XS", so its
 * text form stays independent of the class name.
 */
package unnamed

sealed class Size2 {
    object SmallSize : Size2() {
        override fun equals(other: Any?): Boolean = other is SmallSize

        override fun hashCode(): Int = -833035800

        override fun toString(): String = "S"
    }

    object MediumSize : Size2() {
        override fun equals(other: Any?): Boolean = other is MediumSize

        override fun hashCode(): Int = -833035806

        override fun toString(): String = "M"
    }

    object LargeSize : Size2() {
        override fun equals(other: Any?): Boolean = other is LargeSize

        override fun hashCode(): Int = -833035807

        override fun toString(): String = "L"
    }

    object ExtraSmallSize : Size2() {
        override fun equals(other: Any?): Boolean = other is ExtraSmallSize

        override fun hashCode(): Int = -54305786

        override fun toString(): String = "XS"
    }
}
