/*
 * Maps an incoming deep link string to a DeepLinkAction. The companion resolve() parses the
 * string, compares its host and path against every enum entry's deepLink combined with each of
 * that entry's prefixes, and hands the original string to the first matching entry's toTarget().
 * Each entry's toTarget() reparses the string and reads its own query parameters, so matching
 * never looks at the query and parameter parsing never looks at the host. Entries without
 * parameters return a fixed PlainTarget or ParameterizedTarget. Missing required parameters make
 * some entries throw; others fall back to a default or to NoOpAction.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.deeplink

import android.net.Uri
import androidx.core.net.toUri
import java.time.ZonedDateTime
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

/**
 * Each entry is one route. deepLink is the host-and-path part written without a scheme, and
 * prefixes lists the URI heads it may appear under; no entry overrides the default two. With the
 * custom-scheme prefix the first segment of deepLink becomes the URI host and the rest becomes the
 * path. For example "mypage/main_photo" gives host "mypage" and path "/main_photo". With the https
 * prefix the host is "app.example" and the whole deepLink becomes the path "/mypage/main_photo".
 */
enum class DeepLink(
    val deepLink: String,
    val prefixes: List<String> = listOf(
        "exampleapp://",
        "https://app.example/",
    )
) {
    /**
     * A wrapper route whose real destination is carried in its "deeplink" query parameter rather
     * than in its own host and path.
     */
    App(
        deepLink = "app"
    ) {
        override fun toTarget(target: String): DeepLinkAction = when (val uri: Uri = target.toUri()) {
            else -> uri.getQueryParameter("deeplink")?.let { resolve(it) }
                ?: DeepLinkAction.NoOpAction
        }
    },

    CommunityCreate(
        deepLink = "open_community_create"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.CommunityCreate
    },

    CommunitiesRecommend(
        deepLink = "open_communities_recommend"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.CommunitiesRecommend
    },

    CommunitiesPopular(
        deepLink = "open_communities_popular"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.CommunitiesPopular
    },

    CommunitiesRecentlyCreated(
        deepLink = "open_communities_recently_created"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.CommunitiesRecentlyCreated
    },

    CommunitiesHallOfFame(
        deepLink = "open_communities_hall_of_fame"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.CommunitiesHallOfFame
    },

    /**
     * This entry, OpenCommunication and OpenMatching are three route names that all yield the same
     * MessageTab action.
     */
    OpenCommunicationTab(
        deepLink = "open_communication_tab"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.MessageTab
    },

    OpenCommunication(
        deepLink = "open_communication"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.MessageTab
    },

    OpenMatching(
        deepLink = "open_matching"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.MessageTab
    },

    GroupTalkLp(
        deepLink = "open_group_call_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.GroupTalkLp
    },

    GroupTalkCreateRoom(
        deepLink = "open_group_call_create_room"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.GroupTalkCreateRoom
    },

    /**
     * Produces OtherTab, a differently named action, so the route name and the action name do not
     * line up here.
     */
    OpenMeTab(
        deepLink = "open_me_tab",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.OtherTab
    },

    MyPagePreviewProfile(
        deepLink = "open_mypage_preview_profile",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.MyPagePreviewProfile
    },

    OpenPickup(
        deepLink = "open_pickup",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PickUp
    },

    OpenAgeVerification(
        deepLink = "open_age_verification",
    ) {
        // AgeVerification is built with its defaults, so nothing from the link's query reaches it.
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.AgeVerification()
    },

    OpenSingleVerification(
        deepLink = "open_single_verification",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.OpenSingleVerification()
    },

    /**
     * This entry and OpenPointLp yield the same Point action. Its log source comes from the
     * "source" query parameter through getPageViewLogSourceKey.
     */
    OpenPointExchange(
        deepLink = "open_point_exchange",
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.Point(getPageViewLogSourceKey(target))
    },

    /**
     * PopupPaid, OpenPaidLp and MemberShipAboutPaid all yield Paid carrying the link's log source
     * key.
     */
    PopupPaid(
        deepLink = "popup_paid",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.Paid(getPageViewLogSourceKey(target))
    },

    OpenPaidLp(
        deepLink = "open_paid_lp",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.Paid(getPageViewLogSourceKey(target))
    },

    PaidStatus(
        deepLink = "open_paid_status",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PaidStatus
    },

    GroupTalkRoomsComingSoon(
        deepLink = "open_group_call_rooms_coming_soon",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.GroupTalkRoomsComingSoon
    },

    GroupTalkRoomsScheduled(
        deepLink = "open_group_call_rooms_scheduled",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.GroupTalkRoomsScheduled
    },

    GroupTalkRooms(
        deepLink = "open_group_call_rooms",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.GroupTalkRooms
    },

    /**
     * The deepLink contains a slash. Under the custom scheme this becomes host "membership" with
     * path "/about_paid".
     */
    MemberShipAboutPaid(
        deepLink = "membership/about_paid"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.Paid(getPageViewLogSourceKey(target))
    },

    /**
     * PremiumLp and OpenPremiumLp are aliases for the same Premium action with a log source key.
     */
    PremiumLp(
        deepLink = "premium_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.Premium(getPageViewLogSourceKey(target))
    },

    OpenPremiumLp(
        deepLink = "open_premium_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.Premium(getPageViewLogSourceKey(target))
    },

    OpenPointLp(
        deepLink = "open_point_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.Point(getPageViewLogSourceKey(target))
    },

    /**
     * LadiesLp and OpenLadiesLp are aliases for the same Ladies action with a log source key.
     */
    LadiesLp(
        deepLink = "ladys_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.Ladies(getPageViewLogSourceKey(target))
    },

    OpenLadiesLp(
        deepLink = "open_ladies_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.Ladies(getPageViewLogSourceKey(target))
    },

    OpenPrivateModeLp(
        deepLink = "open_private_mode_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.Private(getPageViewLogSourceKey(target))
    },

    OpenPrivateModeDescriptionLp(
        deepLink = "open_private_mode_description_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PrivateModeDescription
    },

    BoostLP(
        deepLink = "boost_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.BoostLp
    },

    /**
     * The route name says boost, but the result is a ParameterizedTarget object rather than a
     * PlainTarget, and no query values are read.
     */
    BoostIntro(
        deepLink = "open_about_boost"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.OpenBoostIntro
    },

    BoostResult(
        deepLink = "boost_result"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.BoostResult
    },

    //ポイント交換
    PairsStore(
        deepLink = "pairs_store"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.PairsStore(getPageViewLogSourceKey(target))
    },

    MainPhoto(
        deepLink = "mypage/main_photo",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.MyPageMainPhoto
    },

    /**
     * Yields the same MyPageMainPhoto action as MainPhoto and OpenProfileImageEdit, so all three
     * routes land on one screen.
     */
    SubPhoto(
        deepLink = "mypage/sub_photo"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.MyPageMainPhoto
    },

    Introduction(
        deepLink = "introduction",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.Introduction
    },

    MyPageIntroduction(
        deepLink = "open_mypage/introduction",
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.MyPageIntroduction
    },

    MyPageDesiredProfile(
        deepLink = "open_mypage/desired_profile",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.MyPageDesiredProfile
    },

    MyPagePinnedCommunity(
        deepLink = "open_profile_pinned_communities_edit",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.MyPagePinnedCommunity
    },

    /**
     * OpenMyPage, MyPage and MyInfo are three aliases for the OpenMyPage action. "open_mypage"
     * matches only when the path is empty under the custom scheme, or exactly "/open_mypage" under
     * https. Because of that, "open_mypage/introduction" reaches MyPageIntroduction and not this
     * entry.
     */
    OpenMyPage(
        deepLink = "open_mypage"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.OpenMyPage
    },

    MyPage(
        deepLink = "mypage"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.OpenMyPage
    },

    MyInfo(
        deepLink = "myinfo"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.OpenMyPage
    },

    OpenVisitorExplanation(
        deepLink = "open_visitor_explanation",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.OpenVisitorExplanationDialog
    },

    /**
     * Footprint and Visitor are aliases producing the same Visitor action.
     */
    Footprint(
        deepLink = "open_visitor",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.Visitor
    },

    OpenPairsReportShareSheet(
        deepLink = "open_pairs_report_share_sheet"
    ) {
        // The share sheet route needs all three query values. Each requireNotNull throws
        // IllegalArgumentException when its parameter is absent, and resolve() does not catch it,
        // so the exception reaches resolve()'s caller.
        override fun toTarget(target: String): DeepLinkAction {
            val uri = target.toUri()
            val reportType = requireNotNull(uri.getQueryParameter("report_type"))
            val textTemplate = requireNotNull(uri.getQueryParameter("text_template"))
            // The image arrives as a query parameter value already percent-decoded by
            // getQueryParameter and is passed on unchanged as a string.
            val imageBase64 = requireNotNull(uri.getQueryParameter("image_base64"))
            return DeepLinkAction.ParameterizedTarget.OpenPairsReportShareSheet(
                reportType = reportType,
                textTemplate = textTemplate,
                imageBase64 = imageBase64,
            )
        }
    },

    OpenPairsReportMatchRoute(
        deepLink = "open_pairs_report_match_route"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PairsReportMatchRoute
    },

    OpenPairsReportMatchCommonPoint(
        deepLink = "open_pairs_report_match_common_point"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PairsReportMatchCommonPoint
    },

    OpenPairsReportVisitorCommonPoint(
        deepLink = "open_pairs_report_visitor_common_point"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PairsReportVisitorCommonPoint
    },

    OpenPairsReportVisitorRoute(
        deepLink = "open_pairs_report_visitor_route"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PairsReportVisitorRoute
    },

    OpenPairsReportSentLike(
        deepLink = "open_pairs_report_sent_like"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PairsReportSentLike
    },

    OpenPairsReportTop(
        deepLink = "open_pairs_report"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PairsReportTop
    },

    Visitor(
        deepLink = "visitor",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.Visitor
    },

    LikeFromPartnerCard(
        deepLink = "like/from_partner_card",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.LikeFromPartnerCard
    },

    SearchCondition(
        deepLink = "search/condition",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.SearchCondition
    },

    /**
     * Shares SearchCondition with the "search/condition" route.
     */
    OpenSearchCondition(
        deepLink = "open_search_edit_conditions"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.SearchCondition
    },

    OpenSearchSort(
        deepLink = "open_search_edit_sort"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.SearchSort
    },

    OpenSearchGroupHelp(
        deepLink = "open_search_group_help"
    ) {
        // Unlike the share sheet, this help route tolerates absent parameters: a missing title or
        // description becomes an empty string, so it never throws for missing input.
        override fun toTarget(target: String): DeepLinkAction {
            val uri = target.toUri()
            val title = uri.getQueryParameter("title") ?: ""
            val description = uri.getQueryParameter("description") ?: ""
            return DeepLinkAction.ParameterizedTarget.OpenSearchGroupHelp(
                title = title,
                description = description,
            )
        }
    },

    OpenSearchGroup16TypesHelp(
        deepLink = "open_sixteen_personality_type_help"
    ) {
        // Same defaults as the group help route. The difference is subtitle, which stays null when
        // absent instead of defaulting to an empty string.
        override fun toTarget(target: String): DeepLinkAction {
            val uri = target.toUri()
            val title = uri.getQueryParameter("title") ?: ""
            val description = uri.getQueryParameter("description") ?: ""
            val subtitle = uri.getQueryParameter("subtitle")
            // getQueryParameters collects every value of a repeated "type" key in order. For
            // example "?type=a&type=b" gives ["a", "b"], and no "type" key gives an empty list.
            return DeepLinkAction.ParameterizedTarget.OpenSearchGrouping16TypesHelp(
                title = title,
                description = description,
                subtitle = subtitle,
                types = uri.getQueryParameters("type"),
            )
        }
    },

    OpenPickedCommunityHelp(
        deepLink = "open_picked_community_help"
    ) {
        // let here is called on the enum entry itself and only opens a block. The block's last
        // expression becomes the return value, and missing title or description fall back to empty
        // strings.
        override fun toTarget(target: String): DeepLinkAction = let {
            val uri = target.toUri()
            val title = uri.getQueryParameter("title") ?: ""
            val description = uri.getQueryParameter("description") ?: ""
            DeepLinkAction.ParameterizedTarget.OpenPickedCommunityHelp(
                title = title,
                description = description,
            )
        }
    },

    SettingNotification(
        deepLink = "settings/notification"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.SettingNotification
    },

    SettingPrivateMode(
        deepLink = "settings/private_mode"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.SettingPrivateMode
    },

    StartIdentification(
        deepLink = "start_identification"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.StartIdentityVerification
    },

    OpenIdentification(
        deepLink = "app/identification"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.IdentityVerification
    },

    InputMail(
        deepLink = "input_mail"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.InputMail
    },

    /**
     * GooglePlay and PlayStore are aliases for the same action.
     */
    GooglePlay(
        deepLink = "google_play"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.GooglePlay
    },

    PlayStore(
        deepLink = "play_store"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.GooglePlay
    },

    OpenUrlInternal(
        deepLink = "open_url_internal"
    ) {
        // The "url" value is decoded twice: once by getQueryParameter and again by Uri.decode. For
        // example "%253D" becomes "%3D" and then "=". Uri.decode returns null for a null input, so
        // a link without "url" fails at the non-null assertion with a NullPointerException.
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.WebView(
                Uri.decode(target.toUri().getQueryParameter("url"))!!
            )
    },

    OpenUrlExternal(
        deepLink = "open_url_external"
    ) {
        // Decodes "url" twice in the same way as the internal WebView route, then parses the
        // result into a Uri for the external browser.
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.ExternalBrowser(
                Uri.decode(target.toUri().getQueryParameter("url")).toUri()
            )
    },

    //クリックボードにコピー
    CopyToClipboard(
        deepLink = "copy_to_clipboard"
    ) {
        override fun toTarget(target: String): DeepLinkAction {
            val uri = target.toUri()
            // A missing "text" is replaced by an empty string before decoding, so the non-null
            // assertion always holds here. A present value is decoded twice, once by
            // getQueryParameter and again by Uri.decode.
            val text = Uri.decode(uri.getQueryParameter("text") ?: "")!!
            return DeepLinkAction.ParameterizedTarget.CopyToClipboard(text)
        }
    },

    WebViewDisablesBack(
        deepLink = "webview_disables_back"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.ClearWebViewHistory
    },

    CloseLp(
        deepLink = "close_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.CloseLp
    },

    PointLog(
        deepLink = "point_log"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PointLog
    },

    PrivacyPolicy(
        deepLink = "privacy_policy"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PrivacyPolicy
    },

    TermsOfService(
        deepLink = "terms_of_service"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.TermsOfService
    },

    /**
     * RestorePurchases and Restore are aliases for ExecuteRestore.
     */
    RestorePurchases(
        deepLink = "restore_purchases",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.ExecuteRestore
    },

    Restore(
        deepLink = "restore",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.ExecuteRestore
    },

    ShotDateTop(
        deepLink = "open_talk_to_date_checkin_sheet"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.ShotDateCheckInSheet
    },

    OpenShotDateLp(
        deepLink = "open_talk_to_date_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.OpenShotDateLp
    },

    OpenShotDateFeature(
        deepLink = "open_talk_to_date_feature"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.OpenShotDateFeature
    },

    /**
     * Under the custom scheme this is host "open_search_grouping" with path "/curated", so it is
     * told apart from SearchGrouping only by the path. block_id may be null.
     */
    SearchGroupingCuratedDetail(
        deepLink = "open_search_grouping/curated",
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.SearchGroupingCuratedDetail(
                blockId = target.toUri().getQueryParameter("block_id"),
            )
    },

    SearchGrouping(
        deepLink = "open_search_grouping"
    ) {
        // Both block_type and block_id are optional and passed through as null when absent. The
        // string is parsed once for each parameter.
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.SearchGrouping(
                blockType = target.toUri().getQueryParameter("block_type"),
                blockId = target.toUri().getQueryParameter("block_id")
            )
    },

    OpenOkToDateConfigureBottomSheetDialog(
        deepLink = "open_talk/ok_to_date_setting"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.OpenOkToDateConfigureBottomSheetDialog
    },

    OpenPopupPaidDialog(
        deepLink = "open_paid_subscription_request_dialog",
    ) {
        override fun toTarget(target: String): DeepLinkAction {
            // Each of the four subscription request dialog routes reads the same "text" parameter
            // and substitutes an empty description when it is absent.
            val text = target.toUri().getQueryParameter("text") ?: ""
            return DeepLinkAction.ParameterizedTarget.OpenPopupPaidDialog(description = text)
        }
    },

    OpenPopupPremiumOptionDialog(
        deepLink = "open_premium_subscription_request_dialog",
    ) {
        override fun toTarget(target: String): DeepLinkAction {
            val text = target.toUri().getQueryParameter("text") ?: ""
            return DeepLinkAction.ParameterizedTarget.OpenPopupPremiumOptionDialog(description = text)
        }
    },

    OpenPopupLadiesOptionDialog(
        deepLink = "open_ladies_option_subscription_request_dialog",
    ) {
        override fun toTarget(target: String): DeepLinkAction {
            val text = target.toUri().getQueryParameter("text") ?: ""
            return DeepLinkAction.ParameterizedTarget.OpenPopupLadiesOptionDialog(description = text)
        }
    },

    OpenPopupFemaleRegularPlanSubscriptionRequestDialog(
        deepLink = "open_female_regular_plan_subscription_request_dialog",
    ) {
        override fun toTarget(target: String): DeepLinkAction {
            val text = target.toUri().getQueryParameter("text") ?: ""
            return DeepLinkAction.ParameterizedTarget.OpenPopupFemaleRegularPlanSubscriptionRequestDialog(description = text)
        }
    },

    SearchNormal(
        deepLink = "open_search_normal"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.SearchNormal
    },

    PurchasePoint(
        deepLink = "purchase_point"
    ) {
        // PurchaseTarget.fromScheme receives the whole original link string, not only the query.
        // Every purchase, click-log and conversion route below builds its target this way.
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.Purchase(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    PurchasePaid(
        deepLink = "purchase_paid"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.Purchase(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    PurchasePremium(
        deepLink = "purchase_premium"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.Purchase(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    PurchaseLadies(
        deepLink = "purchase_ladys"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.Purchase(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    PurchasePrivateMode(
        deepLink = "purchase_privatemode"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.Purchase(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    SendPaidClickEvent(
        deepLink = "send_log_paid_web"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.SendPaidClickEvent(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    SendPremiumClickEvent(
        deepLink = "send_log_premium_web"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.SendPremiumClickEvent(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    SendLadiesClickEvent(
        deepLink = "send_log_ladys_web"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.SendLadiesClickEvent(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    SendPrivateModeClickEvent(
        deepLink = "send_log_privatemode_web"
    ) {
        // The private mode click-log route constructs SendPremiumClickEvent, the same action type
        // used by SendPremiumClickEvent above.
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.SendPremiumClickEvent(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    SendPointClickEvent(
        deepLink = "send_log_point_web"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.SendPointClickEvent(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    SendConversionEvent(
        deepLink = "purchaseevent"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.SendConversionEvent(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    GroupTalkDetail(
        deepLink = "open_group_call_room_detail",
    ) {
        // room_id is required. A missing value throws NullPointerException at the assertion, and a
        // non-numeric one throws NumberFormatException from toLong. The number is wrapped in
        // GroupTalkRoom.ID.
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.GroupTalkDetail(
                talkId = GroupTalkRoom.ID(target.toUri().getQueryParameter("room_id")!!.toLong()),
            )
    },

    GroupTalkAppointmentList(
        deepLink = "open_group_call_talk_list",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.GroupTalkAppointmentList
    },

    GroupTalkTop(
        deepLink = "open_group_call_top",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.GroupTalkTop
    },

    OpenCommittedOptionLp(
        deepLink = "open_commit_membership_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.CommitMembership(getPageViewLogSourceKey(target))
    },

    PurchaseCommittedOption(
        deepLink = "purchase_commit_membership"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.Purchase(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    /**
     * is_downgrade が省略された場合は is_downgrade = false の扱いとする
     */
    OpenLikeFilterLp(
        deepLink = "open_like_filter_lp"
    ) {
        // Only the exact lowercase strings "true" and "false" are recognised by
        // toBooleanStrictOrNull. "TRUE", "1" or an absent parameter all fall back to false, which
        // opens the plain landing page.
        override fun toTarget(target: String): DeepLinkAction {
            val isDowngrade = target.toUri()
                .getQueryParameter("is_downgrade")
                ?.toBooleanStrictOrNull()
                ?: false
            // Both branches attach the same log source key. The flag only decides whether a bottom
            // sheet or the landing page action is produced.
            return if (isDowngrade) {
                DeepLinkAction.ParameterizedTarget.OpenDowngradeToLikeFilterLpBottomSheet(getPageViewLogSourceKey(target))
            } else {
                DeepLinkAction.PlainTarget.LikeFilterLp(getPageViewLogSourceKey(target))
            }
        }
    },

    PurchaseLikeFilter(
        deepLink = "purchase_like_filter"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.Purchase(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    OpenLikeFilterSetting(
        deepLink = "open_like_filter_setting"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.LikeFilterSetting
    },

    OpenFemaleRegularPlan(
        deepLink = "open_female_regular_plan",
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.FemaleRegularPlanLp(getPageViewLogSourceKey(target))
    },

    PurchaseFemaleRegularPlan(
        deepLink = "purchase_female_regular_plan"
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.ParameterizedTarget.Purchase(
                target = PurchaseTarget.fromScheme(target)
            )
    },

    OpenSearch(
        deepLink = "open_search",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.OpenSearch
    },

    OpenCommunityTop(
        deepLink = "open_community",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.Community
    },

    CommunityTop(
        deepLink = "community",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.Community
    },

    OpenCommunityDetail(
        deepLink = "open_community_detail",
    ) {
        // community_id is required and numeric. Absence throws IllegalArgumentException from
        // requireNotNull, and a non-numeric value throws NumberFormatException. The same parsing
        // is repeated in CommunityDetail and CommunityDetailPath, which are alias routes.
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.CommunityDetail(
                communityId = requireNotNull(target.toUri().getQueryParameter("community_id")).toLong(),
            )
    },

    CommunityDetail(
        deepLink = "community_detail",
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.CommunityDetail(
                communityId = requireNotNull(target.toUri().getQueryParameter("community_id")).toLong(),
            )
    },

    /**
     * This alias uses a path form, so under the custom scheme it matches host "community" with
     * path "/detail". CommunityTop matches host "community" only with an empty path.
     */
    CommunityDetailPath(
        deepLink = "community/detail",
    ) {
        override fun toTarget(target: String): DeepLinkAction =
            DeepLinkAction.PlainTarget.CommunityDetail(
                communityId = requireNotNull(target.toUri().getQueryParameter("community_id")).toLong(),
            )
    },

    LikeFromPartner(
        deepLink = "open_like_from_partner",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.LikeFromPartner
    },

    OpenProfileImageEdit(
        deepLink = "open_profile_image_edit",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.MyPageMainPhoto
    },

    Identification(
        deepLink = "open_identification",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.IdentityVerification
    },

    SafetyCenterTop(
        deepLink = "open_safety_center",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.SafetyCenterTop
    },

    NotificationList(
        deepLink = "open_information",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.NotificationList
    },

    CloseWebView(
        deepLink = "close_webview"
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.CloseWebViewWithSuccess
    },

    OpenBeginnerPackageLp(
        deepLink = "open_beginner_package_lp"
    ) {
        override fun toTarget(target: String): DeepLinkAction {
            val uri = target.toUri()
            // All four parameters are required. point and price must parse as Int, and expires_at
            // must be an ISO-8601 date-time with an offset or zone that ZonedDateTime.parse
            // accepts. Any missing or malformed value throws, and the zone is discarded when the
            // time is converted to an Instant.
            return DeepLinkAction.ParameterizedTarget.OpenBeginnerPackageDialog(
                point = requireNotNull(uri.getQueryParameter("point")).toInt(),
                price = requireNotNull(uri.getQueryParameter("price")).toInt(),
                storeCatalogId = requireNotNull(uri.getQueryParameter("store_catalog_id")),
                expiresAt = ZonedDateTime.parse(requireNotNull(uri.getQueryParameter("expires_at"))).toInstant()
            )
        }
    },

    OpenPaidCampaignAppeal(
        deepLink = "open_paid_cp_appeal"
    ) {
        override fun toTarget(target: String): DeepLinkAction {
            val uri = target.toUri()
            // partner_name is optional and defaults to an empty string, while partner_image_url is
            // required and throws IllegalArgumentException when absent.
            return DeepLinkAction.ParameterizedTarget.OpenBeginnerPackageFirstTimeSubscriptionDialog(
                partnerName = uri.getQueryParameter("partner_name") ?: "",
                partnerImageUrl = requireNotNull(uri.getQueryParameter("partner_image_url")),
            )
        }
    },

    OpenPremiumOptionSummarySheet(
        deepLink = "open_premium_option_summary_sheet",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.ParameterizedTarget.OpenPremiumOptionSummarySheet
    },

    OpenPromptTop(
        deepLink = "open_prompt_theme_list",
    ) {
        // An empty feeling_type is treated like a missing one, so both "?feeling_type=" and no
        // parameter give a null feelingType.
        override fun toTarget(target: String): DeepLinkAction {
            val uri = target.toUri()
            return DeepLinkAction.PlainTarget.PromptTop(
                feelingType = uri.getQueryParameter("feeling_type")?.takeIf { it.isNotEmpty() },
            )
        }
    },

    OpenPromptMyPage(
        deepLink = "open_prompt_question_and_answer_list",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.PromptMyPage
    },

    OpenPromptSwipe(
        deepLink = "open_prompt_swipe",
    ) {
        override fun toTarget(target: String): DeepLinkAction {
            val uri = target.toUri()
            // A missing or non-numeric theme_id gives NoOpAction instead of throwing. For example
            // "theme_id=12" gives PromptSwipe(12), while "theme_id=abc" gives NoOpAction.
            return uri.getQueryParameter("theme_id")?.toLongOrNull()?.let { themeId ->
                DeepLinkAction.PlainTarget.PromptSwipe(themeId)
            } ?: DeepLinkAction.NoOpAction
        }
    },

    OpenSettingsOrderProfileItems(
        deepLink = "open_settings_order_profile_items",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.ProfileViewingOrderSetting
    },

    OpenRealMindRecommend(
        deepLink = "open_real_mind_recommend",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.RealMindRecommend
    },

    OpenRealMindSetup(
        deepLink = "open_real_mind_setup",
    ) {
        override fun toTarget(target: String): DeepLinkAction = DeepLinkAction.PlainTarget.RealMindSetup
    },

    ClosePhoneVerification(
        deepLink = "close_phone_verification",
    ) {
        // The presence of "token" decides the outcome. Any value, even an empty one, becomes
        // Result.success, and only an absent parameter yields a failure wrapping a
        // RuntimeException.
        override fun toTarget(target: String): DeepLinkAction {
            return DeepLinkAction.ParameterizedTarget.ClosePhoneVerification(
                result = target.toUri().getQueryParameter("token")
                    ?.let { Result.success(it) }
                    ?: Result.failure<String>(RuntimeException("Failed to complete phone verification"))
            )
        }
    };

    /**
     * @param target 例: exampleapp://community_detail?community_id=0
     */
    abstract fun toTarget(target: String): DeepLinkAction

    /**
     * Reads the "source" query parameter and hands it to PageViewLogSourceKey.fromKey. When
     * fromKey yields null, DEEP_LINK is used, so every landing-page action carries a key.
     */
    protected fun getPageViewLogSourceKey(target: String): PageViewLogSourceKey {
        return PageViewLogSourceKey.fromKey(target.toUri().getQueryParameter("source"))
            ?: PageViewLogSourceKey.DEEP_LINK
    }

    companion object {
        /**
         * Returns NoOpAction for an empty string or when no entry matches. Otherwise it returns
         * whatever the matching entry's toTarget produces, including any exception that entry
         * throws for missing parameters.
         */
        fun resolve(deepLink: String): DeepLinkAction {
            if (deepLink.isEmpty()) {
                return DeepLinkAction.NoOpAction
            }

            // An input with no scheme, such as "open_mypage", parses with a null host. Every
            // matcher host is non-null, so such input matches nothing.
            val uri: Uri = deepLink.toUri()

            // いずれかの prefix と組み合わせた URI とホスト・パスが一致する最初の DeepLink を使う
            return entries.firstOrNull {
                it.prefixes.any { prefix ->
                    val matcherUri = (prefix + it.deepLink).toUri()
                    matcherUri.host == uri.host && matcherUri.path == uri.path
                }
            }?.toTarget(deepLink) ?: DeepLinkAction.NoOpAction
        }
    }
}
