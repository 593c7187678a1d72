/*
 * Shows a bottom sheet of photo actions whose Compose content is set up from navigation arguments
 * describing one photo: whether it is the main photo, has an attachment, is the private profile
 * image, and can become one. Each action callback leads to publishResult, which bundles the chosen
 * Selection with the argument image id and posts it under a fixed request key, so the listening
 * fragment learns both what was chosen and for which image. The composition's disposal is tied to
 * the view tree lifecycle.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.mypage.ui.photo.MyPageEditPhotoActionBottomSheetFragmentResultKey.Selection
import unnamed.MyPageEditPhotoActionBottomSheetArgs
import unnamed.PairsThemeV3
import unnamed.PhotoActionSheetScreen
import unnamed.ThemeResources

/**
 * マイページ編集の写真アクションボトムシート
 */
class MyPageEditPhotoActionBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read lazily from the navigation bundle, so it is first touched when the Compose content or
     * publishResult needs it.
     */
    private val args: MyPageEditPhotoActionBottomSheetArgs by navArgs()

    override fun getTheme(): Int {
        return ThemeResources.bottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, rather
            // than on every window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsThemeV3 {
                    // The four flags are passed by position and decide which actions the screen
                    // offers; each callback maps to exactly one Selection value.
                    PhotoActionSheetScreen(
                        args.showDeletePhotoOption,
                        args.showDeleteCommentOption,
                        args.showSetAsPrivateProfileImageOption,
                        args.showUnsetPrivateProfileImageOption,
                        onFirstItemClick = { publishResult(Selection.EDIT_ATTACHMENT) },
                        onFourthItemClick = { publishResult(Selection.DELETE_PHOTO) },
                        onFifthItemClick = { publishResult(Selection.DELETE_ATTACHMENT) },
                        onSecondItemClick = { publishResult(Selection.SET_AS_PRIVATE_PROFILE_IMAGE) },
                        onThirdItemClick = { publishResult(Selection.UNSET_PRIVATE_PROFILE_IMAGE) },
                    )
                }
            }
        }
    }

    /**
     * 選択結果をfragmentに返す
     */
    private fun publishResult(selection: Selection) {
        val result = Bundle().apply {
            // The Selection enum is Serializable, so the receiver reads it back by the same key.
            putSerializable(MyPageEditPhotoActionBottomSheetFragmentResultKey.keyResultSelection, selection)
            // The image id comes from the arguments, not from the screen, so every selection
            // refers to the photo the sheet was opened for.
            putLong(MyPageEditPhotoActionBottomSheetFragmentResultKey.keyResultImageId, args.imageId)
        }
        // The listener registered for keyRequest gets both entries in one bundle.
        setFragmentResult(MyPageEditPhotoActionBottomSheetFragmentResultKey.keyRequest, result)
        findNavController().popBackStack()
    }
}
