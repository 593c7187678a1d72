/*
 * Defines the closed set of navigation actions the home screen accepts, each of which can be
 * written to and rebuilt from an Android Parcel. HomeAction is a sealed class implementing Action,
 * and nested sealed interfaces sort its subtypes by feature area so callers can match on a whole
 * area at once. asHomeAction narrows a generic Action to this hierarchy. Every subtype pairs
 * writeToParcel with a CREATOR whose createFromParcel reads the same values in the same order, so
 * a change to either side must be mirrored on the other. Destinations without arguments are
 * singleton data objects, and those with arguments are classes whose fields round-trip through the
 * parcel.
 */
package jp.garrator.android.pairs.home.ui

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.navigation.Action

/**
 * Root of every home destination. Because it is sealed, all subtypes are declared below, and a
 * when over HomeAction can be checked for exhaustiveness by the compiler.
 */
sealed class HomeAction : Action {
    companion object {
        /**
         * Returns the argument unchanged when it is a HomeAction and null otherwise, so it acts as
         * a checked downcast from the navigation layer's Action type. A null argument fails the is
         * check and also yields null.
         */
        fun asHomeAction(action: Action?): HomeAction? {
            return if (action is HomeAction) {
                // The when is the value of the if branch and is returned, so it must be exhaustive
                // over the sealed hierarchy. A new HomeAction subtype that is not listed here
                // stops compilation until it is added. Every branch returns the same action
                // object.
                when (action) {
                    is OpenTop,
                    is SearchGrouping.OpenTop,
                    is SearchGrouping.OpenCuratedDetail,
                    is SearchNormal.OpenTop,
                    is SearchNormal.OpenCondition,
                    is SearchNormal.OpenSort,
                    is Community.OpenTop,
                    is Prompt.OpenTop,
                    is RealMind.OpenRecommend,
                    is Pickup.OpenTop,
                    is ShotDate.OpenLp,
                    is ShotDate.OpenTop,
                    is GroupTalk.OpenTop,
                    is GroupTalk.OpenDetail,
                    is GroupTalk.OpenAppointmentList,
                    is GroupTalk.OpenRooms,
                    is GroupTalk.OpenRoomsComingSoon,
                    is GroupTalk.OpenRoomsScheduled,
                    -> action
                }
            } else {
                // Reached for null and for any Action that belongs to another hierarchy.
                null
            }
        }
    }

    /**
     * Home top destination with no arguments. As a data object there is exactly one instance, so
     * equality and reconstruction both resolve to this object.
     */
    data object OpenTop : HomeAction() {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<OpenTop> {
                override fun createFromParcel(parcel: Parcel): OpenTop {
                    // Consumes the int that writeToParcel wrote and discards it, keeping the
                    // parcel position aligned. The returned value is always the singleton,
                    // whatever was read.
                    parcel.readInt()
                    return OpenTop
                }

