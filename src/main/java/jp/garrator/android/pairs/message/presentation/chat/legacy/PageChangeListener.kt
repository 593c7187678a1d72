/*
 * Forwards ViewPager2 page callbacks to LegacyChatActivity. Scroll progress and page selection go
 * to the activity's page transition (ChatPageTransition), and each selection also triggers a current-page notification.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import androidx.viewpager2.widget.ViewPager2

class PageChangeListener(private val activity: LegacyChatActivity) : ViewPager2.OnPageChangeCallback() {

    /**
     * Scroll state changes (idle, dragging, settling) are deliberately ignored.
     */
    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        ChatPageTransition.ChatPageTransitions.onPageScrolled(activity, position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        ChatPageTransition.ChatPageTransitions.onPageSelected(activity, position)
        // Called for every selection, always after handlePageSelected has run for the same
        // position.
        activity.refreshPageVisibility()
    }
}
