/*
 * Defines a user as a set of images with and without blurred originals, plus id, gender, age and
 * optional debug info, and adds stateless extension helpers that merge, pick and filter those
 * images by type, review state and default flag. The helpers read only interface properties, so
 * they work with any implementation. ID wraps a string id so it can be passed in a Parcel.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.user

import android.os.Parcel
import android.os.Parcelable

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType
import jp.garrator.android.pairs.core.main.legacy.android.value.ImageType as ValueImageType

import unnamed.Logger
import unnamed.isVersionAtLeast

interface CoreUserType {
    val id: String
    val gender: Gender
    val debuggingInfo: DebuggingInfo?
    // all images without blur.
    val allImagesTypesWithoutBlur: List<Image>
    // all images with blur. contains blur original
    val allImagesTypesWithBlur: List<Image>
    val mainImage: Image
    val mainCommittedOptionImage: Image?
    val mainCommittedOptionImageWithoutBlur: Image?
    val mainBlurCommittedOptionImage: Image? // blur original
    val blurImages: List<ImageType>
    val images: List<ImageType>
    val age: Int

    /**
     * The companion named CREATOR is the object the Android Parcelable mechanism looks up to
     * rebuild instances; the Parcel holds only the string.
     */
    data class ID(val value: String): Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ID> {
            override fun createFromParcel(parcel: Parcel): ID {
                // The !! makes a missing string throw a NullPointerException instead of producing
                // an ID that holds null.
                return ID(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ID?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each helper is an extension marked JvmStatic, so Kotlin calls user.helper() while Java calls
     * UserImageHelper.helper(user); getAllImagesMerged puts the converted blur images first, so
     * two blur entries and three plain ones give five items in that order.
     */
    object UserImageHelper {
        /**
         * blur original も含めて返す
         */
        @JvmStatic
        fun CoreUserType.getAllImagesMerged() = blurImages.map { it.toImage() } + allImagesTypesWithoutBlur

        /**
         * Converts each entry of images with toImage, keeping list order.
         */
        @JvmStatic
        fun CoreUserType.getImageList() = images.map { it.toImage() }

        /**
         * [さぷみっと] ブルーオリジナルメイン画像を持っているか判定
         */
        @JvmStatic
        fun CoreUserType.hasMainBlurCommittedOptionImage() = this.mainBlurCommittedOptionImage != null

        /**
         * Unlike most helpers here, this scans the with-blur list, so a blurred original of type
         * CommittedOptionMain can also match.
         */
        private fun CoreUserType.filterCommittedOptionMainImages(): List<Image> =
                allImagesTypesWithBlur.filter { it.imageType == ValueImageType.CommittedOptionMain }

        /**
         * 相手がさぷみっと画像を登録していなければメイン画像を表示
         */
        @JvmStatic
        fun CoreUserType.getMainCommittedOptionImageOrMain(): Image {
            // The Elvis operator yields mainImage only when mainCommittedOptionImage is null.
            return mainCommittedOptionImage ?: return mainImage
        }

        /**
         * ブルーなしのさぷみっと画像がなければメイン画像を返す
         */
        @JvmStatic
        fun CoreUserType.getMainCommittedOptionImageWithoutBlurOrMain(): Image {
            return mainCommittedOptionImageWithoutBlur ?: return mainImage
        }

        @JvmStatic
        fun CoreUserType.getImagesWithoutCommittedOptionMain() =
                allImagesTypesWithoutBlur.filter { it.imageType != ValueImageType.CommittedOptionMain }

        /**
         * An image stays only if it is not default and its review is OK, so a default image that
         * passed review is still dropped.
         */
        @JvmStatic
        fun CoreUserType.getReviewedNonDefaultImages(): List<ImageType> =
                allImagesTypesWithoutBlur.filter { !it.isDefault && it.isReviewOk() }

        /**
         * さぷみっと画像とデフォルトとレビュー未承認を除いたリスト
         */
        @JvmStatic
        fun CoreUserType.getReviewedNonDefaultImagesExcludingCommitted(): List<ImageType> =
                allImagesTypesWithoutBlur.filter { !it.isDefault && it.isReviewOk() && it.imageType != ValueImageType.CommittedOptionMain }

        /**
         * Searches blurImages rather than the Image lists, converts only the first match, and
         * returns null when none matches.
         */
        @JvmStatic
        fun CoreUserType.getFirstCommittedOptionBlurImage() =
                blurImages.firstOrNull { it.imageType == ValueImageType.CommittedOptionMain }?.toImage()

        /**
         * Draws from the with-blur list and so may return a blurred original, while
         * findCommittedOptionMainImage below searches only the unblurred list.
         */
        @JvmStatic
        fun CoreUserType.getFirstCommittedOptionMainImage() =
                this.filterCommittedOptionMainImages().firstOrNull()

        @JvmStatic
        fun CoreUserType.findCommittedOptionMainImage() =
                allImagesTypesWithoutBlur.firstOrNull { it.imageType == ValueImageType.CommittedOptionMain }

        @JvmStatic
        fun CoreUserType.getMainImageNonNull(): Image {
            val mainImage = allImagesTypesWithoutBlur.firstOrNull { it.imageType == ValueImageType.Main }
            if (mainImage == null) {
                // Logs the user id before the assertion below, so a missing Main image leaves a
                // trace.
                Logger.log("Main image is null! User id: $id")
            }
            // Throws a NullPointerException when no Main image exists; otherwise returns the first
            // Main in list order.
            return mainImage!!
        }

        /**
         * [画像審査] レビュー中のメイン画像、なければメイン画像
         */
        @JvmStatic
        fun CoreUserType.getMainReviewImage(): ImageType {
            // Among Main-type images the first one still waiting for review wins; if none is
            // waiting, the mainImage property is returned.
            return allImagesTypesWithoutBlur.filter { it.imageType == ValueImageType.Main }
                    .firstOrNull { it.isReviewWaiting() } ?: mainImage
        }

        /**
         * サブ画像一覧
         */
        @JvmStatic
        fun CoreUserType.getSubImages(): List<ImageType> {
            return allImagesTypesWithoutBlur.filter { it.imageType == ValueImageType.Sub }
        }

        /**
         * Returns 0 when debuggingInfo is null.
         */
        @JvmStatic
        fun CoreUserType.getDebuggingUserId(): Long = debuggingInfo?.userId ?: 0L

        @JvmStatic
        fun CoreUserType.isAgeInRegion(region: Region): Boolean {
            // The check is delegated to isVersionAtLeast, called on the region toggle's
            // ageRequirement with this user's age.
            return region.toggle.ageRequirement().isVersionAtLeast(age)
        }

        @JvmStatic
        fun CoreUserType.isFemale(): Boolean {
            return this.gender == Gender.Female
        }

        @JvmStatic
        fun CoreUserType.isMale(): Boolean {
            return this.gender == Gender.Male
        }
    }
}
