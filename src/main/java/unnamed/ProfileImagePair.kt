/*
 * A profile image to load (a sized image URL) with the drawable shown while it loads or when it fails.
 */
package unnamed

data class ProfileImagePair(
    val imageUrl: ResizedImageUrl,
    val placeholderRes: Int,
)
