/*
 * Models the people in an ongoing group call as immutable values that a view layer reads. A member
 * is either a bare session state keyed by SessionID or an Ideal entry carrying profile data; Ideal
 * splits into MeInfo for the local user and Partner for others. Partner starts as SummaryInfo and
 * becomes DetailInfo through toDetailInfo once residence masters and gift state are available.
 * Each entry turns its flags into android.view.View visibility constants and a speaking or silent
 * color resource. isSameExceptVolume lets a consumer tell a volume-only change apart from a full
 * content change.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.parcelize.Parcelize
import unnamed.ColorRes

/**
 * グループ通話の参加メンバーの情報を表す値オブジェクト
 */
sealed class GroupTalkOngoingMemberSession {
    /**
     * Every subtype's videoVisibility and videoOffVisibility read this flag, so the two views
     * always show opposite states.
     */
    abstract val isVideoEnabled: Boolean
    abstract val isAudioEnabled: Boolean

    /**
     * セッション状態を表す値オブジェクト
     */
    sealed class SessionState : GroupTalkOngoingMemberSession() {

        /**
         * Identifies the session and stays the same across Summary and Detail, so the two can be
         * matched to one participant.
         */
        abstract val sessionId: SessionID

        /**
         * 概要のみのセッション状態を表す値オブジェクト
         */
        data class Summary(
            override val sessionId: SessionID,
            override val isVideoEnabled: Boolean,
            override val isAudioEnabled: Boolean
        ) : SessionState()

        /**
         * ルームUIDを持つ詳細なセッション状態を表す値オブジェクト
         */
        data class Detail(
            val roomUid: HpcntInfo.RoomUID,
            override val sessionId: SessionID,
            override val isVideoEnabled: Boolean = false,
            override val isAudioEnabled: Boolean = false
        ) : SessionState()

    }

    /**
     * 通話を行うユーザーの情報を表す値オブジェクト
     */
    sealed class Ideal : GroupTalkOngoingMemberSession() {
        abstract val id: String
        abstract val age: Int
        abstract val name: String
        abstract val residenceState: String
        abstract val avatarUrl: String
        /**
         * The visibility properties hold View.VISIBLE or View.GONE, so a view can apply them
         * directly.
         */
        abstract val inviteVisibility: Int
        abstract val videoVisibility: Int
        abstract val videoOffVisibility: Int
        abstract val hostVisibility: Int
        abstract val badgeVisibility: Int
        abstract val giftVisibility: Int
        /**
         * Each Ideal subtype returns ColorRes.speaking or ColorRes.silent here, chosen through
         * isSpeaking.
         */
        abstract val iconRes: Int
        abstract val volume: Int
        abstract val isHost: Boolean

        /**
         * Speaking needs both a loud enough volume and an enabled microphone. For example, volume
         * 75 with audio on is true, volume 75 with audio off is false, and volume 69 with audio on
         * is false.
         */
        val isSpeaking: Boolean
            get() = volume >= 70 && isAudioEnabled

        /**
         * 音量以外の表示内容が全て同じで、音量のみが変化しているかどうか
         */
        fun isSameExceptVolume(newMemberSession: Ideal): Boolean {
            // This returns true only when every compared display field matches and the volume
            // differs, so a call with an equal volume returns false. For example, two otherwise
            // identical entries with volumes 40 and 80 return true. isVideoEnabled, isAudioEnabled
            // and iconRes are not compared directly, although video changes still show up through
            // the two video visibilities.
            return newMemberSession.id == id && newMemberSession.name == name && newMemberSession.age == age &&
                    newMemberSession.residenceState == residenceState && newMemberSession.hostVisibility == hostVisibility &&
                    newMemberSession.avatarUrl == avatarUrl && newMemberSession.inviteVisibility == inviteVisibility &&
                    newMemberSession.videoVisibility == videoVisibility && newMemberSession.videoOffVisibility == videoOffVisibility &&
                    newMemberSession.isHost == isHost && newMemberSession.badgeVisibility == badgeVisibility &&
                    newMemberSession.giftVisibility == giftVisibility && newMemberSession.volume != volume
        }

        /**
         * 自身の情報を表す値オブジェクト
         */
        data class MeInfo(
            override val isVideoEnabled: Boolean,
            override val isAudioEnabled: Boolean,
            override val isHost: Boolean,
            override val volume: Int,
            val me: Me
        ) : Ideal() {
            /**
             * These initialized properties are copied from me when the object is built, so a later
             * change inside me does not reach them. The visibility getters below are worked out
             * again on each read.
             */
            override val id: String = me.id
            override val age: Int = me.age
            override val name: String = me.nickname
            override val residenceState: String = me.profile.residenceState
            override val avatarUrl: String = me.mainImage.url
            /**
             * The local user's own tile never shows the invite control.
             */
            override val inviteVisibility: Int = View.GONE
            override val videoVisibility: Int
                get() {
                    return if (isVideoEnabled) View.VISIBLE else View.GONE
                }
            override val videoOffVisibility: Int
                get() {
                    return if (isVideoEnabled) View.GONE else View.VISIBLE
                }
            override val hostVisibility: Int
                get() {
                    // The host marker follows the isHost constructor argument, not any field of
                    // me.
                    return if (!isHost) View.GONE else View.VISIBLE
                }
            override val badgeVisibility: Int
                get() = View.GONE
            override val giftVisibility: Int
                get() = View.GONE
            override val iconRes: Int
                get() {
                    // The same rule appears in every Ideal subtype and depends only on volume and
                    // isAudioEnabled.
                    return if (isSpeaking) {
                        ColorRes.speaking
                    } else {
                        ColorRes.silent
                    }
                }
        }

