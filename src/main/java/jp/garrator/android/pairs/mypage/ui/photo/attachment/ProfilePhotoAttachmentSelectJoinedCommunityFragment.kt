/*
 * The attachment editor's joined-community choice (written from its injector and view model): the user's joined
 * communities by category group (the app's SelectJoinedCommunityScreen) under the arguments' title and description.
 * A tapped community goes back to the editor under SELECTED_COMMUNITY_ID; a group's end loads its next page; close
 * goes back without a choice.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.community.ui.joined.SelectJoinedCommunityScreen
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.PairsThemeV3
import unnamed.ScreenIntentRouter

/**
 * Lists the user's joined communities and returns a tapped one to the attachment editor through
 * the previous back stack entry's saved state. Closing pops back without writing anything, so the
 * editor keeps its current community.
 */
internal class ProfilePhotoAttachmentSelectJoinedCommunityFragment : ScreenFragment() {
    /**
     * Must be injected before viewModel is first read during composition.
     */
    lateinit var factory: ProfilePhotoAttachmentSelectJoinedCommunityViewModel.Factory

    lateinit var helper: ScreenIntentRouter

    private val viewModel: ProfilePhotoAttachmentSelectJoinedCommunityViewModel by lazy {
        // The arguments become the handle's defaults, which is where
        // ProfilePhotoAttachmentSelectJoinedCommunityArgs reads userId, title and description.
        val savedStateViewModelFactory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM =
                factory.create(handle) as VM
        }
        ViewModelProvider(this, savedStateViewModelFactory).get(ProfilePhotoAttachmentSelectJoinedCommunityViewModel::class.java)
    }

    /**
     * The write has to come before popBackStack, because after the pop the previous entry would no
     * longer be the editor. With no previous entry, the write is skipped but the pop still runs.
     */
    private fun select(communityId: Long) {
        findNavController().previousBackStackEntry?.savedStateHandle?.set(SELECTED_COMMUNITY_ID, communityId)
        findNavController().popBackStack()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle(lifecycle = lifecycle)
                PairsThemeV3.ApplyTheme {
                    // Taps from both community callbacks go to select, and a chosen category group
                    // loads its next page through the view model.
                    SelectJoinedCommunityScreen(
                        title = uiState.title,
                        subtitle = uiState.description,
                        hobbyCommunities = uiState.hobbyCommunities,
                        lifeStyleCommunities = uiState.lifeStyleCommunities,
                        valueCommunities = uiState.valueCommunities,
                        onCloseAction = { findNavController().popBackStack() },
                        onGroupCommunityClick = ::select,
                        onValueCommunityClick = ::select,
                        onCategoryGroupSelected = viewModel::fetchCommunities,
                    )
                }
            }
        }

    companion object {
        /**
         * The editor observes this key as a Long, so the key and the value type must stay in step
         * on both sides.
         */
        const val SELECTED_COMMUNITY_ID = "selected_community_id"
    }
}
