/*
 * User settings contract that groups mail and push toggles per notification kind, visibility
 * switches, pickup and friends timestamps, and a push quiet window; toSetting copies every value
 * unchanged into a Setting.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity

import java.io.Serializable
import java.time.LocalTime
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Setting

interface SettingType : Serializable {
    /**
     * Mail and push flags come in pairs for each notification kind, for example likeMail and
     * likePush.
     */
    val facebookMail: Boolean
    val facebookPush: Boolean
    val friendsUpdatedAt: ZonedDateTime
    val friendsUpdatedStatus: Boolean
    val isEnabledPickupPush: Boolean
    val likeMail: Boolean
    val likePush: Boolean
    /**
     * A plain Int; no bound is enforced here.
     */
    val limit: Int
    val matchingMail: Boolean
    val matchingPush: Boolean
    val messageMail: Boolean
    val messagePush: Boolean
    val otherMail: Boolean
    val otherPush: Boolean
    val pickupPossibleDate: ZonedDateTime
    val pickupPossibleStatus: Boolean
    /**
     * A time of day with no date or zone, unlike the ZonedDateTime fields around it.
     */
    val pickupPushAt: LocalTime
    /**
     * Both ends of the quiet window are nullable and can be null independently; nothing here
     * checks that start and end are set together.
     */
    val pushStopEndAt: LocalTime?
    val pushStopStartAt: LocalTime?
    val showFriendsFriends: Boolean
    val showInactive: Boolean
    val showOnlineStatus: Boolean
    val showVisitorStatus: Boolean
    val adEmailOptInSettingConfirmed: Boolean
    val updatedAt: ZonedDateTime

    /**
     * Creates a fresh Setting on every call and passes the nullable times through as null.
     */
    fun toSetting(): Setting = Setting(
        facebookMail = facebookMail,
        facebookPush = facebookPush,
        friendsUpdatedAt = friendsUpdatedAt,
        friendsUpdatedStatus = friendsUpdatedStatus,
        isEnabledPickupPush = isEnabledPickupPush,
        likeMail = likeMail,
        likePush = likePush,
        limit = limit,
        matchingMail = matchingMail,
        matchingPush = matchingPush,
        messageMail = messageMail,
        messagePush = messagePush,
        otherMail = otherMail,
        otherPush = otherPush,
        pickupPossibleDate = pickupPossibleDate,
        pickupPossibleStatus = pickupPossibleStatus,
        pickupPushAt = pickupPushAt,
        pushStopEndAt = pushStopEndAt,
        pushStopStartAt = pushStopStartAt,
        showFriendsFriends = showFriendsFriends,
        showInactive = showInactive,
        showOnlineStatus = showOnlineStatus,
        showVisitorStatus = showVisitorStatus,
        adEmailOptInSettingConfirmed = adEmailOptInSettingConfirmed,
        updatedAt = updatedAt
    )
}
