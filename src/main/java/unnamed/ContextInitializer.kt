/*
 * Single-method interface, usable as a lambda, for initialization that needs a Context.
 */
package unnamed

import android.content.Context

fun interface ContextInitializer {

    /**
     * Runs initialization that needs a [Context].
     */
    fun initialize(context: Context)
}
