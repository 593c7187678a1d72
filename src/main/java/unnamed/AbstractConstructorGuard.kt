/*
 * Declares an empty sealed class that has no members or state.
 */
package unnamed

sealed class AbstractConstructorGuard
