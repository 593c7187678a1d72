/*
 * Represents a group talk room after creation as a sealed hierarchy: Ongoing, or Pending split
 * into Scheduled and Waiting, each holding HpcntInfo plus the room. Every variant writes hpcntInfo
 * inline first and the room second, and its creator reads them back in the same order. Ongoing and
 * Waiting store the room with writeParcelable, which records the room's class so any GroupTalkRoom
 * subtype is restored. Scheduled writes the room inline instead, because its type is fixed.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import unnamed.ProfileMarker
import kotlinx.parcelize.parcelableCreator

sealed class GroupTalkCreatedRoom : Parcelable {
    /**
     * Shared by every variant, so callers can read hpcntInfo and room without first checking which
     * case they have.
     */
    abstract val hpcntInfo: HpcntInfo
    abstract val room: GroupTalkRoom

    data class Ongoing(
        override val hpcntInfo: HpcntInfo,
        override val room: GroupTalkRoom
    ) : GroupTalkCreatedRoom(), ProfileMarker {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // hpcntInfo is written with no class header, so the reader must already know its type;
            // that is why the creator reads it with HpcntInfo's own creator directly.
            hpcntInfo.writeToParcel(dest, flags)
            dest.writeParcelable(room, flags)
        }

        class OngoingCreator : Parcelable.Creator<Ongoing> {
            override fun createFromParcel(parcel: Parcel): Ongoing {
                // The Ongoing class loader lets readParcelable resolve the GroupTalkRoom subclass
                // recorded in the parcel, and the !! throws if a null room was read.
                return Ongoing(
                    parcelableCreator<HpcntInfo>().createFromParcel(parcel),
                    parcel.readParcelable<GroupTalkRoom>(Ongoing::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Ongoing?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Ongoing> = OngoingCreator()
        }
    }

    /**
     * Pending adds no members of its own; it groups Scheduled and Waiting so that a when
     * expression can handle both in one branch.
     */
    sealed class Pending : GroupTalkCreatedRoom() {

        /**
         * Narrows room to GroupTalkRoom.Scheduled, so callers get that concrete type without a
         * cast.
         */
        data class Scheduled(
            override val hpcntInfo: HpcntInfo,
            override val room: GroupTalkRoom.Scheduled
        ) : Pending() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                hpcntInfo.writeToParcel(dest, flags)
                // Unlike the other variants, the room is written inline with no class name, since
                // its type is always GroupTalkRoom.Scheduled.
                room.writeToParcel(dest, flags)
            }

            class ScheduledCreator : Parcelable.Creator<Scheduled> {
                override fun createFromParcel(parcel: Parcel): Scheduled {
                    // Mirrors the inline write; reading this room with readParcelable would fail,
                    // because no class header was stored.
                    return Scheduled(
                        parcelableCreator<HpcntInfo>().createFromParcel(parcel),
                        GroupTalkRoom.Scheduled.CREATOR.createFromParcel(parcel)
                    )
                }

                override fun newArray(size: Int): Array<Scheduled?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Scheduled> = ScheduledCreator()
            }
        }

        /**
         * Uses the same parcel layout as Ongoing, but its place under Pending lets callers treat
         * it together with Scheduled.
         */
        data class Waiting(
            override val hpcntInfo: HpcntInfo,
            override val room: GroupTalkRoom
        ) : Pending(), ProfileMarker {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                hpcntInfo.writeToParcel(dest, flags)
                dest.writeParcelable(room, flags)
            }

            class WaitingCreator : Parcelable.Creator<Waiting> {
                override fun createFromParcel(parcel: Parcel): Waiting {
                    // The Waiting class loader resolves the stored room subtype, and the !! throws
                    // if the room slot held null.
                    return Waiting(
                        parcelableCreator<HpcntInfo>().createFromParcel(parcel),
                        parcel.readParcelable<GroupTalkRoom>(Waiting::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<Waiting?> {
                    return arrayOfNulls(size)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Waiting> = WaitingCreator()
            }
        }
    }
}
