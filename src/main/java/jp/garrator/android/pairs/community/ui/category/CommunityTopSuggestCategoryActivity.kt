/*
 * Shows a Compose list of communities for one category, backed by a view model that
 * SavedStateFactory builds with the launch Intent's extras as its SavedStateHandle defaults. The
 * composed screen reads uiState for the title and cards. Card taps open the community detail
 * screen, and join and fetch requests go to the view model. A separate coroutine watches the first
 * entry of uiState.uiActions, shows a toast for a join, then asks the view model to dismiss it so
 * the next action comes forward. createIntent puts the category type into those extras.
 */
package jp.garrator.android.pairs.community.ui.category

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
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.CommunityTopSuggestCategoryScreen
import unnamed.PairsThemeV3
import unnamed.ProfileAction
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.asString
import unnamed.ToastPresenter

/**
 * コミュニティのカテゴリ別一覧画面
 */
class CommunityTopSuggestCategoryActivity : BaseActivity() {

    /** ViewModelFactory */
    @Inject
    lateinit var factory: CommunityTopSuggestCategoryViewModel.Factory

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /**
     * The first use comes from observeAction, after super.onCreate returns, so the injected
     * factory must be set by then. The intent extras become the default arguments of the
     * SavedStateHandle.
     */
    private val viewModel: CommunityTopSuggestCategoryViewModel by lazy {
        ViewModelProvider(this, SavedStateFactory(this, intent.extras, this))
            .get(CommunityTopSuggestCategoryViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs from CREATED until the activity is destroyed, so toasts are also shown
        // while the activity is stopped.
        observeAction()

        setContent {
            PairsThemeV3 {
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                val titleText = uiState.title.asString()
                val communities = uiState.communities
                CommunityTopSuggestCategoryScreen(
                    title = titleText,
                    communities = communities,
                    onBackClick = { finish() },
                    onCommunityClick = { communityId -> openProfile(communityId) },
                    onJoinClick = { communityId ->
                        viewModel.joinCommunity(communityId)
                    },
                    onLoadMore = { viewModel.fetchCommunities() },
                )
            }
        }
    }

    /**
     * 画面のアクションを検知する
     */
    private fun observeAction() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Only the head of the action queue is watched. distinctUntilChanged stops the
                // same pending action from being handled again each time other state fields
                // change. Dismissing it moves the head to the next action, or to null.
                viewModel.uiState
                    .map { it.uiActions.firstOrNull() }
                    .distinctUntilChanged()
                    .collect(ActionCollector(this@CommunityTopSuggestCategoryActivity))
            }
        }
    }

    private fun openProfile(communityId: Long) {
        startActivity(
            appRouter.getCommunityDetailActivityIntent(
                context = this,
                communityId = communityId,
                partnerProfileDepth = PartnerProfileDepth(),
            )
        )
    }

    class SavedStateFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val activity: CommunityTopSuggestCategoryActivity,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * key and modelClass are ignored. Every request returns the view model from the injected
         * factory, cast to T without a check.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val viewModel = activity.factory.create(handle)
            return viewModel as T
        }
    }

    private class ActionCollector(
        private val activity: CommunityTopSuggestCategoryActivity,
    ) : FlowCollector<CommunityTopSuggestCategoryAction?> {
        override suspend fun emit(value: CommunityTopSuggestCategoryAction?) {
            when (value) {
                is CommunityTopSuggestCategoryAction.ShowCommunityJoinedToast -> {
                    val message = activity.getString(StringResources2.community_joined_message, value.communityName)
                    ToastPresenter.show(context = activity, toastType = ProfileAction.OnlyTextByStringAction(message))
                    // Without this dismiss, the head would stay on this action, and any later
                    // actions would never reach the collector.
                    activity.viewModel.dismissAction(value)
                }
                // null means the queue is empty.
                null -> { /* 何もしない */
                }
            }
        }
    }

    companion object Launcher {

        /**
         * コミュニティカテゴリ一覧画面のIntentを作成する
         */
        fun createIntent(context: Context, type: CommunityTopSuggestCategoryType): Intent {
            return Intent(context, CommunityTopSuggestCategoryActivity::class.java).apply {
                // These extras are what SavedStateFactory receives as defaultArgs, so the type
                // reaches the view model's SavedStateHandle.
                putExtras(CommunityTopSuggestCategoryArgs(type).toBundle())
            }
        }
    }
}
