/*
 * UI state for the body-build onboarding choice, with the icon and text fixed in the
 * TextResourceItem parent and only the choices and selection varying.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList

data class OnboardingBodyBuildUiState(
    override val selections: ImmutableList<OnboardingSelectionListItemUiState>,
    override val selected: ImmutableList<Long>?,
) : SelectionListUiState {
    override val title: TextResource get() = TextResource.ofResourceId(R.string.onboarding_body_build)

    override fun withSelected(selected: ImmutableList<Long>?): OnboardingBodyBuildUiState = copy(selected = selected)
}
