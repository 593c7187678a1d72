/*
 * Declares a one-method listener that is given an integer index.
 */
package unnamed

interface IndexCallback {
  fun onIndexChanged(index: Int)
}
