/*
 * Setting holds one user's per-category mail and push switches, visibility flags, pickup and
 * friends timestamps, a push-stop window and a limit count. It is an immutable value implementing
 * SettingType.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import java.time.LocalTime
import java.time.ZonedDateTime

import jp.garrator.android.pairs.core.main.legacy.android.entity.SettingType

/**
 * Every property overrides a SettingType member, and as a data class its equality and copy() cover
 * all 25 fields. Only pushStopStartAt and pushStopEndAt are nullable, so either end of the
 * push-stop window may be absent.
 */
data class Setting(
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
) : SettingType
