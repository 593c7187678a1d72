/*
 * Shows a bottom sheet where the user picks the photo library or the camera as the source of a
 * profile image. It first reloads the current user, then renders the Compose screen with that
 * user's gender. Each choice closes the sheet and then forwards the request to a ViewModel shared
 * with the host activity, which acts on it after the sheet is gone.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.partner.compose.image.ProfileImageSourceBottomSheetScreen
import kotlinx.coroutines.launch
import unnamed.MeRepository
import unnamed.PairsThemeV3
import unnamed.ViewModelFactory
import unnamed.expandBottomSheet

class ProfileImageSourceBottomSheetDialog : BottomSheetScreenFragment() {

    @Inject lateinit var meRepository: MeRepository

    @Inject internal lateinit var factory: ViewModelFactory<MyPageEditPhotoViewModel>

    /**
     * Scoped to the activity rather than this fragment, so the request still reaches the
     * activity's ViewModel after this sheet is popped.
     */
    private val viewModel: MyPageEditPhotoViewModel by activityViewModels { factory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view's lifecycle, not the fragment's, so it
            // is released when the sheet's view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Runs in the view's lifecycle scope, so the reload is cancelled if the view is
            // destroyed first; if the reload fails, the view stays empty.
            viewLifecycleOwner.lifecycleScope.launch {
                // Content is only shown once the current user could be loaded
                val me = meRepository.reloadMe().getOrNull()
                    ?: return@launch
                setContent {
                    PairsThemeV3 {
                        // Both callbacks pop the sheet first and only then call the ViewModel.
                        ProfileImageSourceBottomSheetScreen(
                            gender = me.gender,
                            onLibraryClick = {
                                findNavController().navigateUp()
                                viewModel.openLibrary()
                            },
                            onCameraClick = {
                                findNavController().navigateUp()
                                viewModel.openCamera()
                            },
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super.onViewCreated, so the view already exists when the sheet is expanded.
        expandBottomSheet()
    }
}
