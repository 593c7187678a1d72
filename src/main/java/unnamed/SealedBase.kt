/*
 * Declares an empty sealed root whose subclasses must share this module and package.
 */
package unnamed

sealed class SealedBase