                // Required by Parcelable.Creator for typed arrays; slots start as null.
                override fun newArray(size: Int) = arrayOfNulls<OpenTop>(size)
            }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            // The only value written for this object. createFromParcel must read exactly one int
            // to match it.
            dest.writeInt(1)
        }
    }

    /**
     * Search actions scoped to an optional block. Both properties may be null, as in the default
     * OpenTop.
     */
    sealed interface SearchGrouping {
        val blockType: String?

        val blockId: String?

        data class OpenTop(
            override val blockType: String? = null,
            override val blockId: String? = null,
        ) : HomeAction(),
            SearchGrouping {
            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                // blockType is written before blockId. CREATOR reads them positionally in that
                // order, so swapping either side would silently exchange the two values.
                dest.writeString(blockType)
                dest.writeString(blockId)
            }

            override fun describeContents(): Int = 0

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR =
                    object : Parcelable.Creator<SearchGrouping.OpenTop> {
                        // Parcel.writeString accepts null and readString returns it, so a default
                        // OpenTop() with both fields null comes back equal to the original.
                        override fun createFromParcel(parcel: Parcel): SearchGrouping.OpenTop =
                            OpenTop(
                                parcel.readString(),
                                parcel.readString(),
                            )

                        override fun newArray(size: Int) = arrayOfNulls<SearchGrouping.OpenTop>(size)
                    }
            }
        }

        /**
         * A grouping search action whose block type is fixed. Only blockId is a constructor
         * property, so it alone takes part in data-class equality, hashing and copying.
         */
        data class OpenCuratedDetail(
            override val blockId: String? = null,
        ) : HomeAction(),
            SearchGrouping {
            /**
             * Computed on every read rather than stored, so it is neither parceled nor compared by
             * equals. Every instance reports "curated", even after a round trip.
             */
            override val blockType: String
                get() = "curated"

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                // A single string is the whole payload. The fixed blockType needs no storage
                // because it is recomputed on access.
                dest.writeString(blockId)
            }

            override fun describeContents(): Int = 0

            companion object {
                @Suppress("unused")
                @JvmField
                val CREATOR =
                    object : Parcelable.Creator<OpenCuratedDetail> {
                        // Reads the one string written above. For example, OpenCuratedDetail("42")
                        // is rebuilt with blockId "42" and blockType "curated".
                        override fun createFromParcel(parcel: Parcel): OpenCuratedDetail =
                            OpenCuratedDetail(
                                parcel.readString(),
                            )

                        override fun newArray(size: Int) = arrayOfNulls<OpenCuratedDetail>(size)
                    }
            }
        }
    }

    /**
     * Argument-free normal search destinations. Each is a singleton data object that writes and
     * reads a single int.
     */
    sealed interface SearchNormal {
        data object OpenTop : HomeAction(), SearchNormal {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenTop> {
                    // Reads back the single int and returns the singleton, mirroring
                    // writeToParcel.
                    override fun createFromParcel(parcel: Parcel): OpenTop {
                        parcel.readInt()
                        return OpenTop
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenTop>(size)
                }
        }

        /**
         * Same one-int encoding as OpenTop. Only the type differs, and that type is recorded by
         * the Parcel framework when the object is parceled as a Parcelable.
         */
        data object OpenCondition : HomeAction(), SearchNormal {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenCondition> {
                    override fun createFromParcel(parcel: Parcel): OpenCondition {
                        parcel.readInt()
                        return OpenCondition
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenCondition>(size)
                }
        }

        /**
         * Same single-int parcel format as the other SearchNormal objects.
         */
        data object OpenSort : HomeAction(), SearchNormal {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @Suppress("unused")
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenSort> {
                    override fun createFromParcel(parcel: Parcel): OpenSort {
                        parcel.readInt()
                        return OpenSort
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenSort>(size)
                }
        }
    }

    /**
     * Argument-free destinations for the shot-date area. They follow the same one-int parcel
     * format as the other singletons.
     */
    sealed interface ShotDate {
        data object OpenTop : HomeAction(), ShotDate {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenTop> {
                    override fun createFromParcel(parcel: Parcel): OpenTop {
                        parcel.readInt()
                        return OpenTop
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenTop>(size)
                }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }
        }

        /**
         * Distinct singleton from ShotDate.OpenTop. asHomeAction lists both separately, and each
         * needs its own branch.
         */
        data object OpenLp : HomeAction(), ShotDate {
            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenLp> {
                    override fun createFromParcel(parcel: Parcel): OpenLp {
                        parcel.readInt()
                        return OpenLp
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenLp>(size)
                }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }
        }
    }

    /**
     * A single argument-free community destination, parceled as one int.
     */
    sealed interface Community {
        data object OpenTop : HomeAction(), Community {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenTop> {
                    override fun createFromParcel(parcel: Parcel): OpenTop {
                        parcel.readInt()
                        return OpenTop
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenTop>(size)
                }
        }
    }

    /**
     * Prompt destinations, which carry an optional feeling type and a flag.
     */
    sealed interface Prompt {
        /**
         * feelingType may be null. retainPreviousOnNull is carried as a plain flag so a receiver
         * can tell apart the two meanings of a null feelingType.
         */
        data class OpenTop(
            val feelingType: String?,
            val retainPreviousOnNull: Boolean,
        ) : HomeAction(),
            Prompt {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeString(feelingType)
                // Parcel has no boolean writer here, so the flag is encoded as 1 or 0 after the
                // string. The reader must take the string first and the int second.
                dest.writeInt(if (retainPreviousOnNull) 1 else 0)
            }

            companion object {
                @JvmField
                val CREATOR =
                    object : Parcelable.Creator<Prompt.OpenTop> {
                        // Any nonzero int decodes to true. For example, OpenTop(null, true) writes
                        // null then 1 and reads back as feelingType null with retainPreviousOnNull
                        // true.
                        override fun createFromParcel(parcel: Parcel): Prompt.OpenTop =
                            OpenTop(
                                feelingType = parcel.readString(),
                                retainPreviousOnNull = parcel.readInt() != 0,
                            )

                        override fun newArray(size: Int) = arrayOfNulls<Prompt.OpenTop>(size)
                    }
            }
        }
    }

    /**
     * Single argument-free destination, parceled as one int like the other singletons.
     */
    sealed interface RealMind {
        data object OpenRecommend : HomeAction(), RealMind {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenRecommend> {
                    override fun createFromParcel(parcel: Parcel): OpenRecommend {
                        parcel.readInt()
                        return OpenRecommend
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenRecommend>(size)
                }
        }
    }

    /**
     * Group talk destinations. Most are argument-free singletons, while OpenDetail carries a room
     * id and an optional sharing code.
     */
    sealed interface GroupTalk {
        data object OpenTop : HomeAction(), GroupTalk {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenTop> {
                    override fun createFromParcel(parcel: Parcel): OpenTop {
                        parcel.readInt()
                        return OpenTop
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenTop>(size)
                }
        }

        data object OpenAppointmentList : HomeAction(), GroupTalk {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenAppointmentList> {
                    override fun createFromParcel(parcel: Parcel): OpenAppointmentList {
                        parcel.readInt()
                        return OpenAppointmentList
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenAppointmentList>(size)
                }
        }

        data object OpenRooms : HomeAction(), GroupTalk {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenRooms> {
                    override fun createFromParcel(parcel: Parcel): OpenRooms {
                        parcel.readInt()
                        return OpenRooms
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenRooms>(size)
                }
        }

        data object OpenRoomsComingSoon : HomeAction(), GroupTalk {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenRoomsComingSoon> {
                    override fun createFromParcel(parcel: Parcel): OpenRoomsComingSoon {
                        parcel.readInt()
                        return OpenRoomsComingSoon
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenRoomsComingSoon>(size)
                }
        }

        data object OpenRoomsScheduled : HomeAction(), GroupTalk {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenRoomsScheduled> {
                    override fun createFromParcel(parcel: Parcel): OpenRoomsScheduled {
                        parcel.readInt()
                        return OpenRoomsScheduled
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenRoomsScheduled>(size)
                }
        }

        /**
         * A plain class rather than a data class, so equals, hashCode and toString are written by
         * hand below. They compare and print both constructor fields the way a data class would.
         */
        class OpenDetail(
            val id: GroupTalkRoom.ID,
            val sharingCode: String?,
        ) : HomeAction(), GroupTalk {
            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                // Writes the id as a nested Parcelable followed by the sharing code. The reader
                // must restore them in this order.
                dest.writeParcelable(id, flags)
                dest.writeString(sharingCode)
            }

            /**
             * Two OpenDetail values are equal when both id and sharingCode match. A null
             * sharingCode equals only another null.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is OpenDetail) return false

                if (id != other.id) return false
                if (sharingCode != other.sharingCode) return false

                return true
            }

            /**
             * Combines the fields with multiplier 31, and a null sharingCode contributes 0. For
             * example, with id hash 7 and a null code the result is 31 * 7 + 0 = 217. This stays
             * consistent with equals because both use the same two fields.
             */
            override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + (sharingCode?.hashCode() ?: 0)
                return result
            }

            override fun describeContents(): Int = 0

            /**
             * Mirrors the data-class format so logs show both fields.
             */
            override fun toString(): String = "OpenDetail(id=$id, sharingCode=$sharingCode)"

            companion object {
                @JvmField
                val CREATOR =
                    object : Parcelable.Creator<OpenDetail> {
                        // Uses OpenDetail's class loader to find the id type's creator. The
                        // non-null assertion throws if the parcel holds null where the id was
                        // expected, so a valid OpenDetail is only rebuilt when an id was written.
                        override fun createFromParcel(parcel: Parcel): OpenDetail =
                            OpenDetail(
                                parcel.readParcelable<GroupTalkRoom.ID>(OpenDetail::class.java.classLoader)!!,
                                parcel.readString(),
                            )

                        override fun newArray(size: Int) = arrayOfNulls<OpenDetail>(size)
                    }
            }
        }
    }

    /**
     * Argument-free pickup destination. It is listed in asHomeAction like every other subtype, and
     * its parcel holds a single int.
     */
    sealed interface Pickup {
        data object OpenTop : HomeAction(), Pickup {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(
                dest: Parcel,
                flags: Int,
            ) {
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR =
                object : Parcelable.Creator<OpenTop> {
                    override fun createFromParcel(parcel: Parcel): OpenTop {
                        parcel.readInt()
                        return OpenTop
                    }

                    override fun newArray(size: Int) = arrayOfNulls<OpenTop>(size)
                }
        }
    }
}
