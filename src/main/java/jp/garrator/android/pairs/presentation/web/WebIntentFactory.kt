/*
 * Gives WebViewNavigator implementations default builders for WebActivity intents, each forwarding
 * to a WebActivity factory method. Some pass caller values straight through, while others fill in
 * a title resource and a URL derived from UrlHelper. Implementers get all variants without
 * overriding anything.
 */
package jp.garrator.android.pairs.presentation.web

import android.content.Context
import androidx.annotation.StringRes
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.java.value.PairsStoreSpecificUrlType
import jp.garrator.android.pairs.helper.UrlHelper
import unnamed.WebViewNavigator

interface WebIntentFactory : WebViewNavigator {

    fun createWebIntent(context: Context, @StringRes titleResId: Int, url: String, launchExternalApp: Boolean) =
        WebActivity.createShareableIntent(context, titleResId, url, launchExternalApp)

    fun createUrlIntent(context: Context, url: String) =
        WebActivity.createUrlIntent(context, url)

    fun createTitledWebIntent(context: Context, title: String, url: String) =
        WebActivity.createTitledIntent(context, title, url)

    /**
     * Uses the boost content title and the boost add URL taken from UrlHelper.
     */
    fun createDefaultWebIntent(context: Context) =
        WebActivity.createTitleResIntent(
            context,
            titleResId = R.string.boost_content_title,
            url = UrlHelper.getBoostAddUrl(context)
        )

    fun createExternalWebIntent(context: Context, url: String) =
        WebActivity.createMaintenanceIntent(context, url)

    /**
     * Builds the store URL for the given type and appends the page view source parameter before
     * opening it.
     */
    fun createPageViewIntent(context: Context, source: PageViewLogSourceKey, urlType: PairsStoreSpecificUrlType) =
        WebActivity.createTitleResIntent(
            context,
            titleResId = R.string.page_view_title,
            url = UrlHelper.appendSourceParam(UrlHelper.getStoreUrl(context, urlType), source)
        )

    /**
     * Also carries the screen event parameter to WebActivity alongside the title and URL.
     */
    fun createScreenEventIntent(context: Context, title: String, url: String, screenEvent: EventParameter.ScreenEventParameter) =
        WebActivity.createScreenEventIntent(context, title, url, screenEvent)
}
