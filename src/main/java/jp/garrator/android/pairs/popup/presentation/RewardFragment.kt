/*
 * Shows a reward popup as a Compose screen inside a fragment, backed by a RewardViewModel that the
 * injected assisted factory builds. newInstance puts the reward and the tab-bar flag into the
 * fragment arguments, which become the default values of the view model's SavedStateHandle. UI
 * callbacks remove the fragment, either at once or after an exit animation, and closing also asks
 * the view model to open a deep link. Deep link events from the view model are collected while the
 * view is started; each one runs onDeepLinkClicked and then passes its URL to the DeepLinkHandler.
 */
package jp.garrator.android.pairs.popup.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import jp.garrator.android.pairs.core.main.popup.value.Reward
import jp.garrator.android.pairs.popup.compose.RewardScreen
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.DeepLinkHandler
import unnamed.DeeplinkAction
import unnamed.DeeplinkEvent
import unnamed.ResIds
import unnamed.ScreenIntentRouter

class RewardFragment : ScreenFragment() {

	companion object {
		private const val REWARD_KEY = "reward_key"
		private const val IS_MAIN_TAB_BAR_SHOWN_KEY = "have_main_tab_bar_key"

		fun newInstance(
			isMainTabBarShown: Boolean,
			reward: Reward,
			onDeepLinkClicked: () -> Unit
		): Fragment {
			val fragment = RewardFragment()
			Bundle().apply {
				putSerializable(REWARD_KEY, reward)
				putBoolean(IS_MAIN_TAB_BAR_SHOWN_KEY, isMainTabBarShown)
			}.let { fragment.arguments = it }
			// The callback is held in a plain field, not in the arguments, so a fragment recreated
			// by the system falls back to the no-op default.
			fragment.onDeepLinkClicked = onDeepLinkClicked
			return fragment
		}
	}

	@Inject
	lateinit var viewModelFactory: RewardViewModel.Factory

	@Inject
	lateinit var deepLinkHandler: DeepLinkHandler

	@Inject
	lateinit var analyticsTracker: ScreenIntentRouter

	/**
	 * Built on first access, so the injected factory must already be set by then.
	 */
	private val viewModel: RewardViewModel by lazy {
		ViewModelProvider(this, AssistedSavedStateFactory(this, arguments))[RewardViewModel::class.java]
	}

	private var onDeepLinkClicked: () -> Unit = ::noOp

	private val isMainTabBarShown: Boolean
		get() = requireArguments().getBoolean(IS_MAIN_TAB_BAR_SHOWN_KEY, false)

	private fun noOp() = Unit

	/**
	 * Runs action only when the animation ends; if the view is null, no animation starts and
	 * action never runs.
	 */
	private fun runAnimationThen(action: () -> Unit) =
		AnimationUtils.loadAnimation(context, ResIds.animation).also {
			it.setAnimationListener(AnimationEndListener(action))
		}.let { anim -> view?.startAnimation(anim) }

	/**
	 * Does nothing when the fragment is not attached to an activity.
	 */
	private fun popFragment() = activity?.supportFragmentManager?.beginTransaction()
		?.remove(this@RewardFragment)
		?.commit()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return ComposeView(requireContext()).apply {
			setViewCompositionStrategy(
				ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
			)
			setContent {
				AppTheme {
					val uiState = viewModel.uiState.collectAsStateWithLifecycle()
					RewardScreen(
						uiState = uiState.value,
						// Leave room for the main tab bar when it is shown
						modifier = Modifier.padding(bottom = (if (isMainTabBarShown) 65 else 20).dp),
						onClick = {
							runAnimationThen(::popFragment)
							viewModel.openDeeplink()
						},
						onDismiss = {
							if (it) {
								// A true flag removes the popup at once; false plays the exit
								// animation first.
								popFragment()
							} else {
								runAnimationThen(::popFragment)
							}
						}
					)
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		viewModel.logScreenView()
		// Collection restarts each time the view reaches STARTED and is cancelled when it stops,
		// so events are not handled in the background.
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.events.collect(FlowEventCollector(this@RewardFragment))
			}
		}
	}

	private fun openDeepLink(url: String) {
		deepLinkHandler.handle(requireContext(), url)
	}

	private inner class AssistedSavedStateFactory(
		owner: SavedStateRegistryOwner,
		defaultArgs: Bundle?
	) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

		@Suppress("UNCHECKED_CAST")
		override fun <VM : ViewModel> create(
			key: String,
			modelClass: Class<VM>,
			handle: SavedStateHandle
		): VM {
			// The key and modelClass are ignored, so the cast holds only when RewardViewModel is
			// requested, as the lazy viewModel does.
			return viewModelFactory.create2(handle) as VM
		}
	}

	private class AnimationEndListener(private val action: () -> Unit) : Animation.AnimationListener {
		override fun onAnimationStart(animation: Animation) {
		}

		/**
		 * Only the end of the animation matters; start and repeat are ignored.
		 */
		override fun onAnimationEnd(animation: Animation) {
			action()
		}

		override fun onAnimationRepeat(animation: Animation) {
		}
	}

	private class FlowEventCollector(private val fragment: RewardFragment) : FlowCollector<DeeplinkEvent> {

		override suspend fun emit(value: DeeplinkEvent) {
			when (value) {
				is DeeplinkAction -> {
					// The callback fires before the URL check, so it runs even when the event has
					// no URL, and a null URL then opens nothing.
					fragment.onDeepLinkClicked()
					val link = value.url ?: return
					fragment.openDeepLink(link)
				}
			}
		}
	}
}
