/*
 * Holds the single shared instance that implements Marker; it has no members of its own.
 */
package unnamed

internal object SingletonImpl : Marker
