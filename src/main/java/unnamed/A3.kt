/*
 * A navigation action that carries only its action id and no arguments (the single verification's explanation screen
 * goes to its document choice and to its "what is" sheet through one).
 */
package unnamed

import android.os.Bundle

class A3(private val id: Int) : l92 {
    override fun a(): Int = id

    override fun b(): Bundle = Bundle()
}
