/*
 * Defines the request body for the settings update as a sealed type with a single serializable
 * subtype. Its properties map to snake_case JSON keys through SerialName. Flags travel as Int
 * values, and the two push-stop fields carry hour-only time strings or empty strings.
 */
package jp.garrator.android.pairs.setting.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// region user setting update api

@Serializable
sealed class SettingBody {
    /**
     * When serialized as SettingBody, this subtype is tagged "UserSettingBody". The limit property
     * has no SerialName, so its key is the property name itself.
     */
    @Serializable
    @SerialName("UserSettingBody")
    data class UserSettingBody(

        @SerialName("like_push")
        val likePush: Int,

        @SerialName("matching_push")
        val matchingPush: Int,

        @SerialName("message_push")
        val messagePush: Int,

        @SerialName("other_push")
        val otherPush: Int,

        @SerialName("like_mail")
        val likeMail: Int,

        @SerialName("matching_mail")
        val matchingMail: Int,

        @SerialName("message_mail")
        val messageMail: Int,

        @SerialName("other_mail")
        val otherMail: Int,

        //H:mm:ss形式
        @SerialName("push_stop_start_at")
        val pushStopStartAt: String,
        @SerialName("push_stop_end_at")
        val pushStopEndAt: String,

        val limit: Int,

        @SerialName("show_inactive")
        val showInactive: Int,
        @SerialName("show_visitor_status")
        val showVisitorStatus: Int,

        @SerialName("data_analysis_optin_confirmed")
        val dataAnalysisOptInConfirmed: Int,
    ) : SettingBody()
}

// endregion
