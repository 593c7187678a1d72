/*
 * Defines the sealed set of launch sources that can be passed to an Android component inside a
 * Parcel. It includes a sealed RemoteAction branch of six data classes, each holding an optional
 * payload and a launch mode. Each subclass writes a presence int, then the payload's own fields
 * when that int is 1, then the mode's constant name. Its nested ParcelCreator reads the same three
 * pieces back in that exact order. A subclass's writer and reader must therefore change together,
 * or every value read after the changed point is misaligned.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

/**
 * Because the class is sealed, all subclasses are declared here, so a when over LaunchFrom can be
 * exhaustive without an else branch.
 */
sealed class LaunchFrom : Parcelable {

    /**
     * Subclasses override payload with their own constructor property, so the value an instance
     * reports comes from the subclass, defaulting to null.
     */
    sealed class RemoteAction(
        open val payload: RemoteAction.Payload? = null,
    ) : LaunchFrom() {
        /**
         * With no arguments this builds GroupTalkLp(null, LaunchMode.Fullstack). As a data class,
         * two instances are equal exactly when both payload and mode are equal.
         */
        data class GroupTalkLp(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            /**
             * Returning 0 tells Android the parcel carries no special objects such as file
             * descriptors.
             */
            override fun describeContents(): Int = 0

            // A presence flag precedes the optional payload.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: run {
                    dest.writeInt(0)
                }
                // The mode is written after the payload, so the reader must consume the whole
                // payload before it reads this string. The enum is stored by name, so Fullstack is
                // written as the string "Fullstack".
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = ParcelCreator()
            }

            class ParcelCreator : Parcelable.Creator<GroupTalkLp> {
                override fun createFromParcel(parcel: Parcel): GroupTalkLp {
                    // Any nonzero flag, not only 1, counts as present. The mode string must be
                    // non-null and must exactly match a LaunchMode constant name, otherwise !! or
                    // valueOf throws.
                    return GroupTalkLp(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkLp?> {
                    // Parcel uses this when reading typed arrays; it returns an array of the
                    // requested size filled with nulls, and a size of 0 gives an empty array.
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the same layout as GroupTalkLp: a flag, the optional payload, then the mode name.
         * Only the class its CREATOR builds differs.
         */
        data class GroupTalkRooms(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Because the payload's fields are written inline with no length prefix, the
                // reader relies on Payload.CREATOR consuming exactly what this call wrote.
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: run {
                    dest.writeInt(0)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = ParcelCreator()
            }

            class ParcelCreator : Parcelable.Creator<GroupTalkRooms> {
                override fun createFromParcel(parcel: Parcel): GroupTalkRooms {
                    // The flag is read first and decides whether Payload.CREATOR runs at all. When
                    // it reads 0, nothing is consumed for the payload and the next read is the
                    // mode string.
                    return GroupTalkRooms(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkRooms?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Its parcel layout and defaults match the other RemoteAction classes.
         */
        data class GroupTalkRoomsComingSoon(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: run {
                    dest.writeInt(0)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = ParcelCreator()
            }

            class ParcelCreator : Parcelable.Creator<GroupTalkRoomsComingSoon> {
                override fun createFromParcel(parcel: Parcel): GroupTalkRoomsComingSoon {
                    return GroupTalkRoomsComingSoon(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkRoomsComingSoon?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Its parcel layout and defaults match the other RemoteAction classes; a parcel written by
         * one subclass must be read by that subclass's own CREATOR.
         */
        data class GroupTalkRoomsScheduled(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: run {
                    dest.writeInt(0)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = ParcelCreator()
            }

            class ParcelCreator : Parcelable.Creator<GroupTalkRoomsScheduled> {
                override fun createFromParcel(parcel: Parcel): GroupTalkRoomsScheduled {
                    return GroupTalkRoomsScheduled(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkRoomsScheduled?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Defaults to a null payload and LaunchMode.Fullstack, like its siblings.
         */
        data class GroupTalkTop(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: run {
                    dest.writeInt(0)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = ParcelCreator()
            }

            class ParcelCreator : Parcelable.Creator<GroupTalkTop> {
                override fun createFromParcel(parcel: Parcel): GroupTalkTop {
                    return GroupTalkTop(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<GroupTalkTop?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the same flag, payload, and mode-name layout as the group talk classes above.
         */
        data class IdentityVerification(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            /**
             * As an example, an instance with no payload and the default mode writes the int 0
             * followed by the string "Fullstack".
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: run {
                    dest.writeInt(0)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = ParcelCreator()
            }

            class ParcelCreator : Parcelable.Creator<IdentityVerification> {
                override fun createFromParcel(parcel: Parcel): IdentityVerification {
                    // Reads the values in write order: the flag, then the payload if the flag is
                    // nonzero, then the mode name. Reordering these reads would parse the payload
                    // bytes as a flag or as a string.
                    return IdentityVerification(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                /**
                 * Like the other creators, this returns nulls for every slot, and callers fill the
                 * array afterwards.
                 */
                override fun newArray(size: Int): Array<IdentityVerification?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
