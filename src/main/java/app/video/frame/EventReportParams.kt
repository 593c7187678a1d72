/*
 * Holds process-wide reporting identity (user, app, version, SDK type, carrier codes, report
 * group, service code) and builds the string maps that ResettableComponent's sender turns into
 * event messages. initialize must run first: it fills in the identity and stores the
 * ConnectivityManager that network-type lookups need. buildBaseParams stamps each event with that
 * identity and a timestamp, and the other builders add call, log, error or API details under the
 * shared KEY_ constants. reportEvent merges a base map with extra params and passes the result to
 * Logger2.event; reset returns the identity to its defaults.
 */
package app.video.frame

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import io.hce.rtcengine.SessionListener
import java.util.HashMap
import java.util.Locale
import okhttp3.HttpUrl as HttpUrl2
import unnamed.Logger2
import okhttp3.Request

object EventReportParams {
    /**
     * Map keys shared by the builders below and the sender's buildEventMessage; event type, app id
     * and service code are the three it requires to be non-empty.
     */
    internal const val KEY_SERVICE_CODE = "service_code"
    internal const val KEY_EVENT_TYPE = "event_type"
    internal const val KEY_EVENT_TIMESTAMP = "event_timestamp"
    internal const val KEY_MCC = "mcc"
    internal const val KEY_MNC = "mnc"
    internal const val KEY_USER_ID = "user_id"
    internal const val KEY_APP_ID = "app_id"
    internal const val KEY_VERSION_NAME = "version_name"
    internal const val KEY_SDK_TYPE = "sdk_type"
    internal const val KEY_CALL_ID = "call_id"
    internal const val KEY_CALL_TYPE = "call_type"
    internal const val KEY_USER_SESSION_TYPE = "user_session_type"
    internal const val KEY_USER_SESSION_ID = "user_session_id"
    internal const val KEY_REPORT_GROUP_ID = "report_group_id"
    internal const val KEY_REASON = "reason"
    internal const val KEY_LEADER_SESSION_ID = "leader_session_id"

    internal const val KEY_NETWORK_TYPE = "network_type"
    internal const val KEY_ROOM_ID = "room_id"

    internal const val KEY_ERROR_NAME = "error_name"
    internal const val KEY_ERROR_CODE = "error_code"
    internal const val KEY_ERROR_TYPE = "error_type"
    internal const val KEY_ERROR_LEVEL = "error_level"
    internal const val KEY_ERROR_KIND = "error_kind"
    internal const val KEY_ERROR_DETAIL = "error_detail"

    internal const val KEY_LOG = "log"
    internal const val KEY_TAG = "tag"

    internal const val KEY_CRASH_TYPE = "crash_type"
    internal const val KEY_CRASH_NAME = "crash_name"
    internal const val KEY_CRASH_TIMESTAMP = "crash_timestamp"
    internal const val KEY_CRASH_STACKTRACE: String = "crash_stacktrace"
    internal const val KEY_ANR_TIMESTAMP: String = "anr_timestamp"
    internal const val KEY_ANR_STACKTRACE: String = "anr_stacktrace"
    internal const val KEY_STATS = "quality_limitation_stats"
    internal const val KEY_API_NAME = "api_name"

    /**
     * Identity values start empty and stay empty until initialize, setReportGroupId and
     * setServiceCode run; reset restores these defaults.
     */
    private var mcc = ""
    private var mnc = ""
    private var userId = ""
    private var appId = ""
    private var versionName = ""
    private var sdkType: SdkType = SdkType.CALL
    private var reportGroupId = ""
    private var serviceCode = ""

    /**
     * Set only by initialize; getNetworkType, and therefore buildCallParams, throws
     * UninitializedPropertyAccessException if called earlier.
     */
    private lateinit var connectivityManager: ConnectivityManager

    internal fun setReportGroupId(id: String) {
        reportGroupId = id
    }

    internal fun setServiceCode(id: String) {
        serviceCode = id
    }

    /**
     * Each value is written as the event_type string in buildBaseParams.
     */
    enum class ReportEvent(val value: String) {
        INITIALIZE("initialize"),
        JOIN("join"),
        LEAVE("leave"),
        DISPOSE("dispose"),
        CALL_CHANGED("call_changed"),
        CRASH("dev_crash"),
        DEV_INFO("dev_info"),
        DEV_ERROR("dev_error"),
        QUALITY_LIMITATION("quality_limitation"),
        DEPRECATED_API("deprecated_api"),
    }

    enum class SdkType(val value: String) {
        CALL("call")
    }

    enum class CallType(val value: String) {
        CALL_AUDIO("call-audio"),
        CALL_VIDEO("call-video"),
        GROUP_AUDIO("group-audio"),
        GROUP_VIDEO("group-video"),
    }

    fun getNetworkType(): String {
        val cap = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        return buildNetworkTypes(cap)
    }

    /**
     * Appends each present transport followed by "|" and then drops the trailing bar: Wi-Fi plus
     * VPN gives "wifi|vpn|", which becomes "wifi|vpn". A null capability or no matching transport
     * yields an empty string.
     */
    private fun buildNetworkTypes(cap: NetworkCapabilities?): String {
        var networkTypes = ""
        if (cap != null) {
            if (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                networkTypes += "wifi|"
            }
            if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                networkTypes += "cellular|"
            }
            if (cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                networkTypes += "ethernet|"
            }
            if (cap.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                networkTypes += "bluetooth|"
            }
            if (cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                networkTypes += "vpn|"
            }

            // Any appended name places the first bar after index 0, so the trim happens exactly
            // when something was added.
            if (networkTypes.indexOf("|") > 0) {
                networkTypes = networkTypes.substring(0, networkTypes.length - 1)
            }
        }

