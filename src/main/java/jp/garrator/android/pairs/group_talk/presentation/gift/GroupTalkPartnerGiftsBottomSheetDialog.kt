/*
 * Shows a bottom sheet of gifts tied to one partner, rendered in Compose under the dark theme. The
 * create method stores the partner id in the fragment arguments. Those arguments seed the
 * SavedStateHandle handed to the injected view model factory, and the screen then draws everything
 * from that view model.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import unnamed.BaseViewModel
import unnamed.InjectedBottomSheet
import unnamed.PairsTheme
import unnamed.ThemeResources
import androidx.core.os.bundleOf
import unnamed.DarkColors

internal class GroupTalkPartnerGiftsBottomSheetDialog : InjectedBottomSheet() {

    companion object {
        /**
         * Stores only the raw value of the id under the "partnerId" key, so the view model reads
         * it back from its SavedStateHandle as that value rather than as a CoreUserType.ID.
         */
        fun create(partnerId: CoreUserType.ID): GroupTalkPartnerGiftsBottomSheetDialog {
            return GroupTalkPartnerGiftsBottomSheetDialog().apply {
                arguments = bundleOf(
                    "partnerId" to partnerId.value,
                )
            }
        }
    }

    /**
     * Must be assigned before viewModel is first read in onCreateView; otherwise the lateinit
     * access throws.
     */
    lateinit var factory: GroupTalkPartnerGiftsViewModel.AssistedFactory

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    // Builds the view model through the injected factory, backed by this fragment's saved state.
    private val viewModel: GroupTalkPartnerGiftsViewModel by lazy {
        // The local name shadows the injected field, which is why create reaches the field through
        // this@GroupTalkPartnerGiftsBottomSheetDialog.
        val factory = object : AbstractSavedStateViewModelFactory(this, arguments) {
            override fun <T : BaseViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                @Suppress("UNCHECKED_CAST")
                return this@GroupTalkPartnerGiftsBottomSheetDialog.factory.create(handle) as T
            }
        }
        // The provider keeps one instance per fragment store, so this factory runs only when no
        // instance exists there yet.
        ViewModelProvider(this, factory).get(GroupTalkPartnerGiftsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the view tree's lifecycle, so it is released
            // when the fragment's view is destroyed rather than on detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme(DarkColors) {
                    GroupTalkPartnerGiftsBottomSheet(viewModel)
                }
            }
        }
    }
}