        /**
         * パートナーの情報を表す値オブジェクト
         */
        sealed class Partner : Ideal(), Parcelable {
            /**
             * Partners also carry the session ID, which ties a profile entry to its SessionState.
             */
            abstract val sessionId: SessionID
            /**
             * Each subtype narrows this to GroupTalkMember.Summary or GroupTalkMember.Detail, and
             * that choice sets which profile fields can be filled.
             */
            abstract val member: GroupTalkMember

            /**
             * 概要のみのパートナーの情報を表す値オブジェクト
             */
            @Parcelize
            data class SummaryInfo(
                override val isVideoEnabled: Boolean,
                override val isAudioEnabled: Boolean,
                override val member: GroupTalkMember.Summary,
                override val sessionId: SessionID,
                override val volume: Int,
            ) : Partner(), Parcelable {
                /**
                 * The identity fields are read from member once, when the object is built.
                 */
                override val id: String = member.id.value
                override val age: Int = member.age
                override val name: String = member.name
                /**
                 * The summary member gives no residence, so this stays empty until toDetailInfo
                 * builds a DetailInfo.
                 */
                override val residenceState: String = ""
                override val avatarUrl: String = member.iconUrl.toString()
                override val inviteVisibility: Int = View.VISIBLE
                override val videoVisibility: Int
                    get() {
                        return if (isVideoEnabled) View.VISIBLE else View.GONE
                    }
                override val videoOffVisibility: Int
                    get() {
                        return if (isVideoEnabled) View.GONE else View.VISIBLE
                    }
                override val hostVisibility: Int
                    get() {
                        return if (!member.isHost) View.GONE else View.VISIBLE
                    }
                /**
                 * isHost and hostVisibility both come from member.isHost, so they always agree.
                 */
                override val isHost: Boolean = member.isHost
                override val badgeVisibility: Int
                    get() = View.GONE
                override val giftVisibility: Int
                    get() = View.GONE
                override val iconRes: Int
                    get() {
                        return if (isSpeaking) {
                            ColorRes.speaking
                        } else {
                            ColorRes.silent
                        }
                    }

                /**
                 * Builds the detailed form while keeping the video, audio, session and volume
                 * values, and adds the gift state that a summary does not have.
                 */
                fun toDetailInfo(
                    residenceStates: List<ProfileResidenceStateMaster>,
                    partnerGift: GroupTalkPartnerGift
                ): DetailInfo {
                    // Passing the residence masters lets member.toDetail fill in the residence
                    // shown by DetailInfo.
                    val detail = member.toDetail(residenceStates)
                    return DetailInfo(
                        isVideoEnabled,
                        isAudioEnabled,
                        detail,
                        sessionId,
                        partnerGift,
                        volume
                    )
                }
            }

            /**
             * 詳細なパートナーの情報を表す値オブジェクト
             */
            @Parcelize
            data class DetailInfo(
                override val isVideoEnabled: Boolean,
                override val isAudioEnabled: Boolean,
                override val member: GroupTalkMember.Detail,
                override val sessionId: SessionID,
                val partnerGift: GroupTalkPartnerGift,
                override val volume: Int,
            ) : Partner(), Parcelable {
                /**
                 * As in SummaryInfo, these are set once when the object is built, and
                 * residenceState now comes from the detailed member.
                 */
                override val id: String = member.id.value
                override val age: Int = member.age
                override val name: String = member.name
                override val residenceState: String = member.residenceState
                override val avatarUrl: String = member.iconUrl.toString()
                override val inviteVisibility: Int
                    get() {
                        return View.VISIBLE
                    }
                override val videoVisibility: Int
                    get() {
                        return if (isVideoEnabled) View.VISIBLE else View.GONE
                    }
                override val videoOffVisibility: Int
                    get() {
                        return if (isVideoEnabled) View.GONE else View.VISIBLE
                    }
                override val hostVisibility: Int
                    get() {
                        return if (!member.isHost) View.GONE else View.VISIBLE
                    }
                override val isHost: Boolean = member.isHost
                /**
                 * The badge shows whenever a gift exists, whether it has been seen or not.
                 */
                override val badgeVisibility: Int
                    get() = when (partnerGift) {
                        GroupTalkPartnerGift.None -> View.GONE
                        GroupTalkPartnerGift.Seen -> View.VISIBLE
                        GroupTalkPartnerGift.Unseen -> View.VISIBLE
                    }
                /**
                 * The gift control shows only for Unseen, so Seen gives a badge with no gift
                 * control and None gives neither.
                 */
                override val giftVisibility: Int
                    get() = when (partnerGift) {
                        GroupTalkPartnerGift.None -> View.GONE
                        GroupTalkPartnerGift.Seen -> View.GONE
                        GroupTalkPartnerGift.Unseen -> View.VISIBLE
                    }
                override val iconRes: Int
                    get() {
                        return if (isSpeaking) {
                            ColorRes.speaking
                        } else {
                            ColorRes.silent
                        }
                    }
            }
        }
    }

    /**
     * セッションIDを表す値オブジェクト
     */
    data class SessionID(val value: String) : Parcelable {
        /**
         * Returning 0 marks the parcel as holding no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only value is written, and createFromParcel reads it back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        class SessionIDCreator : Parcelable.Creator<SessionID> {
            /**
             * The !! means a parcel whose string reads as null throws a NullPointerException and
             * produces no SessionID.
             */
            override fun createFromParcel(source: Parcel) = SessionID(
                source.readString()!!
            )

            /**
             * Array slots start as null, which is why the element type is nullable.
             */
            override fun newArray(size: Int): Array<SessionID?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SessionID> = SessionIDCreator()
        }
    }
}
