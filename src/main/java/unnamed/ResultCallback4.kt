/*
 * Single-method interface, so a lambda can receive an ActionListener status.
 */
package unnamed

fun interface ResultCallback4 {

    fun onResult(status: ActionListener)

}
