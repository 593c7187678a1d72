/*
 * Shows a full-screen dialog whose Compose content draws a beginner package offer from the view
 * model's state and sends close and purchase taps back to that view model. The view model emits
 * one-shot effects, which the fragment collects while its view is started. Each effect becomes a
 * billing flow, an error or notice dialog, an analytics event, or a dismissal that reports whether
 * a purchase happened. The view model is built by a saved-state factory seeded with the arguments
 * set in newInstance, and it delegates to the injected factory.
 */
package jp.garrator.android.pairs.campaign.beginnerpackage.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import java.time.Instant
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.value.ConfirmDialogType
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.ConfirmErrorDialog
import jp.garrator.android.pairs.payment.BillingHandler
import jp.garrator.android.pairs.payment.observeLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import unnamed.AnalyticsListener
import unnamed.ArrayResources
import unnamed.BeginnerPackageScreen
import unnamed.ConfirmDialogFragment
import unnamed.PairsTheme
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ThemeResources

class BeginnerPackageDialog : DialogScreenFragment() {
	@Inject lateinit var appRouter: ScreenIntentRouter
	@Inject lateinit var billingHandler: BillingHandler
	@Inject lateinit var analyticsService: AnalyticsListener
	@Inject lateinit var factory: BeginnerPackageViewModel.Factory

	/**
	 * Built lazily on first access, which happens during composition or onViewCreated, so the
	 * lateinit factory must already be injected by then.
	 */
	private val viewModel: BeginnerPackageViewModel by lazy {
		ViewModelProvider(
			this,
			SavedStateViewModelFactory(this, arguments, this)
		)[BeginnerPackageViewModel::class.java]
	}

	private fun finishWithResult(hasPurchased: Boolean) {
		// Callers must listen on the class name as request key and read the Boolean under
		// "hasPurchasedKey"; the result is set before dismissing.
		val requestKey = BeginnerPackageDialog::class.java.name
		setFragmentResult(requestKey, bundleOf("hasPurchasedKey" to hasPurchased))
		dismiss()
	}

	private fun launchPurchaseFlow(target: PurchaseTarget) {
		// Runs in the view's lifecycle scope, so a pending billing flow is cancelled if the view
		// is destroyed. On success the view model is told first, then purchase and price
		// conversions are logged; on failure only the view model hears of it, with the error.
		viewLifecycleOwner.lifecycleScope.launch {
			billingHandler.launchBillingFlow(requireActivity(), target)
				.onSuccess {
					viewModel.onPurchaseCompleted()
					analyticsService.onEvent(Event.Conversion.Point(target))
					analyticsService.onEvent(Event.Conversion.BeginnerPackage(target.price))
				}.onFailure {
					viewModel.onPurchaseFailed(it)
				}
		}
	}

	private fun observeAction() {
		viewLifecycleOwner.lifecycleScope.launch {
			// Collection runs only while the view is at least STARTED and restarts on each start;
			// collectLatest drops an effect's handling if a newer one arrives mid-way.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.events.collectLatest { effect ->
					when (effect) {
						is ViewEffect.DismissWithResult -> finishWithResult(effect.hasPurchased)
						is ViewEffect.LaunchPurchaseFlow -> launchPurchaseFlow(effect.target)
						ViewEffect.ShowPurchaseFailed -> showErrorDialog()
						ViewEffect.ShowAppealAgeVerification -> showNoticeDialog()
						// Unlike the notice dialog, this one has no duplicate check, so repeated
						// effects can stack several copies.
						ViewEffect.ShowAgeVerifying -> ConfirmDialogFragment.newInstance(
							ConfirmDialogType.NowAgeProofProcessing
						).show(
							requireFragmentManager(),
							ConfirmDialogFragment::class.java.name
						)
						ViewEffect.TapPurchaseNow -> analyticsService.onEvent(
							Event.Action2.PurchaseBeginnerPackage
						)
					}
				}
			}
		}
	}

	private fun observeBillingLifecycle() {
		billingHandler.observeLifecycle(viewLifecycleOwner.lifecycle)
	}

	private fun showNoticeDialog() {
		// Returns early when a notice is already shown, so a repeated effect neither stacks
		// dialogs nor logs the entrance screen twice.
		if (requireFragmentManager().findFragmentByTag(appRouter.screenName) != null) {
			return
		}
		viewModel.logAgeVerificationEntranceScreen()
		appRouter.createStepsFragment(
			getString(StringResources2.noticeTitle),
			ArrayList(resources.getStringArray(ArrayResources.noticeMessages).toList())
		).show(requireFragmentManager(), appRouter.screenName)
	}

	private fun showErrorDialog() {
		ConfirmErrorDialog.createWithContent(
			ConfirmErrorDialog.Content.Other(
				StringResources2.errorTitle,
				requireContext().getString(StringResources2.errorMessage)
			)
		).show(requireFragmentManager(), ConfirmErrorDialog::class.java.name)
	}

	override fun getTheme(): Int {
		return ThemeResources.dialogTheme
	}

	/**
	 * Removes the title bar, sets a dark gray window background and stretches the window to fill
	 * the screen both ways.
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return super.onCreateDialog(savedInstanceState).apply {
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			window?.setBackgroundDrawable(ColorDrawable(Color.DKGRAY))
			window?.setLayout(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT
			)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return ComposeView(requireContext()).apply {
			// Ties disposal of the composition to the view tree's lifecycle, so it is released
			// with the fragment's view rather than the fragment.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				PairsTheme {
					// State is only collected while the lifecycle is at least STARTED; the
					// composable re-renders on each new state.
					val uiState by viewModel.uiState.collectAsStateWithLifecycle()
					BeginnerPackageScreen(
						uiState = uiState,
						onCloseClick = viewModel::onCloseClicked,
						onPurchaseClick = viewModel::onPurchaseClicked,
						modifier = Modifier
							.wrapContentSize()
							.padding(horizontal = 20.dp)
					)
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Billing lifecycle observation is registered before effects are collected, so the handler
		// is attached by the time a purchase flow can be launched.
		observeBillingLifecycle()
		observeAction()
		viewModel.logBeginnersPackageScreen()
	}

	private class SavedStateViewModelFactory(
		owner: SavedStateRegistryOwner,
		defaultArgs: Bundle?,
		private val dialog: BeginnerPackageDialog
	) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
		/**
		 * The cast is unchecked because the injected factory always returns its own view model
		 * type whatever modelClass is requested; this holds only for BeginnerPackageViewModel.
		 */
		@Suppress("UNCHECKED_CAST")
		override fun <VM : ViewModel> create(
			key: String,
			modelClass: Class<VM>,
			handle: SavedStateHandle
		): VM {
			// The injected factory is only read when a new view model has to be created
			return dialog.factory.create(handle) as VM
		}
	}

	companion object {
		fun newInstance(
			points: Int,
			price: Int,
			storeCatalogId: String,
			expiresAt: Instant,
			source: PageViewLogSourceKey
		): DialogFragment {
			// These entries are passed as the factory's default arguments, so they reach the view
			// model through its SavedStateHandle under these exact keys.
			return BeginnerPackageDialog().apply {
				arguments = bundleOf(
					"pointsKey" to points,
					"priceKey" to price,
					"storeCatalogIdKey" to storeCatalogId,
					"expiresAtKey" to expiresAt,
					"sourceKey" to source
				)
			}
		}
	}
}
