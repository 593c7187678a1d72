/*
 * Maps each tuple to one SearchConditionUiState and emits it downstream. Me yields the gender and
 * the restriction flags. The view model's config toggles decide female regular monetization. The
 * other tuple parts pass through unchanged. No state is kept between emissions, so each state
 * depends only on the latest tuple.
 */
package jp.garrator.android.pairs.searchcondition.ui

import com.zhuinden.tupleskt.Tuple5
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MeType
import unnamed.FlowCollector2

internal class SearchConditionStateCollector(
    private val downstream: FlowCollector2<SearchConditionUiState>,
    private val model: SearchConditionViewModel,
) : FlowCollector2<Tuple5<Me, SearchTerm, SearchConditionItems?, SuggestedCondition?, Boolean>> {
    override suspend fun emit(
        value: Tuple5<Me, SearchTerm, SearchConditionItems?, SuggestedCondition?, Boolean>,
    ) {
        // Order matters: user, term, condition items, suggested condition, then the flag for
        // whether a new preset may be created.
        val (me, term, condition, preset, canCreateNewPreset) = value

        val gender = me.gender
        // レディースでも全フィルタの特典持ちでもなければ制限する
        val isLadiesOptionRestricted =
            !(
                me.isLadies() || (
                    me.hasBenefit(MeType.Benefit.CAN_USE_POPULARITY_FILTER) &&
                        me.hasBenefit(MeType.Benefit.CAN_USE_MESSAGE_LOVER_FILTER) &&
                        me.hasBenefit(MeType.Benefit.CAN_USE_REAL_MIND_FILTER)
                )
            )

        val isPremiumRestricted = !me.isPremium()
        val isCommitOptionRestricted = !me.isCommittedOptionEnabled
        val isIdentityVerificationRestricted = !me.isIdentityVerified()
        // True when either toggle is enabled; for example, female off and general on gives true.
        val isFemaleRegularMonetizationEnabled =
            model.environment.region.toggle.femaleMonetization.isEnabled ||
                model.environment.region.toggle.ladiesLp.isEnabled

        val state =
            SearchConditionUiState(
                isLoading = canCreateNewPreset,
                page = term,
                items = condition,
                presets = preset,
                gender = gender,
                showLadiesOptionButton = isLadiesOptionRestricted,
                showPremiumOptionButton = isPremiumRestricted,
                showCommitMembershipButton = isCommitOptionRestricted,
                showIdentityVerificationButton = isIdentityVerificationRestricted,
                showFemaleMonetizationSection = isFemaleRegularMonetizationEnabled,
            )
        downstream.emit(state)
    }
}
