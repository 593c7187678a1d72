/*
 * Holds the holiday-routine onboarding step's options and selected IDs; the image, title, subtitle
 * (formatted with 2) and order 2 are fixed through the supertype.
 */
package unnamed

import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList

data class OnboardingHolidayRoutineUiState(
    override val selections: ImmutableList<OnboardingSelectionFlowItemUiState>,
    override val selected: ImmutableList<Long>?,
) : SelectionFlowUiState {
    override val indicatorState: OnboardingItem.NicknameFieldState get() = OnboardingSections.holiday
    override val titleResource: TextResource get() = TextResource.ofResourceId(R.string.holiday_routine_title)
    override val subtitleResource: TextResource get() = TextResource.of(R.string.holiday_routine_subtitle, order)
    override val order: Int get() = 2

    /** The chosen ids (two make the choice complete). */
    fun observeIds(): ImmutableList<Long>? = selected

    /**
     * It is always true, even when selected is null or empty.
     */
    override fun canProceed(): Boolean = true
}
