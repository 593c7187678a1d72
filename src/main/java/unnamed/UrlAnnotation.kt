/*
 * Data class holding one URL string, with value-based equality and copy.
 */
package unnamed

@ApiMarker
data class UrlAnnotation(val url: String)
