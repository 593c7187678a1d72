/*
 * Builds the Intents and DialogFragments that move the user between screens, behind one class that
 * implements many navigator interfaces so callers depend only on the interface they need. Each
 * override forwards its arguments to a factory on the target Activity, to a dialog's newInstance,
 * or to WebActivity.launcher, and returns the result without starting it; the caller decides when
 * to launch or show it. Web pages take their URLs from the application session's localizedStrings,
 * read again on every call. The only state held is the Application; a Context is supplied per call
 * and never stored.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import jp.garrator.android.pairs.adviser.ui.AdviserActivity
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.approaching.presentation.LikeFromMeNavigation
import jp.garrator.android.pairs.boost.ui.BoostIntroNavigator
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.desired_profile.DesiredPartnerProfileNavigator
import jp.garrator.android.pairs.favorite.presentation.LikeFavoriteIntentFactory
import jp.garrator.android.pairs.gateway.GatewayActivity
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkNavigator
import jp.garrator.android.pairs.ic_chip_verification.ui.ChipVerificationIntentFactory
import jp.garrator.android.pairs.license.LicenseLauncher
import jp.garrator.android.pairs.media.CameraLauncher
import jp.garrator.android.pairs.message.presentation.chat.legacy.LegacyChatActivity
import jp.garrator.android.pairs.mypage.ui.MyPageNavigation
import jp.garrator.android.pairs.mypage.ui.SampleProfileActivity
import jp.garrator.android.pairs.onboarding.ui.OnboardingStarter
import jp.garrator.android.pairs.payment.ui.PurchaseActivity
import jp.garrator.android.pairs.photo.request.presentation.PhotoRequestActivity
import jp.garrator.android.pairs.presentation.web.WebActivity
import jp.garrator.android.pairs.presentation.web.WebIntentFactory
import jp.garrator.android.pairs.profile.presentation.ProfileNavigator
import jp.garrator.android.pairs.profile.presentation.committedoption.CommittedOptionNavigator
import jp.garrator.android.pairs.profile.presentation.hideandblock.HideAndBlockActivity
import jp.garrator.android.pairs.profile.presentation.image.ImageDetailActivity
import jp.garrator.android.pairs.profile.presentation.violation.UserViolationDialogLauncher
import jp.garrator.android.pairs.selfieverification.ui.age.AgeVerificationLauncher
import jp.garrator.android.pairs.setting.ui.SettingIntentProvider
import jp.garrator.android.pairs.shotdate.ui.ShotDateLauncher
import jp.garrator.android.pairs.skip.presentation.SkippedActivity

/**
 * 화면 이동용 Intent 와 Dialog 를 생성하는 Router
 */
