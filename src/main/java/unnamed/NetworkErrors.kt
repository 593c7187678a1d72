/*
 * Whether a failure is the network's (no connection, a timeout, a dropped call: an IOException),
 * which the group talk screens log and otherwise pass over. Written from its callers.
 */
package unnamed

import java.io.IOException

fun Throwable.isNetworkError(): Boolean = this is IOException
