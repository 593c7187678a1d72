/*
 * Turns a top screen UI event into navigation by starting the activity that the app router builds
 * for it.
 */
package jp.garrator.android.pairs.top.ui

import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

internal fun TopActivity.handleUiAction(action: TopEvent) = when (action) {
    // The free trial campaign's screen, the paid plans' page, is opened with a deep link page view source.
    TopEvent.OpenFreeTrailCampaign -> startActivity(
        appRouter.buildPageViewIntent(this, PageViewLogSourceKey.DEEP_LINK)
    )
}
