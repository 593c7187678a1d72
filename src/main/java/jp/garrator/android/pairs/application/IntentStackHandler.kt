/*
 * Turns an app start, either a plain launch or a remote action recovered from a deep link, into
 * the ordered array of Intents to open. resolveLaunchFrom gets a LaunchFrom from a URI by running
 * it through the deep link delegate and reading the parcel stored under GatewayActivity.key.
 * startLaunch passes that value first through downgradeDisabledFrom and then through getIntents.
 * getIntents maps each remote action to a bottom tab, an optional Action for that tab and zero or
 * more screen intents. It then applies the rest-mode block and uses LaunchMode to decide whether
 * the navigation intent goes in front. The only shared state read is the app store's current
 * session and the session's rest-mode repository, both read fresh on each call.
 */
package jp.garrator.android.pairs.application

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import com.airbnb.deeplinkdispatch.DeepLinkHandler
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.community.ui.create.CreateCommunityActivity
import jp.garrator.android.pairs.community.ui.table.CommunityTableActivity
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKind
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKindType
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchMode
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.java.value.PairsStoreSpecificUrlType
import jp.garrator.android.pairs.core.main.navigation.Action
import jp.garrator.android.pairs.core.main.navigation.TopAction
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.gateway.GatewayActivity
import jp.garrator.android.pairs.helper.UrlHelper
import jp.garrator.android.pairs.home.ui.HomeAction
import jp.garrator.android.pairs.incoming.ui.IncomingAction
import jp.garrator.android.pairs.payment.ui.PurchaseActivity
import unnamed.AppAction
import unnamed.AppDeepLinkDelegate
import unnamed.AppDeepLinkModule
import unnamed.AppState
import unnamed.BundleParcels
import unnamed.EnabledStateSource
import unnamed.LaunchFromHandler
import unnamed.MatchIndexRegistry
import unnamed.Reducer
import unnamed.ReducerStore
import unnamed.ScreenIntentRouter

/**
 * Implements LaunchFromHandler with three injected collaborators. appRouter builds almost every
 * Intent. appStore supplies the session whose region toggles drive downgradeDisabledFrom.
 * application gives access to the rest-mode repository. The class holds no mutable fields, so each
 * call depends only on its arguments and on the state read at that moment.
 */
