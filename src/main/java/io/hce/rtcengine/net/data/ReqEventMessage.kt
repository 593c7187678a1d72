/*
 * Assembles an event report message with device, app and optional session details through a fluent
 * builder. A caller creates ReqEventMessage.Builder with an event type, chains setters that only
 * store values, and then calls build, the only way to reach the private constructor. build reads
 * device details from android.os.Build and wraps the SDK version and type in AppParams. It adds
 * SessionParams under the session_params key of event_params only when the session fields are
 * complete, and the builder's fields persist across build calls.
 */
package io.hce.rtcengine.net.data

import android.os.Build
import java.util.UUID

/**
 * 通用事件消息数据结构
 */
data class ReqEventMessage private constructor(
    val service_code: String,
    val event_type: String,
    val event_uid: String = UUID.randomUUID().toString(),
    val event_timestamp: Long,
    val user_id: String,
    val app_id: String,
    val device_params: DeviceParams,
    val app_params: AppParams,
    val report_group_id: String,
    val event_params: Map<String, Any>? = null,
) {
    /**
     * Model, OS version and manufacturer default to values read from android.os.Build when the
     * object is created; model and manufacturer fall back to unknown if Build returns null, while
     * mcc and mnc stay null unless given.
     */
    data class DeviceParams(
        val model_name: String = Build.MODEL ?: "unknown",
        val os: String = "Android",
        val os_version: String = Build.VERSION.SDK_INT.toString(),
        val mcc: String? = null,
        val mnc: String? = null,
        val manufacturer: String = Build.MANUFACTURER ?: "unknown"
    )

    data class AppParams(
        val version_name: String,
        val sdk_type: String
    )

    data class SessionParams(
        val call_id: String,
        val call_type: String,
        val user_session_type: String,
        val user_session_id: String,
        val network_type: List<String>,
        val room_id: String,
        val reason: String? = null,
        val leader_session_id: String? = null
    )

    /**
     * Every field starts empty or zero and build never checks them, so any setter left uncalled
     * yields an empty string in the message; eventType is the only value fixed at construction.
     */
    class Builder(private val eventType: String) {
        private var serviceCode: String = ""
        /**
         * Stays 0 unless setTimestamp is called; build does not substitute the current time.
         */
        private var timestamp: Long = 0
        private var userId: String = ""
        private var appId: String = ""
        private var mcc: String = ""
        private var mnc: String = ""
        private var sdkVersionName: String = ""
        private var sdkType: String = ""
        private var callId: String = ""
        private var callType: String = ""
        private var sessionType: String = ""
        private var userSessionId: String = ""
        private var networkTypes: ArrayList<String> = ArrayList()
        private var roomId: String = ""
        private var reportGroupId: String = ""
        private var eventParams: HashMap<String, Any> = HashMap()
        private var reason: String? = null
        private var leaderSessionId: String? = null

        fun setServiceCode(serviceCode: String): Builder {
            this.serviceCode = serviceCode
            return this
        }

        fun setTimestamp(timestamp: Long): Builder {
            this.timestamp = timestamp
            return this
        }

        fun setUserId(userId: String): Builder {
            this.userId = userId
            return this
        }

        fun setAppId(appId: String): Builder {
            this.appId = appId
            return this
        }

        fun setMcc(mcc: String): Builder {
            this.mcc = mcc
            return this
        }

        fun setMnc(mnc: String): Builder {
            this.mnc = mnc
            return this
        }

        fun setSdkVersionName(sdkVersionName: String): Builder {
            this.sdkVersionName = sdkVersionName
            return this
        }

        fun setSdkType(sdkType: String): Builder {
            this.sdkType = sdkType
            return this
        }

        fun setCallId(callId: String): Builder {
            this.callId = callId
            return this
        }

        fun setCallType(callType: String): Builder {
            this.callType = callType
            return this
        }

        fun setSessionType(sessionType: String): Builder {
            this.sessionType = sessionType
            return this
        }

        fun setUserSessionId(userSessionId: String): Builder {
            this.userSessionId = userSessionId
            return this
        }

        /**
         * Appends in call order and keeps duplicates, so adding wifi twice puts wifi in
         * network_type twice.
         */
        fun addNetworkType(networkType: String): Builder {
            this.networkTypes.add(networkType)
            return this
        }

        fun clearNetworkTypes(): Builder {
            this.networkTypes.clear()
            return this
        }

        fun setRoomId(roomId: String): Builder {
            this.roomId = roomId
            return this
        }

        fun setReason(reason: String): Builder {
            this.reason = reason
            return this
        }

        fun setLeaderSessionId(sessionId: String): Builder {
            this.leaderSessionId = sessionId
            return this
        }

        fun setReportGroupId(reportGroupId: String): Builder {
            this.reportGroupId = reportGroupId
            return this
        }

        /**
         * A repeated key replaces the earlier value; the key session_params is overwritten by
         * build whenever the session fields are complete.
         */
        fun addEventParam(key: String, value: Any): Builder {
            this.eventParams[key] = value
            return this
        }

        fun clearEventParams(): Builder {
            this.eventParams.clear()
            return this
        }

        fun build(): ReqEventMessage {
            // Empty strings become null, so an unset mcc is sent as null rather than an empty
            // string, while a value such as 460 is kept as given.
            val deviceParams = DeviceParams(
                mcc = if (mcc.isEmpty()) null else mcc,
                mnc = if (mnc.isEmpty()) null else mnc,
            )

            val appParams = AppParams(
                version_name = sdkVersionName,
                sdk_type = sdkType,
            )

            // 添加 session_params 到 event_params 中
            if (callId.isNotEmpty() && callType.isNotEmpty() &&
                sessionType.isNotEmpty() && userSessionId.isNotEmpty() &&
                roomId.isNotEmpty()) {
                // All five checked fields must be non-empty, while network types, reason and
                // leader session id are optional; with only roomId unset, no session_params entry
                // is added even though the other four are set.
                val sessionParams = SessionParams(
                    call_id = callId,
                    call_type = callType,
                    user_session_type = sessionType,
                    user_session_id = userSessionId,
                    network_type = networkTypes.toList(),
                    room_id = roomId,
                    reason = reason,
                    leader_session_id = leaderSessionId
                )
                eventParams["session_params"] = sessionParams
            }
            // event_uid is not passed, so each build draws a fresh random UUID, and event_params
            // becomes null when the map is empty, for example when no event param was added and
            // the session fields were incomplete.
            return ReqEventMessage(
                service_code = serviceCode,
                event_type = eventType,
                event_timestamp = timestamp,
                user_id = userId,
                app_id = appId,
                device_params = deviceParams,
                app_params = appParams,
                report_group_id = reportGroupId,
                event_params = eventParams.toMap().ifEmpty { null },
            )
        }
    }
}
