/*
 * Defines the places a remote action can launch the app into as a sealed hierarchy, each carrying
 * an optional Payload and a LaunchMode that defaults to Fullstack. Every leaf writes and reads its
 * own Parcel layout by hand: any leaf-specific field first, then an int flag (0 for absent, 1 for
 * present) followed by the Payload's own bytes when present, then the mode's enum name. Each
 * creator reads fields in exactly the order its writeToParcel wrote them, so changing one side
 * without the other misreads every later field.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

// Used here, declared elsewhere in LaunchFrom:
//   abstract val mode: LaunchMode
//   abstract val payload: Payload?
sealed class LaunchFrom : Parcelable {

    /**
     * Subclasses are the remote-action targets; Prompt groups three of them so callers can match
     * on that subset while SafetyCenter and the RealMind classes stay outside it.
     */
    sealed class RemoteAction : LaunchFrom() {

        sealed interface Prompt {

            /**
             * A nullable feelingType goes through writeString and readString, so null survives the
             * round trip.
             */
            data class Top(
                val feelingType: String?,
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), Prompt {
                /**
                 * Zero tells Android that the parcel holds no file descriptors or other special
                 * objects.
                 */
                override fun describeContents(): Int = 0

                /**
                 * Layout is string feelingType, int presence flag, optional Payload, string mode
                 * name.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(feelingType)
                    // Payload can be null, so a flag is written first; the creator checks this
                    // flag before asking Payload.CREATOR to read anything.
                    if (payload == null) dest.writeInt(0)
                    else {
                        dest.writeInt(1)
                        payload.writeToParcel(dest, flags)
                    }
                    // Storing the enum by name means renaming a LaunchMode constant breaks reading
                    // parcels written under the old name, because valueOf throws
                    // IllegalArgumentException for an unknown name.
                    dest.writeString(mode.name)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Top> = TopCreator()
                }

                class TopCreator : Parcelable.Creator<Top> {
                    /**
                     * Arguments are evaluated left to right, which matches the write order; the !!
                     * throws if the mode string reads back as null.
                     */
                    override fun createFromParcel(parcel: Parcel) =
                        Top(
                            parcel.readString(),
                            if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            LaunchMode.valueOf(parcel.readString()!!),
                        )

                    /**
                     * The Creator contract needs a typed array of the requested size, filled with
                     * nulls.
                     */
                    override fun newArray(size: Int) = arrayOfNulls<Top>(size)
                }
            }

            /**
             * Layout has no leading field: presence flag, optional Payload, then mode name.
             */
            data class MyPage(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), Prompt {
                override fun describeContents(): Int = 0

                /**
                 * Same flag-then-payload scheme as Top, minus the feelingType string.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    if (payload == null) dest.writeInt(0)
                    else {
                        dest.writeInt(1)
                        payload.writeToParcel(dest, flags)
                    }
                    dest.writeString(mode.name)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<MyPage> = MyPageCreator()
                }

                class MyPageCreator : Parcelable.Creator<MyPage> {
                    /**
                     * Reads the flag first; 0 yields null and skips the Payload read entirely.
                     */
                    override fun createFromParcel(parcel: Parcel) =
                        MyPage(
                            if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            LaunchMode.valueOf(parcel.readString()!!),
                        )

                    override fun newArray(size: Int) = arrayOfNulls<MyPage>(size)
                }
            }

            /**
             * themeId is a non-null Long and is written as a raw long, so it needs no presence
             * flag.
             */
            data class Swipe(
                val themeId: Long,
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), Prompt {
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // For Swipe(themeId = 5) with no payload, the parcel holds long 5, int 0, then
                    // the mode name; reading gives readLong 5, flag 0 so payload null, then
                    // valueOf on the name.
                    dest.writeLong(themeId)
                    if (payload == null) dest.writeInt(0)
                    else {
                        dest.writeInt(1)
                        payload.writeToParcel(dest, flags)
                    }
                    dest.writeString(mode.name)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Swipe> = SwipeCreator()
                }

                class SwipeCreator : Parcelable.Creator<Swipe> {
                    /**
                     * readLong must come first here because writeToParcel put themeId ahead of the
                     * flag.
                     */
                    override fun createFromParcel(parcel: Parcel) =
                        Swipe(
                            parcel.readLong(),
                            if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            LaunchMode.valueOf(parcel.readString()!!),
                        )

                    override fun newArray(size: Int) = arrayOfNulls<Swipe>(size)
                }
            }
        }

        /**
         * Sits directly under RemoteAction, so a when over Prompt does not match it.
         */
        data class SafetyCenter(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            /**
             * Layout is identical to MyPage, but each class reads only through its own CREATOR, so
             * the bytes do not say which class wrote them.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<SafetyCenter> = SafetyCenterCreator()
            }

            class SafetyCenterCreator : Parcelable.Creator<SafetyCenter> {
                /**
                 * Whatever passes the class to Android decides which creator runs; this one
                 * assumes the flag-payload-mode order.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    SafetyCenter(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!),
                    )

                override fun newArray(size: Int) = arrayOfNulls<SafetyCenter>(size)
            }
        }

        /**
         * Same shape as SafetyCenter; as a data class, equality compares only payload and mode.
         */
        data class RealMindSetup(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RealMindSetup> = RealMindSetupCreator()
            }

            class RealMindSetupCreator : Parcelable.Creator<RealMindSetup> {
                /**
                 * Mirrors its writeToParcel: flag, optional Payload, then the mode name, which
                 * must not be null.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    RealMindSetup(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!),
                    )

                override fun newArray(size: Int) = arrayOfNulls<RealMindSetup>(size)
            }
        }

        /**
         * Another payload-and-mode leaf outside Prompt, with the same parcel layout as
         * RealMindSetup.
         */
        data class RealMindRecommend(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (payload == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RealMindRecommend> = RealMindRecommendCreator()
            }

            class RealMindRecommendCreator : Parcelable.Creator<RealMindRecommend> {
                /**
                 * Uses the same three reads as its sibling creators; a mode name with no matching
                 * enum constant fails here.
                 */
                override fun createFromParcel(parcel: Parcel) =
                    RealMindRecommend(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!),
                    )

                /**
                 * Returns an empty slot array that Android fills when unparceling arrays of this
                 * type.
                 */
                override fun newArray(size: Int) = arrayOfNulls<RealMindRecommend>(size)
            }
        }
    }

}
