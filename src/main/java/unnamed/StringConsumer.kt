/*
 * Single-method interface that receives the chosen code as a string.
 */
package unnamed

interface StringConsumer {

  fun onSelected(code: String)

}
