/*
 * Provides a single Marker5 instance that declares no members of its own.
 */
package unnamed

object DefaultPlaceholder : Marker5
