/*
 * Holds the holiday-routine onboarding step's options and selected IDs; the image, title, subtitle
 * (formatted with 2) and order 2 are fixed through the supertype.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList

public data class OnboardingHolidayRoutineUiState(
    override val selections: ImmutableList<OnboardingSelectionFlowItemUiState>,
    override val selected: ImmutableList<Long>?,
) : TextResourceItem(
    id = DrawableIds.holidayRoutineImage,
    titleResource = TextResource.ofResourceId(StringIds.holidayRoutineTitle),
    subtitleResource = TextResource.ofResourceWithFormat(StringIds.holidayRoutineSubtitle, 2),
    order = 2,
) {
    /**
     * It is always true, even when selected is null or empty.
     */
    override val isValid: Boolean = true
}
