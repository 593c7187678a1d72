/*
 * Shows the beginner package offer as a Compose bottom sheet. newInstance stores the partner name
 * and photo URL in arguments, and the lazily created view model reads them through a
 * SavedStateHandle seeded from those arguments. appRouter and factory must be assigned before the
 * view model or the purchase click is first used. A purchase tap logs an event and starts the
 * router's activity for a result. onViewCreated expands the sheet and logs that the popup was
 * shown.
 */
package jp.garrator.android.pairs.campaign.beginnerpackage.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.BottomSheetScreenFragment
import unnamed.AppRouter
import unnamed.BaseViewModel
import unnamed.BeginnerPackageFirstTimeSubscriptionScreen
import unnamed.PairsTheme
import unnamed.expandBottomSheet

class BeginnerPackageFirstTimeSubscriptionBottomSheetDialog : BottomSheetScreenFragment() {
    /**
     * Read only inside the purchase click, so it must be assigned before the first tap, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var appRouter: AppRouter

    lateinit var factory: BeginnerPackageFirstTimeSubscriptionViewModel.Factory

    /**
     * Created on first access from setContent; AbstractSavedStateViewModelFactory seeds the handle
     * with the fragment's arguments, which is how the view model sees the keys written by
     * newInstance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, object : AbstractSavedStateViewModelFactory(
            this,
            arguments
        ) {
            override fun <VM : BaseViewModel> create(
                key: String,
                modelClass: Class<VM>,
                handle: SavedStateHandle
            ): VM {
                // The unchecked cast holds only because get below always requests
                // BeginnerPackageFirstTimeSubscriptionViewModel, the type factory creates.
                @Suppress("UNCHECKED_CAST") return factory.create2(handle) as VM
            }
        }).get(BeginnerPackageFirstTimeSubscriptionViewModel::class.java)
    }

    companion object {
        fun newInstance(
            partnerName: String,
            partnerImageUrl: String
        ): BeginnerPackageFirstTimeSubscriptionBottomSheetDialog {
            return BeginnerPackageFirstTimeSubscriptionBottomSheetDialog().apply {
                // These keys must match the ones the view model reads, since it throws when either
                // is absent.
                arguments = bundleOf(
                    "partnerNameArgKey" to partnerName,
                    "partnerPhotoUrlArgKey" to partnerImageUrl
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is released
            // when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PairsTheme {
                    // The purchase click logs the paid-entrance tap first, then launches the
                    // router's intent with request code 600, whose result comes back to this
                    // fragment.
                    BeginnerPackageFirstTimeSubscriptionScreen(
                        viewModel = viewModel,
                        onPurchaseClick = {
                            getLogHandler().logEvent(
                                EventParameter.TapEventParameter.BeginnerPackageDialogPaidEntrance()
                            )
                            appRouter.createIntent(
                                requireActivity(),
                                PageViewLogSourceKey.BEGINNER_PACKAGE
                            ).also { intent ->
                                startActivityForResult(
                                    intent,
                                    600
                                )
                            }
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expands the sheet as soon as the view exists; the popup-shown event is logged on each
        // view creation.
        expandBottomSheet()
        getLogHandler().logEvent(EventParameter.PopupShowEventParameter.BeginnerPackageDialog())
    }
}
