/*
 * Gives WebViewNavigator implementations default builders for WebActivity intents (one for each of
 * its members, under the navigator's names that the screens call), each forwarding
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

    override fun getWebViewActivity(context: Context, @StringRes titleString: Int, urlPath: String, isNeedNotification: Boolean) =
        WebActivity.createShareableIntent(context, titleString, urlPath, isNeedNotification)

    override fun getScreenActivity(context: Context, stKey: String) =
        WebActivity.createUrlIntent(context, stKey)

    override fun getWebViewActivityForUrl(context: Context, titleString: String, url: String) =
        WebActivity.createTitledIntent(context, titleString, url)

    /**
     * Uses the boost content title and the boost add URL taken from UrlHelper.
     */
    override fun getHomeActivity(context: Context) =
        WebActivity.createTitleResIntent(
            context,
            titleResId = R.string.boost_content_title,
            url = UrlHelper.getBoostAddUrl(context)
        )

    override fun getActivityForPath(context: Context, path: String) =
        WebActivity.createMaintenanceIntent(context, path)

    /**
     * Builds the store URL for the given type and appends the page view source parameter before
     * opening it.
     */
    override fun getWebViewActivityWithPairsStore(context: Context, eventKey: PageViewLogSourceKey, pairsStoreSpecificUrlType: PairsStoreSpecificUrlType) =
        WebActivity.createTitleResIntent(
            context,
            titleResId = R.string.page_view_title,
            url = UrlHelper.appendSourceParam(UrlHelper.getStoreUrl(context, pairsStoreSpecificUrlType), eventKey)
        )

    /**
     * Also carries the screen event parameter to WebActivity alongside the title and URL.
     */
    override fun getScreenActivityWithParameter(context: Context, stKey: String, serialKey: String, screenEventParameter: EventParameter.ScreenEventParameter) =
        WebActivity.createScreenEventIntent(context, stKey, serialKey, screenEventParameter)
}
