/*
 * Describes where an app launch came from, as a sealed tree of parcelable values: the launcher
 * itself or one of several remote actions. Every leaf carries an optional payload and a launch
 * mode that defaults to Fullstack, and a `when` over the sealed types can be exhaustive.
 *
 * Merged in from LaunchFrom.2.kt:
 * Describes where a launch came from as a sealed, Parcelable hierarchy, so the value can travel in
 * an Intent or saved state and be matched exhaustively with `when`. Every concrete case is a data
 * class holding an optional Payload and a LaunchMode. Each case writes itself into a Parcel by
 * hand and is rebuilt by its companion CREATOR. The write and read sides must take fields in the
 * same order: an optional source name, a 0/1 payload marker, the payload itself, then the mode
 * name. Enums travel as their name strings, so renaming a constant makes parcels written earlier
 * fail to read.
 *
 * Merged in from LaunchFrom.3.kt:
 * Defines the sealed set of launch sources that can be passed to an Android component inside a
 * Parcel. It includes a sealed RemoteAction branch of six data classes, each holding an optional
 * payload and a launch mode. Each subclass writes a presence int, then the payload's own fields
 * when that int is 1, then the mode's constant name. Its nested ParcelCreator reads the same three
 * pieces back in that exact order. A subclass's writer and reader must therefore change together,
 * or every value read after the changed point is misaligned.
 *
 * Merged in from LaunchFrom.4.kt:
 * Models the reasons the app can be launched as a sealed Parcelable hierarchy, so a launch reason
 * can be put into an Intent or Bundle and matched exhaustively with when. Each remote-action
 * variant carries an optional payload and a mode that defaults to Fullstack, plus variant-specific
 * data such as a log source or a URL.
 *
 * Merged in from LaunchFrom.5.kt:
 * Describes where a screen was launched from by a remote action, as values that Android can
 * flatten into a Parcel and rebuild when an activity is recreated. Each case carries an optional
 * Payload and a LaunchMode, and the two paid landing-page cases also carry a PageViewLogSourceKey.
 * Each case writes its fields in a fixed order, and its nested creator reads them back in exactly
 * that order: the source name if there is one, then a 1/0 presence flag followed by the payload's
 * own data, then the mode name. Enums are stored by name and restored with valueOf, so a stored
 * name that matches no constant makes valueOf throw IllegalArgumentException.
 *
 * Merged in from LaunchFrom.6.kt:
 * Lets launch targets carrying an optional Payload and a LaunchMode pass through Android Parcels.
 * Each PairsReport variant is a data class. Its writeToParcel emits a presence flag, then the
 * payload if there is one, then the mode name. Its nested Creator reads those fields back in the
 * same order to rebuild an instance. All six variants share identical wire logic and differ only
 * in type, so the bytes written here carry no type marker. The only coupling between pieces is
 * that each class's writer and creator must stay in step.
 *
 * Merged in from LaunchFrom.7.kt:
 * Defines where a screen launch came from as parcelable values, so the choice can travel inside an
 * Intent or saved state and be rebuilt. Each RemoteAction subclass writes its fields in a fixed
 * order in writeToParcel, and its CREATOR reads them back in that same order. The order is: an
 * optional leading key (a source name or a user ID), then a 1/0 flag with the payload's own fields
 * if it is 1, then the mode's enum name. Because enums travel by name, renaming a constant breaks
 * reading of parcels written under the old name.
 *
 * Merged in from LaunchFrom.8.kt:
 * Describes where a launch came from as a closed set of Parcelable values, so that each one can be
 * written to a Parcel and rebuilt from it. Every RemoteAction case carries an optional Payload and
 * a LaunchMode, and the two landing-page cases also carry a PageViewLogSourceKey. Each case writes
 * its fields by hand in a fixed order, and its companion CREATOR reads them back in that same
 * order, so the two must always change together. Enums cross the parcel as their constant names
 * and come back through valueOf. A nullable payload is preceded by an int flag, 0 for absent and 1
 * for present.
 *
 * Merged in from LaunchFrom.9.kt:
 * Defines the places a remote action can launch the app into as a sealed hierarchy, each carrying
 * an optional Payload and a LaunchMode that defaults to Fullstack. Every leaf writes and reads its
 * own Parcel layout by hand: any leaf-specific field first, then an int flag (0 for absent, 1 for
 * present) followed by the Payload's own bytes when present, then the mode's enum name. Each
 * creator reads fields in exactly the order its writeToParcel wrote them, so changing one side
 * without the other misreads every later field.
 *
 * Merged in from LaunchFrom.10.kt:
 * Defines a sealed hierarchy of Parcelable launch-origin values. Each RemoteAction variant carries
 * an optional Payload and a LaunchMode, and the grouping variants also carry extra identifier
 * strings. Each variant writes its fields to a Parcel in a fixed order, and its nested Creator
 * reads them back in that same order. A nullable payload is preceded by an int presence flag, and
 * the mode travels as its name string and is rebuilt with valueOf. A change to one side of a
 * write/read pair must be mirrored on the other, or every later field is read from the wrong
 * position.
 *
 * Merged in from LaunchFrom.11.kt:
 * Models the possible launch sources as a closed hierarchy, grouped into remote actions, invokers
 * and a shortcut case, so a `when` over it must cover every case. Because every case is
 * Parcelable, a launch source can travel inside an Intent or Bundle. Each case defaults to no
 * payload and LaunchMode.Fullstack, so building one with no arguments gives that mode.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.parcelize.Parcelize
import android.os.Parcel
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

/**
 * Root of every launch origin; subclasses supply the mode and all Parcelable members, since none
 * are implemented here.
 * Because the class is sealed, all subclasses are declared here, so a when over LaunchFrom can be
 * exhaustive without an else branch.
 * 起動元クラス
 * WARNING: 起動元から画面遷移に必要な値を渡してはならない
 * ここには可能な限り シンプルな値のみを保持する
 * 例) enum class / currentUserId / hasSession などコンストラクタではなく onCreate() 内で参照可能なもの
 * OS のライフサイクルによりデータが吹っ飛んだ場合でも、onCreate(savedInstanceState) の savedInstanceState からいつでも復元できるような情報のみ持つようにする
 * Because the class is sealed, the cases below are its only subtypes, so a when over a LaunchFrom
 * can be exhaustive without an else branch.
 * The base holds no parcel logic; each concrete variant implements describeContents, writeToParcel
 * and its own Creator.
 */
