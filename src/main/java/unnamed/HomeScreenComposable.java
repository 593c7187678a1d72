/*
 * Captures every argument of the home screen content call in one object so that the call can be
 * repeated. invoke takes a Composer and an Integer and forwards them to
 * HomeScreenKt.ContentFromDefaults, after the twenty-two stored values in their original order.
 * All fields are final, so an instance always replays the same snapshot of states, callbacks,
 * modifier and ints, and showing different state needs a new instance. The constructor parameters,
 * the fields and the forwarded arguments share one order, and a change to ContentFromDefaults must
 * keep all three aligned.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import jp.garrator.android.pairs.home.ui.ContentState;
import jp.garrator.android.pairs.home.ui.HomeScreenKt;
import jp.garrator.android.pairs.community.ui.top.TopUiState;
import jp.garrator.android.pairs.pickup.ui.PickupScreenStateType;
import jp.garrator.android.pairs.prompt.ui.top.PromptIdealState;
import jp.garrator.android.pairs.realmind.ui.recommend.RecommendState;
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingState;
import jp.garrator.android.pairs.searchnormal.ui.SearchNormalUiState;
import jp.garrator.android.pairs.shotdate.ui.entrance.EntranceState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class HomeScreenComposable implements Function2 {
    /**
     * The only zero-argument callback. The other callbacks are raw Function1 values, each stored
     * right after the state it is passed with.
     */
    public final Function0 onBackClick;
    public final PickupScreenStateType pickupState;
    public final RecommendState recommendState;
    public final Function1 onRecommendClick;
    public final SearchGroupingState searchGroupingState;
    public final Function1 onSearchGroupingClick;
    public final SearchNormalUiState searchUiState;
    public final Function1 onSearchClick;
    public final TopUiState communityTopState;
    public final Function1 onCommunityClick;
    public final EntranceState shotDateEntranceState;
    public final Function1 onShotDateClick;
    public final ReactionTimeUiStates reactionTimeUiStates;
    public final Function1 onHomeItemClick;
    public final PromptIdealState promptIdealState;
    public final Function1 onPromptClick;
    public final ContentState.Content2 content;
    public final Function1 onTabChange;
    /**
     * Stored and forwarded as is; this class never calls anything on it.
     */
    public final androidx.compose.ui.c modifier;
    /**
     * None of the three ints is read here. They are forwarded as the last three arguments before
     * the Composer.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    /**
     * Assigns each argument with no checks and no copies, so nulls and mutable state objects reach
     * ContentFromDefaults exactly as given.
     */
    public HomeScreenComposable(final Function0 onBackClick, final PickupScreenStateType pickupState, final RecommendState recommendState, final Function1 onRecommendClick, final SearchGroupingState searchGroupingState, final Function1 onSearchGroupingClick, final SearchNormalUiState searchUiState, final Function1 onSearchClick, final TopUiState communityTopState, final Function1 onCommunityClick, final EntranceState shotDateEntranceState, final Function1 onShotDateClick, final ReactionTimeUiStates reactionTimeUiStates, final Function1 onHomeItemClick, final PromptIdealState promptIdealState, final Function1 onPromptClick, final ContentState.Content2 content, final Function1 onTabChange, final androidx.compose.ui.c modifier, final int changed, final int changed1, final int changed2) {
        this.onBackClick = onBackClick;
        this.pickupState = pickupState;
        this.recommendState = recommendState;
        this.onRecommendClick = onRecommendClick;
        this.searchGroupingState = searchGroupingState;
        this.onSearchGroupingClick = onSearchGroupingClick;
        this.searchUiState = searchUiState;
        this.onSearchClick = onSearchClick;
        this.communityTopState = communityTopState;
        this.onCommunityClick = onCommunityClick;
        this.shotDateEntranceState = shotDateEntranceState;
        this.onShotDateClick = onShotDateClick;
        this.reactionTimeUiStates = reactionTimeUiStates;
        this.onHomeItemClick = onHomeItemClick;
        this.promptIdealState = promptIdealState;
        this.onPromptClick = onPromptClick;
        this.content = content;
        this.onTabChange = onTabChange;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    /**
     * The first argument is cast to Composer and the second to Integer, so an argument of another
     * type throws ClassCastException here. Whatever ContentFromDefaults returns becomes the
     * Function2 result.
     */
    @Override
    public final Object invoke(final Object composer, final Object changedFlags) {
        return HomeScreenKt.ContentFromDefaults(this.onBackClick, this.pickupState, this.recommendState, this.onRecommendClick, this.searchGroupingState, this.onSearchGroupingClick, this.searchUiState, this.onSearchClick, this.communityTopState, this.onCommunityClick, this.shotDateEntranceState, this.onShotDateClick, this.reactionTimeUiStates, this.onHomeItemClick, this.promptIdealState, this.onPromptClick, this.content, this.onTabChange, this.modifier, this.changed, this.changed1, this.changed2, (Composer) composer, (Integer) changedFlags);
    }
}
