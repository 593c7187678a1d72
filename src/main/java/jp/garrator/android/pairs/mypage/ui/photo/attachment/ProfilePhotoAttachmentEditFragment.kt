/*
 * The profile photo attachment editor (written from its injector, view model, directions, strings and state): the
 * photo's attached community (its name and a remove button, or the button that opens the joined-community choice
 * through the directions, off in rest mode), the comment with its remaining length, and the save button, on while
 * the state allows a submit. A saved attachment (the view model's queued Empty) closes the editor.
 */
package jp.garrator.android.pairs.mypage.ui.photo.attachment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.PairsThemeV3
import unnamed.ProfilePhotoAttachmentEditUiState

/**
 * Shows the attachment editor in a ComposeView and builds its view model lazily from the injected
 * factory. It learns which community was picked when the joined-community choice writes that
 * community's id into this destination's saved state.
 */
class ProfilePhotoAttachmentEditFragment : ScreenFragment() {
    /**
     * Must be set before viewModel is first read, which happens during the first composition
     * started in onCreateView; a read before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ProfilePhotoAttachmentEditViewModel.Factory

    private val viewModel: ProfilePhotoAttachmentEditViewModel by lazy {
        // Passing arguments as default values puts imageId, communityId (-1 when none) and comment
        // from the start destination's bundle into the SavedStateHandle that the factory receives;
        // key and modelClass are ignored.
        val savedStateViewModelFactory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(key: String, modelClass: Class<VM>, handle: SavedStateHandle): VM =
                viewModelFactory.create(handle) as VM
        }
        // The provider keeps one instance per fragment store, so the factory runs once and the
        // same view model survives a configuration change.
        ViewModelProvider(this, savedStateViewModelFactory).get(ProfilePhotoAttachmentEditViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The fragment's lifecycle is used here, so collection pauses below STARTED.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle(lifecycle = lifecycle)
                // Keyed on the action list, so the effect restarts whenever the view model
                // publishes a new list. Each action is handed to sendAction before it is acted on.
                LaunchedEffect(uiState.uiActions) {
                    uiState.uiActions.forEach { action ->
                        viewModel.sendAction(action)
                        when (action) {
                            // Finishing the host activity closes the whole graph, including any
                            // joined-community choice on top.
                            AttachmentSelection.Empty -> requireActivity().finish()
                        }
                    }
                }
                PairsThemeV3.ApplyTheme {
                    ProfilePhotoAttachmentEditContent(
                        state = uiState,
                        onSelectCommunity = { openCommunityChoice(uiState.meId) },
                        onClearCommunity = viewModel::clearSelectedCommunity,
                        onCommentUpdated = viewModel::updateComment,
                        onSave = viewModel::onCompleteButtonClicked,
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The joined-community choice hands the picked community back through this destination's saved state.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<Long>(ProfilePhotoAttachmentSelectJoinedCommunityFragment.SELECTED_COMMUNITY_ID)
            ?.observe(viewLifecycleOwner) { communityId -> viewModel.selectCommunity(communityId) }
    }

    private fun openCommunityChoice(meId: String) {
        // The choice screen gets the user whose joined communities it lists and two fixed strings
        // as its title and description.
        findNavController().navigate(
            ProfilePhotoAttachmentEditFragmentDirections.actionEditContentToSelectCommunity(
                userId = meId,
                title = getString(R.string.profile_photo_attachment_select_community),
                description = getString(R.string.profile_photo_attachment_community_label),
            )
        )
    }
}

/**
 * Stateless: everything it shows comes from state, and every change goes back through the
 * callbacks.
 */
@Composable
private fun ProfilePhotoAttachmentEditContent(
    state: ProfilePhotoAttachmentEditUiState,
    onSelectCommunity: () -> Unit,
    onClearCommunity: () -> Unit,
    onCommentUpdated: (String) -> Unit,
    onSave: () -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)) {
        Text(text = stringResource(R.string.profile_photo_attachment_edit_title))
        Spacer(modifier = Modifier.height(16.dp))
        Text(text = stringResource(R.string.profile_photo_attachment_community_label))
        val community = state.community
        // With a community attached, the editor shows its name and a remove button; otherwise it
        // shows the button that opens the choice. In rest mode, both buttons are disabled.
        if (community != null) {
            Text(text = community.name)
            TextButton(onClick = onClearCommunity, enabled = !state.isRestModeActive) {
                Text(text = stringResource(R.string.delete_menu))
            }
        } else {
            TextButton(onClick = onSelectCommunity, enabled = !state.isRestModeActive) {
                Text(text = stringResource(R.string.profile_photo_attachment_select_community))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        TextField(value = state.comment, onValueChange = onCommentUpdated, modifier = Modifier.fillMaxWidth())
        // Shown as a bare number; the view model computes it from the comment.
        Text(text = state.remainingLength.toString())
        Spacer(modifier = Modifier.height(24.dp))
        // Only canSubmit gates saving; rest mode does not disable this button here.
        Button(onClick = onSave, enabled = state.canSubmit, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.save))
        }
    }
}
