/*
 * Reads the Play Store's install referrer (the URL the app was installed from, and when) through
 * the Play Install Referrer library. Where the Play Store's referrer service is missing or fails,
 * there is no referrer: null.
 */
package unnamed

import android.app.Application
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class InstallReferrerRepository(
    private val application: Application,
) {
    internal suspend fun getInstallReferrerDetails(): InstallReferrerDetails? =
        suspendCancellableCoroutine { continuation ->
            val client = InstallReferrerClient.newBuilder(application).build()
            client.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    val details = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        runCatching { client.installReferrer }.getOrNull()?.let {
                            InstallReferrerDetails(
                                referrerUrl = it.installReferrer,
                                referrerClickTime = it.referrerClickTimestampSeconds,
                                appInstallTime = it.installBeginTimestampSeconds,
                            )
                        }
                    } else {
                        null
                    }
                    client.endConnection()
                    if (continuation.isActive) continuation.resume(details)
                }

                override fun onInstallReferrerServiceDisconnected() {
                    if (continuation.isActive) continuation.resume(null)
                }
            })
        }
}
