/*
 * Stateless singleton object whose only role here is implementing Marker.
 */
package unnamed

internal object Singleton : Marker
