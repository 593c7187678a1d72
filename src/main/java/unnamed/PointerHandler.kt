/*
 * A handler of pointer input with no members of its own; SingletonObject is one.
 */
package unnamed

interface PointerHandler
