/*
 * Hosts the joined-community screen and shows a toast for each queued event. The view model comes
 * from an injected factory, which is given a SavedStateHandle seeded with the intent extras. One
 * uiState flow drives both the Compose content and a collector. The collector takes the first
 * queued event, shows it, and then asks the view model to consume it.
 */
package jp.garrator.android.pairs.community.ui.joined

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.savedstate.SavedStateRegistryOwner
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.PairsThemeV3
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ToastPresenter

class JoinedCommunityActivity : BaseActivity() {
    /**
     * Must be assigned before viewModel is first read, because create dereferences it.
     */
    lateinit var factory: JoinedCommunityViewModel.Factory

    lateinit var appRouter: ScreenIntentRouter

    /**
     * Lazy, so intent.extras and factory are read only on first access. ViewModelProvider returns
     * the same instance across recreation.
     */
    private val viewModel: JoinedCommunityViewModel by lazy {
        ViewModelProvider(
            this,
            SavedStateViewModelFactory(
                owner = this,
                defaultArgs = intent.extras,
                activity = this,
            ),
        )[JoinedCommunityViewModel::class.java]
    }

    private class SavedStateViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val activity: JoinedCommunityActivity,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * Ignores key and modelClass and always returns the injected factory's result, so the cast
         * holds only for JoinedCommunityViewModel.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            @Suppress("UNCHECKED_CAST")
            return activity.factory.create(handle) as T
        }
    }

    private fun observeAction() {
        lifecycleScope.launch {
            // Collects while the activity is at least CREATED, including while it is stopped, and
            // cancels on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.map {
                    // Only the head of the queue is observed. With queue [A, B], A is emitted.
                    // Later state updates that still hold A are dropped by distinctUntilChanged.
                    // After consumeAction(A), the queue is [B] and B is emitted.
                    it.uiActions.firstOrNull()
                }.distinctUntilChanged().collect(ToastCollector())
            }
        }
    }

    private inner class ToastCollector : FlowCollector<CommunityEvent?> {
        override suspend fun emit(value: CommunityEvent?) {
            // A null head means the queue is empty.
            value ?: return
            when (value) {
                is CommunityEvent.ShowCommunityJoinedToast -> {
                    ToastPresenter.show(this@JoinedCommunityActivity,
                        ProfileAction.OnlyTextByStringAction(getString(StringResources2.communityJoinedToast, value.communityName)))
                    // Removing the shown event lets the next queued one reach the collector.
                    viewModel.consumeAction(value)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observation starts before the content is set, and both read the same uiState.
        observeAction()
        setContent {
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            PairsThemeV3.ApplyTheme {
                JoinedCommunityContent(
                    activity = this,
                    uiState = uiState,
                    onJoinCommunity = viewModel::joinCommunity,
                    onLoadMore = viewModel::fetchCommunities,
                )
            }
        }
    }

    companion object {
        fun createIntent(context: Context, nickname: String, userId: String): Intent {
            return Intent(context, JoinedCommunityActivity::class.java).apply {
                // createIntent takes nickname first, but the args constructor takes userId first.
                putExtras(JoinedCommunityActivityArgs(userId, nickname).toBundle())
            }
        }
    }
}
