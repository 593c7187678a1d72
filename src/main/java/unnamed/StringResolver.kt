/*
 * Contract for resolving strings by key, with a separate initialization step that takes a Context.
 */
package unnamed

import android.content.Context

interface StringResolver {

    fun initialize(context: Context)

    fun translate(context: Context , key: String):String
    fun translateOrDefault(context: Context, key: String): String
}
