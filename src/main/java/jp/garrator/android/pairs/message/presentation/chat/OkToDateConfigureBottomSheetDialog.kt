/*
 * Hosts a bottom sheet whose Compose content renders the view model's UI state and forwards each
 * user action to the view model's onItemUpdated. One callback opens an in-app web view with a localized
 * title and URL. When the sheet is dismissed, the view model's sendDatingIntention is called. The
 * injected fields must be set before the lazy viewModel is first read, because its factory uses
 * them.
 */
package jp.garrator.android.pairs.message.presentation.chat

import android.content.DialogInterface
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
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ThemeResources
import unnamed.WebViewUrlProvider
import unnamed.expandBottomSheet

class OkToDateConfigureBottomSheetDialog : BottomSheetScreenFragment() {

    companion object {

        /**
         * The partner id travels only in the arguments bundle, which the saved-state factory below
         * passes on as default state, so the view model reads it from its SavedStateHandle.
         */
        fun newInstance(partnerId: CoreUserType.ID): OkToDateConfigureBottomSheetDialog {
            return OkToDateConfigureBottomSheetDialog().apply {
                arguments = OkToDateConfigureBottomSheetDialogArgs(partnerId).toBundle()
            }
        }
    }

    @Inject
    lateinit var factory: OkToDateConfigureViewModel.OkToDateConfigureViewModelFactory

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    // The view model is created through the assisted factory with the fragment's saved state handle.
    private val viewModel: OkToDateConfigureViewModel by lazy {
        // The provider keeps one instance per fragment view-model store under the class key, so
        // later reads return the same view model rather than calling factory.create again.
        ViewModelProvider(
            this,
            object : AbstractSavedStateViewModelFactory(this@OkToDateConfigureBottomSheetDialog, arguments) {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(
                    key: String,
                    modelClass: Class<T>,
                    handle: SavedStateHandle
                ): T {
                    return factory.create2(handle) as T
                }
            }
        ).get(OkToDateConfigureViewModel::class.java)
    }

    private fun startWebView() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                requireContext(),
                getString(StringResources2.okToDateWebViewTitle),
                webViewUrlProvider.okToDateArticle(),
            )
        )
    }

    override fun getTheme(): Int {
        return ThemeResources.bottomSheetDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // DisposeOnViewTreeLifecycleDestroyed ties disposal of the composition to the fragment's
        // view lifecycle, not to window detachment.
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // The state is collected only while the lifecycle is at least STARTED, so the
                // content shows the latest value after resuming.
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                PairsTheme {
                    OkToDateConfigureContent(
                        startWebView = { startWebView() },
                        uiState = uiState,
                        emitAction = { viewModel.onItemUpdated(it) }
                    )
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal, after the superclass has handled it, so no path that
        // closes the sheet skips sendDatingIntention.
        viewModel.sendDatingIntention()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is called once the view exists, which is when the sheet can be expanded.
        expandBottomSheet()
    }
}
