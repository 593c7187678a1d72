/*
 * The device's advertising id, which sign-up sends with the new account: GoogleAdvertisingId
 * reads it from Google Play services and gives "" where there is none (no Play services, the user
 * opted out).
 */
package unnamed

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

interface StringFlowProvider {
    suspend fun advertisingId(): String
}

class GoogleAdvertisingId(private val context: Context) : StringFlowProvider {
    override suspend fun advertisingId(): String =
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).id }.getOrNull().orEmpty()
}
