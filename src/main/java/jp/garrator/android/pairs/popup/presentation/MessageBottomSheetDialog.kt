/*
 * Shows a BottomSheet popup as a Compose screen inside a bottom-sheet dialog fragment. newInstance
 * packs the sheet into the arguments, and the lazily built view model reads it from its
 * SavedStateHandle. Each button tap opens that button's deep link, logs the tap and dismisses the
 * dialog. The lazy viewModel calls the injected factory, so injection must finish before the view
 * is created or the view model is first read.
 */
package jp.garrator.android.pairs.popup.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import unnamed.DeepLinkHandler
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.ThemeResources
import unnamed.expandBottomSheet

class MessageBottomSheetDialog : BottomSheetScreenFragment() {
    companion object {
        fun newInstance(bottomSheet: BottomSheet): MessageBottomSheetDialog {
            return MessageBottomSheetDialog()
                .apply {
                    // Kept in arguments so the sheet survives fragment recreation and is passed as
                    // default state to the SavedStateHandle.
                    arguments = MessageBottomSheetDialogArgs(bottomSheet = bottomSheet).toBundle()
                }
        }
    }

    @Inject
    lateinit var factory: BottomSheetViewModel.Factory

    @Inject
    lateinit var deepLinkHandler: DeepLinkHandler

    @Inject
    lateinit var dialogHelper: ScreenIntentRouter

    // The view model is built from the fragment arguments through the assisted factory
    private val viewModel: BottomSheetViewModel by lazy {
        // ViewModelProvider keeps the instance through configuration changes, so create runs only
        // when no BottomSheetViewModel is stored for this fragment yet.
        ViewModelProvider(
            this@MessageBottomSheetDialog,
            object : AbstractSavedStateViewModelFactory(
                this@MessageBottomSheetDialog,
                this@MessageBottomSheetDialog.arguments,
            ) {
                override fun <VM : ViewModel> create(
                    key: String,
                    modelClass: Class<VM>,
                    handle: SavedStateHandle,
                ): VM {
                    // The cast is unchecked because factory.create2 is typed as
                    // BottomSheetViewModel, the only class this provider is asked for.
                    @Suppress("UNCHECKED_CAST")
                    return factory.create2(handle) as VM
                }
            },
        ).get(BottomSheetViewModel::class.java)
    }

    override fun getTheme(): Int = ThemeResources.bottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext())
            .apply {
                // LifecycleのonDestroyed時にCompositionを破棄する
                this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

                this.setContent {
                    PairsTheme {
                        MessageBottomSheetScreen(
                            viewModel = viewModel,
                            onClickPrimaryButton = {
                                openDeepLink(it.primaryButton.deeplink)
                                viewModel.logPrimaryTap(it)
                                dismiss()
                            },
                            onClickSecondaryButton = {
                                val secondaryButton = it.secondaryButton
                                if (secondaryButton != null) {
                                    // Without a secondary button the tap opens nothing and logs
                                    // nothing, but still dismisses.
                                    openDeepLink(secondaryButton.deeplink)
                                    viewModel.logSecondaryTap(it)
                                }
                                dismiss()
                            },
                        )
                    }
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both run on every view creation, so a recreated view logs another screen view.
        expandBottomSheet()
        viewModel.logScreenView()
    }

    private fun openDeepLink(deeplink: String) {
        // requireContext throws if the fragment is not attached to a context; afterFinished
        // dismisses the sheet and returns true to the handler.
        deepLinkHandler.open(
            context = requireContext(),
            deepLink = deeplink,
            afterFinished = {
                dismiss()
                true
            },
        )
    }
}
