/*
 * A sealed base for onboarding items that hold a text resource, where the tab state comes from the
 * label id and subclasses supply the flows.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

sealed class TextResourceItem2(
    private val labelId: Int,
    val resource: TextResource,
) : OnboardingItem {
    override val state: OnboardingItem.TabConfig = OnboardingItem.TabConfig.NicknameFieldState(
        titleTag = labelId,
    )
    abstract val timerFlow: Pz2<Long>?
    abstract val itemsFlow: Pz2<OnboardingSelectionListItemUiState>
}
