/*
 * Lets implementers expose a single read-only Context property.
 */
package unnamed

import android.content.Context

interface ContextProvider {
    val context: Context
}
