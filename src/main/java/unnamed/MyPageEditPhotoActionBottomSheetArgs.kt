/*
 * The photo action sheet's navigation arguments, read under the keys that
 * MyPageEditPhotoFragmentDirections writes: the photo's id and which options the sheet offers.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyPageEditPhotoActionBottomSheetArgs(
    val imageId: Long,
    val showDeletePhotoOption: Boolean,
    val showDeleteCommentOption: Boolean,
    val showSetAsPrivateProfileImageOption: Boolean,
    val showUnsetPrivateProfileImageOption: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = MyPageEditPhotoActionBottomSheetArgs(
            imageId = bundle.getLong("imageId"),
            showDeletePhotoOption = bundle.getBoolean("showDeletePhotoOption"),
            showDeleteCommentOption = bundle.getBoolean("showDeleteCommentOption"),
            showSetAsPrivateProfileImageOption = bundle.getBoolean("showSetAsPrivateProfileImageOption"),
            showUnsetPrivateProfileImageOption = bundle.getBoolean("showUnsetPrivateProfileImageOption"),
        )
    }
}
