/*
 * What the onboarding screen shows: the page list, the index of the page on screen and whether
 * work is running. The back and proceed buttons, the page indicator's sections (the distinct
 * section icons in page order) and the current section are derived from them. Written from the
 * callers (OnboardingScreen, OnboardingPageIndicator, OnboardingViewModel).
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class OnboardingUiState(
    val isLoading: Boolean,
    val currentIndex: Int,
    val pages: ImmutableList<OnboardingItem>,
) {
    val items: ImmutableList<OnboardingItem> get() = pages

    val currentItemIndex: Int get() = currentIndex

    fun currentItem(): OnboardingItem? = pages.getOrNull(currentIndex)

    /** The current page may be left forward. */
    fun isValid(): Boolean = currentItem()?.canProceed() == true

    val isBackVisible: Boolean get() = currentIndex > 0 && currentItem()?.canShowButton == true

    val isBackEnabled: Boolean get() = isBackVisible && !isLoading

    val isProceedVisible: Boolean get() = currentItem()?.canShowButton == true

    val isProceedEnabled: Boolean get() = isProceedVisible && !isLoading && isValid()

    private fun iconOf(item: OnboardingItem): Int? =
        (item.indicatorState as? OnboardingItem.NicknameFieldState.Nickname)?.iconResId

    val iconIds: ImmutableList<Int?>
        get() = pages.filter { it.indicatorState is OnboardingItem.NicknameFieldState.Nickname }
            .map { iconOf(it) }.distinct().toImmutableList()

    /** Index in iconIds of the current page's section, or of the last section before it. */
    val currentSection: Int
        get() {
            val icons = iconIds
            val icon = pages.take(currentIndex + 1)
                .lastOrNull { it.indicatorState is OnboardingItem.NicknameFieldState.Nickname }
                ?.let { iconOf(it) }
            return icons.indexOf(icon).coerceAtLeast(0)
        }
}