// The PairsReport variants of RemoteAction: each is a launch target holding an optional payload
// and a launch mode. When parcelled, a leading 1 marks a present payload and a 0 an absent one,
// followed by the mode's name.
// Used here, declared elsewhere in LaunchFrom:
//   abstract val mode: LaunchMode
//   abstract val payload: Payload?
// Where the app was launched from. Each case is a parcelable data class that carries an
// optional payload and the launch mode.
sealed class LaunchFrom : Parcelable {

    /**
     * Null when the launch carried no extra data; then only the 0 marker is written and
     * nothing more is read for it.
     */
    abstract val payload: Payload?
    abstract val mode: LaunchMode

    @Parcelize
    data class Launcher(
        override val payload: Payload? = null,
        override val mode: LaunchMode = LaunchMode.Fullstack,
    ) : LaunchFrom()

    /**
     * Launch origins that also carry an optional Payload; all of its cases share the layout of
     * payload marker, payload, then mode name.
     * Subclasses override payload with their own constructor property, so the value an instance
     * reports comes from the subclass, defaulting to null.
     * リモートアクション
     * Narrows LaunchFrom to targets that also carry a payload. Because it is sealed, a when over
     * RemoteAction can be checked for exhaustiveness.
     * Groups launches that carry an optional Payload and a mode. Every subclass shares the same
     * payload-flag-then-mode tail in its parcel.
     * 遠隔操作
     * Subclasses are the remote-action targets; Prompt groups three of them so callers can match
     * on that subset while SafetyCenter and the RealMind classes stay outside it.
     * This intermediate sealed layer gives every variant a nullable payload, so callers can read
     * it without casting to a specific subtype.
     */
    sealed class RemoteAction : LaunchFrom() {

