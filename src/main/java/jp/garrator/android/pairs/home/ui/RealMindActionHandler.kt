/*
 * Wraps HomeFragment.onRealMindRecommendUiAction as a function value, so the RealMind recommend UI
 * can be handed an action callback.
 */
package jp.garrator.android.pairs.home.ui

import jp.garrator.android.pairs.realmind.ui.recommend.RecommendAction as RealMindRecommendUiAction

class RealMindActionHandler(private val fragment: HomeFragment) : (RealMindRecommendUiAction) -> Unit {
    override fun invoke(action: RealMindRecommendUiAction) {
        fragment.onRealMindRecommendUiAction(action)
    }
}
