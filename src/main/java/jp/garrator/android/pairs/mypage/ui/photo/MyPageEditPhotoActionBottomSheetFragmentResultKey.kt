/*
 * Fixed keys shared by the sheet and the fragment listening for its result: one request key, plus
 * bundle keys for the chosen Selection and image id.
 */
package jp.garrator.android.pairs.mypage.ui.photo

object MyPageEditPhotoActionBottomSheetFragmentResultKey {
    const val keyRequest = "MyPageEditPhotoActionBottomSheetFragmentResultRequestKey"

    const val keyResultSelection = "MyPageEditPhotoActionBottomSheetFragmentResultSelectionKey"

    const val keyResultImageId = "MyPageEditPhotoActionBottomSheetFragmentResultImageIdKey"

    /**
     * シートで選択された内容
     */
    enum class Selection {
        EDIT_ATTACHMENT,
        DELETE_PHOTO,
        DELETE_ATTACHMENT,
        SET_AS_PRIVATE_PROFILE_IMAGE,
        UNSET_PRIVATE_PROFILE_IMAGE,
    }
}
