/*
 * Gives a new device id on each call; the Facebook sign-in stores it as the session's device token
 * before it logs in with it.
 */
package unnamed

import java.util.UUID

object DeviceIdProvider {

    fun get(): String = UUID.randomUUID().toString()
}