        /**
         * Chat is the only source that also carries a user id.
         */
        @Parcelize
        data class Chat(
            val id: CoreUserType.ID,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()

        /**
         * Boost is a marker, so matching on Boost covers both Result and Lp, which are still
         * RemoteAction subclasses.
         */
        sealed interface Boost {

            @Parcelize
            data class Result(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), Boost

            @Parcelize
            data class Lp(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack,
            ) : RemoteAction(), Boost
        }

        @Parcelize
        data class AgeVerification(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()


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


        @Parcelize
        data class Information(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        /**
         * Among these variants, only this one requires a PageViewLogSourceKey, so it cannot be
         * built without a source.
         */
        @Parcelize
        data class LadiesLp(
            val source: PageViewLogSourceKey,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        @Parcelize
        data class MessageTab(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        @Parcelize
        data class LikeFromPartnerTab(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        @Parcelize
        data class LikeFromMe(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        /**
         * Unlike payload and mode, url has no default, so building this variant always needs a
         * target address.
         */
        @Parcelize
        data class InternalBrowser(
            val url: String,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction()

        abstract override val mode: LaunchMode

        // 通知設定変更画面 := 通知設定画面
        data class NotificationSetting(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<NotificationSetting> = NotificationSettingCreator()
            }

            /**
             * No file descriptors are written, so the content flags are always 0.
             */
            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The flag tells the creator whether payload data follows. For
                // NotificationSetting() the parcel holds only 0 and then "Fullstack".
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                // The mode is written last, so createFromParcel must read it only after the
                // payload.
                dest.writeString(mode.name)
            }

            class NotificationSettingCreator : Parcelable.Creator<NotificationSetting> {
                /**
                 * Reads in the same order as writeToParcel: the flag first, the payload only when
                 * the flag is nonzero, then the mode name. Kotlin evaluates named arguments in the
                 * order they are written, which keeps this sequence.
                 */
                override fun createFromParcel(parcel: Parcel) = NotificationSetting(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString()!!)
                )

                /**
                 * Returns an all-null array of the requested size, as Parcelable.Creator requires.
                 */
                override fun newArray(size: Int) = arrayOfNulls<NotificationSetting>(size)
            }
        }

        data class OtherTab(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<OtherTab> = OtherTabCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The layout matches NotificationSetting's: the flag, the optional payload, then
                // the mode name.
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                dest.writeString(mode.name)
            }

            class OtherTabCreator : Parcelable.Creator<OtherTab> {
                override fun createFromParcel(parcel: Parcel) = OtherTab(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString()!!)
                )

                override fun newArray(size: Int) = arrayOfNulls<OtherTab>(size)
            }
        }

        /**
         * 有料サービスの LP 起動
         */
        data class PaidLp(
                val source: PageViewLogSourceKey,
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<PaidLp> = PaidLpCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The source comes before the payload flag. This makes the layout differ from the
                // cases without a source, so PaidLpCreator must read the source first.
                dest.writeString(source.name)
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                dest.writeString(mode.name)
            }

            class PaidLpCreator : Parcelable.Creator<PaidLp> {
                /**
                 * The source name is read first to mirror writeToParcel. If the order here were
                 * changed, the flag and the mode would be read from the wrong positions.
                 */
                override fun createFromParcel(parcel: Parcel) = PaidLp(
                        source = PageViewLogSourceKey.valueOf(parcel.readString()!!),
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString()!!)
                )

                override fun newArray(size: Int) = arrayOfNulls<PaidLp>(size)
            }
        }

        /**
         * 有料サービスの LP 起動（キャンペーン付き）
         */
        data class PaidLpWithCampaign(
                val source: PageViewLogSourceKey,
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<PaidLpWithCampaign> = PaidLpWithCampaignCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // This case uses the same layout as PaidLp: the source name, the payload flag and
                // data, then the mode name.
                dest.writeString(source.name)
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                dest.writeString(mode.name)
            }

            class PaidLpWithCampaignCreator : Parcelable.Creator<PaidLpWithCampaign> {
                /**
                 * Mirrors the write order. An unknown source or mode name makes valueOf throw, and
                 * that aborts the restore.
                 */
                override fun createFromParcel(parcel: Parcel) = PaidLpWithCampaign(
                        source = PageViewLogSourceKey.valueOf(parcel.readString()!!),
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString()!!)
                )

                override fun newArray(size: Int) = arrayOfNulls<PaidLpWithCampaign>(size)
            }
        }