@DeepLinkHandler(AppDeepLinkModule::class)
internal class IntentStackHandler(
    private val appRouter: ScreenIntentRouter,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val application: Application
) : LaunchFromHandler {

    // Falls back to a plain launch when the feature behind the remote action is switched off
    private fun downgradeDisabledFrom(from: LaunchFrom): LaunchFrom {
        // With no current session the safe-call chain yields null and the method returns the input
        // unchanged, so nothing is downgraded before a session exists.
        val disableDowngrade = appStore.currentState.currentSessionOrNull
            ?.environment
        if(disableDowngrade != null){
            // Each case pairs one RemoteAction family with its own region toggle. The is checks
            // match any subtype, so for example every PairsReport.* action is governed by the
            // pairsReport toggle. A match whose toggle is not enabled is
            // replaced by a new Launcher built with default arguments, so any id or source the
            // action carried is dropped. Actions outside these eight families, and matches whose
            // toggle is true, reach else and are returned as they are.
            return when{
                from is LaunchFrom.RemoteAction.Prompt && !disableDowngrade.region.toggle.prompt.isEnabled -> {
                    // A Launcher result makes getIntents open the Home tab with no action and skip
                    // the rest-mode check.
                    LaunchFrom.Launcher()
                }
                from is LaunchFrom.RemoteAction.CommunityCreate && !disableDowngrade.region.toggle.communityCreate.isEnabled -> {
                    LaunchFrom.Launcher()
                }
                from is LaunchFrom.RemoteAction.CommitMembership && !disableDowngrade.region.toggle.commitMembership.isEnabled -> {
                    LaunchFrom.Launcher()
                }
                from is LaunchFrom.RemoteAction.PairsReport && !disableDowngrade.region.toggle.pairsReport.isEnabled -> {
                    LaunchFrom.Launcher()
                }
                from is LaunchFrom.RemoteAction.Boost && !disableDowngrade.region.toggle.boost.isEnabled -> {
                    LaunchFrom.Launcher()
                }
                from is LaunchFrom.RemoteAction.ShotDate && !disableDowngrade.region.toggle.shotDate.isEnabled -> {
                    LaunchFrom.Launcher()
                }
                from is LaunchFrom.RemoteAction.LadiesLp && !disableDowngrade.region.toggle.ladiesLp.isEnabled -> {
                    LaunchFrom.Launcher()
                }
                from is LaunchFrom.RemoteAction.FemaleMonetization && !disableDowngrade.region.toggle.femaleMonetization.isEnabled -> {
                    LaunchFrom.Launcher()
                }

                else ->  from
            }
        }
        return from
    }

    /**
     * Builds the intent array for one LaunchFrom that has already been through
     * downgradeDisabledFrom. topTab has no initial value, so the compiler requires every branch to
     * assign it. action starts as null, so branches that never set it, such as
     * MyPagePreviewProfile and PaidStatus, leave it null. Screen intents are appended in branch
     * order, and the navigation intent for topTab and action is inserted at index 0 afterwards,
     * depending on from.mode. The only work that can suspend is the rest-mode lookup.
     */
    private suspend fun getIntents(activity: Activity, from: LaunchFrom): Array<Intent> {
        val intents = mutableListOf<Intent>()
        var topTab: TopTab
        var action: Action? = null

        // A plain launcher start skips both the remote-action mapping and the rest-mode check and
        // just targets Home; so do the starts from a shortcut or an invoker, which name no screen.
        when (from) {
            is LaunchFrom.Launcher, is LaunchFrom.Invoker, is LaunchFrom.ShortCuts -> {
                topTab = TopTab.Home
                action = null
            }

            is LaunchFrom.RemoteAction -> {
                // Each case picks the tab for the navigation intent, an Action that tab receives,
                // and any screen intents to follow it. Cases that set only an action add no screen
                // of their own and rely entirely on the navigation intent.
                when (from) {
                    is LaunchFrom.RemoteAction.PartnerProfile -> {
                        topTab = TopTab.Incoming
                        action = IncomingAction.Like.OpenTop
                        // Opens the partner profile with a Notification source keyed by from.id,
                        // while the navigation part targets the Incoming tab with its like list
                        // opened.
                        intents.add(appRouter.buildPartnerProfileIntent(
                            activity = activity,
                            source = GatewayPartnerProfileSource.Notification(from.id)
                        ))
                    }

                    is LaunchFrom.RemoteAction.SearchGrouping -> {
                        topTab = TopTab.Home
                        // Forwards the link's blockType and blockId unchanged to the grouping
                        // screen action.
                        action = HomeAction.SearchGrouping.OpenTop(from.blockType,from.blockId)
                    }

                    is LaunchFrom.RemoteAction.SearchGroupingCuratedDetail -> {
                        topTab = TopTab.Home
                        action = HomeAction.SearchGrouping.OpenCuratedDetail(from.blockId)
                    }

                    is LaunchFrom.RemoteAction.SearchNormal ->{
                        topTab = TopTab.Home
                        action = HomeAction.SearchNormal.OpenTop
                    }

                    is LaunchFrom.RemoteAction.SearchTab ->{
                        topTab = TopTab.Home
                        action = HomeAction.OpenTop
                    }
                    is LaunchFrom.RemoteAction.SearchCondition ->{
                        topTab = TopTab.Home
                        action = HomeAction.SearchNormal.OpenCondition
                    }
                    is LaunchFrom.RemoteAction.SearchSort ->{
                        topTab = TopTab.Home
                        action = HomeAction.SearchNormal.OpenSort
                    }
                    is LaunchFrom.RemoteAction.PickUp ->{
                        topTab = TopTab.Home
                        action = HomeAction.Pickup.OpenTop
                    }

                    is LaunchFrom.RemoteAction.GroupTalkTop -> {
                        topTab = TopTab.Home
                        action = HomeAction.GroupTalk.OpenTop
                    }

                    is LaunchFrom.RemoteAction.GroupTalkDetail -> {
                        topTab = TopTab.Home
                        action = HomeAction.GroupTalk.OpenDetail(from.id, from.sharingCode)
                    }

                    is LaunchFrom.RemoteAction.GroupTalkAppointmentList -> {
                        topTab = TopTab.Home
                        action = HomeAction.GroupTalk.OpenAppointmentList
                    }

                    is LaunchFrom.RemoteAction.ShotDate.Lp -> {
                        topTab = TopTab.Home
                        action = HomeAction.ShotDate.OpenLp
                    }

                    is LaunchFrom.RemoteAction.ShotDate.CheckIn -> {
                        // CheckIn and Feature both resolve to ShotDate.OpenTop; only the Lp
                        // subtype opens a different screen.
                        topTab = TopTab.Home
                        action = HomeAction.ShotDate.OpenTop
                    }

                    is LaunchFrom.RemoteAction.ShotDate.Feature -> {
                        topTab = TopTab.Home
                        action = HomeAction.ShotDate.OpenTop
                    }
                    is LaunchFrom.RemoteAction.LikeFromPartnerTab -> {
                        topTab = TopTab.Incoming
                        action = IncomingAction.Like.OpenTop
                    }
                    is LaunchFrom.RemoteAction.LikeFromMe -> {
                        // LikeFromMe and Favorite use the Other tab plus a dedicated list screen,
                        // with no tab action.
                        topTab = TopTab.Other
                        intents.add(appRouter.buildLikeFromMeIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.Favorite -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildFavoriteIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.Visitor -> {
                        topTab = TopTab.Incoming
                        action = IncomingAction.Visitor.OpenTop
                    }
                    is LaunchFrom.RemoteAction.PhotoRequest -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildSubscriptionIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.MessageTab -> {
                        topTab = TopTab.Message
                        action = null
                    }
                    is LaunchFrom.RemoteAction.Chat -> {
                        topTab = TopTab.Message
                        // The chat with the partner whose id is from.id is opened over the
                        // Message tab, the navigation target.
                        intents.add(appRouter.buildUrlIntent(activity, from.id.value))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.OtherTab -> {
                        topTab = TopTab.Other
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PairsReport.Top -> {
                        topTab = TopTab.Other
                        // Each PairsReport subtype has its own router builder, and all of them use
                        // the Other tab with no tab action.
                        intents.add(appRouter.buildPairsReportIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PairsReport.SentLike -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildSentLikeIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PairsReport.VisitorCommonPoint -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildVisitorCommonPointIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PairsReport.VisitorRoute-> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildVisitorRouteIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PairsReport.MatchCommonPoint -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildMatchCommonPointIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PairsReport.MatchRoute -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildMatchRouteIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.MyPageTop -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildMyPageTopIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.MyPageMainPhoto -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildMyPageMainPhotoIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.MyPageIntroduction -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildMyPageIntroductionIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.MyPageDesiredProfile -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildMyPageDesiredProfileIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.MyPagePinnedCommunity -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildMyPagePinnedCommunityIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.AgeVerification -> {
                        topTab = TopTab.Other
                        // AgeVerification and IdentityVerification both call
                        // buildVerificationIntent, so they open the same screen.
                        intents.add(appRouter.buildVerificationIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.IdentityVerification -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildVerificationIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.CommitMembership.SingleVerification -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildSingleVerificationIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PaidLp -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildPageViewIntent(activity, from.source))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PaidLpWithCampaign -> {
                        topTab = TopTab.Home
                        // The campaign action is built only when both payload and campaignId are
                        // non-null. For example, a payload carrying a campaignId gives Home with
                        // OpenFreeTrialCampaign. A missing payload leaves action null, so the link
                        // opens plain Home with no screen intent.
                        val id = from.payload?.campaignId?.let {
                            TopAction.OpenFreeTrialCampaign(it)
                        }
                        action = id
                    }
                    is LaunchFrom.RemoteAction.PremiumLp -> {
                        topTab = TopTab.Other
                        intents.add(
                            appRouter.createFlaggedIntent(
                                activity,
                                from.source,
                                true
                            )
                        )
                        action = null
                    }
                    is LaunchFrom.RemoteAction.LadiesLp -> {
                        topTab = TopTab.Other
                        intents.add(
                            appRouter.buildSearchIntent(
                                activity,
                                from.source
                            )
                        )
                        action = null
                    }
                    is LaunchFrom.RemoteAction.CommitMembership.Lp -> {
                        topTab = TopTab.Other
                        // Built directly through PurchaseActivity rather than through appRouter,
                        // carrying from.source.
                        intents.add(PurchaseActivity.createCommitMembershipIntent(activity, from.source))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.FemaleMonetization.LikeFilter.Lp -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildPageViewIntentWithFlag(activity,from.source,true))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.FemaleMonetization.LikeFilter.Setting -> {
                        topTab = TopTab.Incoming
                        action = IncomingAction.Like.OpenFilter
                    }
                    is LaunchFrom.RemoteAction.FemaleMonetization.FemaleRegularPlanLp ->{
                        topTab = TopTab.Other
                        intents.add(appRouter.buildPageViewIntentWithOptions(activity,from.source,true))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PairsStore -> {
                        topTab = TopTab.Other
                        // PairsStoreSpecificUrlType.None asks the router for the store web view
                        // without a specific URL type.
                        intents.add(appRouter.getWebViewActivityWithPairsStore(activity, from.source, PairsStoreSpecificUrlType.None))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PointLp -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.createListIntent(activity, from.source))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PrivateModeLp -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.createDetailIntent(activity, from.source))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PrivateModeDescription -> {
                        topTab = TopTab.Other
                        // Web pages follow one pattern: a title read from a string resource, plus
                        // a URL from UrlHelper, both handed to getWebViewActivityForUrl. The same
                        // pattern is reused for Boost.Lp, Information, SafetyCenter,
                        // PrivacyPolicy, TermOfService, PointLog, GroupTalkLp and PaidStatus.
                        val title = activity.getString(R.string.service_hidden_title_what_is_service_hidden)
                        intents.add(appRouter.getWebViewActivityForUrl(activity, title, UrlHelper.getAboutPrivateModeUrl(activity)))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PrivateModeSetting -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildPrivateModeSettingIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.Boost.Lp ->{
                        topTab = TopTab.Other
                        val title = activity.getString(R.string.boost_title)
                        intents.add(appRouter.getWebViewActivityForUrl(activity, title, UrlHelper.getAboutBoostUrl(activity)))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.Boost.Result ->{
                        topTab = TopTab.Other
                        intents.add(appRouter.buildBoostResultIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.Information -> {
                        topTab = TopTab.Other
                        val title = activity.getString(R.string.information_top)
                        intents.add(appRouter.getWebViewActivityForUrl(activity, title, UrlHelper.getInformationUrl(activity)))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.InternalBrowser -> {
                        topTab = TopTab.Home
                        // InternalBrowser opens from.url inside the app through getScreenActivity.
                        // ExternalBrowser instead sends a bare ACTION_VIEW for from.uri, so the
                        // system chooses the handling app. Both use Home as the tab.
                        intents.add(appRouter.getScreenActivity(activity,from.url))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.ExternalBrowser -> {
                        topTab = TopTab.Home
                        intents.add(Intent(Intent.ACTION_VIEW, from.uri))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.NotificationSetting -> {
                        topTab = TopTab.Other
                        // Two screens are added in order, the notification screen and then its
                        // settings. In Fullstack mode the result therefore has three entries, with
                        // the navigation intent first.
                        intents.add(appRouter.buildNotificationIntent(activity))
                        intents.add(appRouter.buildNotificationSettingIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.EmailSetting -> {
                        topTab = TopTab.Other
                        intents.add(appRouter.buildEmailSettingIntent(activity))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.SafetyCenter -> {
                        topTab = TopTab.Other
                        val title = activity.getString(R.string.general_safety_center)
                        intents.add(appRouter.getWebViewActivityForUrl(activity, title, UrlHelper.getSafetyUrl(activity)))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.GooglePlay -> {
                        topTab = TopTab.Other
                        // Builds a market: URI from the running app's own package name and opens
                        // it with ACTION_VIEW.
                        val googlePlay = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.packageName)
                        )
                        intents.add(googlePlay)
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PrivacyPolicy -> {
                        topTab = TopTab.Other
                        val title = activity.getString(R.string.privacy_policy_top)
                        intents.add(appRouter.getWebViewActivityForUrl(activity, title, UrlHelper.getPrivacyUrl(activity)))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.TermOfService -> {
                        topTab = TopTab.Other
                        val title = activity.getString(R.string.term_of_service_top)
                        intents.add(appRouter.getWebViewActivityForUrl(activity, title, UrlHelper.getTermsOfServiceUrl(activity)))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.PointLog -> {
                        topTab = TopTab.Other
                        val title = activity.getString(R.string.paid_status_top)
                        intents.add(appRouter.getWebViewActivityForUrl(activity, title, UrlHelper.getStockUrl(activity)))
                        action = null
                    }
                    is LaunchFrom.RemoteAction.Prompt.MyPage ->{
                        topTab = TopTab.Home
                        // Combines a Prompt tab action, with a null first argument, and the prompt
                        // my-page screen.
                        action = HomeAction.Prompt.OpenTop(null, true)
                        intents.add(appRouter.buildPromptMyPageIntent(activity))
                    }
                    is LaunchFrom.RemoteAction.Prompt.Swipe ->{
                        topTab = TopTab.Home
                        // Passes the literal block type "prompt" to the grouping screen and opens
                        // the swipe screen for from.themeId.
                        action = HomeAction.SearchGrouping.OpenTop("prompt")
                        intents.add(appRouter.buildPromptSwipeIntent(activity, from.themeId))
                    }
                    is LaunchFrom.RemoteAction.ProfileViewingOrderSetting -> {
                        topTab = TopTab.Home
                        // OpenTop is called with its default arguments here, unlike the grouping
                        // cases above that pass block values.
                        action = HomeAction.SearchGrouping.OpenTop()
                        intents.add(appRouter.buildProfileViewingOrderSettingIntent(activity))
                    }
                    is LaunchFrom.RemoteAction.Prompt.Top -> {
                        topTab = TopTab.Home
                        action = HomeAction.Prompt.OpenTop(from.feelingType, true)
                    }
                    is LaunchFrom.RemoteAction.Community ->{
                        topTab = TopTab.Home
                        action = HomeAction.Community.OpenTop
                    }
                    is LaunchFrom.RemoteAction.CommunityDetail ->{
                        topTab = TopTab.Home
                        // The community detail screen takes the raw id value and a new default
                        // PartnerProfileDepth, with the Community tab action as the navigation
                        // target.
                        action = HomeAction.Community.OpenTop
                        intents.add(
                            appRouter.getCommunityDetailActivityIntent(
                                activity,
                                from.id.value,
                                PartnerProfileDepth()
                            )
                        )
                    }
                    is LaunchFrom.RemoteAction.CommunityCreate ->{
                        topTab = TopTab.Home
                        action = HomeAction.Community.OpenTop
                        intents.add(CreateCommunityActivity.createIntent(activity, ""))
                    }
                    is LaunchFrom.RemoteAction.CommunitiesRecommend ->{
                        topTab = TopTab.Home
                        action = HomeAction.Community.OpenTop
                        // Each community category case builds the same table intent and differs
                        // only by kind. The title comes from the kind's textResId, and the communities
                        // list is passed in empty.
                        intents.add(
                            CommunityTableActivity.FACTORY.createKindIntent(
                                activity = activity,
                                displayType = CommunityTableActivity.DisplayType.COMMUNITY_CATEGORY,
                                title = activity.getString(CommunityCategoryKindType.Recommend.textResId),
                                communityCategoryKind = CommunityCategoryKind(
                                    kindType = CommunityCategoryKindType.Recommend,
                                    communities = emptyList()
                                )
                            )
                        )
                    }
                    is LaunchFrom.RemoteAction.CommunitiesPopular ->{
                        topTab = TopTab.Home
                        action = HomeAction.Community.OpenTop
                        intents.add(
                            CommunityTableActivity.FACTORY.createKindIntent(
                                activity = activity,
                                displayType = CommunityTableActivity.DisplayType.COMMUNITY_CATEGORY,
                                title = activity.getString(CommunityCategoryKindType.Popular.textResId),
                                communityCategoryKind = CommunityCategoryKind(
                                    kindType = CommunityCategoryKindType.Popular,
                                    communities = emptyList()
                                )
                            )
                        )
                    }
                    is LaunchFrom.RemoteAction.CommunitiesRecentlyCreated ->{
                        topTab = TopTab.Home
                        action = HomeAction.Community.OpenTop
                        intents.add(
                            CommunityTableActivity.FACTORY.createKindIntent(
                                activity = activity,
                                displayType = CommunityTableActivity.DisplayType.COMMUNITY_CATEGORY,
                                title = activity.getString(CommunityCategoryKindType.New.textResId),
                                communityCategoryKind = CommunityCategoryKind(
                                    kindType = CommunityCategoryKindType.New,
                                    communities = emptyList()
                                )
                            )
                        )
                    }
                    is LaunchFrom.RemoteAction.CommunitiesHallOfFame ->{
                        topTab = TopTab.Home
                        action = HomeAction.Community.OpenTop
                        intents.add(
                            CommunityTableActivity.FACTORY.createKindIntent(
                                activity = activity,
                                displayType = CommunityTableActivity.DisplayType.COMMUNITY_CATEGORY,
                                title = activity.getString(CommunityCategoryKindType.Fame.textResId),
                                communityCategoryKind = CommunityCategoryKind(
                                    kindType = CommunityCategoryKindType.Fame,
                                    communities = emptyList()
                                )
                            )
                        )
                    }
                    is LaunchFrom.RemoteAction.GroupTalkLp ->{
                        topTab = TopTab.Home
                        action = HomeAction.GroupTalk.OpenTop
                        val title = activity.getString(R.string.gateway_option_group_talk)
                        intents.add(appRouter.getWebViewActivityForUrl(activity, title, UrlHelper.groupTalkGuideUrl))
                    }
                    is LaunchFrom.RemoteAction.GroupTalkCreateRoom ->{
                        topTab = TopTab.Home
                        action = HomeAction.GroupTalk.OpenTop
                        intents.add(appRouter.createRoomIntent(activity))
                    }
                    is LaunchFrom.RemoteAction.MyPagePreviewProfile ->{
                        topTab = TopTab.Other
                        // Shows the user's own profile through the partner profile screen with a
                        // MeProfile source. action stays at its initial null.
                        intents.add(appRouter.buildPartnerProfileIntent(
                            activity = activity,
                            source = GatewayPartnerProfileSource.MeProfile(id = CoreUserType.ID(""))
                        ))

                    }
                    is LaunchFrom.RemoteAction.PaidStatus ->{
                        // action is never assigned here, so it stays null.
                        topTab = TopTab.Other
                        val title = activity.getString(R.string.my_account_paid_status)
                        intents.add(appRouter.getWebViewActivityForUrl(activity, title, UrlHelper.getMembershipStatusUrl(activity)))
                    }
                    is LaunchFrom.RemoteAction.GroupTalkRooms -> {
                        topTab = TopTab.Home
                        action = HomeAction.GroupTalk.OpenRooms
                    }
                    is LaunchFrom.RemoteAction.GroupTalkRoomsComingSoon -> {
                        topTab = TopTab.Home
                        action = HomeAction.GroupTalk.OpenRoomsComingSoon
                    }
                    is LaunchFrom.RemoteAction.GroupTalkRoomsScheduled -> {
                        topTab = TopTab.Home
                        action = HomeAction.GroupTalk.OpenRoomsScheduled
                    }
                    is LaunchFrom.RemoteAction.RealMindRecommend -> {
                        topTab = TopTab.Home
                        action = HomeAction.RealMind.OpenRecommend
                    }
                    is LaunchFrom.RemoteAction.RealMindSetup -> {
                        topTab = TopTab.Home
                        // Uses the same tab action as RealMindRecommend and adds the setup screen
                        // after it.
                        action = HomeAction.RealMind.OpenRecommend
                        intents.add(appRouter.createIntent2(activity))
                    }
                 }
                // Rest mode is checked after the mapping so that it can override the mapping's
                // result, and it applies only to remote actions. BlockWithDialog drops all screen
                // intents and sends the user to Home with the rest-mode dialog action.
                // BlockWithoutDialog also drops the screens and the action but keeps the tab the
                // mapping chose. For example, a blocked Chat link still lands on the Message tab.
                if (isRestModeActive()) {
                    when (from.toRestModeBlockType()) {
                        RestModeBlockType.None -> {
                            // do nothing
                        }
                        RestModeBlockType.BlockWithDialog -> {
                            intents.clear()
                            topTab = TopTab.Home
                            action = TopAction.ShowRestModeDialog
                        }
                        RestModeBlockType.BlockWithoutDialog -> {
                            intents.clear()
                            action = null
                        }
                    }
                }
            }
        }

        // Fullstack always puts the navigation intent first, so a Chat link gives the navigation
        // intent for Message followed by the chat intent. Single adds the navigation intent only
        // when no screen intent was produced, so the same Chat link gives just the chat intent.
        // MessageTab or a blocked action still gives exactly one navigation intent. Either way,
        // the returned array is never empty.
        when (from.mode) {
            LaunchMode.Fullstack -> {
                intents.add(0, appRouter.createIntent(activity, topTab, action))
            }
            LaunchMode.Single -> {
                if (intents.isEmpty()) {
                    intents.add(0, appRouter.createIntent(activity, topTab, action))
                }
            }
        }

        return intents.toTypedArray()
    }

    /**
     * Evaluated on every access, casting application to Pairs and reading its current session. The
     * cast throws ClassCastException if the Application is any other type.
     */
    private val restModeRepository: EnabledStateSource
        get() = (application as Pairs).session.restModeRepository

    /**
     * A failed fetch or a null value both count as rest mode being off, so the launch proceeds
     * unblocked.
     */
    private suspend fun isRestModeActive(): Boolean =
        restModeRepository.fetchEnabled().getOrNull() ?: false

    /**
     * Recovers the LaunchFrom that deep link routing would attach for this URI. A new delegate
     * with a new MatchIndexRegistry is created on every call.
     */
    override fun resolveLaunchFrom(activity: Activity, uri: Uri): LaunchFrom {
        val delegate = AppDeepLinkDelegate(MatchIndexRegistry())

        val intent = activity.intent

        // The URI is matched in its string form. The activity's current intent, not one built from
        // the URI, is handed to createResult.
        val entry = delegate.findEntry(uri.toString())
        val result = delegate.createResult(activity, intent, entry)

        val intentFromDeepLink = result.methodResult.intent
        // Any of these gives Launcher: no intent in the method result, no extras, or no LaunchFrom
        // parcel under GatewayActivity.key.
        if (intentFromDeepLink != null) {
            val fromFromDeepLink =
                intentFromDeepLink.extras?.let {
                    BundleParcels.getParcelable(it, GatewayActivity.key, LaunchFrom::class.java)
                }
            if (fromFromDeepLink != null) return fromFromDeepLink
        }

        return LaunchFrom.Launcher()
    }

    /**
     * Downgrading runs before mapping, so an action whose toggle check fails is handled exactly
     * like a plain launcher start, with Home, no screens and no rest-mode check.
     */
    override suspend fun startLaunch(activity: Activity, from: LaunchFrom): Array<Intent> =
        getIntents(activity,downgradeDisabledFrom(from))
}
