/*
 * Shows a dark-themed Compose bottom sheet of actions for one partner in an ongoing group talk.
 * The partner and permission flags come from a parcelable state stored in the fragment arguments
 * by newInstance. Each action passes the partner's id, plus a flag or the name, to the view model
 * scoped to the hosting activity, then dismisses the sheet.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import javax.inject.Inject
import unnamed.InjectedBottomSheet
import unnamed.DarkColors
import unnamed.PairsTheme
import unnamed.R
import unnamed.ViewModelFactory

class GroupTalkOngoingPartnerBottomSheetDialog : InjectedBottomSheet() {
    @Inject
    lateinit var ongoingFactory: ViewModelFactory<GroupTalkOngoingViewModel>

    // Shared with the hosting activity so actions reach the ongoing group talk screen
    private val viewModel: GroupTalkOngoingViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { ongoingFactory },
    )

    /**
     * Read from the arguments on every access rather than cached; the !! throws if the dialog was
     * built without newInstance.
     */
    private val uiState: GroupTalkOngoingPartnerBottomSheetUiState
        get() {
            return requireArguments().getParcelable<GroupTalkOngoingPartnerBottomSheetUiState>(ARG_UI_STATE)!!
        }

    override fun getTheme(): Int {
        return R.style.ThemeOverlay_Butter_BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed rather than when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                PairsTheme(DarkColors) {
                    GroupTalkOngoingPartnerBottomSheet(
                        uiState = uiState,
                        onAccessProfileClick = {
                            with(uiState.partner) {
                                // The permission flag is passed on, not checked here, so the view
                                // model decides the outcome; the sheet dismisses either way.
                                viewModel.onAccessProfileClicked(
                                    this.id,
                                    uiState.canAccessProfile
                                )
                            }
                            dismiss()
                        },
                        onSendGiftClick = {
                            with(uiState.partner) {
                                // Same pattern as profile: canSendGift goes to the view model and
                                // the sheet closes unconditionally.
                                viewModel.onGiftClick(
                                    this.id,
                                    uiState.canSendGift
                                )
                            }
                            dismiss()
                        },
                        onBanClick = {
                            with(uiState.partner) {
                                // Ban passes the partner's name along with the id.
                                viewModel.showBanConfirmation(
                                    this.id,
                                    this.name,
                                )
                            }
                            dismiss()
                        },
                        onViolationClick = {
                            with(uiState.partner) {
                                // Kick out needs only the partner id.
                                viewModel.onViolationClick(this.id)
                            }
                            dismiss()
                        }
                    )
                }
            }
        }
    }

    companion object {
        private const val ARG_UI_STATE = "uiState"

        /**
         * Storing the state in the Bundle lets the dialog be recreated with the same partner after
         * configuration changes or process restore.
         */
        fun newInstance(uiState: GroupTalkOngoingPartnerBottomSheetUiState): GroupTalkOngoingPartnerBottomSheetDialog {
            return GroupTalkOngoingPartnerBottomSheetDialog().apply {
                arguments = bundleOf(
                    ARG_UI_STATE to uiState
                )
            }
        }
    }
}
