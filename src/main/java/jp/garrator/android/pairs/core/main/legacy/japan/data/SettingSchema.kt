/*
 * Holds one user's mail, push, visibility and pickup settings as an immutable value that
 * implements SettingType. There are two ways to build one. fromResponse converts a raw
 * UserSettingResponse, turning flags into Booleans and text into ZonedDateTime or LocalTime
 * values. fromSetting copies any other SettingType field by field. Either way, callers get a data
 * class with value equality and copy().
 */
package jp.garrator.android.pairs.core.main.legacy.japan.data

import java.time.LocalTime
import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.legacy.android.entity.SettingType

import unnamed.UserSettingResponse
import unnamed.parseLocalTime
import unnamed.parseLocalTimeOrNull
import unnamed.parseZonedDateTime
import unnamed.toBool

/**
 * Being a data class, two instances are equal only when all 25 fields match, updatedAt included,
 * so a schema with a newer timestamp never equals an older one even if every flag is the same.
 */
data class SettingSchema(
    override val facebookMail: Boolean,
    override val facebookPush: Boolean,
    override val friendsUpdatedAt: ZonedDateTime,
    override val friendsUpdatedStatus: Boolean,
    override val isEnabledPickupPush: Boolean,
    override val likeMail: Boolean,
    override val likePush: Boolean,
    override val limit: Int,
    override val matchingMail: Boolean,
    override val matchingPush: Boolean,
    override val messageMail: Boolean,
    override val messagePush: Boolean,
    override val otherMail: Boolean,
    override val otherPush: Boolean,
    override val pickupPossibleDate: ZonedDateTime,
    override val pickupPossibleStatus: Boolean,
    override val pickupPushAt: LocalTime,
    override val pushStopEndAt: LocalTime?,
    override val pushStopStartAt: LocalTime?,
    override val showFriendsFriends: Boolean,
    override val showInactive: Boolean,
    override val showOnlineStatus: Boolean,
    override val showVisitorStatus: Boolean,
    override val adEmailOptInSettingConfirmed: Boolean,
    override val updatedAt: ZonedDateTime
) : SettingType {

    /**
     * Holds the factory functions. Adding a property to SettingType means updating the constructor
     * and both factories, or this will not compile.
     */
    companion object {

        /**
         * Converts each field with an extension function chosen by its target type. limit and
         * adEmailOptInSettingConfirmed are assigned directly, so the response must already supply
         * them as Int and Boolean. pickupPushAt uses the non-null parser, while only the push-stop
         * times may come out null. Nothing here requires both push-stop times to be null together,
         * so one can be set while the other is null.
         */
        fun fromResponse(response: UserSettingResponse): SettingSchema =
            SettingSchema(
                facebookMail = response.facebookMail.toBool(),
                facebookPush = response.facebookPush.toBool(),
                friendsUpdatedAt = response.friendsUpdatedAt.parseZonedDateTime(),
                friendsUpdatedStatus = response.friendsUpdatedStatus.toBool(),
                isEnabledPickupPush = response.isEnabledPickupPush.toBool(),
                likeMail = response.likeMail.toBool(),
                likePush = response.likePush.toBool(),
                limit = response.limit,
                matchingMail = response.matchingMail.toBool(),
                matchingPush = response.matchingPush.toBool(),
                messageMail = response.messageMail.toBool(),
                messagePush = response.messagePush.toBool(),
                otherMail = response.otherMail.toBool(),
                otherPush = response.otherPush.toBool(),
                pickupPossibleDate = response.pickupPossibleDate.parseZonedDateTime(),
                pickupPossibleStatus = response.pickupPossibleStatus.toBool(),
                pickupPushAt = response.pickupPushAt.parseLocalTime(),
                pushStopEndAt = response.pushStopEndAt.parseLocalTimeOrNull(),
                pushStopStartAt = response.pushStopStartAt.parseLocalTimeOrNull(),
                showFriendsFriends = response.showFriendsFriends.toBool(),
                showInactive = response.showInactive.toBool(),
                showOnlineStatus = response.showOnlineStatus.toBool(),
                showVisitorStatus = response.showVisitorStatus.toBool(),
                adEmailOptInSettingConfirmed = response.adEmailOptInSettingConfirmed,
                updatedAt = response.updatedAt.parseZonedDateTime()
            )

        /**
         * The return type is inferred as SettingSchema. Passing in a SettingSchema yields an equal
         * but separate instance.
         */
        fun fromSetting(setting: SettingType) =
            with(setting) {
                // Inside with(setting), each unqualified name on the right resolves to the
                // argument's property. Named arguments keep the copy correct even though the names
                // on both sides match and the order could drift.
                SettingSchema(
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

    }

}
