/*
 * Models how a group talk ended as a sealed hierarchy of Parcelable results, each pairing a string
 * resource id with an Evaluation that says how the ending is rated. Leaves sit under Waiting,
 * Ongoing, Ongoing.ForGuest and Ongoing.ForHost, and each leaf has its own CREATOR, so a parcel
 * round trip rebuilds the exact subclass. Leaves without data write one marker int that their
 * CREATOR reads and discards. Leaves holding a host id write only that id and rebuild their
 * Evaluation from it on read, since Evaluation itself is not Parcelable.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.StringResources2

/**
 * Every level is sealed, so a when over the leaf classes can be exhaustive without an else branch.
 */
sealed class GroupTalkResult : Parcelable {

    /**
     * Internal, so only this module reads the message id, while evaluation is public to all
     * callers.
     */
    internal abstract val stringId: Int @StringRes get
    abstract val evaluation: Evaluation

    /**
     * Its single leaf yields NoEvaluation, so no rating follows this result.
     */
    internal sealed class Waiting : GroupTalkResult() {
        class EndedBySelf : Waiting() {
            override val stringId: Int = StringResources2.d8
            override val evaluation: Evaluation = Evaluation.NoEvaluation
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Writes one marker int; createFromParcel must read exactly one int back so data
                // after this object in the same Parcel stays aligned.
                dest.writeInt(1)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<EndedBySelf> =
                    object : Parcelable.Creator<EndedBySelf> {
                        override fun newArray(size: Int): Array<EndedBySelf?> = arrayOfNulls(size)
                        override fun createFromParcel(parcel: Parcel): EndedBySelf {
                            // Reads and drops the marker written by writeToParcel; its value is
                            // never checked.
                            parcel.readInt()
                            return EndedBySelf()
                        }
                    }
            }
        }
    }

    /**
     * 開始後の通話を終了させた場合の取得パターン
     */
    internal sealed class Ongoing : GroupTalkResult() {
        class Error : Ongoing() {
            override val stringId: Int = StringResources2.f8

            /**
             * Error gives UnknownEvaluation, as both ForHost leaves do, whereas the guest leaves
             * ended by the host or the time limit carry the host id.
             */
            override val evaluation: Evaluation = Evaluation.UnknownEvaluation

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(1)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
                    override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
                    override fun createFromParcel(parcel: Parcel): Error {
                        parcel.readInt()
                        return Error()
                    }
                }
            }
        }

        /**
         * Two guest leaves keep the host id so the guest's Evaluation can point at the host, while
         * BannedByHost yields NoEvaluation.
         */
        sealed class ForGuest : Ongoing() {
            /**
             * hostUserId is private, so outside code reaches it only through evaluation as
             * HostEvaluation(hostUserId).
             */
            class EndedByHost(private val hostUserId: CoreUserType.ID) : ForGuest() {
                override val stringId: Int = StringResources2.h8
                /**
                 * Built once at construction; HostEvaluation is a data class, so two results with
                 * equal host ids give equal evaluations even though the results themselves compare
                 * by identity.
                 */
                override val evaluation: Evaluation = Evaluation.HostEvaluation(hostUserId)
                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    // Delegates to the id's own writer with no marker int, so the CREATOR below
                    // reads the id directly.
                    hostUserId.writeToParcel(dest, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<EndedByHost> =
                        object : Parcelable.Creator<EndedByHost> {
                            override fun newArray(size: Int): Array<EndedByHost?> =
                                arrayOfNulls(size)

                            // Reads with CoreUserType.ID.CREATOR to match the writer; evaluation
                            // is recomputed by the constructor, never read from the parcel.
                            override fun createFromParcel(parcel: Parcel): EndedByHost =
                                EndedByHost(
                                    CoreUserType.ID.CREATOR.createFromParcel(parcel)
                                )
                        }
                }
            }

            class BannedByHost : ForGuest() {
                override val stringId: Int = StringResources2.g8
                override val evaluation: Evaluation = Evaluation.NoEvaluation
                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<BannedByHost> =
                        object : Parcelable.Creator<BannedByHost> {
                            override fun newArray(size: Int): Array<BannedByHost?> =
                                arrayOfNulls(size)

                            override fun createFromParcel(parcel: Parcel): BannedByHost {
                                parcel.readInt()
                                return BannedByHost()
                            }
                        }
                }
            }

            /**
             * Uses the same StringResources2.e8 message as ForHost.TimeLimitExceeded but, unlike
             * it, keeps the host id and gives HostEvaluation.
             */
            class TimeLimitExceeded(private val hostUserId: CoreUserType.ID) : ForGuest() {
                override val stringId: Int = StringResources2.e8
                override val evaluation: Evaluation = Evaluation.HostEvaluation(hostUserId)
                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    hostUserId.writeToParcel(dest, flags)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<TimeLimitExceeded> =
                        object : Parcelable.Creator<TimeLimitExceeded> {
                            override fun newArray(size: Int): Array<TimeLimitExceeded?> =
                                arrayOfNulls(size)

                            override fun createFromParcel(parcel: Parcel): TimeLimitExceeded =
                                TimeLimitExceeded(
                                    CoreUserType.ID.CREATOR.createFromParcel(parcel)
                                )
                        }
                }
            }
        }

        /**
         * Host leaves carry no data: each writes and reads one marker int and gives
         * UnknownEvaluation.
         */
        sealed class ForHost : Ongoing() {
            class EndedByHost : ForHost() {
                override val stringId: Int = StringResources2.i8
                override val evaluation: Evaluation = Evaluation.UnknownEvaluation
                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<EndedByHost> =
                        object : Parcelable.Creator<EndedByHost> {
                            override fun newArray(size: Int): Array<EndedByHost?> =
                                arrayOfNulls(size)

                            override fun createFromParcel(parcel: Parcel): EndedByHost {
                                parcel.readInt()
                                return EndedByHost()
                            }
                        }
                }
            }

            class TimeLimitExceeded : ForHost() {
                override val stringId: Int = StringResources2.e8
                override val evaluation: Evaluation = Evaluation.UnknownEvaluation
                override fun describeContents(): Int = 0
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeInt(1)
                }

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<TimeLimitExceeded> =
                        object : Parcelable.Creator<TimeLimitExceeded> {
                            override fun newArray(size: Int): Array<TimeLimitExceeded?> =
                                arrayOfNulls(size)

                            override fun createFromParcel(parcel: Parcel): TimeLimitExceeded {
                                parcel.readInt()
                                return TimeLimitExceeded()
                            }
                        }
                }
            }
        }
    }

    /**
     * 通話終了後の評価の扱い
     * HostEvaluation はホストのユーザーIDを持つ
     */
    sealed class Evaluation {
        /**
         * UnknownEvaluation and NoEvaluation are singletons and can be compared by identity; only
         * HostEvaluation holds data.
         */
        object UnknownEvaluation : Evaluation()
        data class HostEvaluation(val hostUserId: CoreUserType.ID) : Evaluation()
        object NoEvaluation : Evaluation()
    }
}
