/*
 * Parcelable model of a stamp package: its stamps, price in points, flags, and acquisition, expiry
 * and update timestamps. Helpers answer purchase and expiry questions, and compare this package
 * with another copy of it to decide whether it changed. The comparator puts acquired packages
 * first, ordered by newest acquisition, then unacquired packages by newest update. writeToParcel
 * and CREATOR mirror each other's field order, including a length prefix for the stamps and 1/0
 * ints for the booleans and nullable timestamps.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.stamp

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.community.Timestamp
import java.time.LocalDateTime
import java.util.Comparator

data class StampPackage(
        val id: ID,
        val name: String,
        val packageIconSelected: Uri,
        val coverImageUrl: Uri,
        val stampList: List<Stamp>,
        val point: Int,
        val storeCatalogId: String,
        val hasAcquired: Boolean,
        val isGift: Boolean,
        val isDeleted: Boolean,
        val acquiredAt: Timestamp?,
        val expiresAt: Timestamp?,
        val updatedAt: Timestamp
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * A package priced at 0 points is never purchasable, even when it has not been acquired.
     */
    fun isPurchasable() = hasPoint() && !hasAcquired

    /**
     * A null expiresAt never expires. Because isAfter is strict, a now exactly equal to the expiry
     * is not yet expired.
     */
    fun isExpired(now: LocalDateTime) = expiresAt?.let { now.isAfter(it.toLocalDateTime()) } ?: false

    fun hasPoint() = point > 0

    /**
     * This returns true for an empty stampList.
     */
    fun hasAllStampImages(): Boolean = stampList.all { it.iconImageUri != null }

    fun toStampPackageIcon(): StampPackageIcon = StampPackageIcon(
            id,
            packageIconSelected
    )

    /**
     * Only three changes count: the new copy gains an acquiredAt, the expiresAt differs (including
     * null versus set), or the gift flag flips. A new copy that drops acquiredAt, or that changes
     * only name or point, returns false.
     */
    fun needsUpdate(newStampPackage: StampPackage): Boolean = when {
        newStampPackage.acquiredAt != null && acquiredAt == null -> true
        newStampPackage.expiresAt != expiresAt -> true
        newStampPackage.isGift != isGift -> true
        else -> false
    }

    /**
     * The argument's updatedAt is compared against the receiver's, so this is true when
     * newStampPackage was updated strictly later than this package.
     */
    fun isNewerThan(newStampPackage: StampPackage) =
            newStampPackage.updatedAt.toLocalDateTime() > updatedAt.toLocalDateTime()

    override fun writeToParcel(p: Parcel, flag: Int) {
        id.writeToParcel(p, flag)
        p.writeString(name)
        p.writeParcelable(packageIconSelected, flag)
        p.writeParcelable(coverImageUrl, flag)
        // The count is written before the stamps so that CREATOR knows how many Stamp records to
        // read.
        p.writeInt(stampList.size)
        stampList.forEach { it.writeToParcel(p, flag) }
        p.writeInt(point)
        p.writeString(storeCatalogId)
        // Booleans travel as ints, and CREATOR turns any non-zero value back into true.
        p.writeInt(if (hasAcquired) 1 else 0)
        p.writeInt(if (isGift) 1 else 0)
        p.writeInt(if (isDeleted) 1 else 0)
        // A nullable timestamp is written as a presence flag of 1 followed by the timestamp, or as
        // a 0 alone; CREATOR reads the flag first.
        acquiredAt?.let {
            p.writeInt(1)
            it.writeToParcel(p, flag)
        } ?: run { p.writeInt(0) }
        expiresAt?.let {
            p.writeInt(1)
            it.writeToParcel(p, flag)
        } ?: run { p.writeInt(0) }
        updatedAt.writeToParcel(p, flag)
    }

    companion object {
        /**
         * Negative means a sorts first. Example: A acquired at 10:00 and B acquired at 09:00 gives
         * -1, so A comes before B.
         */
        val comparator = Comparator<StampPackage> { a, b ->
            fun compare(a: StampPackage, b: StampPackage): Int {
                return when {
                    a.hasAcquired && !b.hasAcquired -> -1
                    !a.hasAcquired && b.hasAcquired -> 1
                    a.hasAcquired && b.hasAcquired -> {
                        // If either acquired package has no acquiredAt, the pair compares equal
                        // and returns 0.
                        val aAcquiredAt = a.acquiredAt?.toLocalDateTime()
                                ?: return 0
                        val bAcquiredAt = b.acquiredAt?.toLocalDateTime()
                                ?: return 0
                        when {
                            aAcquiredAt > bAcquiredAt -> -1
                            aAcquiredAt < bAcquiredAt -> 1
                            else -> 0
                        }
                    }
                    // Unacquired packages are ordered by updatedAt, newest first, using the same
                    // sign rule as the acquired branch.
                    !a.hasAcquired && !b.hasAcquired -> {
                        val aUpdatedAt = a.updatedAt.toLocalDateTime()
                        val bUpdatedAt = b.updatedAt.toLocalDateTime()

                        when {
                            aUpdatedAt > bUpdatedAt -> -1
                            aUpdatedAt < bUpdatedAt -> 1
                            else -> 0
                        }
                    }
                    else -> throw IllegalStateException()
                }
            }

            compare(a, b)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<StampPackage> {
            override fun createFromParcel(p: Parcel): StampPackage {
                val id = ID.CREATOR.createFromParcel(p)
                val name = p.readString()!!
                val packageIconSelected = p.readParcelable<Uri>(StampPackage::
                class.java.classLoader)!!
                val coverImageUrl = p.readParcelable<Uri>(StampPackage::
                class.java.classLoader)!!
                // A length of 0 skips the loop and yields an empty list.
                val stampListLen = p.readInt()
                val stampList = ArrayList<Stamp>(stampListLen).apply {
                    for (i in 0 until stampListLen) {
                        add(Stamp.CREATOR.createFromParcel(p))
                    }
                }
                val point = p.readInt()
                val storeCatalogId = p.readString()!!
                val hasAcquired = p.readInt() != 0
                val isGift = p.readInt() != 0
                val isDeleted = p.readInt() != 0
                val acquiredAt = if (p.readInt() != 0) {
                    Timestamp.CREATOR.createFromParcel(p)
                } else {
                    null
                }
                val expiresAt = if (p.readInt() != 0) {
                    Timestamp.CREATOR.createFromParcel(p)
                } else {
                    null
                }
                // updatedAt has no presence flag, because it is always written.
                val updatedAt = Timestamp.CREATOR.createFromParcel(p)

                return StampPackage(
                        id,
                        name,
                        packageIconSelected,
                        coverImageUrl,
                        stampList,
                        point,
                        storeCatalogId,
                        hasAcquired,
                        isGift,
                        isDeleted,
                        acquiredAt,
                        expiresAt,
                        updatedAt
                )
            }

            override fun newArray(size: Int): Array<StampPackage?> = arrayOfNulls(size)
        }
    }

    data class ID(val value: Long) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(p: Parcel, flag: Int) {
            p.writeLong(value)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ID> {
                override fun createFromParcel(p: Parcel): ID = ID(p.readLong())
                override fun newArray(size: Int): Array<ID?> = arrayOfNulls(size)
            }
        }
    }
}
