/*
 * Holds one user-settings payload decoded with kotlinx.serialization, mapping each snake_case JSON
 * key to a camelCase property. Every property has a default, so a key missing from the input
 * decodes to 0, an empty string or false instead of failing. Timestamp and date fields stay raw
 * strings and are never parsed here.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name fixes the descriptor name used by polymorphic serialization, not any
 * JSON key. Toggle fields are Ints, so input must carry numbers for them; only
 * adEmailOptInSettingConfirmed expects a JSON boolean.
 */
@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.java.data.UserSettingResponse")
data class UserSettingResponse(
    @SerialName("facebook_mail") val facebookMail: Int = 0,
    @SerialName("facebook_push") val facebookPush: Int = 0,
    @SerialName("friends_updated_at") val friendsUpdatedAt: String = "",
    @SerialName("friends_updated_status") val friendsUpdatedStatus: Int = 0,
    @SerialName("is_enabled_pickup_push") val isEnabledPickupPush: Int = 0,
    @SerialName("like_mail") val likeMail: Int = 0,
    @SerialName("like_push") val likePush: Int = 0,
    val limit: Int = 0,
    @SerialName("matching_mail") val matchingMail: Int = 0,
    @SerialName("matching_push") val matchingPush: Int = 0,
    @SerialName("message_mail") val messageMail: Int = 0,
    @SerialName("message_push") val messagePush: Int = 0,
    @SerialName("other_mail") val otherMail: Int = 0,
    @SerialName("other_push") val otherPush: Int = 0,
    @SerialName("pickup_possible_date") val pickupPossibleDate: String = "",
    @SerialName("pickup_possible_status") val pickupPossibleStatus: Int = 0,
    @SerialName("pickup_push_at") val pickupPushAt: String = "",
    @SerialName("push_stop_end_at") val pushStopEndAt: String = "",
    @SerialName("push_stop_start_at") val pushStopStartAt: String = "",
    @SerialName("show_friends_friends") val showFriendsFriends: Int = 0,
    @SerialName("show_inactive") val showInactive: Int = 0,
    @SerialName("show_online_status") val showOnlineStatus: Int = 0,
    @SerialName("show_visitor_status") val showVisitorStatus: Int = 0,
    @SerialName("ad_email_optin_setting_confirmed") val adEmailOptInSettingConfirmed: Boolean = false,
    @SerialName("updated_at") val updatedAt: String = "",
    @SerialName("data_analysis_optin_confirmed") val dataAnalysisOptInConfirmed: Int = 0,
) {
    /**
     * The settings as the app holds them. The push stop window comes as "H:mm:ss" texts, of which
     * only the hour is kept; an empty start time means no stop window is set.
     */
    fun toSetting(region: Region): UserSetting = UserSetting(
        isLikePush = likePush != 0,
        isMatchingPush = matchingPush != 0,
        isMessagePush = messagePush != 0,
        isOtherPush = otherPush != 0,
        isLikeMail = likeMail != 0,
        isMatchingMail = matchingMail != 0,
        isMessageMail = messageMail != 0,
        isOtherMail = otherMail != 0,
        pushStopStartAt = LocalTimeValue(pushStopStartAt.substringBefore(':').toIntOrNull() ?: 0),
        pushStopEndAt = LocalTimeValue(pushStopEndAt.substringBefore(':').toIntOrNull() ?: 0),
        isPushStopEnabled = pushStopStartAt.isNotEmpty(),
        likeLimitId = limit,
        isShowInactive = showInactive != 0,
        isShowVisitorStatus = showVisitorStatus != 0,
        isDataAnalysisOptInConfirmed = dataAnalysisOptInConfirmed != 0,
        region = region,
    )
}
