/*
 * Sealed set of home page events: tutorial request, scroll-to-top start and finish, settled index,
 * displayed tab, and stepping back or forward.
 */
package jp.garrator.android.pairs.home.ui

sealed class HomePageEvent {

    data object ShowTutorial : HomePageEvent()

    data object StartPageScrollToTop : HomePageEvent()

    data object FinishPageScrollToTop : HomePageEvent()

    data class SettledPageIndex(val pageIndex: Int) : HomePageEvent()

    data class DisplayedPage(val page: HomeScreenState.Content.ListItem) : HomePageEvent()

    data object ReversePage : HomePageEvent()

    data object ForwardPage : HomePageEvent()

}
