/*
 * Builds every URL the app opens in a web view and exposes it through the WebViewUrls interface.
 * Most pages are built by buildRelativeUrl under the environment's base URL and the webview/v3
 * prefix. Help articles and the help top go through the "prepare" endpoint, and the other pages
 * use fixed or region-based addresses held in UrlSource. Every route ends in buildUrl, which
 * appends the shared query parameters. The base URL, region and API branch are read from the
 * injected Environment on each call, so a URL always reflects the environment as it is at that
 * moment.
 */
package jp.garrator.android.pairs.infra.webview

import android.app.Application
import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.payment.value.PaymentMethod
import unnamed.Environment
import unnamed.WebViewUrls

/**
 * Holds no state of its own beyond its constructor arguments, so every method can be called any
 * number of times and in any order.
 */
class WebViewUrlProvider(
    private val environment: Environment,
    private val application: Application
) : WebViewUrls {

    /**
     * Properties such as this one are getters, so the URL is rebuilt on every read rather than
     * cached.
     */
    override val pointLog: String
        get() = buildRelativeUrl(Relative.PointLog)

    override fun offlineModeSetting(): String = buildRelativeUrl(Relative.OfflineModeSetting)

    override fun information(): String = buildRelativeUrl(Relative.Information)

    override fun communityCreationRule(): String = buildRelativeUrl(Relative.CommunityCreationRule)

    override fun aboutUrl(): String = "https://company.example/about/"

    override fun facebookUrl(): String = "https://www.facebook.com/"

    override fun freezeNoteUrl(): String = buildRelativeUrl(Relative.FreezeNote)

    override fun membershipStatus(): String = buildRelativeUrl(Relative.MembershipStatus)

    /**
     * Paid pages carry the parameters from PaymentMethod.Google.buildParameters(source) after the
     * common device and version parameters.
     */
    override fun premium(source: PageViewLogSourceKey): String = buildRelativeUrl(
        Relative.Premium,
        PaymentMethod.Google.buildParameters(source)
    )

    override fun failedCameraPermission(): String = failedCameraPermissionArticle()

    override fun privateModeArticle(source: PageViewLogSourceKey): String = buildHelpUrl(
        HelpTarget.HelpArticle.PrivateModeArticle
    )

    override fun failedCameraPermissionArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.FailedCameraPermissionArticle
    )

    override fun privacyPolicy(): String = buildRelativeUrl(Relative.PrivacyPolicy)

    override fun privacyPolicyDataTransfer(): String {
        // Anchor of the cross-border data transfer section for the current region
        val fragment = when (environment.region) {
            Region.Japan -> "7-データの越境移転"
            Region.Korea -> "7-국경-간-데이터-전송"
        }

        return buildRelativeUrl(
            relative = Relative.PrivacyPolicy,
            fragment = fragment
        )
    }

    override fun fraudError(): String = buildUrlFromSource(UrlSource.FraudErrorSource)

    override val block: String
        get() = buildRelativeUrl(Relative.Block)

    override val hide: String
        get() = buildRelativeUrl(Relative.Hide)

    override fun loginAndRegistrationGuide(): String = buildCategoryUrl(
        CategoriesPage.LoginAndRegistrationGuide
    )

    override fun communityHopping(): String = buildUrlFromSource(
        UrlSource.RegionGuideSource.CommunityHoppingSource(region = environment.region)
    )

    /**
     * The caller's URL is used as given, and only the common query parameters are appended to it.
     */
    override fun compulsoryConsent(url: String): String = buildUrlFromSource(
        UrlSource.CompulsoryConsentSource(url)
    )

    override fun helpTop(): String = buildHelpUrl(HelpTarget.HelpTop)

    override fun ladys(source: PageViewLogSourceKey): String = buildRelativeUrl(
        Relative.Ladys,
        PaymentMethod.Google.buildParameters(source)
    )

    override fun okToDateArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.OkToDateArticle
    )

    override fun groupTalkGuide(): String = buildUrlFromSource(
        UrlSource.RegionGuideSource.GroupTalkGuideSource(region = environment.region)
    )

    // Maps a known relative page URL to its versioned web view URL; other URIs are returned unchanged
    override fun normalizeUri(original: Uri): Uri {
        // Each Relative path is appended to the base URL and compared with the original by Uri
        // equality, which compares string forms. An original with a query, a fragment or a
        // trailing slash therefore matches nothing and is returned unchanged. For example, base +
        // "static/privacy" becomes base + "webview/v3/static/privacy".
        return Relative.entries.firstOrNull { relative ->
            Uri.parse(environment.endpoint.webView).buildUpon()
                .appendEncodedPath(relative.path)
                .build() == original
        }
            ?.let { relative ->
                Uri.parse(environment.endpoint.webView).buildUpon()
                    .appendEncodedPath(WebViewVersion.V3.path)
                    .appendEncodedPath(relative.path)
                    .build()
            }
            ?: original
    }

    override fun privateMode(source: PageViewLogSourceKey): String = buildRelativeUrl(
        relative = Relative.PrivateMode,
        params = PaymentMethod.Google.buildParameters(source)
    )

    override fun committedOption(source: PageViewLogSourceKey): String = buildRelativeUrl(
        Relative.CommittedOption,
        PaymentMethod.Google.buildParameters(source)
    )

    override fun femaleRegularPlan(source: PageViewLogSourceKey): String = buildRelativeUrl(
        Relative.FemaleRegularPlan,
        PaymentMethod.Google.buildParameters(source)
    )

    override fun changeMailAddressArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.ChangeMailAddressArticle
    )

    override fun restModeArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.RestModeArticle
    )

    override fun cookie(): String = buildRelativeUrl(Relative.Cookie)

    /**
     * The when over Gender has no else branch, so a new Gender value has to be mapped here and in
     * the other gender-based methods before the code compiles.
     */
    override fun shotDate(gender: Gender): String {
        val target = when (gender) {
            Gender.Female -> UrlSource.RegionGuideSource.ShotDateFemaleSource(region = environment.region)
            Gender.Male -> UrlSource.RegionGuideSource.ShotDateMaleSource(region = environment.region)
        }

        return buildUrlFromSource(target)
    }

    override fun onboardingMainImage(gender: Gender): String {
        val target = when (gender) {
            Gender.Female -> UrlSource.RegionGuideSource.OnboardingMainImageFemaleSource(region = environment.region)
            Gender.Male -> UrlSource.RegionGuideSource.OnboardingMainImageMaleSource(region = environment.region)
        }

        return buildUrlFromSource(target)
    }

    override fun realMindConcept(): String = buildUrlFromSource(
        UrlSource.RegionGuideSource.RealMindConceptSource(region = environment.region)
    )

    override fun safetyCenter(): String = buildRelativeUrl(Relative.SafetyCenter)

    override fun trustE(): String = buildRelativeUrl(Relative.TrustE)

    override fun point(source: PageViewLogSourceKey): String = buildRelativeUrl(
        relative = Relative.Point,
        params = PaymentMethod.Google.buildParameters(source)
    )

    override fun phoneVerification(): String = buildRelativeUrl(Relative.PhoneVerification)

    override fun promptFeature(gender: Gender): String {
        val target = when (gender) {
            Gender.Female -> UrlSource.RegionGuideSource.PromptFeatureFemaleSource(region = environment.region)
            Gender.Male -> UrlSource.RegionGuideSource.PromptFeatureMaleSource(region = environment.region)
        }

        return buildUrlFromSource(target)
    }

    override fun realMindFeature(gender: Gender): String {
        val target = when (gender) {
            Gender.Female -> UrlSource.RegionGuideSource.RealMindFeatureFemaleSource(region = environment.region)
            Gender.Male -> UrlSource.RegionGuideSource.RealMindFeatureMaleSource(region = environment.region)
        }

        return buildUrlFromSource(target)
    }

    override fun paid(source: PageViewLogSourceKey): String = buildRelativeUrl(
        Relative.Paid,
        PaymentMethod.Google.buildParameters(source)
    )

    override fun inquiry(): String = buildRelativeUrl(Relative.Inquiry)

    override fun aysArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.AysArticle
    )

    override fun parentCompany(): String = buildUrlFromSource(UrlSource.ParentCompanySource)

    override fun safetyCenterContacts(): String = buildRelativeUrl(Relative.SafetyCenterContacts)

    override fun likeFilter(source: PageViewLogSourceKey, isDowngrade: Boolean): String {
        return buildRelativeUrl(
            relative = Relative.LikeFilter,
            params = PaymentMethod.Google.buildParameters(source) + (
                "is_downgrade" to isDowngrade.toString()
            )
        )
    }

    override fun feedback(): String = buildRelativeUrl(Relative.Feedback)

    override fun requireEmailVerificationArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.RequireEmailVerificationArticle
    )

    override fun termsOfService(): String = buildRelativeUrl(Relative.TermsOfService)

    override fun deal(): String = buildRelativeUrl(Relative.Deal)

    override fun fundSettlement(): String = buildRelativeUrl(Relative.FundSettlement)

    override fun aboutSelfIntroduction(): String = buildRelativeUrl(Relative.AboutSelfIntroduction)

    override fun pushNotReceivedArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.PushNotReceivedArticle
    )

    override fun mailNotReceivedArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.MailNotReceivedArticle
    )

    override fun pairsReportSentLike(): String = buildRelativeUrl(Relative.PairsReportSentLike)

    override fun pairsReportVisitorCommonPoint(): String = buildRelativeUrl(
        Relative.PairsReportVisitorCommonPoint
    )

    override fun pairsReportVisitorRoute(): String = buildRelativeUrl(
        Relative.PairsReportVisitorRoute
    )

    override fun pairsColumn(): String = buildUrlFromSource(UrlSource.PairsColumnSource)

    override fun pairsReportMatchCommonPoint(): String = buildRelativeUrl(
        Relative.PairsReportMatchCommonPoint
    )

    override fun pairsReportMatchRoute(): String = buildRelativeUrl(Relative.PairsReportMatchRoute)

    override fun ageProofArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.AgeProofArticle
    )

    override fun aboutFit(): String = buildRelativeUrl(Relative.AboutFit)

    override fun pairgram(): String = buildUrlFromSource(UrlSource.PairgramSource)

    override fun communityGuideline(): String = buildRelativeUrl(Relative.CommunityGuideline)

    override fun singleVerificationFaqArticle(): String = buildHelpUrl(
        HelpTarget.HelpArticle.SingleVerificationFaqArticle
    )

    override fun pairsReportTop(): String = buildRelativeUrl(Relative.PairsReportTop)

    override fun preventAccountTakeoverSetting(): String = buildRelativeUrl(Relative.PreventAccountTakeoverSetting)

    private fun buildUrlFromSource(
        source: UrlSource,
        params: Map<String, String> = emptyMap()
    ): String {
        // Any query already in the source URL is kept. PairsColumnSource's "?webview", for
        // instance, becomes "?webview&device=android&version=…".
        val uri = Uri.parse(source.url)
        return buildUrl(uri, params)
    }

    // Adds the common device/version query parameters, plus API routing ones when the environment requires them
    private fun buildUrl(
        uri: Uri,
        params: Map<String, String> = emptyMap()
    ): String {
        // The parameter order is fixed: device and version first, then apiBranch and apiRegion if
        // present, then the caller's params in map iteration order. appendQueryParameter encodes
        // each key and value.
        val builder = uri
            .buildUpon()
            .appendQueryParameter("device", "android")
            .appendQueryParameter("version", "244.0.0")
        // When hasEndpointPath is false the URL carries no API routing parameters, and the page is
        // served without a branch or region hint.
        if (environment.hasEndpointPath()) {
            builder
                .appendQueryParameter("apiBranch", environment.endpoint.branch)
                .appendQueryParameter("apiRegion", environment.region.code)
        }
        // Duplicate keys are not merged. A param that reuses "device" or "version" is appended as
        // a second value.
        params.forEach { (key, value) ->
            builder.appendQueryParameter(key, value)
        }
        // Building from uri.buildUpon() keeps any fragment already on the uri, and the query is
        // written before it in the resulting string.
        return builder
            .build()
            .toString()
    }

    private fun buildCategoryUrl(page: CategoriesPage): String {
        // The category id is appended straight onto a fixed host string and is not run through the
        // region code. The result therefore does not depend on Environment, apart from the routing
        // parameters that buildUrl adds.
        val uri = Uri.parse("https://support.app.example/hc/ja/categories/" + page.pageId)
        return buildUrl(uri)
    }

    // Help pages are opened through the web view "prepare" endpoint with the help path as a parameter
    private fun buildHelpUrl(target: HelpTarget): String {
        // With region code C, HelpTop gives "/hc/C" and an article gives
        // "/hc/C/articles/<pageId>". As a query value the slashes are percent-encoded, as in
        // path=%2Fhc%2FC.
        val path = when (target) {
            is HelpTarget.HelpTop -> "/hc/" + environment.region.code

            is HelpTarget.HelpArticle -> "/hc/" + environment.region.code + "/articles/" + target.pageId
        }
        // The help path is passed as a parameter to a fixed prepare endpoint rather than appended
        // to the URL, so every help page shares one web view URL that differs only in its query.
        val uri = Uri.parse(environment.endpoint.webView)
            .buildUpon()
            .appendEncodedPath(WebViewVersion.V3.path)
            .appendEncodedPath("prepare")
            .build()
        return buildUrl(
            uri,
            params = mapOf(
                "path" to path,
                "domain" to "help"
            )
        )
    }

    /**
     * The fragment is optional. A null fragment leaves the URL without "#", while any non-null
     * value, even an empty one, is passed to the builder.
     */
    private fun buildRelativeUrl(
        relative: Relative,
        params: Map<String, String> = emptyMap(),
        fragment: String? = null
    ): String {
        // appendEncodedPath adds "/" separators but does not encode, so the paths in Relative and
        // WebViewVersion must already be URL-safe.
        val builder = Uri
            .parse(environment.endpoint.webView)
            .buildUpon()
            .appendEncodedPath(WebViewVersion.V3.path)
            .appendEncodedPath(relative.path)
        // The fragment is set before buildUrl adds the query, but Uri.Builder still places it
        // after the query in the final string.
        fragment?.let(builder::fragment)
        val uri = builder
            .build()
        return buildUrl(uri, params = params)
    }

    /**
     * Every relative and help URL shares this one version segment, so changing it moves all of
     * those pages at once, including the targets of normalizeUri.
     */
    private enum class WebViewVersion(val path: String) {
        V3("webview/v3")
    }

    /**
     * Each path is relative, with no leading slash, and is placed after the version segment.
     * normalizeUri also walks every entry, so an entry with no provider method can still be
     * matched and rewritten.
     */
    private enum class Relative(val path: String) {
        AboutFit("static/about_fit"),
        AboutOfficialCommunity("community/about_official_community"),
        AboutSelfIntroduction("static/about_selfintroduction"),
        Boost("membership/about_boost"),
        Block("myprofile/setting/block"),
        FreezeNote("static/freeze_note"),
        CommittedOption("membership/about_commit_membership"),
        CommunityCreationRule("community/create/rules"),
        Cookie("static/cookie_policy"),
        Deal("static/deal"),
        Feedback("feedback"),
        FemaleRegularPlan("membership/about_safe_and_convenient"),
        FundSettlement("static/shikin"),
        Information("information"),
        Hide("hidden_partners"),
        Identification("identification"),
        IdentificationFaq("identification/faq"),
        Inquiry("inquiry"),
        Ladys("membership/about_ladys"),
        LikeFilter("membership/about_like_filter"),
        OfflineModeSetting("myprofile/setting/offline"),
        Paid("membership/about_paid"),
        PairsReportSentLike("pairs_report/sent_like"),
        PairsReportTop("pairs_report"),
        PairsReportVisitorRoute("pairs_report/visitor_route"),
        PairsReportVisitorCommonPoint("pairs_report/visitor_common_point"),
        PairsReportMatchRoute("pairs_report/match_route"),
        PairsReportMatchCommonPoint("pairs_report/match_common_point"),
        PairsStore("pairs_store"),
        PointLog("pairs_store/stock"),
        PrivacyPolicy("static/privacy"),
        Premium("membership/about_premium"),
        PrivateMode("membership/about_private"),
        Point("membership/about_point"),
        MembershipStatus("membership/status"),
        PhoneVerification("identification/mobileok/start"),
        PreventAccountTakeoverSetting("myprofile/setting/prevent_account_takeover"),
        SafetyAndGuides("static/safety_guide"),
        SafetyCenter("static/safety"),
        SafetyCenterContacts("static/safety/contacts"),
        TrustE("static/truste"),
        CommunityGuideline("static/community_guideline"),
        TermsOfService("static/termsofservice")
    }

    /**
     * Being sealed, HelpTarget lets buildHelpUrl's when stay exhaustive without an else branch.
     */
    private sealed class HelpTarget {
        /**
         * pageId is placed into the help path as a decimal number after "/articles/".
         */
        sealed class HelpArticle(
            val pageId: Long
        ) : HelpTarget() {
            /**
             * The toString overrides give each target a short label that does not always follow
             * the object name, so anything that reads these labels must use the strings written
             * here.
             */
            data object RequireEmailVerificationArticle : HelpArticle(pageId = 18365514987929L) {
                override fun toString(): String = "RequireEmailVerificationPage"
            }

            data object MailNotReceivedArticle : HelpArticle(pageId = 115007090147L) {
                override fun toString(): String = "MailNotReceived"
            }

            data object PushNotReceivedArticle : HelpArticle(pageId = 115007090427L) {
                override fun toString(): String = "PushNotReceived"
            }

            data object FailedCameraPermissionArticle : HelpArticle(pageId = 360000145651L) {
                override fun toString(): String = "FailedCameraPermission"
            }

            data object OkToDateArticle : HelpArticle(pageId = 23872577286169L) {
                override fun toString(): String = "OkToDate"
            }

            data object ChangeMailAddressArticle : HelpArticle(pageId = 115007090087L) {
                override fun toString(): String = "ChangeMailAddress"
            }

            data object RestModeArticle : HelpArticle(pageId = 39081696743705L) {
                override fun toString(): String = "RestMode"
            }

            data object SingleVerificationFaqArticle : HelpArticle(pageId = 11611059475737L) {
                override fun toString(): String = "SingleVerificationFaq"
            }

            data object AysArticle : HelpArticle(pageId = 15554256281241L) {
                override fun toString(): String = "AysPage"
            }

            data object AgeProofArticle : HelpArticle(pageId = 115007254088) {
                override fun toString(): String = "AgeProofPage"
            }

            data object PrivateModeArticle: HelpArticle(pageId = 115000237831L) {
                override fun toString(): String = "PrivateMode"
            }
        }

        data object HelpTop: HelpTarget() {
            override fun toString(): String = "Top"
        }
    }

    /**
     * pageId is appended to the category URL in buildCategoryUrl.
     */
    private enum class CategoriesPage(val pageId: Long) {
        LoginAndRegistrationGuide(pageId = 34530568287385L);

        companion object {
            const val baseUrl = "https://support.app.example/hc/ja/categories/"
        }
    }

    /**
     * url is fixed when an instance is constructed. buildUrlFromSource parses it on each call and
     * then adds the common query parameters.
     */
    private sealed class UrlSource(val url: String) {
        /**
         * As a data class it compares by the wrapped URL, and its toString shows that URL.
         */
        data class CompulsoryConsentSource(val compulsoryConsentUrl: String) : UrlSource(compulsoryConsentUrl) {
            override fun toString(): String = "CompulsoryConsent(compulsoryConsentUrl=$compulsoryConsentUrl)"
        }

        data object ParentCompanySource : UrlSource(url = "https://parent-company.example") {
            override fun toString(): String = "MatchGroup"
        }

        data object PairgramSource : UrlSource(url = "https://www.app.example/gram_question/") {
            override fun toString(): String = "Pairgram"
        }

        data object PairsColumnSource : UrlSource(url = "https://www.app.example/column/?webview") {
            override fun toString(): String = "PairsColumn"
        }

        /**
         * This address is fixed, and no region or environment value changes it.
         */
        data object FraudErrorSource : UrlSource(url = "https://prod-jp-restriction.app.example/") {
            override fun toString(): String = "FraudError"
        }

        // Guide pages live under the guide host, prefixed with the region code
        sealed class RegionGuideSource(
            region: Region,
            private val path: String
        ) : UrlSource(
            url = Uri.parse("https://guide.app.example/").buildUpon().appendEncodedPath(region.code).appendEncodedPath(path).build().toString()
        ) {
            /**
             * With a region whose code is C, the resulting url is the guide host followed by
             * "/C/pairs-question/male-v2". The region is also kept as a property so that equality
             * and toString include it.
             */
            data class PromptFeatureMaleSource(val region: Region) :
                RegionGuideSource(region = region, path = "pairs-question/male-v2") {
                override fun toString(): String = "PromptFeatureMale(region=$region)"
            }

            data class PromptFeatureFemaleSource(val region: Region) :
                RegionGuideSource(region = region, path = "pairs-question/female-v2") {
                override fun toString(): String = "PromptFeatureFemale(region=$region)"
            }

            data class CommunityHoppingSource(val region: Region) :
                RegionGuideSource(region = region, path = "mytag-photo") {
                override fun toString(): String = "CommunityHopping(region=$region)"
            }

            data class OnboardingMainImageMaleSource(val region: Region) :
                RegionGuideSource(region = region, path = "profile-photo/male") {
                override fun toString(): String = "OnboardingMainImageMale(region=$region)"
            }

            data class OnboardingMainImageFemaleSource(val region: Region) :
                RegionGuideSource(region = region, path = "profile-photo/female") {
                override fun toString(): String = "OnboardingMainImageFemale(region=$region)"
            }

            data class ShotDateFemaleSource(val region: Region) :
                RegionGuideSource(region = region, path = "talk-to-date/female") {
                override fun toString(): String = "ShotDateFemale(region=$region)"
            }

            data class ShotDateMaleSource(val region: Region) :
                RegionGuideSource(region = region, path = "talk-to-date/male") {
                override fun toString(): String = "ShotDateMale(region=$region)"
            }

            data class RealMindConceptSource(val region: Region) :
                RegionGuideSource(region = region, path = "real-mind-matching/concept") {
                override fun toString(): String = "RealMindConcept(region=$region)"
            }

            data class RealMindFeatureMaleSource(val region: Region) :
                RegionGuideSource(region = region, path = "real-mind-matching/male") {
                override fun toString(): String = "RealMindFeatureMale(region=$region)"
            }

            data class RealMindFeatureFemaleSource(val region: Region) :
                RegionGuideSource(region = region, path = "real-mind-matching/female") {
                override fun toString(): String = "RealMindFeatureFemale(region=$region)"
            }

            /**
             * Unlike the other guide paths, this one names the platform instead of a gender, so
             * both genders get the same page for a region.
             */
            data class GroupTalkGuideSource(val region: Region) :
                RegionGuideSource(region = region, path = "group-talk/android") {
                override fun toString(): String = "GroupTalkGuide(region=$region)"
            }
        }
    }
}
