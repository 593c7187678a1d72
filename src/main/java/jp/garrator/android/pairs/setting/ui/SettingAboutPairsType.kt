/*
 * Lists the entries of the about-section settings screen, each holding a string resource id, and
 * picks which of them appear for the environment's region. title turns the stored id into text
 * through the Context it is given.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import unnamed.Environment2
import unnamed.StringResources2
import unnamed.TitleProvider

enum class SettingAboutPairsType(
    val title: Int,
) : TitleProvider {

    SettingCorporateProfile(
        title = StringResources2.setting_corporate_profile,
    ),
    SettingAgreement(
        title = StringResources2.setting_agreement,
    ),
    SettingPrivacyPolicy(
        title = StringResources2.setting_privacy_policy,
    ),
    SettingCookiePolicy(
        title = StringResources2.setting_cookie_policy,
    ),
    SettingDisplayLegal1(
        title = StringResources2.setting_display_legal1,
    ),
    SettingLicenseTitle(
        title = StringResources2.setting_license_title,
    ),
    SettingFundSettlement(
        title = StringResources2.setting_fund_settlement,
    ),
    SettingCommunityGuideline(
        title = StringResources2.setting_community_guideline,
    ),
    ;

    /**
     * The string is resolved on each call, so the text follows the passed Context's current
     * configuration.
     */
    override fun title(context: Context): String = context.getString(title)

    companion object {

        // Builds a new list in display order. Japan gets all eight entries in declaration order,
        // while Korea gets six, leaving out SettingDisplayLegal1 and SettingFundSettlement.
        // Because the when is used as a statement inside apply, a region matched by neither branch
        // yields an empty list rather than an error.
        fun getTypesForRegion(environment: Environment2): List<SettingAboutPairsType> {
            return mutableListOf<SettingAboutPairsType>().apply {
                when (environment.region) {
                    Region.Japan -> {
                        add(SettingCorporateProfile)
                        add(SettingAgreement)
                        add(SettingPrivacyPolicy)
                        add(SettingCookiePolicy)
                        add(SettingDisplayLegal1)
                        add(SettingLicenseTitle)
                        add(SettingFundSettlement)
                        add(SettingCommunityGuideline)
                    }
                    Region.Korea -> {
                        add(SettingCorporateProfile)
                        add(SettingAgreement)
                        add(SettingPrivacyPolicy)
                        add(SettingCookiePolicy)
                        add(SettingLicenseTitle)
                        add(SettingCommunityGuideline)
                    }
                }
            }
        }
    }
}
