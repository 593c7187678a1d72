/*
 * AndroidX's Keep under the name the code uses: it marks what a shrinker must keep as written,
 * such as the enum whose constant names are stored as preference keys and the listener methods
 * that the native call engine calls by name.
 */
package unnamed

typealias Serializer = androidx.annotation.Keep
