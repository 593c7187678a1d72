/*
 * Wraps the given WrapperSource in a new SourceWrapper on each call.
 */
package unnamed

fun Wrapper(source: WrapperSource): Wrapper = SourceWrapper(source)
