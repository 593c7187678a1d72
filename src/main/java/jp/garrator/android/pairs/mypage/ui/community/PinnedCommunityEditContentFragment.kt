/*
 * Shows the Compose edit screen for a pinned community and connects it to its view model. The view
 * model is built from a SavedStateHandle seeded with the fragment arguments. Photo uploads come
 * back from a bottom sheet as a fragment result, and the uploaded object name is passed to the
 * view model. One-shot navigation actions arrive as a list inside the UI state. Each one is
 * handled in a LaunchedEffect and then removed, so it is not handled again.
 */
package jp.garrator.android.pairs.mypage.ui.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter

class PinnedCommunityEditContentFragment : ScreenFragment() {
    /**
     * Must be assigned before viewModel is first read in setContent, because the lazy initializer
     * calls factory.create.
     */
    lateinit var factory: PinnedCommunityEditContentViewModel.Factory
    lateinit var dispatcher: ScreenIntentRouter

    // Built through the assisted factory so the view model receives the fragment's saved state
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this, arguments) {
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle,
                ) = factory.create(handle) as T
            }
        )[PinnedCommunityEditContentViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This key must match the bottom sheet's result key and the key checked in
        // onResultReceived, or results are silently ignored.
        setFragmentResultListener("PinnedCommunityUploadPhotoBottomSheetFragmentResultRequestKey") { itemKey, bundle ->
            onResultReceived(itemKey, bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                with(viewModel) {
                    val state by uiState.collectAsStateWithLifecycle(this@PinnedCommunityEditContentFragment.lifecycle)

                    PairsTheme {
                        Surface {
                            PinnedCommunityEditContentScreen(
                                state = state,
                                onCompleteButtonClicked = viewModel::onCompleteButtonClicked,
                                onPhotoDeleted = viewModel::clearPhotos,
                                onCommentUpdated = viewModel::setComment,
                            )
                        }
                    }

                    // Keyed on the actions list, so the effect restarts whenever actions are added
                    // or removed.
                    LaunchedEffect(state.actions) {
                        state.actions.forEach { action ->
                            handleEffect(action)
                        }
                    }
                }
            }
        }
    }

    private fun handleEffect(action: CommunityNavAction) {
        when (action) {
            CommunityNavAction.NoArgCommunityNavAction -> {
                requireActivity().finish()
                // Removing the handled action changes the state, which restarts the effect with
                // the remaining actions.
                viewModel.removeAction(action)
            }
        }
    }

    private fun onResultReceived(itemKey: String, bundle: Bundle) {
        when (itemKey) {
            "PinnedCommunityUploadPhotoBottomSheetFragmentResultRequestKey" -> {
                // If the bundle has no string under this key, nothing is forwarded.
                bundle.getString("PinnedCommunityUploadPhotoBottomSheetFragmentResultBundleKey")?.let { objectName ->
                    viewModel.photoUploaded(objectName)
                }
            }
        }
    }
}
