/*
 * Describes the participants of a group call waiting room. SessionID wraps the session string and
 * is Parcelable. Members are either a RemoteUser, tied to a room UID, or a MemberSessionInfo. A
 * MemberSessionInfo is either a partner built from a member summary or the local user built from
 * Me. Both kinds expose a user id and an image URL string. Every type compares by its constructor
 * values, so they can serve as keys or be diffed in lists.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

/**
 * The sealed hierarchy limits the subtypes to RemoteUser and the two MemberSessionInfo kinds, so a
 * when over them can be exhaustive.
 */
sealed class GroupTalkWaitingMemberSession {
    /**
     * SessionID is not itself a GroupTalkWaitingMemberSession. It only wraps the string, and two
     * SessionIDs with the same value are equal.
     */
    class SessionID(val value: String) : Parcelable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SessionID) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "SessionID(value=$value)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SessionID> = SessionIdCreator()
        }

        /**
         * Only the string is written. SessionIdCreator reads it back with !!, so a null string in
         * the Parcel throws.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) =
            dest.writeString(value)
        override fun describeContents(): Int = 0

        class SessionIdCreator : Parcelable.Creator<SessionID> {
            override fun createFromParcel(parcel: Parcel): SessionID = SessionID(parcel.readString()!!)
            override fun newArray(size: Int): Array<SessionID?> = arrayOfNulls(size)
        }
    }

    /**
     * リモートユーザー情報
     */
    class RemoteUser(val sessionId: SessionID,
                     val roomUid: HpcntInfo.RoomUID) : GroupTalkWaitingMemberSession() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RemoteUser) return false

            // Both the session and the room UID must match for two remote users to be equal.
            if (sessionId != other.sessionId) return false
            if (roomUid != other.roomUid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sessionId.hashCode()
            result = 31 * result + roomUid.hashCode()
            return result
        }

        override fun toString(): String {
            return "RemoteUser(sessionId=$sessionId, roomUid=$roomUid)"
        }

    }

    /**
     * Callers can read userId and imageUrl without knowing whether the member is a partner or the
     * local user.
     */
    sealed class MemberSessionInfo : GroupTalkWaitingMemberSession() {
        abstract val userId: String
        abstract val imageUrl: String

        /**
         * パートナー情報
         */
        class PartnerInfo(val sessionId: SessionID, val member: GroupTalkMember.Summary) : MemberSessionInfo() {
            /**
             * Despite the property name, this holds member.id.value, and userId returns it.
             */
            private val displayName:String  = member.id.value
            override val userId: String get() = displayName
            /**
             * The image URL is converted to a string once, when the object is created, and
             * imageUrl returns that stored string.
             */
            private val summary: String = member.iconUrl.toString()
            override val imageUrl: String get() = summary

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PartnerInfo) return false

                // Equality uses only sessionId and member. The other fields all come from member,
                // so they agree whenever member does.
                if (sessionId != other.sessionId) return false
                if (member != other.member) return false

                return true
            }

            override fun hashCode(): Int {
                var result = sessionId.hashCode()
                result = 31 * result + member.hashCode()
                return result
            }

            override fun toString(): String {
                return "PartnerInfo(sessionId=$sessionId, member=$member)"
            }
        }

        /**
         * As a data class, equals, hashCode and copy are generated from all five constructor
         * values. Video and audio default to off.
         */
        data class MeInfo(val sessionId: SessionID, val isHost: Boolean,
                          val me: Me,
                          val isVideoEnabled: Boolean = false,
                          val isAudioEnabled: Boolean = false) : MemberSessionInfo() {
            /**
             * Both values are read from me when the object is built. A copy with a new me is a new
             * object, so it recomputes them.
             */
            override val userId: String = me.id
            override val imageUrl: String = me.mainImage.url
        }
    }
}
