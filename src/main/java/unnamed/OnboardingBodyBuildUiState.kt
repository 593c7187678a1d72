/*
 * UI state for the body-build onboarding choice, with the icon and text fixed in the
 * TextResourceItem parent and only the choices and selection varying.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

data class OnboardingBodyBuildUiState(
    override val selections: Pz2<OnboardingSelectionListItemUiState>,
    override val selected: Pz2<Long>?,
) : TextResourceItem(
    imageResource = IconResources.bodyBuild,
    text = TextResource.of(StringResources.onboardingBodyBuild),
    additionalInformation = null,
) {

    /**
     * Returns a copy, so the current state is never changed; null is stored as it is.
     */
    fun withSelected(selected: Pz2<Long>?): OnboardingBodyBuildUiState {
        return copy(selected = selected)
    }
}
