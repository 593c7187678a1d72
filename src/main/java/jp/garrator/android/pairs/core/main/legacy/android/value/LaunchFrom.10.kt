/*
 * Defines a sealed hierarchy of Parcelable launch-origin values. Each RemoteAction variant carries
 * an optional Payload and a LaunchMode, and the grouping variants also carry extra identifier
 * strings. Each variant writes its fields to a Parcel in a fixed order, and its nested Creator
 * reads them back in that same order. A nullable payload is preceded by an int presence flag, and
 * the mode travels as its name string and is rebuilt with valueOf. A change to one side of a
 * write/read pair must be mirrored on the other, or every later field is read from the wrong
 * position.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

/**
 * The base holds no parcel logic; each concrete variant implements describeContents, writeToParcel
 * and its own Creator.
 */
sealed class LaunchFrom: Parcelable {

    /**
     * This intermediate sealed layer gives every variant a nullable payload, so callers can read
     * it without casting to a specific subtype.
     */
    sealed class RemoteAction: LaunchFrom() {

        /**
         * Null means no payload was supplied; in the parcel it becomes a single 0 int with no
         * payload fields after it.
         */
        abstract val payload: Payload?

        data class SearchNormal(override val payload: Payload? = null,
                                override val mode: LaunchMode = LaunchMode.Fullstack):
            RemoteAction() {

            override fun describeContents() = 0

            // Layout: presence int (0 or 1), then payload fields only when present, then the mode
            // name. Example: SearchNormal(null, Fullstack) writes 0 then "Fullstack"; the creator
            // reads 0, skips the payload and calls valueOf("Fullstack").
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The flag is needed because the reader cannot otherwise tell whether the next
                // data belongs to a payload or to the mode string.
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                // The mode is written last, so the creator must read it last.
                dest.writeString(mode.name)
            }

            companion object {
                /**
                 * JvmField exposes CREATOR as a plain static field, which Android's Parcelable
                 * machinery looks up by that exact name when unparceling.
                 */
                @JvmField
                val CREATOR: Parcelable.Creator<SearchNormal> = SearchNormalCreator()
            }

            class SearchNormalCreator: Parcelable.Creator<SearchNormal> {
                /**
                 * Arguments are evaluated left to right, so the flag and payload are consumed
                 * before the mode string, matching writeToParcel. The !! throws if the mode string
                 * is null, and valueOf throws if the name matches no LaunchMode constant.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    SearchNormal(if(parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel), LaunchMode.valueOf(parcel.readString()!!))

                /**
                 * Returns an array of the requested size in which every element is null.
                 */
                override fun newArray(size: Int): Array<SearchNormal?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout as SearchNormal: flag, optional payload, mode name.
         */
        data class SearchSort(override val payload: Payload? = null,
                                override val mode: LaunchMode = LaunchMode.Fullstack):
            RemoteAction() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SearchSort> = SearchSortCreator()
            }

            class SearchSortCreator: Parcelable.Creator<SearchSort> {
                override fun createFromParcel(parcel: Parcel) =
                    SearchSort(if(parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel), LaunchMode.valueOf(parcel.readString()!!))

                override fun newArray(size: Int): Array<SearchSort?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Two nullable strings sit between the payload and the mode, so this variant's layout is
         * longer than the others.
         */
        data class SearchGrouping(override val payload: Payload? = null,
                                  val blockType: String? = null,
                                  val blockId: String? = null,
                                  override val mode: LaunchMode = LaunchMode.Fullstack):
            RemoteAction() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                // writeString accepts null and readString returns it, so an absent blockType or
                // blockId round-trips as null without its own flag.
                dest.writeString(blockType)
                dest.writeString(blockId)
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SearchGrouping> = SearchGroupingCreator()
            }

            class SearchGroupingCreator: Parcelable.Creator<SearchGrouping> {
                /**
                 * The two readString calls map by position to blockType and then blockId, so
                 * swapping the write order would silently exchange the values. Example:
                 * SearchGrouping(null, "a", "b") writes 0, "a", "b", "Fullstack" and reads the
                 * same values back.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    SearchGrouping(if(parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel), parcel.readString(), parcel.readString(), LaunchMode.valueOf(parcel.readString()!!))

                override fun newArray(size: Int): Array<SearchGrouping?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same layout as SearchNormal and SearchSort.
         */
        data class SearchTab(override val payload: Payload? = null,
                              override val mode: LaunchMode = LaunchMode.Fullstack):
            RemoteAction() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SearchTab> = SearchTabCreator()
            }

            class SearchTabCreator: Parcelable.Creator<SearchTab> {
                override fun createFromParcel(parcel: Parcel) =
                    SearchTab(if(parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel), LaunchMode.valueOf(parcel.readString()!!))

                override fun newArray(size: Int): Array<SearchTab?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * This variant carries blockId but no blockType, so a single string sits between the
         * payload and the mode.
         */
        data class SearchGroupingCuratedDetail(override val payload: Payload? = null,
                                               val blockId: String? = null,
                                               override val mode: LaunchMode = LaunchMode.Fullstack):
            RemoteAction() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                // blockId must stay before the mode name, because the creator reads it as the
                // second constructor argument.
                dest.writeString(blockId)
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SearchGroupingCuratedDetail> = SearchGroupingCuratedDetailCreator()
            }

            class SearchGroupingCuratedDetailCreator: Parcelable.Creator<SearchGroupingCuratedDetail> {
                /**
                 * Read order: flag, optional payload, blockId, mode name.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    SearchGroupingCuratedDetail(if(parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel), parcel.readString(), LaunchMode.valueOf(parcel.readString()!!))

                override fun newArray(size: Int): Array<SearchGroupingCuratedDetail?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Same three-part layout as SearchNormal.
         */
        data class SearchCondition(override val payload: Payload? = null,
                                   override val mode: LaunchMode = LaunchMode.Fullstack):
            RemoteAction() {

            override fun describeContents() = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SearchCondition> = SearchConditionCreator()
            }

            class SearchConditionCreator: Parcelable.Creator<SearchCondition> {
                /**
                 * Like the other creators, this one throws on a missing or unknown mode name
                 * instead of falling back to the Fullstack default.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    SearchCondition(if(parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel), LaunchMode.valueOf(parcel.readString()!!))

                override fun newArray(size: Int): Array<SearchCondition?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