class PairsIntentRouter(
    private val application: Application,
) : ScreenIntentRouter,
    TopTabNavigator,
    ProfileNavigator,
    PurchaseEntryPoint,
    ShotDateLauncher,
    WebIntentFactory,
    ErrorNavigator,
    CameraLauncher,
    VerificationNavigator,
    AgeVerificationLauncher,
    SelfieVerificationNavigator,
    BeginnerPackageNavigator,
    PrivateModeNavigation,
    UserViolationDialogLauncher,
    ConsentIntentProvider,
    DesiredPartnerProfileNavigator,
    MyPageNavigation,
    GroupTalkNavigator,
    AccountIntents,
    RouterIntentSource,
    LikeFromMeNavigation,
    BoostIntroNavigator,
    CommittedOptionNavigator,
    OptionIntentSource,
    LikeFavoriteIntentFactory,
    LicenseLauncher,
    AuthNavigator,
    DetailIntentProvider,
    SettingIntentProvider,
    AuxiliaryScreenNavigator,
    OnboardingStarter,
    SecondaryScreenNavigator,
    PromptIntentFactory,
    RealMindLauncher,
    AdNavigator,
    PopupRouter,
    ChipVerificationIntentFactory {
    /**
     * A getter rather than a stored value, so each web method reads session.localizedStrings at
     * call time and sees whatever the session holds then. The cast requires the Application to be
     * a Pairs instance; any other Application makes the cast throw ClassCastException on first
     * access.
     */
    private val pairsServices get() = (application as Pairs).session.localizedStrings

    /**
     * Delegates to AdviserActivity, which owns how the Adviser is packed into the Intent, so this
     * router needs no knowledge of its extras.
     */
    override fun buildAdviserIntent(context: Context, adviser: Adviser): Intent {
        return AdviserActivity.createAdviserIntent(context, adviser)
    }

    /**
     * Returns an unshown DialogFragment; the caller must show it with its own FragmentManager.
     */
    override fun createCampaignFragment(campaign: Campaign): DialogFragment {
        return CampaignDialog.newInstance(campaign)
    }

    /**
     * Unlike the five web methods below, the title is resolved here through context.getString. It
     * therefore follows the passed Context's resources, and the launcher receives a ready String
     * through createTitledIntent.
     */
    override fun createTermsWebIntent(context: Context): Intent {
        return WebActivity.launcher.createTitledIntent(
            context, context.getString(R.string.setting_help_terms), pairsServices.termsUrl
        )
    }

    /**
     * This method and the five that follow differ only in the URL read from pairsServices. All
     * pass the same integer title argument to createTitleResIntent, so a change to that title must
     * be made in each of them.
     */
    override fun createTermsIntentAlt(context: Context): Intent {
        return WebActivity.launcher.createTitleResIntent(
            context,
            2132018703,
            pairsServices.termsAltUrl,
        )
    }

    override fun createPrivacyWebIntent(context: Context): Intent {
        return WebActivity.launcher.createTitleResIntent(
            context,
            2132018703,
            pairsServices.privacyUrl,
        )
    }

    override fun createPairsTermsIntent(context: Context): Intent {
        return WebActivity.launcher.createTitleResIntent(
            context,
            2132018703,
            pairsServices.pairsTermsUrl,
        )
    }

    override fun createHelpWebIntent(context: Context): Intent {
        return WebActivity.launcher.createTitleResIntent(
            context,
            2132018703,
            pairsServices.helpUrl,
        )
    }

    override fun createServiceWebIntent(context: Context): Intent {
        return WebActivity.launcher.createTitleResIntent(
            context,
            2132018703,
            pairsServices.serviceUrl,
        )
    }

    override fun createOfficialWebIntent(context: Context): Intent {
        return WebActivity.launcher.createTitleResIntent(
            context,
            2132018703,
            pairsServices.officialUrl,
        )
    }

    /**
     * The source key is forwarded unchanged to PurchaseActivity. The paid, ladies, like-filter and
     * female regular plan purchase screens differ only in which factory receives it and in the
     * extra flag.
     */
    override fun buildPageViewIntent(
        context: Context,
        source: PageViewLogSourceKey,
    ): Intent {
        return PurchaseActivity.createPaidIntent(context, source)
    }

    /**
     * withLoading is passed through untouched; this router attaches no meaning to it.
     */
    override fun buildPageViewIntentWithFlag(
        context: Context,
        source: PageViewLogSourceKey,
        withLoading: Boolean,
    ): Intent {
        return PurchaseActivity.createLikeFilterIntent(context, source, withLoading)
    }

    /**
     * LaunchFrom is handed to GatewayActivity as given, so the gateway screen decides how each
     * origin is treated.
     */
    override fun createLaunchIntent(context: Context, launchFrom: LaunchFrom): Intent {
        return GatewayActivity.createIntent(context, launchFrom)
    }

    /**
     * symmetryType is a plain Boolean forwarded as is, and any interpretation of it lives in
     * PurchaseActivity.createFemaleRegularPlanIntent.
     */
    override fun buildPageViewIntentWithOptions(
        context: Context,
        source: PageViewLogSourceKey,
        symmetryType: Boolean,
    ): Intent {
        return PurchaseActivity.createFemaleRegularPlanIntent(context, source, symmetryType)
    }

    override fun buildSearchIntent(
        context: Context,
        source: PageViewLogSourceKey,
    ): Intent {
        return PurchaseActivity.createLadiesIntent(context, source)
    }

    /**
     * Needs only a Context, so the Intent carries no extra data added here.
     */
    override fun createSkippedIntent(context: Context): Intent {
        return SkippedActivity.createSkippedIntent(context)
    }

    override fun createSampleProfileIntent(context: Context): Intent {
        return SampleProfileActivity.createSampleProfileIntent(context)
    }

    /**
     * Named arguments keep context and partnerId from being swapped. partnerId is not checked
     * here, so an empty string reaches LegacyChatActivity unchanged.
     */
    override fun buildUrlIntent(context: Context, partnerId: String): Intent {
        return LegacyChatActivity.createChatIntent(
            context = context,
            partnerId = partnerId,
        )
    }

    /**
     * Only the Context is supplied, so this router adds no extras to the Intent.
     */
    override fun buildSubscriptionIntent(context: Context): Intent {
        return PhotoRequestActivity.createPhotoRequestIntent(context = context)
    }

    /**
     * The url is forwarded without validation, and any handling of an empty or malformed value is
     * left to ImageDetailActivity.
     */
    override fun buildWebIntent(context: Context, url: String): Intent {
        return ImageDetailActivity.createImageDetailIntent(context, url)
    }

    /**
     * Accepts only Partner.DetailPartner, the subtype HideAndBlockActivity's factory takes, so
     * other Partner values are rejected at compile time.
     */
    override fun buildPartnerDetailIntent(context: Context, partner: Partner.DetailPartner): Intent {
        return HideAndBlockActivity.createHideAndBlockIntent(
            context = context,
            partner = partner,
        )
    }
}
