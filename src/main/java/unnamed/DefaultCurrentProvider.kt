/*
 * Provider whose current() always returns ParentSpanContext.Default.
 */
package unnamed

private object DefaultCurrentProvider : CurrentProvider {
    override fun current(): ParentSpanContext = ParentSpanContext.Default
}
