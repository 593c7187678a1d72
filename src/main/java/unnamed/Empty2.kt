/*
 * Singleton Marker3 instance that carries no state or behaviour of its own.
 */
package unnamed

internal object Empty2 : Marker3
