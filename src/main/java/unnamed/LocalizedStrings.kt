/*
 * Declares the contract for producing locale-dependent web addresses and a few text values. Most
 * members are no-argument lookups. Some variants take a gender, and others take a page-view source
 * key identifying the calling flow. No behaviour is fixed here: every address format and query
 * rule is left to the implementation, so callers should treat the returned strings as opaque.
 */
package unnamed

import android.net.Uri
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

interface LocalizedStrings {
    /**
     * Takes a file name instead of naming a fixed page, so the caller chooses which resource the
     * address points to.
     */
    fun resolveUrl(file: String): String
    fun topUrl(): String
    fun aboutUrl(): String
    fun getPointLog(): String
    fun faqUrl(): String
    fun helpUrl(): String
    fun contactUrl(): String
    fun getHide(): String
    fun termsUrl(): String
    fun privacyPolicyUrl(): String
    fun guidelinesUrl(): String
    fun safetyUrl(): String
    fun noticeUrl(): String
    fun newsUrl(): String
    fun campaignUrl(): String
    fun eventUrl(): String
    fun communityUrl(): String
    fun profileGuideUrl(): String
    /**
     * Unlike the other members, this one takes and returns a Uri rather than a string, so it can
     * decorate an address that was built elsewhere.
     */
    fun appendQueryParameters(uri: Uri): Uri
    fun verificationUrl(): String
    fun identityCheckUrl(): String
    fun ageVerificationUrl(): String
    fun withdrawalUrl(): String
    fun accountSettingsUrl(): String
    fun notificationSettingsUrl(): String
    fun paymentHistoryUrl(): String
    fun genderGuideUrl(gender: Gender): String
    fun subscriptionUrl(): String
    fun membershipUrl(): String
    fun premiumUrl(): String
    fun pointUrl(): String
    fun couponUrl(): String
    /**
     * This is the only member that takes both a flow key and an extra Boolean. What the Boolean
     * means is left to implementations.
     */
    fun paidPlanUrl(flow: PageViewLogSourceKey, param: Boolean): String
    fun ticketUrl(): String
    fun purchaseUrl(flow: PageViewLogSourceKey): String
    fun refundUrl(): String
    fun genderTipsUrl(gender: Gender): String
    fun membershipPurchaseUrl(flow: PageViewLogSourceKey): String
    fun premiumPurchaseUrl(flow: PageViewLogSourceKey): String
    fun licenseUrl(): String
    fun pointPurchaseUrl(flow: PageViewLogSourceKey): String
    fun couponPurchaseUrl(flow: PageViewLogSourceKey): String
    fun ticketPurchaseUrl(flow: PageViewLogSourceKey): String
    fun tutorialUrl(): String
    fun tipsUrl(): String
    fun rulesUrl(): String
    fun campaignEntryUrl(flow: PageViewLogSourceKey): String
    fun genderSafetyUrl(gender: Gender): String
    fun eventEntryUrl(flow: PageViewLogSourceKey): String
    fun securityUrl(): String
    fun supportUrl(): String
    fun feedbackUrl(): String
    fun reportUrl(): String
    fun inquiryUrl(): String
    fun getBlock(): String
    fun storeUrl(): String
    fun rewardUrl(): String
    fun invitationUrl(): String
    fun informationUrl(): String
    fun genderHelpUrl(gender: Gender): String
    fun statusUrl(): String
    fun featureUrl(): String
    fun historyUrl(): String
}
