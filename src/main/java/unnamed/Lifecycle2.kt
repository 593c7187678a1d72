/*
 * A type with no members of its own; SingletonMarker3 is the one instance that implements it.
 */
package unnamed

interface Lifecycle2
