/*
 * Sealed set of messages shown to the user: each subtype builds its text in resolve from Android
 * string resources, and show passes that text to ToastPresenter as a text-only action. Messages
 * without data are singleton objects, while those with data are data classes that fill the
 * resource's format arguments. TalkScheduled also formats its start time with a date pattern read
 * from resources and a locale from LocaleProvider2.
 */
package unnamed

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * ユーザーに表示するメッセージ
 */
sealed class UserNotice {

    /**
     * (テキストとして)メッセージを取得する
     *
     * @param context Context
     * @return メッセージ
     */
    abstract fun resolve(context: Context): String

    /**
     * メッセージを表示する
     *
     * @param context Context
     */
    fun show(context: Context) {
        // resolve runs each time show is called, so the text follows the given context's current
        // resources.
        ToastPresenter.show(
            context = context,
            toastType = ProfileAction.OnlyTextByStringAction(
                text = resolve(context)
            )
        )
    }

    /**
     * Fixed message with no arguments; resolve returns the same resource string on every call, as
     * do the other objects below.
     */
    object DefaultMessage : UserNotice() {
        override fun resolve(context: Context): String {
            return context.getString(StringResources2.Z1)
        }
    }

    object RetryMessage : UserNotice() {
        override fun resolve(context: Context): String {
            return context.getString(StringResources2.W6)
        }
    }

    object ServerMessage : UserNotice() {
        override fun resolve(context: Context): String {
            return context.getString(StringResources2.u7)
        }

    }

    object NetworkMessage : UserNotice() {
        override fun resolve(context: Context): String {
            return context.getString(StringResources2.L2)
        }
    }

    /** A purchase that failed (not one the user cancelled). */
    object PurchaseFailed : UserNotice() {
        override fun resolve(context: Context): String {
            return context.getString(StringResources.billingErrorMessage)
        }
    }

    /**
     * ギフトを送ったことを示すメッセージ
     */
    data class GiftSent(val partnerName: String) : UserNotice() {
        override fun resolve(context: Context): String {
            // partnerName is the only format argument passed to the resource string.
            return context.getString(StringResources2.o7, partnerName)
        }
    }

    /**
     * トークが予約されたことを示すメッセージ
     */
    data class TalkScheduled(val talkName: String, val startAt: LocalDateTime) : UserNotice() {

        /**
         * Copies the room's name and start time from a scheduled pending room, so callers can
         * build the notice straight from the creation result.
         */
        constructor(createdTalk: GroupTalkCreatedRoom.Pending.Scheduled) : this(
            talkName = createdTalk.room.name,
            startAt = createdTalk.room.startAt
        )

        override fun resolve(context: Context): String {
            // The date pattern itself comes from resources, so the date layout can differ per
            // language; an invalid pattern makes ofPattern throw IllegalArgumentException.
            val format = context.getString(StringResources2.K6)
            val formattedDate = startAt.format(DateTimeFormatter.ofPattern(format, LocaleProvider2.locale()))

            // Arguments are passed in the order talk name, then formatted date.
            return context.getString(StringResources2.w8, talkName, formattedDate)
        }
    }

    /**
     * トークに招待されたことを示すメッセージ
     */
    data class TalkInvitationReceived(val talkName: String) : UserNotice() {
        override fun resolve(context: Context): String {
            return context.getString(StringResources2.v7, talkName)
        }
    }
}