        // プレミアム登録画面
        data class PaidStatus(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            companion object {
                @JvmField val CREATOR: Parcelable.Creator<PaidStatus> = PaidStatusCreator()
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // PaidStatus has no source, so its parcel starts directly with the payload flag.
                payload?.let {
                    dest.writeInt(1)
                    it.writeToParcel(dest, flags)
                } ?: dest.writeInt(0)
                dest.writeString(mode.name)
            }

            class PaidStatusCreator : Parcelable.Creator<PaidStatus> {
                /**
                 * Reads the flag, the optional payload and the mode in the order
                 * PaidStatus.writeToParcel wrote them.
                 */
                override fun createFromParcel(parcel: Parcel) = PaidStatus(
                        payload = if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        mode = LaunchMode.valueOf(parcel.readString()!!)
                )

                override fun newArray(size: Int) = arrayOfNulls<PaidStatus>(size)
            }
        }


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


        /**
         * Parcel layout is an int presence flag, then the Payload's own fields when the flag is 1,
         * then the mode name; for example, the defaults write 0 then "Fullstack".
         */
        data class PrivateModeDescription(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            /**
             * Returns 0 because none of the written fields is a file descriptor.
             */
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The flag tells the reader whether Payload data follows, since a null payload has
                // no writeToParcel to call.
                if (payload == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    payload.writeToParcel(dest, flags)
                }
                // Writing the name rather than the ordinal keeps old parcels readable if
                // LaunchMode constants are reordered, but renaming a constant makes valueOf throw
                // IllegalArgumentException on read.
                dest.writeString(mode.name)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PrivateModeDescription> {
                    // Reads in exactly the write order of flag, optional payload, then mode; a
                    // null mode string fails at !! with a NullPointerException.
                    override fun createFromParcel(parcel: Parcel): PrivateModeDescription =
                        PrivateModeDescription(
                            if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            LaunchMode.valueOf(parcel.readString()!!)
                        )

                    // Returns an all-null array of the requested size for the framework to fill.
                    override fun newArray(size: Int): Array<PrivateModeDescription?> =
                        arrayOfNulls(size)
                }
            }
        }

        /**
         * Differs from the payload-only cases by a leading source name: PremiumLp(source = S) with
         * no payload writes S's name, then 0, then "Fullstack".
         */
        data class PremiumLp(
            val source: PageViewLogSourceKey,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(source.name)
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
                val CREATOR = object : Parcelable.Creator<PremiumLp> {
                    // Kotlin evaluates arguments left to right, which keeps the reads in source,
                    // flag, payload, mode order to match writeToParcel.
                    override fun createFromParcel(parcel: Parcel): PremiumLp = PremiumLp(
                        PageViewLogSourceKey.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!)
                    )

                    override fun newArray(size: Int): Array<PremiumLp?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the same layout as PremiumLp, so the bytes alone don't show which of the two wrote
         * them; the CREATOR used to read must belong to the class that wrote.
         */
        data class PrivateModeLp(
            val source: PageViewLogSourceKey,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
            override fun describeContents() = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(source.name)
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
                val CREATOR = object : Parcelable.Creator<PrivateModeLp> {
                    override fun createFromParcel(parcel: Parcel): PrivateModeLp = PrivateModeLp(
                        PageViewLogSourceKey.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!)
                    )

                    override fun newArray(size: Int): Array<PrivateModeLp?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the same flag, payload, mode layout as PrivateModeDescription, with no source
         * field.
         */
        data class PrivateModeSetting(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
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
                val CREATOR = object : Parcelable.Creator<PrivateModeSetting> {
                    override fun createFromParcel(parcel: Parcel): PrivateModeSetting =
                        PrivateModeSetting(
                            if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            LaunchMode.valueOf(parcel.readString()!!)
                        )

                    override fun newArray(size: Int): Array<PrivateModeSetting?> =
                        arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the payload-and-mode layout, read back in flag, payload, mode order like the other
         * cases without a source.
         */
        data class PrivacyPolicy(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack
        ) : RemoteAction() {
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
                val CREATOR = object : Parcelable.Creator<PrivacyPolicy> {
                    override fun createFromParcel(parcel: Parcel): PrivacyPolicy = PrivacyPolicy(
                        if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                        LaunchMode.valueOf(parcel.readString()!!)
                    )

                    override fun newArray(size: Int): Array<PrivacyPolicy?> = arrayOfNulls(size)
                }
            }
        }

        /**
         * This is the only case whose default mode is LaunchMode.Single, so building it without a
         * mode argument behaves differently from its siblings.
         */
        data class ProfileViewingOrderSetting(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Single
        ) : RemoteAction() {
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
                val CREATOR = object : Parcelable.Creator<ProfileViewingOrderSetting> {
                    // Passes the mode read from the parcel explicitly, so a parcel written with
                    // Fullstack comes back as Fullstack despite the Single default.
                    override fun createFromParcel(parcel: Parcel): ProfileViewingOrderSetting =
                        ProfileViewingOrderSetting(
                            if (parcel.readInt() == 0) null else Payload.CREATOR.createFromParcel(parcel),
                            LaunchMode.valueOf(parcel.readString()!!)
                        )

                    override fun newArray(size: Int): Array<ProfileViewingOrderSetting?> =
                        arrayOfNulls(size)
                }
            }
        }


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

        /**
         * Cases here are both RemoteAction and ShotDate, so matching on ShotDate covers Lp,
         * CheckIn and Feature only.
         */
        sealed interface ShotDate {
            /**
             * Parcelize builds the Parcelable code from the constructor properties, so Payload and
             * LaunchMode must be types it can write.
             */
            @Parcelize
            data class Lp(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
            ) : RemoteAction(), ShotDate

            @Parcelize
            data class CheckIn(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
            ) : RemoteAction(), ShotDate

            @Parcelize
            data class Feature(
                override val payload: Payload? = null,
                override val mode: LaunchMode = LaunchMode.Fullstack
            ) : RemoteAction(), ShotDate
        }

        // Variants that the deep links, push targets and IntentStackHandler name: the community,
        // group talk, favourite, e-mail, browser, Google Play, female monetization and My Page
        // targets. Each carries the optional payload and the mode, plus what its caller reads.
        @Parcelize
        data class Community(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class CommunityDetail(
            val id: jp.garrator.android.pairs.core.main.legacy.android.entity.community.Community.ID,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()

        // DeepLinkAction builds it as CommunityCreate(LaunchMode.Single), so the mode comes first.
        @Parcelize
        data class CommunityCreate(override val mode: LaunchMode = LaunchMode.Fullstack, override val payload: Payload? = null) : RemoteAction()

        @Parcelize
        data class Favorite(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class GroupTalkAppointmentList(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class GroupTalkCreateRoom(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class GroupTalkDetail(
            val id: jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom.ID,
            val sharingCode: String? = null,
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()

        @Parcelize
        data class EmailSetting(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class ExternalBrowser(val uri: android.net.Uri, override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class GooglePlay(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        // Matching on FemaleMonetization covers the regular plan LP and both like-filter targets.
        sealed interface FemaleMonetization {
            @Parcelize
            data class FemaleRegularPlanLp(val source: PageViewLogSourceKey, override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction(), FemaleMonetization

            sealed interface LikeFilter : FemaleMonetization {
                @Parcelize
                data class Lp(val source: PageViewLogSourceKey, override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction(), LikeFilter

                @Parcelize
                data class Setting(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction(), LikeFilter
            }
        }

        @Parcelize
        data class MyPageTop(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class MyPageMainPhoto(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class MyPageIntroduction(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class MyPageDesiredProfile(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class MyPagePinnedCommunity(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class MyPagePreviewProfile(override val payload: Payload? = null, override val mode: LaunchMode = LaunchMode.Fullstack) : RemoteAction()

        @Parcelize
        data class TermOfService(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()

        @Parcelize
        data class Visitor(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : RemoteAction()
    }


    sealed class Invoker : LaunchFrom() {
        @Parcelize
        data class Guide(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : Invoker()

        @Parcelize
        data class Willcom(
            override val payload: Payload? = null,
            override val mode: LaunchMode = LaunchMode.Fullstack,
        ) : Invoker()
    }

    /**
     * Extends LaunchFrom directly, so it falls under neither RemoteAction nor Invoker.
     */
    @Parcelize
    data class ShortCuts(
        override val payload: Payload? = null,
        override val mode: LaunchMode = LaunchMode.Fullstack,
    ) : LaunchFrom()

}
