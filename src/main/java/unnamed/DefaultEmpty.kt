/*
 * A memberless singleton whose only role is its SingletonMarker supertype.
 */
package unnamed

object DefaultEmpty : SingletonMarker
