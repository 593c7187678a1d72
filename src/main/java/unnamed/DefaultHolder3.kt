/*
 * A single top-level ConstantValueState, created once with the value false.
 */
package unnamed

private val instance = ConstantValueState(false)
