/*
 * A memberless singleton whose only role is its SingletonMarker2 supertype: the login bonus check found nothing to show.
 */
package unnamed

object DefaultEmpty : SingletonMarker2
