/*
 * Waits for the first layout pass in which the activity's fragment manager holds fragments. It
 * then sends one current-page notification and unregisters itself.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import android.view.View

class FragmentsReadyLayoutListener(private val activity: LegacyChatActivity) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val fragments = activity.supportFragmentManager.fragments
        // Layout passes with no fragments yet leave the listener attached, so it keeps waiting.
        if (fragments.isNotEmpty()) {
            activity.refreshPageVisibility()
            // Removing itself makes this a one-shot listener. Later layout changes of the view
            // pager send no further notifications.
            activity.binding.viewPager.removeOnLayoutChangeListener(this)
        }
    }
}
