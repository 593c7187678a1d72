/*
 * A ValueFilter singleton whose test returns true for every value, including null.
 */
package unnamed

object AcceptAll : ValueFilter<Any?> {
  override fun test(`object`: Any?): Boolean = true
}
