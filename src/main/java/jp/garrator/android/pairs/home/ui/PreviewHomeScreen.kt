/*
 * Builds a fully static home screen for previews by handing HomeScreen fixed states and event
 * handlers that do nothing. Content assembles five tab list items, a content state with the
 * tutorial flag set, and idle or none states for each feature. It then passes each state
 * positionally, together with the handler for that state's events. All handlers are members of
 * this object with empty bodies, so any interaction in the preview is dropped and no state ever
 * changes.
 */
package jp.garrator.android.pairs.home.ui

import androidx.compose.foundation.layout.fillMaxSize as f
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import jp.garrator.android.pairs.community.ui.top.TopAction2
import jp.garrator.android.pairs.community.ui.top.TopUiState
import jp.garrator.android.pairs.pickup.ui.PickupScreenState2
import jp.garrator.android.pairs.pickup.ui.PickupScreenStateType
import jp.garrator.android.pairs.prompt.ui.top.PromptIdealState
import jp.garrator.android.pairs.prompt.ui.top.TopEvent
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendAction
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendState
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingEvent
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiAction
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceAction
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceState
import unnamed.CardApproachUiState
import unnamed.CollectionUtils
import unnamed.GroupTalkRoomListAction
import unnamed.ReactionTimeUiStates

object PreviewHomeScreen {

    /**
     * Used as the first callback to HomeScreen, so invoking it has no effect.
     */
    private fun noOp() {}

    /**
     * The event handlers below ignore their argument; they exist only so each callback slot gets a
     * lambda of the matching type.
     */
    fun onHomePageEvent(event: HomePageEvent) {

    }

    fun onShotdateEntrance(event: EntranceAction) {

    }

    fun onRecommendEvent(event: GroupTalkRoomListAction) {

    }

    fun onPromptEvent(event: TopEvent) {

    }

    fun onRealMindEvent(event: RecommendAction) {

    }

    fun onSearchGroupEvent(event: SearchGroupingEvent) {

    }

    fun onSearchNormalEvent(event: SearchNormalUiAction) {

    }

    fun onCommunityEvent(event: TopAction2) {

    }

    @Composable
    fun Content() {

        // Five tabs in a fixed order, each with an id string, a display title and a badge; two use
        // Dot and the rest use NoBadge.
        val listItems = CollectionUtils.immutableListOf(
            ContentState.Content2.ListItem.Pickup(
                "pickup",
                "本日限定",
                ContentState.Content2.ListItem.Badge.NoBadge
            ),
            ContentState.Content2.ListItem.SearchGrouping(
                "search_group",
                "あなたへのおすすめ",
                ContentState.Content2.ListItem.Badge.Dot
            ),
            ContentState.Content2.ListItem.SearchNormal(
                "search_normal",
                "検索",
                ContentState.Content2.ListItem.Badge.Dot
            ),
            ContentState.Content2.ListItem.RealMind(
                "real_mind",
                "本音マッチ",
                ContentState.Content2.ListItem.Badge.NoBadge
            ),
            ContentState.Content2.ListItem.Prompt(
                "prompt",
                "クエスチョン",
                ContentState.Content2.ListItem.Badge.NoBadge
            )
        )


        // Wraps the list items with shouldShowTutorial set to true and fixed literals for the two
        // leading positional arguments.
        val contentState: ContentState.Content2 =
            ContentState.Content2(2, null, listItems, shouldShowTutorial = true)
        val entranceState: EntranceState =
            EntranceState.None()
        val recommendState: RecommendState =
            RecommendState.NoneState
        val promptState: PromptIdealState = PromptIdealState.None
        // Arguments are positional, so their order must match HomeScreen's parameter list; each
        // feature state is followed by the lambda that receives that feature's events.
        HomeScreen(
            { noOp() },
            object : PickupScreenState2 {
                override val uiState: PickupScreenStateType
                    @Composable get() = PickupScreenStateType.Initial

                override val cardUiState: CardApproachUiState
                    @Composable get() = CardApproachUiState()
            },
            recommendState,
            { onRealMindEvent(it) },
            SearchGroupingState.NoneState,
            { onSearchGroupEvent(it) },
            SearchNormalUiState(
                SearchNormalUiState.ProgressState.ProgressIdle,
                topBannerState = SearchNormalUiState.TopBannerState.TopBannerNone
            ),
            { onSearchNormalEvent(it) },
            TopUiState.None,
            { onCommunityEvent(it) },
            contentState,
            { onHomePageEvent(it) },
            entranceState,
            { onShotdateEntrance(it) },
            ReactionTimeUiStates(),
            { onRecommendEvent(it) },
            promptState,
            { onPromptEvent(it) },
            Modifier.f()
        )
    }
}
