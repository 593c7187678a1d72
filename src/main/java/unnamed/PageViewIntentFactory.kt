/*
 * Declares what a screen's entry point must supply: Context-based Intent builders tagged with a
 * PageViewLogSourceKey, a method returning a DialogFragment, and a screen-name getter. It
 * holds no state.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

interface PageViewIntentFactory {
    fun createFlaggedIntent(
        context: Context,
        pageViewLogSource: PageViewLogSourceKey,
        isFlagged: Boolean
    ): Intent

    fun createIntent(
        context: Context,
        pageViewLogSource: PageViewLogSourceKey
    ): Intent

    /**
     * Unlike the Intent builders, this takes no Context and receives two Boolean flags,
     * unReadEnabled and tou.
     */
    fun createFragment(
        pageViewLogSource: PageViewLogSourceKey,
        unReadEnabled: Boolean,
        tou: Boolean
    ): androidx.fragment.app.DialogFragment

    fun createListIntent(
        context: Context,
        pageViewLogSource: PageViewLogSourceKey
    ): Intent

    fun createDetailIntent(
        context: Context,
        pageViewLogSource: PageViewLogSourceKey
    ): Intent

    fun createLogIntent(
        context: Context,
        pageViewLogSource: PageViewLogSourceKey
    ): Intent

    val screenName2: String
}
