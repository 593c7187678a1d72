/*
 * Passes client id lookup for a Context to ClientIdProvider.
 */
package unnamed

import android.content.Context

object ClientInfo {
    fun getClientId(context: Context): String {
        return ClientIdProvider.provide(context)
    }
}
