/*
 * Describes where a launch came from as a sealed, Parcelable hierarchy, so the value can travel in
 * an Intent or saved state and be matched exhaustively with `when`. Every concrete case is a data
 * class holding an optional Payload and a LaunchMode. Each case writes itself into a Parcel by
 * hand and is rebuilt by its companion CREATOR. The write and read sides must take fields in the
 * same order: an optional source name, a 0/1 payload marker, the payload itself, then the mode
 * name. Enums travel as their name strings, so renaming a constant makes parcels written earlier
 * fail to read.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

/**
 * Root of every launch origin; subclasses supply the mode and all Parcelable members, since none
 * are implemented here.
 */
sealed class LaunchFrom : Parcelable {

    /**
     * Every concrete case shown defaults this to LaunchMode.Fullstack.
     */
    abstract val mode: LaunchMode

    /**
     * Launch origins that also carry an optional Payload; all of its cases share the layout of
     * payload marker, payload, then mode name.
     */
    sealed class RemoteAction : LaunchFrom() {

        /**
         * Null when the launch carried no extra data; then only the 0 marker is written and
         * nothing more is read for it.
         */
        abstract val payload: Payload?

        sealed interface CommitMembership {
            // Grouped with Lp under CommitMembership so both can be handled as one sealed set;
            // both fields default, so SingleVerification() is a complete instance.
            data class SingleVerification(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), CommitMembership {
                /**
                 * Returns 0 because no file descriptors are written into the parcel.
                 */
                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // A leading 0/1 flag marks whether a payload follows
                    if (payload == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        // The payload writes its fields inline after the marker, so
                        // Payload.CREATOR must read back exactly what is written here.
                        payload.writeToParcel(parcel, flags)
                    }
                    // Stored by enum name; for SingleVerification() the parcel holds int 0
                    // followed by the name string of Fullstack.
                    parcel.writeString(mode.name)
                }

                companion object CREATOR : Parcelable.Creator<SingleVerification> {
                    /**
                     * Reads in write order; the !! throws if the mode string is null, and valueOf
                     * throws IllegalArgumentException if no LaunchMode constant has that name.
                     */
                    override fun createFromParcel(parcel: Parcel): SingleVerification {
                        return SingleVerification(
                            payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            mode = LaunchMode.valueOf(parcel.readString()!!),
                        )
                    }

                    /**
                     * Required by Parcelable.Creator for unparceling arrays; every slot starts
                     * null.
                     */
                    override fun newArray(size: Int): Array<out SingleVerification?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            // CommitMembership case that also records a PageViewLogSourceKey, which is mandatory,
            // unlike payload and mode.
            data class Lp(
                val source: PageViewLogSourceKey,
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), CommitMembership {
                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // The source name goes first, before the payload marker, so this layout
                    // differs from every other case and createFromParcel must read it first too.
                    parcel.writeString(source.name)
                    if (payload == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        payload.writeToParcel(parcel, flags)
                    }
                    parcel.writeString(mode.name)
                }

                companion object CREATOR : Parcelable.Creator<Lp> {
                    /**
                     * Example: Lp(source = X, payload = p) reads back from X's name, marker 1, p's
                     * fields, then the mode name; an unknown source name makes valueOf throw.
                     */
                    override fun createFromParcel(parcel: Parcel): Lp {
                        return Lp(
                            source = PageViewLogSourceKey.valueOf(parcel.readString()!!),
                            payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            mode = LaunchMode.valueOf(parcel.readString()!!),
                        )
                    }

                    override fun newArray(size: Int): Array<out Lp?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * The remaining RemoteAction cases store identical fields, so which one was meant is known
         * only from the class itself.
         */
        data class CommunitiesHallOfFame(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            /**
             * Same layout as SingleVerification: marker, optional payload, mode name.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (payload == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    payload.writeToParcel(parcel, flags)
                }
                parcel.writeString(mode.name)
            }

            companion object CREATOR : Parcelable.Creator<CommunitiesHallOfFame> {
                /**
                 * The marker must be read before the payload; skipping that read would start the
                 * payload parse at the wrong position.
                 */
                override fun createFromParcel(parcel: Parcel): CommunitiesHallOfFame {
                    return CommunitiesHallOfFame(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<out CommunitiesHallOfFame?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * As a data class it compares by payload and mode, so two CommunitiesPopular values with
         * equal fields are equal.
         */
        data class CommunitiesPopular(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (payload == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    payload.writeToParcel(parcel, flags)
                }
                parcel.writeString(mode.name)
            }

            companion object CREATOR : Parcelable.Creator<CommunitiesPopular> {
                override fun createFromParcel(parcel: Parcel): CommunitiesPopular {
                    return CommunitiesPopular(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<out CommunitiesPopular?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Its CREATOR repeats the same read logic as its siblings, so a change to the shared
         * layout has to be made in every copy.
         */
        data class CommunitiesRecentlyCreated(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (payload == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    payload.writeToParcel(parcel, flags)
                }
                parcel.writeString(mode.name)
            }

            companion object CREATOR : Parcelable.Creator<CommunitiesRecentlyCreated> {
                override fun createFromParcel(parcel: Parcel): CommunitiesRecentlyCreated {
                    return CommunitiesRecentlyCreated(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<out CommunitiesRecentlyCreated?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * A new RemoteAction case needs its own writeToParcel and CREATOR that keep this same
         * field order.
         */
        data class CommunitiesRecommend(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction() {
            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (payload == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    payload.writeToParcel(parcel, flags)
                }
                parcel.writeString(mode.name)
            }

            companion object CREATOR : Parcelable.Creator<CommunitiesRecommend> {
                override fun createFromParcel(parcel: Parcel): CommunitiesRecommend {
                    return CommunitiesRecommend(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString()!!),
                    )
                }

                override fun newArray(size: Int): Array<out CommunitiesRecommend?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
