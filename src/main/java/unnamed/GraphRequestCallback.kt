/*
 * Callback that is handed a GraphRequest, which may be null.
 */
package unnamed

import com.facebook.GraphRequest

interface GraphRequestCallback {
    fun onRequest(request: GraphRequest?)
}
