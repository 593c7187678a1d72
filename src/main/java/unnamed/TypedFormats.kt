/*
 * Computes the superclass's primary and secondary structures once at construction and returns
 * those same instances on every call.
 */
package unnamed

class TypedFormats<T : Any>(formats: List<FormatSpec<in T>>) : ConcatenatedFormatStructure<T>(formats) {

    private val formatter = super.primary()
    private val parser = super.secondary()

  override fun primary(): TypedHolder<T> = formatter

  override fun secondary(): OperationChain<T> = parser
}
