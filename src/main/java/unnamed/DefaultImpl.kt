/*
 * Provides a concrete subclass of Tv3 that adds no members.
 */
package unnamed

class DefaultImpl : Tv3()
