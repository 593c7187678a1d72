/*
 * One page of the onboarding wizard, as OnboardingViewModel keeps it in its page list and
 * OnboardingPage draws it. indicatorState tells the page indicator what to show on the page (the
 * section icon with or without the progress dots, or nothing); canShowButton whether the back and
 * proceed buttons are drawn over it; canProceed whether proceed is enabled. Written from the
 * callers: the screen, the indicator and the view model read these members.
 */
package unnamed

import androidx.annotation.DrawableRes

interface OnboardingItem {

    val indicatorState: NicknameFieldState get() = NicknameFieldState.Hidden

    val headerType: HeaderType
        get() = if (indicatorState is NicknameFieldState.Hidden) HeaderType.None else HeaderType.Indicator

    val canShowButton: Boolean get() = true

    fun canProceed(): Boolean = true

    sealed interface HeaderType {
        data object Indicator : HeaderType
        data object None : HeaderType
    }

    /** The indicator on one page: hidden, or the page's section icon. */
    sealed interface NicknameFieldState {
        data object Hidden : NicknameFieldState
        data class Nickname(
            @DrawableRes val iconResId: Int?,
            val isProgressVisible: Boolean = true,
        ) : NicknameFieldState
    }
}
