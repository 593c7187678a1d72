/*
 * Shows the message chat list as a Compose screen backed by a MessageViewModel held at activity
 * scope, and turns the view model's one-off effects into navigation, dialogs and toasts. User
 * actions in the screen call back into the fragment, which starts other screens. Results from the
 * chat room and adviser screens return through two result launchers and become reload, update or
 * refresh calls on the view model. Hiding a message takes two steps: a confirm dialog carries the
 * item in its extras, and onPositive reads it back and asks the view model to hide it. Effects are
 * collected only while the view is at least started.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import javax.inject.Inject

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.deeplink.DeepLinkAction.ParameterizedTarget
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog

import kotlinx.coroutines.launch

import unnamed.AppRouter
import unnamed.DeepLinkHandler
import unnamed.Logger
import unnamed.PairsTheme
import unnamed.R
import unnamed.WebViewUrlProvider

class MessageFragment(

) : ScreenFragment(),
	DecideDialog.PositiveListener {

	@Inject
	lateinit var deepLinkHandler: DeepLinkHandler

	@Inject
	lateinit var appRouter: AppRouter

	@Inject
	lateinit var webViewUrlProvider: WebViewUrlProvider

	@Inject
	lateinit var factory: MessageViewModel.Factory

	/**
	 * Built on first access. The loader calls requireActivity, so the fragment must be attached by
	 * then.
	 */
	private val viewModel: MessageViewModel by lazy {
		ViewModelLoader(this, this).invoke()
	}

	/**
	 * Both launchers are registered as fields because the Activity Result API requires
	 * registration before the fragment is created. Detail results update or reload the list.
	 */
	internal val detailResultLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			onDetailResult(result)
		}
	/**
	 * Any result other than RESULT_OK, including a cancel, leaves the list untouched.
	 */
	internal val refreshResultLauncher =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			if (result?.resultCode == Activity.RESULT_OK) {
				viewModel.fetchLatestAdviser()
			}
		}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		return ComposeView(requireContext()).apply {
			// Ties disposal of the composition to the fragment's view lifecycle, so it is released
			// when the view is destroyed even if the fragment instance lives on.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				PairsTheme {
					MessageScreen(
						viewModel = viewModel,
						onSafetyClick = {
							startActivity(
								appRouter.getWebViewActivityForUrl(
									requireActivity(),
									getString(R.string.core_main_g6_url_safety),
									webViewUrlProvider.safetyCenter(),
								)
							)
						},
						onOpenDialog = { item -> showHideMessageDialog(item) },
						onEditProfileClick = { startActivity(appRouter.createHomeIntent(requireContext())) },
					)
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Collection starts here and not in onCreate because it is bound to viewLifecycleOwner,
		// which exists only once the view is created.
		observeMessageEvents()
	}

	/**
	 * The block-or-hide flag is checked before the sent-message flag. Results without data, or
	 * without a readable partner ID, are ignored. For example, RESULT_OK with DID_SEND_MESSAGE
	 * true and a partner ID present leads to updateMessages(true, id).
	 */
	private fun onDetailResult(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_OK) {
			val data = result.data ?: return
			// The partner was blocked or hidden from the chat room
			if (data.getBooleanExtra(
					"return_block_or_hide",
					false
				)
			) {
				viewModel.onLoading()
			} else if (data.getBooleanExtra(Key.KEY_DID_SEND_MESSAGE, false)) {
				val partnerId = getPartnerIdExtra(data) ?: return
				viewModel.updateMessages(true, partnerId)
			} else {
				val partnerId = getPartnerIdExtra(data) ?: return
				viewModel.updateMessages(false, partnerId)
			}
		}
	}

	/**
	 * Sets the extras class loader first so the Parcelable ID class can be found when the extras
	 * are unparcelled. A missing key or a failed read is only logged and gives null, and the
	 * caller then skips the update.
	 */
	private fun getPartnerIdExtra(data: Intent): CoreUserType.ID? {
		data.setExtrasClassLoader(CoreUserType.ID::class.java.classLoader)
		return if (data.hasExtra(Key.KEY_RETURN_PARTNER_ID)) runCatching {
			IntentCompat.getParcelableExtra(data, Key.KEY_RETURN_PARTNER_ID, CoreUserType.ID::class.java)
		}
			.onFailure {
				Logger.d(it)
			}.getOrNull()
		else {
			Logger.d(IllegalArgumentException("No ${Key.KEY_RETURN_PARTNER_ID} Parcelable value found!"))
			null
		}
	}

	private fun observeMessageEvents() {
		viewLifecycleOwner.lifecycleScope.launch {
			// Starts collection each time the view reaches STARTED and cancels it when the view
			// drops below that state, so effects are not collected while the screen is stopped.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				// Each start creates a new collector, which reaches back into this fragment for
				// its launchers, router and child fragment manager.
				viewModel.uiEvent.collect(
					MessageEventCollector(this@MessageFragment)
				)
			}
		}
	}

	private fun hideMessage(model: MessageUiModel) =
		viewModel.hideMessage(model)

	private fun showHideMessageDialog(item: MessageUiModel) {
		// Showing a dialog after state is saved would throw, so the request is dropped instead.
		if (childFragmentManager.isStateSaved) return
		// The item travels in the dialog extras under KEY_MESSAGE_ITEM so that onPositive can
		// recover it.
		DecideDialog
			.newInstance(
				DecideDialog.Type.ConfirmHideMessage(item.name),
				Bundle().apply { putParcelable(Key.KEY_MESSAGE_ITEM, item) }
			).show(childFragmentManager, DecideDialog::class.java.name)
	}

	private fun showViolationReport(type: DecideDialog.Type.ViolationReport) {
		appRouter.buildUserDialog(type.partnerId)
			.show(childFragmentManager, appRouter.userDialogTag())
	}

	internal fun handleDeepLink(url: String) {
		deepLinkHandler.handle(
			requireContext(),
			url,
			block = ::handleDeepLinkTarget
		)
	}

	/**
	 * No target is handled here, so each goes back to the deep link handler. The page-view dialog
	 * branch (DialogAction, opened through the router's createFragment with its dialog type, title,
	 * params and url) is cut: no deep link gives such a target and the router has no such member.
	 */
	@Suppress("UNUSED_PARAMETER")
	private fun handleDeepLinkTarget(targetAction: ParameterizedTarget): Boolean = false

	/**
	 * Keys for the hide-dialog extras and for the extras read from the chat room result.
	 */
	object Key {
		const val KEY_MESSAGE_ITEM = "message_ui_model_key"
		const val KEY_RETURN_PARTNER_ID = "RESULT_PARTNER_ID"
		const val KEY_DID_SEND_MESSAGE = "DID_SEND_MESSAGE"
	}

	/**
	 * A new timestamp is taken on each call.
	 */
	override fun getScreenEvent() =
		EventParameter.ScreenEventParameter.MessageChatList(System.currentTimeMillis())

	override fun onScreenShown() {
		trackScreenEvent()
	}

	override fun onPositive(textPattern: DecideDialog.Type, extras: Bundle?) {
		when (textPattern) {
			is DecideDialog.Type.ViolationReport -> showViolationReport(textPattern)
			is DecideDialog.Type.ConfirmHideMessage -> {
				// requireNotNull throws if the extras lack the item. showHideMessageDialog always
				// puts the item there for this dialog type.
				hideMessage(requireNotNull(extras?.getParcelable<MessageUiModel>(Key.KEY_MESSAGE_ITEM)))
			}

			else -> Unit
		}
	}
}
