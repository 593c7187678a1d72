/*
 * A cover between the onboarding wizard's parts (OnboardingCoverPage draws it): an illustration, a
 * title (with the nickname once it is known) and which of the three parts comes next, with a next
 * button of its own. The covers are the first one (OnboardingCoverEmptyUiState), the profile's,
 * the communities' and the preview's.
 */
package unnamed

import androidx.annotation.DrawableRes
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource

/**
 * A cover between the wizard's parts: an illustration, a title (with the nickname once it is
 * known) and which of the three parts comes next. It has its own next button.
 */
sealed class FormFieldState : OnboardingItem {
    abstract val title: TextResource
    abstract val description: TextResource
    @get:DrawableRes abstract val illustRes: Int
    abstract val currentStep: Int

    /** The number of parts, and how many are left after this one. */
    val maxHeight: Int get() = 3
    val heightCount: Int get() = maxHeight - currentStep + 1

    override val canShowButton: Boolean get() = false

    /** A cover whose title carries the nickname. */
    interface WithNickname {
        val nickname: String
    }
}

/** The first cover, before anything is known of the user. */
data object OnboardingCoverEmptyUiState : FormFieldState() {
    override val title: TextResource get() = TextResource.ofResourceId(R.string.onboarding_cover_button)
    override val description: TextResource get() = TextResource.empty()
    override val illustRes: Int get() = R.drawable.onboarding_gender
    override val currentStep: Int get() = 1
}

