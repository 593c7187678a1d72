/*
 * Ignores the ReadScope and reads state.value anew on each convert call, yielding null whenever
 * the state holds null.
 */
package unnamed

/** A [DynamicValueHolder] holds a [state] and returns its current value when converted. */
internal data class DynamicValueHolder<T>(val state: Q52<T?>) : Converter<T?> {
  override fun convert(scope: ReadScope): T? {
    return state.value
  }
}
