/*
 * Models a member of a group call as a sealed hierarchy: a lightweight Summary, which either
 * carries a partner or not, and a fuller Detail that toDetail builds from a Summary plus a list of
 * residence-state master rows. Each concrete type writes and reads its own fields by hand for
 * Parcel, so every writeToParcel and its matching createFromParcel must keep the same field order.
 * A Summary can also be wrapped into waiting or ongoing session info objects. genderFor picks a
 * gender from the caller's own gender, based on the member's canAccessProfile flag.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.profile.ProfileResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import kotlinx.parcelize.parcelableCreator

/**
 * グループ通話メンバー
 */
sealed class GroupTalkMember {

    /**
     * Every concrete member carries this ID, and it is written first in each of their parcel
     * layouts.
     */
    abstract val id: ID

    /**
     * ユーザーがこのメンバーのプロフィール詳細の参照権を持っているかどうか
     */
    abstract val canAccessProfile: Boolean

    /**
     * このメンバーのプロフィール詳細を参照するために必要なパラメータ
     */
    sealed class Summary(
        override val id: ID,
        open val age: Int,
        open val isHost: Boolean,
        open val roomUid: HpcntInfo.RoomUID,
        open val iconUrl: Uri,
        open val name: String,
        open val residenceCountryId: Long
    ) : GroupTalkMember(), Parcelable {

        /**
         * Builds a Detail by resolving the summary's residence-state id against the given master
         * list; the shared fields are copied unchanged.
         */
        abstract fun toDetail(residenceStates: List<ProfileResidenceStateMaster>): Detail

        /**
         * Pairs this summary with the given waiting-session id; the summary itself is passed as
         * the partner info.
         */
        fun toWaitingInfo(sessionId: GroupTalkWaitingMemberSession.SessionID): GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo {
            return GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo(
                sessionId,
                this
            )
        }

        fun toOngoingInfo(
            videoEnabled: Boolean,
            audioEnabled: Boolean,
            sessionId: GroupTalkOngoingMemberSession.SessionID
        ): GroupTalkOngoingMemberSession.Ideal.Partner.SummaryInfo {
            // Passes the two media flags, this summary and the session id through in that order;
            // the last argument is always the constant 0 here.
            return GroupTalkOngoingMemberSession.Ideal.Partner.SummaryInfo(
                videoEnabled,
                audioEnabled,
                this,
                sessionId,
                0
            )
        }

        /**
         * Unlike the without-partner variant, canAccessProfile defaults to true here, and a full
         * Partner.DetailPartner is carried alongside the summary fields.
         */
        data class SummaryWithPartner(
            override val id: ID,
            override val age: Int,
            override val isHost: Boolean,
            override val roomUid: HpcntInfo.RoomUID,
            override val iconUrl: Uri,
            override val name: String,
            override val residenceCountryId: Long,
            val residenceStateId: Long,
            override val canAccessProfile: Boolean = true,
            val partner: Partner.DetailPartner,
            val supportsGifts: Boolean
        ) : Summary(id, age, isHost, roomUid, iconUrl, name, residenceCountryId), Parcelable {

            override fun toDetail(residenceStates: List<ProfileResidenceStateMaster>): Detail {
                // first throws NoSuchElementException when no row has a matching id, including
                // when the list is empty. For example, residenceStateId 13 with master ids [1, 2]
                // throws instead of returning a Detail.
                val state = residenceStates.first { it.id == residenceStateId }
                return Detail(
                    id,
                    age,
                    isHost,
                    roomUid,
                    iconUrl,
                    name,
                    residenceCountryId,
                    canAccessProfile,
                    state.name,
                    supportsGifts
                )
            }

            /**
             * Returns 0 because the parcel layout declares no special contents.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The field order here must mirror createFromParcel exactly, since Parcel values
                // carry no names. Booleans are stored as 1 or 0 ints.
                id.writeToParcel(dest, flags)
                dest.writeInt(age)
                dest.writeInt(if (isHost) 1 else 0)
                roomUid.writeToParcel(dest, flags)
                dest.writeParcelable(iconUrl, flags)
                dest.writeString(name)
                dest.writeLong(residenceCountryId)
                dest.writeLong(residenceStateId)
                dest.writeInt(if (canAccessProfile) 1 else 0)
                // The partner sits between canAccessProfile and supportsGifts. This is the only
                // way the layout differs from SummaryWithoutPartner's, and nothing in the parcel
                // records which variant was written.
                partner.writeToParcel(dest, flags)
                dest.writeInt(if (supportsGifts) 1 else 0)
            }

            /**
             * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
             * Parcelable machinery looks up.
             */
            companion object CREATOR : Parcelable.Creator<SummaryWithPartner> {
                override fun createFromParcel(parcel: Parcel): SummaryWithPartner {
                    val id = ID.CREATOR.createFromParcel(parcel)
                    val age = parcel.readInt()
                    // Any nonzero int reads back as true, matching the 1/0 encoding used on write.
                    val isHost = parcel.readInt() != 0
                    val roomUid = parcelableCreator<HpcntInfo.RoomUID>().createFromParcel(parcel)
                    // The !! throws NullPointerException if the parcel holds a null Uri at this
                    // position. The same applies to the name string on the next line.
                    val iconUrl = parcel.readParcelable<Uri>(SummaryWithPartner::class.java.classLoader)!!
                    val name = parcel.readString()!!
                    val residenceCountryId = parcel.readLong()
                    val residenceStateId = parcel.readLong()
                    val canAccessProfile = parcel.readInt() != 0
                    // Reads the partner at the same position where writeToParcel wrote it, so the
                    // fields around it line up.
                    val partner = parcelableCreator<Partner.DetailPartner>().createFromParcel(parcel)
                    val supportsGifts = parcel.readInt() != 0
                    return SummaryWithPartner(
                        id,
                        age,
                        isHost,
                        roomUid,
                        iconUrl,
                        name,
                        residenceCountryId,
                        residenceStateId,
                        canAccessProfile,
                        partner,
                        supportsGifts
                    )
                }

                /**
                 * Returns an all-null array of the requested size, as Parcelable.Creator requires.
                 */
                override fun newArray(size: Int): Array<SummaryWithPartner?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * canAccessProfile defaults to false here, and there is no partner.
         */
        data class SummaryWithoutPartner(
            override val id: ID,
            override val age: Int,
            override val isHost: Boolean,
            override val roomUid: HpcntInfo.RoomUID,
            override val iconUrl: Uri,
            override val name: String,
            override val residenceCountryId: Long,
            val residenceStateId: Long,
            override val canAccessProfile: Boolean = false,
            val supportsGifts: Boolean
        ) : Summary(id, age, isHost, roomUid, iconUrl, name, residenceCountryId), Parcelable {

            override fun toDetail(residenceStates: List<ProfileResidenceStateMaster>): Detail {
                val state = residenceStates.first { it.id == residenceStateId }
                return Detail(
                    id,
                    age,
                    isHost,
                    roomUid,
                    iconUrl,
                    name,
                    residenceCountryId,
                    canAccessProfile,
                    state.name,
                    supportsGifts
                )
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Same layout as SummaryWithPartner without the partner block, so a parcel written by
             * one variant cannot be read by the other's CREATOR.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                id.writeToParcel(dest, flags)
                dest.writeInt(age)
                dest.writeInt(if (isHost) 1 else 0)
                roomUid.writeToParcel(dest, flags)
                dest.writeParcelable(iconUrl, flags)
                dest.writeString(name)
                dest.writeLong(residenceCountryId)
                dest.writeLong(residenceStateId)
                dest.writeInt(if (canAccessProfile) 1 else 0)
                dest.writeInt(if (supportsGifts) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<SummaryWithoutPartner> {
                /**
                 * Reads back in exactly the order writeToParcel wrote, ending with supportsGifts
                 * right after canAccessProfile.
                 */
                override fun createFromParcel(parcel: Parcel): SummaryWithoutPartner {
                    val id = ID.CREATOR.createFromParcel(parcel)
                    val age = parcel.readInt()
                    val isHost = parcel.readInt() != 0
                    val roomUid = parcelableCreator<HpcntInfo.RoomUID>().createFromParcel(parcel)
                    val iconUrl = parcel.readParcelable<Uri>(SummaryWithoutPartner::class.java.classLoader)!!
                    val name = parcel.readString()!!
                    val residenceCountryId = parcel.readLong()
                    val residenceStateId = parcel.readLong()
                    val canAccessProfile = parcel.readInt() != 0
                    val supportsGifts = parcel.readInt() != 0
                    return SummaryWithoutPartner(
                        id,
                        age,
                        isHost,
                        roomUid,
                        iconUrl,
                        name,
                        residenceCountryId,
                        residenceStateId,
                        canAccessProfile,
                        supportsGifts
                    )
                }

                override fun newArray(size: Int): Array<SummaryWithoutPartner?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * メンバーの詳細情報
     */
    data class Detail(
        override val id: ID,
        val age: Int,
        val isHost: Boolean,
        val roomUid: HpcntInfo.RoomUID,
        val iconUrl: Uri,
        val name: String,
        val residenceCountryId: Long,
        override val canAccessProfile: Boolean,
        val residenceState: String,
        val supportsGifts: Boolean
    ) : GroupTalkMember(), Parcelable {

        /**
         * Returns 0 because the parcel layout declares no special contents.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Holds the resolved state name instead of residenceStateId. The string is written after
         * canAccessProfile, so this layout differs from both Summary layouts.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            id.writeToParcel(dest, flags)
            dest.writeInt(age)
            dest.writeInt(if (isHost) 1 else 0)
            roomUid.writeToParcel(dest, flags)
            dest.writeParcelable(iconUrl, flags)
            dest.writeString(name)
            dest.writeLong(residenceCountryId)
            dest.writeInt(if (canAccessProfile) 1 else 0)
            dest.writeString(residenceState)
            dest.writeInt(if (supportsGifts) 1 else 0)
        }


        companion object CREATOR : Parcelable.Creator<Detail> {
            override fun createFromParcel(parcel: Parcel): Detail {
                // The reads rely on Kotlin evaluating arguments left to right, so argument order
                // here must match the write order above. Moving a parameter in the constructor
                // requires the same move in writeToParcel.
                return Detail(
                    ID.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcelableCreator<HpcntInfo.RoomUID>().createFromParcel(parcel),
                    parcel.readParcelable<Uri>(Detail::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Detail?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Wraps the raw member id string so it can be parcelled and compared by value as a data class.
     */
    data class ID(val value: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<ID> {
            override fun createFromParcel(parcel: Parcel): ID {
                // The !! throws NullPointerException if the parcel holds a null string.
                return ID(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ID?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * If this member can access the profile, returns the result of calling not() on the caller's
     * gender; otherwise returns the caller's gender unchanged. For example, with canAccessProfile
     * true (the SummaryWithPartner default) the result is me.gender.not(), and with the
     * SummaryWithoutPartner default of false it is me.gender itself.
     */
    fun genderFor(me: Me): Gender {
        val canAccess = canAccessProfile
        val gender = me.gender
        return if (canAccess) gender.not() else gender
    }
}