        return networkTypes
    }

    /**
     * Tries a reflective url() call first and falls back to cutting the URL out of the request's
     * toString.
     */
    fun getRequestUrl(request: Request): String {
        return try {
            ((request.javaClass.getMethod("url").invoke(request)) as HttpUrl2).toString()
        } catch (e: Exception) {
            // Fall back to parsing the request's string form.
            var url = request.toString()
            // For a string like Request{method=GET, url=X, tags={}}, the text after "url=" is kept
            // and then cut before ", tags=", leaving X; if either marker is absent, that step is
            // skipped.
            if (url.contains("url=")) {
                url = url.substring(url.indexOf("url=") + 4)
            }
            if (url.contains(", tags=")) {
                url = url.substring(0, url.indexOf(", tags="))
            }
            url
        }
    }

    internal fun buildBaseParams(eventType: ReportEvent): Map<String, String> {
        // Builds a fresh map on each call, with the current time in milliseconds and the identity
        // fields as they are at that moment, possibly empty.
        val params: MutableMap<String, String> = HashMap()
        params[KEY_SERVICE_CODE] = serviceCode
        params[KEY_EVENT_TYPE] = eventType.value
        params[KEY_EVENT_TIMESTAMP] = System.currentTimeMillis().toString()
        params[KEY_USER_ID] = userId
        params[KEY_APP_ID] = appId
        params[KEY_VERSION_NAME] = versionName
        params[KEY_SDK_TYPE] = sdkType.value
        params[KEY_MCC] = mcc
        params[KEY_MNC] = mnc
        params[KEY_REPORT_GROUP_ID] = reportGroupId
        return params
    }

    internal fun buildDeprecatedApiParams(apiName: String): Map<String, String> {
        // The + operator creates a new map that adds api_name to the base params.
        return EventReportParams.buildBaseParams(EventReportParams.ReportEvent.DEPRECATED_API) + (KEY_API_NAME to apiName )

    }

    /**
     * Returns call details only, without base params, and needs initialize to have run first
     * because it queries the network type.
     */
    internal fun buildCallParams(
        callId: String,
        callType: CallType,
        userSessionType: String = "DEFAULT",
        userSessionId: String,
        roomId: String,
        reason: SessionListener.LeaveReason? = null,
        leaderSessionId: String? = null
    ): Map<String, String> {
        val params: MutableMap<String, String> = HashMap()
        params[KEY_CALL_ID] = callId
        params[KEY_CALL_TYPE] = callType.value
        params[KEY_USER_SESSION_TYPE] = userSessionType
        params[KEY_USER_SESSION_ID] = userSessionId
        params[KEY_NETWORK_TYPE] = getNetworkType()
        params[KEY_ROOM_ID] = roomId
        // The leave reason is stored as its enum name, lower-cased with Locale.US so the result
        // does not depend on the device locale.
        reason?.let { params[KEY_REASON] = it.name.lowercase(Locale.US) }
        leaderSessionId?.let { params[KEY_LEADER_SESSION_ID] = it }
        return params
    }

    internal fun buildLogParams(log: String, tag: String?): Map<String, String> {
        // The log and tag entries make the sender treat the event as a log event and attach both.
        val params: MutableMap<String, String> = HashMap()
        params[KEY_LOG] = log
        tag?.let { params[KEY_TAG] = it }
        return params
    }

    internal fun buildErrorParams(errorName: String, errorCode: String, errorType: String, errorLevel: String, errorKind: String? = null, errorDetail: String? = null): Map<String, String> {
        // Always sets the four keys the sender's isErrorEvent requires, so errors built here are
        // attached in full; kind and detail are added only when given.
        val params: MutableMap<String, String> = HashMap()
        params[KEY_ERROR_NAME] = errorName
        params[KEY_ERROR_CODE] = errorCode
        params[KEY_ERROR_TYPE] = errorType
        params[KEY_ERROR_LEVEL] = errorLevel
        errorKind?.let { params[KEY_ERROR_KIND] = errorKind }
        errorDetail?.let { params[KEY_ERROR_DETAIL] = errorDetail }
        return params
    }

    fun initialize(context: Context, userId: String, appId: String, versionName: String, sdkType: SdkType) {
        this.userId = userId
        this.appId = appId
        this.versionName = versionName
        this.sdkType = sdkType

        val manager = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)

        // simOperator is split into its first three characters as MCC and the rest as MNC, so
        // "12345" gives mcc "123" and mnc "45"; an empty value leaves both unchanged.
        val networkOperator = manager.simOperator
        if (networkOperator.isNotEmpty()) {
            mcc = networkOperator.substring(0, 3)
            mnc = networkOperator.substring(3)
        }

        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun reportEvent(event: ReportEvent, params: Map<String, String>?) {
        val baseParams = buildBaseParams(event)
        // Extra params are added after the base map, so for a shared key such as event_type the
        // caller's value wins.
        val newParams = if (params != null && !params.isEmpty()) {
            baseParams + params
        } else {
            baseParams
        }
        Logger2.event(newParams)
    }

    /**
     * Clears the identity values but keeps connectivityManager, so network lookups still work
     * after reset.
     */
    fun reset() {
        mcc = ""
        mnc = ""
        userId = ""
        appId = ""
        versionName = ""
        sdkType = SdkType.CALL
        reportGroupId = ""
        serviceCode = ""
    }
}
