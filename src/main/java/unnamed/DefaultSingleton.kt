/*
 * Provides the single Variant instance; it carries no state or members of its own.
 */
package unnamed

object DefaultSingleton : Variant
