/*
 * Opens the store screen with the PAIRS_STORE source key and a true flag passed to the navigator,
 * expecting no result.
 */
package jp.garrator.android.pairs.message.presentation.chat.legacy

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import unnamed.ScreenHost

interface PairsStoreScreen : ScreenHost {

    fun openPairsStore() {
        hostActivity.startActivity(
            appRouter.createFlaggedIntent(
                hostActivity,
                PageViewLogSourceKey.PAIRS_STORE,
                true
            )
        )
    }
}
