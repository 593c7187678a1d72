/*
 * Wraps one string value as a token, with data-class equality, copying and toString.
 */
package unnamed

data class ShotDateHceToken(
    val value: String,
)
