/*
 * Describes where the screen goes next: either a deep link string, or the matched survey list to
 * open.
 */
package jp.garrator.android.pairs.realmind.ui.matchcontent

import jp.garrator.android.pairs.core.main.ui.model.RealMindMatchedSurveyList

sealed class MatchContentNavigation {

    data class OpenDeepLink(val deeplink: String) : MatchContentNavigation()

    data class OpenMatchContent(
        val contents: RealMindMatchedSurveyList,
    ) : MatchContentNavigation()
}
