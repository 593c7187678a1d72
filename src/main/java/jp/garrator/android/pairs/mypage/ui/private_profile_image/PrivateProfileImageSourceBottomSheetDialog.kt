/*
 * Shows a Compose bottom sheet that lets the user choose between the photo library and the camera
 * as an image source. It first loads the current user and draws the screen only after that load
 * gives a value, because the screen needs the user's gender. A tap on either option posts a
 * fragment result under TAG that holds the chosen ImageSourceType, then calls the nav controller.
 */
package jp.garrator.android.pairs.mypage.ui.private_profile_image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.partner.compose.image.ProfileImageSourceBottomSheetScreen
import unnamed.MeRepository
import unnamed.PairsThemeV3
import androidx.core.os.bundleOf
import unnamed.expandBottomSheet
import unnamed.pairOf
import unnamed.setFragmentResult

class PrivateProfileImageSourceBottomSheetDialog : BottomSheetScreenFragment() {

  companion object {
    /**
     * Serves as the fragment-result request key, so a listener must register with this exact value
     * to receive the chosen source.
     */
    val TAG: String = PrivateProfileImageSourceBottomSheetDialog::class.java.name
  }

  @Inject
  lateinit var meRepository: MeRepository

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return ComposeView(requireContext()).apply {
      // Ties disposal of the composition to the view tree's lifecycle rather than to the window
      // detaching.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        PairsThemeV3 {
          // A failed load leaves the sheet empty
          val me by produceState<Me?>(initialValue = null) {
            // No keys are passed to produceState, so the reload runs once when the state enters
            // composition and not again on recomposition.
            value = meRepository.reloadMe().getOrNull()
          }
          // Both click callbacks exist only inside this block, so no result can be posted before
          // the user has loaded.
          me?.let { me ->
            ProfileImageSourceBottomSheetScreen(
              gender = me.gender,
              onLibraryClick = { finishWithSource(ImageSourceType.FROM_LIBRARY) },
              onCameraClick = { finishWithSource(ImageSourceType.FROM_CAMERA) }
            )
          }
        }
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    expandBottomSheet()
  }

  private fun finishWithSource(type: ImageSourceType) {
    // The result is posted before the nav controller call, with the enum stored under
    // "image_source_type".
    setFragmentResult(
      TAG,
      bundleOf(
        pairOf("image_source_type", type)
      )
    )
    findNavController().popBackStack()
  }

}
