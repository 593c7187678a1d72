/*
 * Shows a non-cancelable dialog that promotes the paid plan, drawing Compose content from
 * AppealPaidViewModel's UI state. newInstance stores an AppealPaidType in the fragment arguments,
 * and the saved-state factory passes those arguments to the view model through a SavedStateHandle.
 * Opening payment launches an activity for a result and logs the tap. On RESULT_OK the dialog
 * refreshes Me through the view model before dismissing, and any other result dismisses at once.
 */
package jp.garrator.android.pairs.payment.dialog

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import coil.compose.AsyncImage
import java.time.Instant
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.PopupShowEventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.TapEventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.TopMatchingPartnerProfilePicture
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import kotlinx.parcelize.Parcelize
import unnamed.AnalyticsService
import unnamed.AppTheme
import unnamed.PairsTheme
import unnamed.PrimaryButton
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.StartActivityContract
import unnamed.ThemeResources

/**
 * メッセージ画面で有料プランへ誘導するダイアログ
 */
class AppealPaidDialog : DialogScreenFragment() {
    /**
     * Only the subclasses implement Parcelable, and that is what lets a value of any case go into
     * the argument Bundle.
     */
    sealed class AppealPaidType {
        @Parcelize
        data class NoCampaign(
            val topMatchingPartner: List<TopMatchingPartnerProfilePicture>,
        ) : Parcelable, AppealPaidType()

        @Parcelize
        data class HasCampaign(
            val endAt: Instant,
            val modalBannerImage: String
        ) : Parcelable, AppealPaidType()

        @Parcelize
        data object Unknown : Parcelable, AppealPaidType()
    }

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * This is read only inside SavedStateViewModelFactory.create, so injection must be done before
     * the view model is first requested.
     */
    @Inject
    lateinit var factory: AppealPaidViewModel.ViewModelFactory

    override fun getTheme(): Int = ThemeResources.dialogTheme

    /**
     * Both arguments are this same fragment. One serves as the ViewModelStore and saved-state
     * owner, and the other gives access to the injected factory. lazy runs the supplier at most
     * once per fragment instance.
     */
    private val viewModelDelegate = lazy(ViewModelSupplier(this, this))

    private val viewModel: AppealPaidViewModel get() = viewModelDelegate.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog, so the activity result callback
        // has to dismiss it.
        setCancelable(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The first read here triggers the lazy view model creation. Collection pauses while
            // the lifecycle is below STARTED.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            PairsTheme {
                AppealPaidContent(
                    uiState = uiState,
                    openPaymentScreen = ::openPaymentScreen,
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 幅いっぱいに広げる！
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs each time the view is created, so a recreated view logs the show event again.
        analyticsLogHandler.log(
            parameter = PopupShowEventParameter.MessageChatDialog(),
        )

        analyticsService
            .onEvent(Event.Feature.PaidDialog)
    }

    /**
     * SavedStateHandle を渡して AppealPaidViewModel を生成する
     */
    class ViewModelSupplier(
        private val fragment: Fragment,
        private val dialog: AppealPaidDialog,
    ) : () -> AppealPaidViewModel {
        /**
         * defaultArgs fill the SavedStateHandle, so the handle passed to the injected factory
         * holds the key_argument entry.
         */
        class SavedStateViewModelFactory(
            owner: SavedStateRegistryOwner,
            defaultArgs: Bundle?,
            private val dialog: AppealPaidDialog,
        ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle,
            ): T = dialog.factory.create(handle) as T
        }

        override fun invoke(): AppealPaidViewModel {
            val fragment = fragment
            val factory =
                SavedStateViewModelFactory(
                    owner = fragment,
                    defaultArgs = fragment.arguments,
                    dialog = dialog
                )
            // ViewModelProvider returns the instance already in the fragment's ViewModelStore when
            // there is one. The factory therefore runs only on the first request, and the view
            // model outlives configuration changes.
            return ViewModelProvider(fragment, factory).get(AppealPaidViewModel::class.java)
        }
    }

    /**
     * This is registered in a field initializer, so it is registered at construction, before the
     * fragment is created, as the Activity Result API requires.
     */
    private val activityLauncher =
        registerForActivityResult(StartActivityContract()) { activityResult ->
            // 決済画面で購入成功をしたら、Meを更新してから、ダイアログを閉じる
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // dismiss is passed as a callback, so the dialog stays open until refreshMe
                // reports completion.
                viewModel.refreshMe { dismiss() }
                return@registerForActivityResult
            } else {
                // 決済画面をキャンセル・エラーで閉じた場合は、ダイアログを閉じるだけ
                dismiss()
            }
        }

    /**
     * 課金画面を開く
     *
     * @param isCampaign キャンペーンのプランかどうか
     * @param displayedPartnerCount お相手のプロフィール画像が表示されていた数（0はプロフィール画像が皆無)
     */
    private fun openPaymentScreen(isCampaign: Boolean, displayedPartnerCount: Int) {
        // The result of this activity comes back to the callback registered in activityLauncher.
        val intent = appRouter.createIntent(requireContext(), PageViewLogSourceKey.MESSAGE)
        activityLauncher.launch(intent)
        // The values are sent as Compose supplied them. For example, if no partner pictures were
        // shown, displayedPartnerCount is 0.
        analyticsService.onEvent(
            Event.Action.OpenPaidLpInChatScreen(
                isCampaign = isCampaign,
                displayedPartnerCount = displayedPartnerCount,
            ),
        )

        getLogHandler().log(
            parameter = TapEventParameter.MessageChatDialogPaidEntrance()
        )
    }

    companion object {
        fun newInstance(
            state: AppealPaidType,
        ) = AppealPaidDialog().apply {
            // These arguments become the saved-state factory's defaultArgs, so the view model's
            // SavedStateHandle sees this value under key_argument.
            arguments = bundleOf("key_argument" to state)
        }
    }
}

/**
 * The dialog's body: the campaign's banner, or the photos of the partners the user matched with
 * most (up to three), the appeal and the button that opens the paid plan. The button is disabled
 * while the profile is being refreshed after a purchase.
 */
@Composable
private fun AppealPaidContent(
    uiState: AppealPaidViewModel.UiState,
    openPaymentScreen: (isCampaign: Boolean, displayedPartnerCount: Int) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        when (uiState) {
            is AppealPaidViewModel.UiState.WithCampaign ->
                AsyncImage(model = uiState.campaignImageSource, contentDescription = null, modifier = Modifier.fillMaxWidth())
            is AppealPaidViewModel.UiState.PartnerState -> Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val images = when (uiState) {
                    is AppealPaidViewModel.UiState.PartnerState.OnePartner -> listOf(uiState.partnerImage)
                    is AppealPaidViewModel.UiState.PartnerState.TwoPartner -> listOf(uiState.firstPartnerImage, uiState.secondPartnerImage)
                    is AppealPaidViewModel.UiState.PartnerState.ThreePartner ->
                        listOf(uiState.firstPartnerImage, uiState.secondPartnerImage, uiState.thirdPartnerImage)
                }
                images.forEach { AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(64.dp).clip(CircleShape)) }
            }
            AppealPaidViewModel.UiState.Initial -> Unit
        }
        Text(text = stringResource(R.string.appeal_paid_message), style = AppTheme.typography.body2)
        PrimaryButton(
            onClick = {
                openPaymentScreen(
                    uiState is AppealPaidViewModel.UiState.WithCampaign,
                    (uiState as? AppealPaidViewModel.UiState.PartnerState)?.partnerCount ?: 0,
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !uiState.isFetchingMe,
        ) {
            Text(stringResource(R.string.appeal_paid_button))
        }
    }
}
