/*
 * Models a group-talk room in one of four states (scheduled, waiting, ongoing, closed) as a sealed
 * hierarchy that shares a common set of fields. Each variant implements Parcelable by hand. Its
 * writeToParcel and its CREATOR.createFromParcel must handle the fields in exactly the same order,
 * because a Parcel stores bare values with no field names. Type maps its constants to and from
 * lowercase API strings. Ongoing also carries a remaining duration, which withRemainingTime
 * recomputes against a clock value supplied by the caller.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk

import android.os.Parcel
import android.os.Parcelable
import java.time.Duration
import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember.Summary
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

sealed class GroupTalkRoom() : Parcelable {
    abstract val id: ID
    abstract val name: String
    abstract val members: List<Summary>
    abstract val maxMembers: Int
    abstract val isEven: Boolean
    abstract val startAt: LocalDateTime
    abstract val elapsedSec: Long
    abstract val expiredAt: LocalDateTime
    abstract val type: Type

    // Members without a partner are counted against the share of seats
    // that depends on the kind of the first opened member.
    val hasReachedQuorum: Boolean
        get() {
            // A room that is not even never reaches quorum, however many members it has.
            if (!isEven) return false

            // Only partnerless members count toward the threshold; members of any other Summary
            // kind are ignored here.
            val memberCount = members.count { it is Summary.SummaryWithoutPartner }
            // The first opened member picks the threshold, and with no opened member the result is
            // false. For example, with maxMembers 7 the threshold is 7 / 2 = 3 if that member has
            // no partner, and otherwise 7 - 3 = 4. With maxMembers 6 both cases give 3.
            return members.firstOrNull { it.isHost }?.let {
                if (it is Summary.SummaryWithoutPartner) memberCount >= maxMembers / 2
                else memberCount >= maxMembers - maxMembers / 2
            } ?: false
        }

    data class Scheduled(
        override val id: ID,
        override val name: String,
        override val members: List<Summary>,
        override val maxMembers: Int,
        override val isEven: Boolean,
        val canOpen: Boolean,
        private val createdAt: LocalDateTime,
        override val startAt: LocalDateTime,
        override val elapsedSec: Long,
        override val expiredAt: LocalDateTime,
    ) : GroupTalkRoom() {
        /**
         * Matches by user id and also requires that member to have opened the room, while
         * containsMember below checks only the id.
         */
        fun isOpenedBy(me: Me) = members.any { it.id.value == me.id && it.isHost }
        fun containsMember(me: Me) = members.any { it.id.value == me.id }
        /**
         * Declared in the class body rather than the constructor, so it is never parcelled and
         * takes no part in equals, hashCode or copy.
         */
        override val type: Type = Type.Scheduled

        companion object CREATOR : Parcelable.Creator<Scheduled> {
            /**
             * The list is built as ArrayList<Summary?> because readParcelable's Kotlin return type
             * is nullable. The cast to List<Summary> is therefore unchecked.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = Scheduled(
                ID.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt().let { count ->
                    ArrayList<Summary?>(count).apply {
                        // The count read just before this bounds the loop. Member classes are
                        // resolved through this class's loader.
                        repeat(count) { add(parcel.readParcelable(Scheduled::class.java.classLoader)) }
                    }
                } as List<Summary>,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime,
                parcel.readLong(),
                parcel.readSerializable() as LocalDateTime
            )

            /**
             * Array slots start as null and are filled in by the platform.
             */
            override fun newArray(size: Int) =
                Array<Scheduled?>(size) { null }
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents() = 0

        /**
         * Write order is id, name, member count, members, maxMembers, isEven, canOpen, createdAt,
         * startAt, elapsedSec and expiredAt. createFromParcel above reads in this same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the id's long is written, with no class header, so the reader calls
            // ID.createFromParcel directly instead of readParcelable.
            id.writeToParcel(dest, flags)
            dest.writeString(name)
            dest.writeInt(members.size)
            for (member in members) {
                dest.writeParcelable(member, flags)
            }
            dest.writeInt(maxMembers)
            // Booleans travel as 1 or 0 and are read back as != 0.
            dest.writeInt(if (isEven) 1 else 0)
            // canOpen exists only in Scheduled. It sits between isEven and createdAt, so the
            // reader must read it at that position.
            dest.writeInt(if (canOpen) 1 else 0)
            // createdAt is private and not otherwise exposed, but it is still parcelled so it
            // survives a round trip.
            dest.writeSerializable(createdAt)
            dest.writeSerializable(startAt)
            dest.writeLong(elapsedSec)
            dest.writeSerializable(expiredAt)
        }
    }

    /**
     * Uses the same parcel layout as Scheduled, minus canOpen.
     */
    data class Waiting(
        override val id: ID,
        override val name: String,
        override val members: List<Summary>,
        override val maxMembers: Int,
        override val isEven: Boolean,
        private val createdAt: LocalDateTime,
        override val startAt: LocalDateTime,
        override val elapsedSec: Long,
        override val expiredAt: LocalDateTime,
    ) : GroupTalkRoom() {
        override val type: Type = Type.Waiting

        companion object CREATOR : Parcelable.Creator<Waiting> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = Waiting(
                ID.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt().let { count ->
                    ArrayList<Summary?>(count).apply {
                        // Reads exactly the count written by writeToParcel, one parcelable per
                        // member.
                        repeat(count) { add(parcel.readParcelable(Waiting::class.java.classLoader)) }
                    }
                } as List<Summary>,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime,
                parcel.readLong(),
                parcel.readSerializable() as LocalDateTime
            )

            override fun newArray(size: Int) = Array<Waiting?>(size) { null }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            id.writeToParcel(dest, flags)
            dest.writeString(name)
            dest.writeInt(members.size)
            for (member in members) {
                dest.writeParcelable(member, flags)
            }
            dest.writeInt(maxMembers)
            dest.writeInt(if (isEven) 1 else 0)
            dest.writeSerializable(createdAt)
            dest.writeSerializable(startAt)
            dest.writeLong(elapsedSec)
            dest.writeSerializable(expiredAt)
        }
    }

    /**
     * Uses the Waiting layout plus remainingTime, which is appended as the final parcel field.
     */
    data class Ongoing(
        override val id: ID,
        override val name: String,
        override val members: List<Summary>,
        override val maxMembers: Int,
        override val isEven: Boolean,
        private val createdAt: LocalDateTime,
        override val startAt: LocalDateTime,
        override val elapsedSec: Long,
        override val expiredAt: LocalDateTime,
        val remainingTime: Duration,
    ) : GroupTalkRoom() {
        override val type: Type = Type.Ongoing

        companion object CREATOR : Parcelable.Creator<Ongoing> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = Ongoing(
                ID.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt().let { count ->
                    ArrayList<Summary?>(count).apply {
                        repeat(count) { add(parcel.readParcelable(Ongoing::class.java.classLoader)) }
                    }
                } as List<Summary>,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime,
                parcel.readLong(),
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as Duration
            )

            override fun newArray(size: Int) = Array<Ongoing?>(size) { null }
        }

        override fun describeContents() = 0

        /**
         * Returns a copy and leaves this instance unchanged. For example, with now at 10:00 and
         * expiredAt at 10:05 the result is PT5M. With now at 10:06 the difference is negative and
         * is clamped to zero.
         */
        fun withRemainingTime(now: LocalDateTime): Ongoing = copy(
            remainingTime = Duration.between(now, expiredAt).let {
                if (it.isNegative) Duration.ZERO else it
            }
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            id.writeToParcel(dest, flags)
            dest.writeString(name)
            dest.writeInt(members.size)
            for (member in members) {
                dest.writeParcelable(member, flags)
            }
            dest.writeInt(maxMembers)
            dest.writeInt(if (isEven) 1 else 0)
            dest.writeSerializable(createdAt)
            dest.writeSerializable(startAt)
            dest.writeLong(elapsedSec)
            dest.writeSerializable(expiredAt)
            // remainingTime is written last, matching the final readSerializable in
            // createFromParcel.
            dest.writeSerializable(remainingTime)
        }
    }

    /**
     * Uses the same parcel layout as Waiting.
     */
    data class Closed(
        override val id: ID,
        override val name: String,
        override val members: List<Summary>,
        override val maxMembers: Int,
        override val isEven: Boolean,
        private val createdAt: LocalDateTime,
        override val startAt: LocalDateTime,
        override val elapsedSec: Long,
        override val expiredAt: LocalDateTime,
    ) : GroupTalkRoom() {
        override val type: Type = Type.Closed

        companion object CREATOR : Parcelable.Creator<Closed> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = Closed(
                ID.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt().let { count ->
                    ArrayList<Summary?>(count).apply {
                        repeat(count) { add(parcel.readParcelable(Closed::class.java.classLoader)) }
                    }
                } as List<Summary>,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime,
                parcel.readLong(),
                parcel.readSerializable() as LocalDateTime
            )

            override fun newArray(size: Int) = Array<Closed?>(size) { null }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            id.writeToParcel(dest, flags)
            dest.writeString(name)
            dest.writeInt(members.size)
            for (member in members) {
                dest.writeParcelable(member, flags)
            }
            dest.writeInt(maxMembers)
            dest.writeInt(if (isEven) 1 else 0)
            dest.writeSerializable(createdAt)
            dest.writeSerializable(startAt)
            dest.writeLong(elapsedSec)
            dest.writeSerializable(expiredAt)
        }
    }


    /**
     * Wraps the room's numeric id and is parcelled as a single long.
     */
    data class ID(val value: Long) : Parcelable {
        companion object CREATOR : Parcelable.Creator<ID> {
            override fun createFromParcel(parcel: Parcel) = ID(parcel.readLong())
            override fun newArray(size: Int) = Array<ID?>(size) { null }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(value)
        }
    }

    /**
     * Each constant is parcelled by its Kotlin name. apiValue is a separate string used for API
     * exchange.
     */
    enum class Type : Parcelable {
        Scheduled,
        Opened,
        Waiting,
        Ongoing,
        OngoingNotReady,
        Closed,
        Unknown;

        /**
         * The when covers every constant, so adding a constant without a string here fails to
         * compile.
         */
        val apiValue
            get() = when (this) {
                Scheduled -> "scheduled"
                Opened -> "opened"
                Waiting -> "waiting"
                OngoingNotReady -> "ongoing_not_ready"
                Ongoing -> "ongoing"
                Closed -> "closed"
                Unknown -> "unknown"
            }

        /**
         * True only for the Waiting constant.
         */
        val isWaiting
            get() = this == Waiting

        companion object CREATOR : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                // valueOf throws IllegalArgumentException if the name matches no constant, so
                // renaming a constant changes what this reads.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int) = Array<Type?>(size) { null }

            /**
             * Scans every constant's apiValue. A string that matches none, including any value
             * added by the API later, maps to Unknown instead of throwing.
             */
            fun fromApiValue(type: String) = entries.firstOrNull { it.apiValue == type } ?: Unknown
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes name, not apiValue, to match valueOf in createFromParcel.
            dest.writeString(name)
        }
    }

}
