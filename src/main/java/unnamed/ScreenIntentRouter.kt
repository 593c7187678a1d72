/*
 * Merges many routing and intent-factory interfaces into one type, so callers can depend on it
 * instead of on each narrower interface. The added methods each turn a Context, and sometimes an
 * entity, URL or page-view source key, into an Intent for the caller to start. Only signatures are
 * declared here, and every body comes from the implementing class.
 */
package unnamed

import android.content.Context
import android.content.Intent
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.ui.router.PopupRouterType

interface ScreenIntentRouter : LaunchIntentFactory, PartnerProfileRouter, NavigationRouter, PageViewIntentFactory, WebViewNavigator, IntentProvider3, ErrorNavigator, ScreenRouter, IdentityRouter, PageRouter, SelfieVerificationBase, PopupRouterType, PageViewFragmentFactory, IntentProvider, ShareIntentFactory, ConsentIntentFactory, IntentFactory5, ScreenIntents, GroupTalkIntentFactory, AccountIntentSource, LocationSettingsRouter, IntentFactory4, MessageIntentFactory, ActionProvider, VerificationRouter, IntentProvider2, IntentProvider4, IntentFactory3, CommunityIntentFactory, HomeRouter, ProfileRouter, SearchRouter, IntentProvider5, IntentFactory6, SurveySheetFactory, RestModeRouter, IntentFactory, NavigationHandler, CameraIntentProvider {
    fun buildDefaultIntent(context: Context): Intent

    /**
     * Has exactly the same parameter list as buildPageViewIntentWithOptions, so callers choose
     * between the two only by name; what the Boolean changes is left to the implementation.
     */
    fun buildPageViewIntentWithFlag(
        context: Context,
        pageViewLogSourceKey: PageViewLogSourceKey,
        value: Boolean
    ): Intent

    fun buildPartnerDetailIntent(context: Context, partner: Partner.DetailPartner): Intent

    fun buildSubscriptionIntent(context: Context): Intent
    /**
     * Unlike its neighbours, it returns a fragment object rather than an Intent and takes no
     * Context.
     */
    fun createCampaignFragment(campaign: Campaign): androidx.fragment.app.DialogFragment
    fun buildAdviserIntent(context: Context, adviser: Adviser): Intent
    fun buildUrlIntent(context: Context, url: String): Intent
    fun buildLoginIntent(context: Context): Intent
    fun buildPageViewIntent(
        context: Context,
        pageViewLogSourceKey: PageViewLogSourceKey
    ): Intent

    fun buildHomeIntent(context: Context): Intent

    fun buildPageViewIntentWithOptions(
        context: Context,
        pageViewLogSourceKey: PageViewLogSourceKey,
        value: Boolean
    ): Intent

    fun buildWebIntent(context: Context, url: String): Intent
    fun buildSearchIntent(context: Context, page: PageViewLogSourceKey): Intent
}
