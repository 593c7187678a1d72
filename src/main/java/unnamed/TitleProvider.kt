/*
 * Single-method interface that produces a title string from an Android Context, so it can be
 * written as a lambda.
 */
package unnamed

import android.content.Context

fun interface TitleProvider {
    fun title(context: Context): String
}
