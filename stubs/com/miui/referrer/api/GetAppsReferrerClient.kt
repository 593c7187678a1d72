/*
 * Stand-in for Xiaomi's GetApps install-referrer client (com.miui.referrer, not served), which the
 * AppsFlyer SDK asks for the store's install referrer: there is no GetApps store on this device, so
 * a connection always finishes as the service being unavailable and no referrer is ever given.
 */
package com.miui.referrer.api

import android.content.Context

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}

class GetAppsReferrerDetails(
    val installReferrer: String,
    val referrerClickTimestampSeconds: Long,
    val installBeginTimestampSeconds: Long,
    val referrerClickTimestampServerSeconds: Long,
    val installBeginTimestampServerSeconds: Long,
    val installVersion: String,
)

class GetAppsReferrerClient private constructor() {
    class Builder(@Suppress("unused") private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        const val SERVICE_UNAVAILABLE = 1

        fun newBuilder(context: Context): Builder = Builder(context)
    }

    fun startConnection(listener: GetAppsReferrerStateListener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE)
    }

    fun isReady(): Boolean = false

    fun getInstallReferrer(): GetAppsReferrerDetails = throw IllegalStateException("not connected: no GetApps store here")

    fun endConnection() = Unit
}
