/*
 * Models what the profile photo area can show: Hidden when photos are unavailable, or a Registered
 * state that covers no photo, an upload in progress, or a reviewed image. Being sealed, a `when`
 * over these types must handle every case.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import jp.garrator.android.pairs.core.main.legacy.android.entity.ImageType

sealed interface ProfilePhotoStatus {

    /**
     * プロフィール写真が使えないステータス
     */
    data object Hidden : ProfilePhotoStatus

    /**
     * プロフィール写真が使えるステータス
     */
    sealed interface Registered : ProfilePhotoStatus {
        /**
         * プロフィール写真が設定されていないステータス
         */
        data object PhotoNotRegistered : Registered

        /**
         * 画像の審査ステータス
         */
        sealed class Reviewed : Registered {
            /**
             * Every review state carries the image it refers to.
             */
            data class InReview(val image: ImageType) : Reviewed()
            data class ReviewApproved(val image: ImageType) : Reviewed()
            data class ReviewRefused(val image: ImageType) : Reviewed()
        }

        /**
         * 画像をアップロード中のステータス
         */
        data object UploadingPhoto : Registered
    }
}
