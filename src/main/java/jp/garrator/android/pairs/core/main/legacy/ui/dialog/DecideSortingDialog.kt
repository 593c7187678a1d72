/*
 * The dialog that asks, on a like, skip or thanks, how the partner is to be sorted. TYPE names the
 * card or list that opened it and picks its wording; the approach steps carry it to the dialog.
 * Its screen, newInstance and listeners come with the approach screens that show it.
 */
package jp.garrator.android.pairs.core.main.legacy.ui.dialog

import androidx.fragment.app.DialogFragment

class DecideSortingDialog : DialogFragment() {

    enum class TYPE {
        LIKE_CARD,
        LIKE_THANKS_PERSONAL,
        LIKE_THANKS_SCROLL_CARD,
        SKIP_CARD,
        SKIP_THANKS_PERSONAL,
        SKIP_THANKS_SCROLL_CARD,
    }
}
