/*
 * Holds everything the search-condition screen draws. The defaults describe the top page with no
 * data loaded, no loading indicator, and every optional button and section hidden until set.
 */
package jp.garrator.android.pairs.searchcondition.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

internal data class SearchConditionUiState(
    val page: SearchTerm = SearchTerm.Top,
    val items: SearchConditionItems? = null,
    val presets: SuggestedCondition? = null,
    val gender: Gender? = null,
    val isLoading: Boolean = false,
    val showPremiumOptionButton: Boolean = false,
    val showLadiesOptionButton: Boolean = false,
    val showCommitMembershipButton: Boolean = false,
    val showIdentityVerificationButton: Boolean = false,
    val showFemaleMonetizationSection: Boolean = false,
)
