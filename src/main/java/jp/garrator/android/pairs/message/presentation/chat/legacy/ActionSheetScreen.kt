/*
 * Opens the action sheet screen with a plain startActivity, so no result comes back. The
 * ACTION_SHEET key and the true flag are passed straight to the navigator.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import unnamed.ScreenHost

interface ActionSheetScreen : ScreenHost {

    fun openActionSheet() {
        hostActivity.startActivity(
            appRouter.buildPageViewIntentWithOptions(
                hostActivity,
                PageViewLogSourceKey.ACTION_SHEET,
                true
            )
        )
    }
}
