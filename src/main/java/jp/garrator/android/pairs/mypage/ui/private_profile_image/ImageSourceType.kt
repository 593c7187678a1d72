/*
 * Names the two sources a private profile image can come from: the photo library or the camera.
 */
package jp.garrator.android.pairs.mypage.ui.private_profile_image

enum class ImageSourceType {
    FROM_LIBRARY, FROM_CAMERA
}
