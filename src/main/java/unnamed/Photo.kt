/*
 * An uploaded photo as the server names it: the upload_uri that the upload answered with, which the
 * register calls send back as the image id.
 */
package unnamed

data class Photo(val id: String)
