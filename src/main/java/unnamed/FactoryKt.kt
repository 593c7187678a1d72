/*
 * Builds an Hw1 through Uv1, with the flag defaulting to false.
 */
package unnamed

fun create(isImplOn: Boolean = false): Hw1 = Uv1(isImplOn)
