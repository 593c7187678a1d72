/*
 * Models a gender string as a closed set of known values plus a fallback that keeps unrecognized
 * text. fromValue compares the input with each object's toString, case-sensitively, so "Male"
 * gives Male but "male" gives Unknown("male").
 */
package unnamed

/**
 * Your gender.
 *
 * Example value: "Male"
 */
sealed class Gender2 {
    companion object {
        private val VALUES: kotlin.collections.List<Gender2> = kotlin.collections.listOf(
                Female,
                Male
        )

        /**
         * Maps a string value to [Gender2]
         */

        fun fromValue(value: kotlin.String): Gender2 = when (value) {
            Female.toString() -> Female
            Male.toString() -> Male
            else -> Unknown(value)
        }
    }

    object Female : Gender2() {
        private val value: kotlin.String = "Female"

        override fun toString(): kotlin.String = value
    }

    object Male : Gender2() {
        private val value: kotlin.String = "Male"

        override fun toString(): kotlin.String = value
    }

    data class Unknown(val value: kotlin.String) : Gender2() {
        /**
         * Wraps the raw text, so passing this string back to fromValue gives
         * Unknown("SdkUnknown(x)") rather than the original Unknown("x").
         */
        override fun toString(): kotlin.String = "SdkUnknown($value)"
    }
}
