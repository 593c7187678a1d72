/*
 * Selection state for the education onboarding step, passing its own icon and title to the base
 * class.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList

data class OnboardingEducationUiState(
    override val selections: ImmutableList<OnboardingSelectionListItemUiState>,
    override val selected: ImmutableList<Long>?,
) : SelectionListUiState {
    override val title: TextResource get() = TextResource.ofResourceId(R.string.onboarding_education_title)

    override fun withSelected(selected: ImmutableList<Long>?): OnboardingEducationUiState = copy(selected = selected)
}
