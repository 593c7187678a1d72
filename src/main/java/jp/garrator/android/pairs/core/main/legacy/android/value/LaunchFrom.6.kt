/*
 * Lets launch targets carrying an optional Payload and a LaunchMode pass through Android Parcels.
 * Each PairsReport variant is a data class. Its writeToParcel emits a presence flag, then the
 * payload if there is one, then the mode name. Its nested Creator reads those fields back in the
 * same order to rebuild an instance. All six variants share identical wire logic and differ only
 * in type, so the bytes written here carry no type marker. The only coupling between pieces is
 * that each class's writer and creator must stay in step.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcel
import android.os.Parcelable

// The PairsReport variants of RemoteAction: each is a launch target holding an optional payload
// and a launch mode. When parcelled, a leading 1 marks a present payload and a 0 an absent one,
// followed by the mode's name.
sealed class LaunchFrom : Parcelable {
    /**
     * Every launch target carries a mode. The variants below default it to LaunchMode.Fullstack
     * when a caller omits it.
     */
    abstract val mode: LaunchMode

    /**
     * Narrows LaunchFrom to targets that also carry a payload. Because it is sealed, a when over
     * RemoteAction can be checked for exhaustiveness.
     */
    sealed class RemoteAction :
        LaunchFrom() {
        /**
         * Null means no payload. writeToParcel encodes that case as a single 0 int, with nothing
         * between it and the mode name.
         */
        abstract val payload: Payload?

        sealed interface PairsReport {

            // Both properties have defaults, so Top() builds a payload-less Fullstack target. As a
            // data class, its equals, hashCode and copy cover both fields.
            data class Top(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), PairsReport {
                /**
                 * Returning 0 declares that the parcelled form holds no file descriptors.
                 */
                override fun describeContents(): Int = 0

                /**
                 * With a null payload and mode Fullstack, this writes the int 0 followed by the
                 * string "Fullstack". With a payload, it writes 1, then whatever the payload
                 * writes, then the mode name.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // The elvis branch runs only when payload is null. The let block ends with
                    // writeToParcel, whose Unit result is non-null, so a present payload never
                    // falls through to writing 0.
                    payload?.let {
                        dest.writeInt(1)
                        // flags are passed through unchanged, so the payload is written under the
                        // same flags as its container.
                        it.writeToParcel(dest, flags)
                    } ?: dest.writeInt(0)
                    // The name is written rather than the ordinal, so reading depends on the
                    // constant's name. valueOf throws for a string that names no LaunchMode
                    // constant.
                    dest.writeString(mode.name)
                }

                /**
                 * Reads fields in exactly the order writeToParcel wrote them. A change to either
                 * side must be mirrored in the other, or every later read is misaligned.
                 */
                class TopCreator : Parcelable.Creator<Top> {
                    override fun createFromParcel(parcel: Parcel): Top {
                        return Top(
                            payload =
                                parcel.readInt().let { ex ->
                                    if (ex == 0) {
                                        // Only a flag of exactly 0 yields a null payload. Any
                                        // other value is treated as present, although
                                        // writeToParcel only writes 1.
                                        null
                                    } else {
                                        // The payload's own creator consumes the bytes its
                                        // writeToParcel produced. That leaves the read position at
                                        // the mode string.
                                        Payload.CREATOR.createFromParcel(parcel)
                                    }
                                },
                            mode = LaunchMode.valueOf(parcel.readString()!!),
                        )
                    }

                    /**
                     * Used when Parcelable arrays are read back; every slot starts as null.
                     */
                    override fun newArray(size: Int): Array<Top?> = arrayOfNulls(size)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Top> = TopCreator()
                }
            }

            // Same two fields, defaults and wire layout as Top. Only the class identity
            // distinguishes a VisitorRoute.
            data class VisitorRoute(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), PairsReport {
                override fun describeContents(): Int = 0

                /**
                 * Parcel order is flag, optional payload, mode name. Inserting a field anywhere
                 * requires the matching read in VisitorRouteCreator at the same position.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    payload?.let {
                        dest.writeInt(1)
                        it.writeToParcel(dest, flags)
                    } ?: dest.writeInt(0)
                    dest.writeString(mode.name)
                }

                class VisitorRouteCreator : Parcelable.Creator<VisitorRoute> {
                    /**
                     * If readString returns null, the !! below throws NullPointerException instead
                     * of building an instance without a mode.
                     */
                    override fun createFromParcel(parcel: Parcel): VisitorRoute {
                        return VisitorRoute(
                            payload =
                                parcel.readInt().let { ex ->
                                    if (ex == 0) {
                                        null
                                    } else {
                                        Payload.CREATOR.createFromParcel(parcel)
                                    }
                                },
                            mode = LaunchMode.valueOf(parcel.readString()!!),
                        )
                    }

                    override fun newArray(size: Int): Array<VisitorRoute?> = arrayOfNulls(size)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<VisitorRoute> = VisitorRouteCreator()
                }
            }

            // The layout matches every other PairsReport variant, so these bytes alone could be
            // read by any sibling's creator. The resulting type is decided by which CREATOR is
            // used.
            data class SentLike(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), PairsReport {
                override fun describeContents(): Int = 0

                /**
                 * For SentLike(payload = null, mode = Fullstack), the parcel holds 0 then
                 * "Fullstack". Reading it back yields an equal SentLike.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    payload?.let {
                        dest.writeInt(1)
                        it.writeToParcel(dest, flags)
                    } ?: dest.writeInt(0)
                    dest.writeString(mode.name)
                }

                /**
                 * Creates a fresh SentLike on each call. No state is kept between reads.
                 */
                class SentLikeCreator : Parcelable.Creator<SentLike> {
                    override fun createFromParcel(parcel: Parcel): SentLike {
                        return SentLike(
                            payload =
                                parcel.readInt().let { ex ->
                                    if (ex == 0) {
                                        null
                                    } else {
                                        Payload.CREATOR.createFromParcel(parcel)
                                    }
                                },
                            mode = LaunchMode.valueOf(parcel.readString()!!),
                        )
                    }

                    override fun newArray(size: Int): Array<SentLike?> = arrayOfNulls(size)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<SentLike> = SentLikeCreator()
                }
            }

            // Defaults allow MatchRoute() with no arguments. copy(mode = …) changes the mode while
            // keeping the payload.
            data class MatchRoute(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), PairsReport {
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    payload?.let {
                        dest.writeInt(1)
                        it.writeToParcel(dest, flags)
                    } ?: dest.writeInt(0)
                    dest.writeString(mode.name)
                }

                /**
                 * A parcel truncated after the flag makes the payload or mode read fail. No
                 * partially built MatchRoute is returned.
                 */
                class MatchRouteCreator : Parcelable.Creator<MatchRoute> {
                    override fun createFromParcel(parcel: Parcel): MatchRoute {
                        return MatchRoute(
                            payload =
                                parcel.readInt().let { ex ->
                                    if (ex == 0) {
                                        null
                                    } else {
                                        Payload.CREATOR.createFromParcel(parcel)
                                    }
                                },
                            mode = LaunchMode.valueOf(parcel.readString()!!),
                        )
                    }

                    override fun newArray(size: Int): Array<MatchRoute?> = arrayOfNulls(size)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<MatchRoute> = MatchRouteCreator()
                }
            }

            // Declared as both a RemoteAction and a PairsReport, so a when over PairsReport must
            // handle it alongside the other five variants.
            data class VisitorCommonPoint(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), PairsReport {
                override fun describeContents(): Int = 0

                override fun writeToParcel(dest: Parcel, flags: Int) {
                    payload?.let {
                        dest.writeInt(1)
                        it.writeToParcel(dest, flags)
                    } ?: dest.writeInt(0)
                    dest.writeString(mode.name)
                }

                /**
                 * Mirrors VisitorCommonPoint.writeToParcel field for field. The flag is read first
                 * because it decides whether Payload.CREATOR runs at all.
                 */
                class VisitorCommonPointCreator : Parcelable.Creator<VisitorCommonPoint> {
                    override fun createFromParcel(parcel: Parcel): VisitorCommonPoint {
                        return VisitorCommonPoint(
                            payload =
                                parcel.readInt().let { ex ->
                                    if (ex == 0) {
                                        null
                                    } else {
                                        Payload.CREATOR.createFromParcel(parcel)
                                    }
                                },
                            mode = LaunchMode.valueOf(parcel.readString()!!),
                        )
                    }

                    override fun newArray(size: Int): Array<VisitorCommonPoint?> = arrayOfNulls(size)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<VisitorCommonPoint> = VisitorCommonPointCreator()
                }
            }

            // Last PairsReport variant. Its wire format matches the others, so changes to the
            // shared layout must be made in all six classes.
            data class MatchCommonPoint(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), PairsReport {
                override fun describeContents(): Int = 0

                /**
                 * The flag int always precedes the payload bytes so that the reader knows whether
                 * to call Payload.CREATOR.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    payload?.let {
                        dest.writeInt(1)
                        it.writeToParcel(dest, flags)
                    } ?: dest.writeInt(0)
                    dest.writeString(mode.name)
                }

                class MatchCommonPointCreator : Parcelable.Creator<MatchCommonPoint> {
                    override fun createFromParcel(parcel: Parcel): MatchCommonPoint {
                        return MatchCommonPoint(
                            payload =
                                parcel.readInt().let { ex ->
                                    if (ex == 0) {
                                        null
                                    } else {
                                        Payload.CREATOR.createFromParcel(parcel)
                                    }
                                },
                            mode = LaunchMode.valueOf(parcel.readString()!!),
                        )
                    }

                    override fun newArray(size: Int): Array<MatchCommonPoint?> = arrayOfNulls(size)
                }

                /**
                 * Without this static CREATOR, reading a MatchCommonPoint from a parcel by class
                 * would fail, since nothing else in the class provides a Creator.
                 */
                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<MatchCommonPoint> = MatchCommonPointCreator()
                }
            }
        }
    }
}
