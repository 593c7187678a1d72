/*
 * Describes which item a direct-purchase log entry concerns, as a closed set of Parcelable
 * variants that can be passed through a Parcel. Each hand-written variant writes its fields in a
 * fixed order in writeToParcel, and its companion CREATOR reads them back in exactly that order.
 * Stamp embeds a StampPackageInfo written inline, without the class header that writeParcelable
 * adds. StampPackageInfo is normally built from a StampPackage through fromStampPackage, which
 * reduces its point, acquisition and image state to fixed status strings. GroupTalkExtend holds no
 * data and gets its Parcelable code from @Parcelize.
 */
package jp.garrator.android.pairs.core.main.legacy.android.dto

import android.os.Parcel
import android.os.Parcelable
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, a when over the variants can be exhaustive without an else branch, so adding a
 * variant forces every such when to handle it.
 */
sealed class DirectPurchaseLogInfo : Parcelable {
    data class Stamp(
        val parentInfo: StampFragmentParentInfo,
        val packageInfo: StampPackageInfo
    ) : DirectPurchaseLogInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // parentInfo goes through writeParcelable, which records its class, while packageInfo
            // writes its fields directly; createFromParcel reads them in this same order, so
            // swapping these two lines would misread every field after them.
            dest.writeParcelable(parentInfo, flags)
            packageInfo.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<Stamp> {
            override fun createFromParcel(parcel: Parcel): Stamp {
                // The !! after readParcelable relies on writeToParcel always having written a
                // non-null parentInfo, which its non-null property type ensures.
                return Stamp(
                    parcel.readParcelable(Stamp::class.java.classLoader)!!,
                    StampPackageInfo.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<Stamp?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Like(val isGift: Boolean = false) : DirectPurchaseLogInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The flag is stored as an int, 1 for true and 0 for false; reading treats any nonzero
            // value as true, so a stored 1 yields Like(true). ReadMark, Boost, GroupTalkTicket and
            // GroupTalkReaction use the same encoding.
            dest.writeInt(if (isGift) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Like> {
            override fun createFromParcel(parcel: Parcel): Like {
                return Like(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Like?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class ReadMark(val isGift: Boolean = false) : DirectPurchaseLogInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isGift) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<ReadMark> {
            override fun createFromParcel(parcel: Parcel): ReadMark {
                return ReadMark(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<ReadMark?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Boost(val isGift: Boolean = false) : DirectPurchaseLogInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isGift) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Boost> {
            override fun createFromParcel(parcel: Parcel): Boost {
                return Boost(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Boost?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GroupTalkTicket(val isGift: Boolean = false) : DirectPurchaseLogInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isGift) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<GroupTalkTicket> {
            override fun createFromParcel(parcel: Parcel): GroupTalkTicket {
                return GroupTalkTicket(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<GroupTalkTicket?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GroupTalkReaction(val isGift: Boolean = false) : DirectPurchaseLogInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isGift) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<GroupTalkReaction> {
            override fun createFromParcel(parcel: Parcel): GroupTalkReaction {
                return GroupTalkReaction(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<GroupTalkReaction?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class GroupTalkRandomBox(val type: GroupTalkStoreGift.RandomBox.RandomBoxType) :
        DirectPurchaseLogInfo() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The box type writes itself with no class header, so it can only be read back through
            // RandomBoxType.CREATOR, as createFromParcel does.
            type.writeToParcel(dest, flags)
        }

        companion object CREATOR : Parcelable.Creator<GroupTalkRandomBox> {
            override fun createFromParcel(parcel: Parcel): GroupTalkRandomBox {
                return GroupTalkRandomBox(
                    GroupTalkStoreGift.RandomBox.RandomBoxType.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<GroupTalkRandomBox?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Parcelize
    data object GroupTalkExtend : DirectPurchaseLogInfo()

    /**
     * This is a plain class rather than a data class, so equals, hashCode and toString below are
     * written by hand and must be updated whenever a property is added.
     */
    class StampPackageInfo(
        val packageId: Long,
        val purchaseStatus: String,
        val downloadStatus: String,
        val pointUnit: Int,
        val content: String,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order is long, string, string, int, string; createFromParcel reads the same
         * sequence, and any change here must be made there too.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(packageId)
            parcel.writeString(purchaseStatus)
            parcel.writeString(downloadStatus)
            parcel.writeInt(pointUnit)
            parcel.writeString(content)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StampPackageInfo) return false

            if (packageId != other.packageId) return false
            if (purchaseStatus != other.purchaseStatus) return false
            if (downloadStatus != other.downloadStatus) return false
            if (pointUnit != other.pointUnit) return false
            if (content != other.content) return false

            return true
        }

        override fun hashCode(): Int {
            // Each field folds into the running hash with the multiplier 31, so equal field values
            // give equal hashes, as equals requires.
            var result = packageId.hashCode()
            result = 31 * result + purchaseStatus.hashCode()
            result = 31 * result + downloadStatus.hashCode()
            result = 31 * result + pointUnit
            result = 31 * result + content.hashCode()
            return result
        }

        override fun toString(): String {
            return "StampPackageInfo(packageId=$packageId, purchaseStatus=$purchaseStatus, downloadStatus=$downloadStatus, pointUnit=$pointUnit, content=$content)"
        }

        companion object CREATOR : Parcelable.Creator<StampPackageInfo> {
            /**
             * The !! on each readString assumes the strings were written non-null, which holds
             * because the properties are non-null Strings.
             */
            override fun createFromParcel(parcel: Parcel): StampPackageInfo {
                return StampPackageInfo(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<StampPackageInfo?> {
                return arrayOfNulls(size)
            }

            /**
             * purchaseStatus and content share the same branch order, so they always agree: free
             * pairs with free_download, purchased with download, and yet with exchange_sticker.
             */
            fun fromStampPackage(stampPackage: StampPackage): StampPackageInfo {
                return StampPackageInfo(
                    packageId = stampPackage.id.value,
                    purchaseStatus = when {
                        // The free check comes first, so a package without points reports free
                        // even if hasAcquired is true; only a package with points can be purchased
                        // or yet.
                        !stampPackage.hasPoint() -> "free"
                        stampPackage.hasAcquired -> "purchased"
                        else -> "yet"
                    },
                    downloadStatus = when {
                        // downloadStatus depends only on whether all stamp images are present,
                        // independent of purchase state, so a purchased package can still report
                        // yet.
                        stampPackage.hasAllStampImages() -> "download"
                        else -> "yet"
                    },
                    pointUnit = stampPackage.point,
                    content = when {
                        // For example, a package with points that has not been acquired gives
                        // purchaseStatus yet and content exchange_sticker.
                        !stampPackage.hasPoint() -> "free_download"
                        stampPackage.hasAcquired -> "download"
                        else -> "exchange_sticker"
                    }
                )
            }
        }
    }
}
