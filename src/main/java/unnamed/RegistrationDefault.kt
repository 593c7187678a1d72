/*
 * Holds one default main image URL, compared by value as a data class.
 */
package unnamed

data class RegistrationDefault(
    private val defaultMainImageUrl: String
)
