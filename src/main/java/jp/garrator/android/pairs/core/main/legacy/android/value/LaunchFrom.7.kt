/*
 * Defines where a screen launch came from as parcelable values, so the choice can travel inside an
 * Intent or saved state and be rebuilt. Each RemoteAction subclass writes its fields in a fixed
 * order in writeToParcel, and its CREATOR reads them back in that same order. The order is: an
 * optional leading key (a source name or a user ID), then a 1/0 flag with the payload's own fields
 * if it is 1, then the mode's enum name. Because enums travel by name, renaming a constant breaks
 * reading of parcels written under the old name.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

sealed class LaunchFrom : Parcelable {

    /**
     * Groups launches that carry an optional Payload and a mode. Every subclass shares the same
     * payload-flag-then-mode tail in its parcel.
     */
    sealed class RemoteAction : LaunchFrom() {
        /**
         * The payload may be null. On a parcel, null is written as a single 0 int and non-null as
         * a 1 followed by the payload's fields.
         */
        abstract val payload: Payload?
        data class PointLog(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction() {
            // Zero means the parcel holds no file descriptors.
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                
                // The flag must come before the payload fields so the reader knows whether to read
                // any. For example, payload = null writes only 0, and the reader then goes
                // straight to the mode string.
                payload.let { p ->
                    dest.writeInt(if (p != null) 1 else 0)
                    p?.writeToParcel(dest, flags)
                }
                // Writes the enum constant's name, such as "Fullstack". The reader turns it back
                // with LaunchMode.valueOf.
                mode.apply { dest.writeString(this?.name) }
            }
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PointLog> = object : Parcelable.Creator<PointLog> {
                    // Reads in write order: the flag int, the payload only if the flag is nonzero,
                    // then the mode name. A missing mode string throws on !!, and an unknown name
                    // throws from valueOf.
                    override fun createFromParcel(parcel: Parcel): PointLog {
                        return PointLog(
                                if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                                LaunchMode.valueOf(parcel.readString()!!)
                            )
                    }
                    // Parcel uses this when reading arrays of this type. The slots start null and
                    // are filled afterward.
                    override fun newArray(size: Int): Array<PointLog?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Has the same parcel layout as PointLog: payload flag, optional payload, mode name.
         */
        data class PickUp(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                
                payload.let { p ->
                    dest.writeInt(if (p != null) 1 else 0)
                    p?.writeToParcel(dest, flags)
                }
                mode.apply { dest.writeString(this?.name) }
            }
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PickUp> = object : Parcelable.Creator<PickUp> {
                    override fun createFromParcel(parcel: Parcel): PickUp {
                        return PickUp(
                                if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                                LaunchMode.valueOf(parcel.readString()!!)
                            )
                    }
                    override fun newArray(size: Int): Array<PickUp?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Puts the source key's enum name first, before the shared payload and mode tail.
         */
        data class PointLp(val source: PageViewLogSourceKey, override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Example parcel for PointLp(source, null, Fullstack): the source name string,
                // then int 0, then "Fullstack".
                source.apply { dest.writeString(this?.name) }
                payload.let { p ->
                    dest.writeInt(if (p != null) 1 else 0)
                    p?.writeToParcel(dest, flags)
                }
                mode.apply { dest.writeString(this?.name) }
            }
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PointLp> = object : Parcelable.Creator<PointLp> {
                    override fun createFromParcel(parcel: Parcel): PointLp {
                        // The source string is read first to match writeToParcel. Reading it after
                        // the flag would misread the int as a string.
                        return PointLp(
                                PageViewLogSourceKey.valueOf(parcel.readString()!!),
                                if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                                LaunchMode.valueOf(parcel.readString()!!)
                            )
                    }
                    override fun newArray(size: Int): Array<PointLp?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Has a leading user ID written with the ID's own parcelling. It has no null flag, since
         * id is non-null.
         */
        data class PartnerProfile(val id: CoreUserType.ID, override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Writes the ID's fields directly, and CoreUserType.ID.CREATOR reads exactly those
                // fields back first.
                id.let { v -> v.writeToParcel(dest, flags) }
                payload.let { p ->
                    dest.writeInt(if (p != null) 1 else 0)
                    p?.writeToParcel(dest, flags)
                }
                mode.apply { dest.writeString(this?.name) }
            }
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PartnerProfile> = object : Parcelable.Creator<PartnerProfile> {
                    override fun createFromParcel(parcel: Parcel): PartnerProfile {
                        // The ID is read before the payload flag, matching the write order, so
                        // that each read lines up with its bytes.
                        return PartnerProfile(
                                CoreUserType.ID.CREATOR.createFromParcel(parcel),
                                if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                                LaunchMode.valueOf(parcel.readString()!!)
                            )
                    }
                    override fun newArray(size: Int): Array<PartnerProfile?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Has no leading key. Its layout is the same as PointLog and PickUp.
         */
        data class PhotoRequest(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                
                payload.let { p ->
                    dest.writeInt(if (p != null) 1 else 0)
                    p?.writeToParcel(dest, flags)
                }
                mode.apply { dest.writeString(this?.name) }
            }
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PhotoRequest> = object : Parcelable.Creator<PhotoRequest> {
                    override fun createFromParcel(parcel: Parcel): PhotoRequest {
                        return PhotoRequest(
                                if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                                LaunchMode.valueOf(parcel.readString()!!)
                            )
                    }
                    override fun newArray(size: Int): Array<PhotoRequest?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Has the same layout as PointLp: the source name, the payload flag with an optional
         * payload, then the mode name.
         */
        data class PairsStore(val source: PageViewLogSourceKey, override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction() {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                source.apply { dest.writeString(this?.name) }
                payload.let { p ->
                    dest.writeInt(if (p != null) 1 else 0)
                    p?.writeToParcel(dest, flags)
                }
                mode.apply { dest.writeString(this?.name) }
            }
            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<PairsStore> = object : Parcelable.Creator<PairsStore> {
                    override fun createFromParcel(parcel: Parcel): PairsStore {
                        // The three reads must follow writeToParcel's order exactly. Any field
                        // added to the class must go into both methods at the same position.
                        return PairsStore(
                                PageViewLogSourceKey.valueOf(parcel.readString()!!),
                                if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                                LaunchMode.valueOf(parcel.readString()!!)
                            )
                    }
                    // Returns an all-null array of the requested size for Parcel's array reading.
                    override fun newArray(size: Int): Array<PairsStore?> = arrayOfNulls(size)
                }
            }
        }
    }
}
