/*
 * The addresses of the pages that the app opens in a web view: its own pages, help articles and
 * guides, each with the common query. infra.webview.WebViewUrlProvider builds them from the
 * environment; the screens take them by the name WebViewUrlProvider.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

/**
 * Both names stand for the same interface, so a value typed as WebViewUrlProvider can be passed
 * wherever WebViewUrls is expected, and the other way round.
 */
typealias WebViewUrlProvider = WebViewUrls

/**
 * Every member gives an address as a String, except normalizeUri, which maps a Uri to a Uri.
 * Members that take a PageViewLogSourceKey, a Gender or a flag have that value as an input of the
 * address they return. The others take nothing, so each can only vary with the implementation's
 * own state.
 */
interface WebViewUrls {
    /**
     * pointLog, block and hide are properties rather than functions: they are read as values and
     * take no argument.
     */
    val pointLog: String
    fun offlineModeSetting(): String
    fun information(): String
    fun communityCreationRule(): String
    fun aboutUrl(): String
    fun membershipStatus(): String
    fun premium(source: PageViewLogSourceKey): String
    fun failedCameraPermission(): String
    fun privateModeArticle(source: PageViewLogSourceKey): String
    fun failedCameraPermissionArticle(): String
    fun privacyPolicy(): String
    fun privacyPolicyDataTransfer(): String
    fun fraudError(): String
    val block: String
    val hide: String
    fun loginAndRegistrationGuide(): String
    fun communityHopping(): String
    /**
     * This is the only member that takes an address as its input and gives back another address
     * string.
     */
    fun compulsoryConsent(url: String): String
    fun facebookUrl(): String
    fun freezeNoteUrl(): String
    fun helpTop(): String
    fun ladys(source: PageViewLogSourceKey): String
    fun okToDateArticle(): String
    fun groupTalkGuide(): String
    /**
     * This is the only member whose input and result are Uri objects rather than strings.
     */
    fun normalizeUri(original: Uri): Uri
    fun privateMode(source: PageViewLogSourceKey): String
    fun committedOption(source: PageViewLogSourceKey): String
    fun femaleRegularPlan(source: PageViewLogSourceKey): String
    fun changeMailAddressArticle(): String
    fun restModeArticle(): String
    fun cookie(): String
    fun shotDate(gender: Gender): String
    fun onboardingMainImage(gender: Gender): String
    fun realMindConcept(): String
    fun safetyCenter(): String
    fun trustE(): String
    fun point(source: PageViewLogSourceKey): String
    fun phoneVerification(): String
    fun promptFeature(gender: Gender): String
    fun realMindFeature(gender: Gender): String
    fun paid(source: PageViewLogSourceKey): String
    fun inquiry(): String
    fun aysArticle(): String
    fun parentCompany(): String
    fun safetyCenterContacts(): String
    /**
     * Besides the source key, the boolean isDowngrade is an input here, so the same source can
     * give two different addresses.
     */
    fun likeFilter(source: PageViewLogSourceKey, isDowngrade: Boolean): String
    fun feedback(): String
    fun requireEmailVerificationArticle(): String
    fun termsOfService(): String
    fun deal(): String
    fun fundSettlement(): String
    fun aboutSelfIntroduction(): String
    fun pushNotReceivedArticle(): String
    fun mailNotReceivedArticle(): String
    fun pairsReportSentLike(): String
    fun pairsReportVisitorCommonPoint(): String
    fun pairsReportVisitorRoute(): String
    fun pairsColumn(): String
    fun pairsReportMatchCommonPoint(): String
    fun pairsReportMatchRoute(): String
    fun ageProofArticle(): String
    fun aboutFit(): String
    fun pairgram(): String
    fun communityGuideline(): String
    fun singleVerificationFaqArticle(): String
    fun pairsReportTop(): String
    fun preventAccountTakeoverSetting(): String
}
