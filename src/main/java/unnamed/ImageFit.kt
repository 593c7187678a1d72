/*
 * How the image server fits a resized image (ResizedImageUrl's fit). Default asks for nothing, so
 * its URL carries no fit parameter and the server's own fit applies.
 */
package unnamed

enum class ImageFit {
    Default;

    fun queryValue(): String? = null
}
