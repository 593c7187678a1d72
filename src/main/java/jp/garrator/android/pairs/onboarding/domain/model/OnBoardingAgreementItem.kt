/*
 * Models one onboarding agreement row as a display label plus the Agreement it stands for. Each
 * Agreement carries a title and an ordered list of AgreementType entries, and each of those
 * supplies its own target.
 */
package jp.garrator.android.pairs.onboarding.domain.model

import jp.garrator.android.pairs.core.resource.TextResource
import unnamed.StringResources

data class OnBoardingAgreementItem(
    val title: TextResource,
    val agreement: Agreement
) {
    /**
     * title and every AgreementType target are Int values taken from StringResources, not literal
     * text.
     */
    enum class Agreement(val title: Int, val agreementTypes: List<AgreementType>) {
        TermsOfServicePrivacyPolicyCookiePolicy(
            title = StringResources.termsPrivacyCookieAgreementTitle,
            agreementTypes = listOf(AgreementType.TermOfService, AgreementType.PrivacyPolicy, AgreementType.CookiePolicy)),
        /**
         * This entry lists two types, MatchGroup followed by SeeDetail. The entry above lists
         * three.
         */
        ShareDataWithMatchGroup(title = StringResources.shareDataWithMatchGroupTitle, agreementTypes = listOf(AgreementType.MatchGroup, AgreementType.SeeDetail));
    }

    enum class AgreementType(val target: Int) {
        TermOfService(target = StringResources.termOfServiceTarget),
        PrivacyPolicy(target = StringResources.privacyPolicyTarget),
        CookiePolicy(target = StringResources.cookiePolicyTarget),
        MatchGroup(target = StringResources.matchGroupTarget),
        SeeDetail(target = StringResources.seeDetailTarget);
    }
}
