/*
 * Holds an image's Long id together with its URL string as an immutable value.
 */
package unnamed

data class ProfileImageUiModel(
    val id: Long,
    val url: String,
)
