/*
 * A single top-level ConstantValueState, created once with the value false.
 */
package unnamed

val instance = ConstantValueState(false)
