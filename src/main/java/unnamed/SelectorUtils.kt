/*
 * Returns the receiver itself when it is already a SelectorWrapper, so it is never wrapped twice.
 */
package unnamed

fun SelectorSource.ensureWrapped(): SafeSelector {
    return (this as? SelectorWrapper) ?: SelectorWrapper(this)
}
