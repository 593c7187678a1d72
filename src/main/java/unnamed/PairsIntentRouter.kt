/*
 * Builds the Intents and DialogFragments that move the user between screens, behind one class that
 * implements many navigator interfaces so callers depend only on the interface they need. Each
 * override forwards its arguments to a factory on the target Activity, to a dialog's newInstance,
 * or to WebActivity, and returns the result without starting it; the caller decides when to launch
 * or show it. Most members come as defaults from the navigator interfaces; where a member stands
 * under another name in a navigator, or several supertypes give it, the override here joins them.
 * Web pages take their URLs from the application session's webViewUrlProvider, read again on every
 * call. The only state held is the Application; a Context is supplied per call and never stored.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import jp.garrator.android.pairs.core.main.popup.value.Reward
import jp.garrator.android.pairs.core.main.ui.router.PopupRouterType
import jp.garrator.android.pairs.adviser.ui.AdviserActivity
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.approaching.presentation.LikeFromMeNavigation
import jp.garrator.android.pairs.boost.ui.BoostIntroNavigator
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.presentation.error.ErrorActivity
import jp.garrator.android.pairs.restmode.presentation.RestModeDialog
import jp.garrator.android.pairs.restmode.presentation.setting.RestModeSettingActivity
import jp.garrator.android.pairs.message.presentation.chat.template.EditTemplateActivity
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.navigation.TopTab
import jp.garrator.android.pairs.community.ui.detail.CommunityDetailActivity
import jp.garrator.android.pairs.community.ui.joined.JoinedCommunityActivity
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.committed_option.single_verification.presentation.SingleVerificationActivity
import jp.garrator.android.pairs.presentation.misc.SupportToolActivity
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
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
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
     * A getter rather than a stored value, so each web method reads session.webViewUrlProvider at
     * call time and sees whatever the session holds then. The cast requires the Application to be
     * a Pairs instance; any other Application makes the cast throw ClassCastException on first
     * access.
     */
    private val pairsServices get() = (application as Pairs).session.webViewUrlProvider

    /**
     * Delegates to AdviserActivity, which owns how the Adviser is packed into the Intent, so this
     * router needs no knowledge of its extras.
     */
    override fun buildAdviserIntent(context: Context, adviser: Adviser): Intent {
        return AdviserActivity.createIntent(context, adviser)
    }

    /**
     * Returns an unshown DialogFragment; the caller must show it with its own FragmentManager.
     */
    override fun createCampaignFragment(campaign: Campaign): DialogFragment {
        return FirstJackDialogFragment.newInstance(campaign)
    }

    /**
     * Unlike the five web methods below, the title is resolved here through context.getString. It
     * therefore follows the passed Context's resources, and the launcher receives a ready String
     * through createTitledIntent.
     */
    override fun createTermsWebIntent(context: Context): Intent {
        return WebActivity.createTitledIntent(
            context, context.getString(R.string.setting_help_terms), pairsServices.termsOfService()
        )
    }

    /**
     * The six Pairs Report pages (ScreenRouter's, which the launch's screen stack opens): this
     * method and the five that follow differ only in the URL read from pairsServices. All pass the
     * same integer title argument to createTitleResIntent, so a change to that title must be made
     * in each of them.
     */
    override fun buildPairsReportIntent(context: Context): Intent {
        return WebActivity.createTitleResIntent(
            context,
            2132018703,
            pairsServices.pairsReportTop(),
        )
    }

    override fun buildSentLikeIntent(context: Context): Intent {
        return WebActivity.createTitleResIntent(
            context,
            2132018703,
            pairsServices.pairsReportSentLike(),
        )
    }

    override fun buildVisitorCommonPointIntent(context: Context): Intent {
        return WebActivity.createTitleResIntent(
            context,
            2132018703,
            pairsServices.pairsReportVisitorCommonPoint(),
        )
    }

    override fun buildVisitorRouteIntent(context: Context): Intent {
        return WebActivity.createTitleResIntent(
            context,
            2132018703,
            pairsServices.pairsReportVisitorRoute(),
        )
    }

    override fun buildMatchCommonPointIntent(context: Context): Intent {
        return WebActivity.createTitleResIntent(
            context,
            2132018703,
            pairsServices.pairsReportMatchCommonPoint(),
        )
    }

    override fun buildMatchRouteIntent(context: Context): Intent {
        return WebActivity.createTitleResIntent(
            context,
            2132018703,
            pairsServices.pairsReportMatchRoute(),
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
        return SampleProfileActivity.createIntent(context)
    }

    /**
     * Named arguments keep context and partnerId from being swapped. partnerId is not checked
     * here, so an empty string reaches LegacyChatActivity unchanged.
     */
    override fun buildUrlIntent(context: Context, partnerId: String): Intent {
        return LegacyChatActivity.createIntent(
            context = context,
            partnerId = partnerId,
        )
    }

    /**
     * Only the Context is supplied, so this router adds no extras to the Intent.
     */
    override fun buildSubscriptionIntent(context: Context): Intent {
        return PhotoRequestActivity.createIntent(context = context)
    }

    /**
     * The url is forwarded without validation, and any handling of an empty or malformed value is
     * left to ImageDetailActivity.
     */
    fun createImageDetailIntent(context: Context, url: String): Intent {
        return ImageDetailActivity.createImageDetailIntent(context, url)
    }

    /** A web page (its url as given) in WebActivity, as the other web intents open theirs. */
    override fun buildWebIntent(context: Context, url: String): Intent = WebActivity.createUrlIntent(context, url)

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

    /*
     * The members below join a name that callers use with the navigator default that builds the
     * same screen under another name, or choose among the defaults that several supertypes give.
     */

    /** The system's settings page of this app (where the user grants a denied permission). */
    override fun buildDefaultIntent(context: Context): Intent {
        return Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null),
        )
    }

    /** The permission settings that the shot date's voice chat and check-in open: the same page. */
    override fun createSettingsIntent(context: Context): Intent = buildDefaultIntent(context)

    /** The top screen on its Home tab. */
    override fun buildHomeIntent(context: Context): Intent = createIntent(context, TopTab.Home, null)

    /** The private mode settings (the boost's error when private mode is on opens it). A guess. */
    override fun buildLoginIntent(context: Context): Intent = buildPrivateModeSettingIntent(context)

    override fun buildPartnerProfileIntent(activity: Context, source: GatewayPartnerProfileSource): Intent =
        gatewayProfileIntent(activity, source)

    override fun createMultiplePartnerProfileIntent(context: Context, source: MultiplePartnerProfileSource): Intent =
        multiplePartnerProfileIntent(context, source)

    override fun buildPrivateModeSettingIntent(context: Context): Intent = createIntent(context)

    /** The visitors that a boost brought. */
    override fun buildBoostResultIntent(context: Context): Intent =
        super<BoostIntroNavigator>.createIntent(context)

    /** The boost intro sheet, under its tag (a web page's open_about_boost link shows it). */
    override val sheetClassName: String get() = super<BoostIntroNavigator>.sheetClassName

    override fun createBottomSheet(): BottomSheetDialogFragment = super<BoostIntroNavigator>.createBottomSheet()

    /*
     * Several supertypes give a plain createIntent(Context); the router's own is the private mode
     * settings (a group talk room's private mode sheet opens it and invites once it returns OK).
     * The two numbered members are the IC chip verification and the shot date (a guess: no caller
     * reaches them through the router).
     */
    override fun createIntent(context: Context): Intent = super<PrivateModeNavigation>.createIntent(context)

    override fun createIntent4(context: Context): Intent = super<ChipVerificationIntentFactory>.createIntent(context)

    override fun createIntent5(context: Context): Intent = super<ShotDateLauncher>.createIntent(context)

    /** The notification settings, and after them the system's notification settings of this app. */
    override fun buildNotificationIntent(context: Context): Intent = notificationIntent(context)

    override fun buildNotificationSettingIntent(context: Context): Intent {
        return Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
    }

    /** The screens that the settings list opens, from the settings and licence navigators. */
    override fun buildVisitIntent(context: Context): Intent = visitorIntent(context)

    override fun buildHiddenMessageIntent(context: Context): Intent = hiddenMessagesIntent(context)

    override fun buildLicenseIntent(context: Context): Intent = super<LicenseLauncher>.createIntent(context)

    override fun buildEditMessageTemplateIntent(context: Context): Intent = EditTemplateActivity.createIntent(context)

    /** The rest mode setting page (its help article opens from the page). */
    override fun buildRestModeIntent(context: Context): Intent = RestModeSettingActivity.createIntent(context)

    /** The settings menu, which the Other tab's settings row opens. */
    override fun getMeProfileFormActivity(context: Context): Intent = settingIntent(context)

    override fun restModeDialogTag(): String = RestModeDialog::class.java.name

    override fun createRestModeDialog(): DialogFragment = RestModeDialog()

    override fun buildErrorIntent(context: Context, errorType: ErrorType): Intent =
        ErrorActivity.createIntent(context, errorType)

    /** The camera screen, which hands back the picture it took (the community's cover image). */
    override fun buildImagePickIntent(context: Context): Intent = createCameraIntent(context)

    /** The e-mail address settings. */
    override fun buildEmailSettingIntent(context: Context): Intent = jp.garrator.android.pairs.account.ui.mail.SetEmailActivity.createIntent(context)

    override fun buildVerificationIntent(context: Context): Intent =
        super<AgeVerificationLauncher>.createIntent(context, null, null)

    override fun buildSingleVerificationIntent(context: Context): Intent =
        SingleVerificationActivity.createIntent(context)

    override fun createPhoneVerificationIntent(context: Context, url: String): Intent =
        getWebViewActivityForUrl(context, context.getString(R.string.web_title), url)

    /** A finished sign-in carries on into the onboarding. */
    override fun createAuthResultIntent(context: Context, authResult: AuthResult): Intent =
        super<OnboardingStarter>.createIntent(context, authResult)

    /**
     * ScreenIntents: the user's own page and its photo editor (the boost's missing-photo error opens
     * it); the consent screen and the support tool have no caller yet.
     */
    override fun createHomeIntent(context: Context): Intent = buildMyPageTopIntent(context)

    override fun createProfileIntent(context: Context): Intent = buildMyPageMainPhotoIntent(context)

    override fun createConsentIntent(context: Context): Intent = createConsentIntent(context, emptyList())

    override fun createSupportIntent(context: Context): Intent = Intent(context, SupportToolActivity::class.java)

    /** IntentProvider3's pages that no caller opens yet: the store, the inquiry and help pages, the report. */
    override fun createStoreIntent(context: Context): Intent =
        getWebViewActivityWithPairsStore(context, PageViewLogSourceKey.NOTHING)

    override fun createContactIntent(context: Context): Intent =
        getWebViewActivityForUrl(context, context.getString(R.string.common_inquiry_title), pairsServices.inquiry())

    override fun createHelpIntent(context: Context): Intent =
        getWebViewActivityForUrl(context, context.getString(R.string.help_title), pairsServices.helpTop())

    override fun createReportIntent(context: Context): Intent = buildPairsReportIntent(context)

    /** IntentFactory3: the top screen, under it the user's own page (a guess for the latter). */
    override fun getMainIntent(context: Context): Intent = buildHomeIntent(context)

    override fun getSubIntent(context: Context): Intent = buildMyPageTopIntent(context)

    /** The communities that a user joined, titled with the user's nickname. */
    override fun getCommunityIntent(context: Context, id: String, name: String): Intent =
        JoinedCommunityActivity.createIntent(context, nickname = name, userId = id)

    override fun getCommunityDetailActivityIntent(
        context: Context,
        communityId: Long,
        partnerProfileDepth: PartnerProfileDepth,
        scrollComment: Boolean,
        isCommunityManager: Boolean,
    ): Intent = CommunityDetailActivity.createIntent(
        context, communityId, partnerProfileDepth, scrollComment, isCommunityManager
    )

    /*
     * PopupRouterType: the popups' and sheets' fragments, which PopupRouter's helpers build. The
     * four (String, source) dialogs follow the helpers' order (a guess: no caller names them).
     */
    override val screenName: String get() = PopupRouter.PopupRouterDefaults.getFemaleRegularPlanFeaturesDialogName(this)

    override val tag: String get() = PopupRouter.PopupRouterDefaults.getBottomSheetTag(this)

    override val category: String get() = PopupRouter.PopupRouterDefaults.getBottomSheetClassName(this)

    override fun createFragment(pageViewLogSourceKey: PageViewLogSourceKey): DialogFragment =
        PopupRouter.PopupRouterDefaults.createFemaleRegularPlanFeaturesDialog(this, pageViewLogSourceKey)

    override fun showFemaleRegularPlanFeaturesBottomSheet(
        actionMode: PopupRouterType.FemaleRegularPlanFeaturesBottomSheetActionMode,
    ): BottomSheetDialogFragment = PopupRouter.PopupRouterDefaults.createFemaleRegularPlanFeaturesSheet(this, actionMode)

    override fun createBottomSheetFragment(bottomSheet: BottomSheet): DialogFragment =
        PopupRouter.PopupRouterDefaults.createBottomSheetDialog(this, bottomSheet)

    override fun createRewardDialogFragment(pokable: Boolean, reward: Reward, onDismiss: () -> Unit): Fragment =
        PopupRouter.PopupRouterDefaults.createRewardFragment(this, pokable, reward, onDismiss)

    override fun createDetailFragment(partnerMemberId: String, pageViewLogSourceKey: PageViewLogSourceKey): DialogFragment =
        PopupRouter.PopupRouterDefaults.createFemaleRegularPlanSubscriptionRequestDialog(this, partnerMemberId, pageViewLogSourceKey)

    override fun createListFragment(category: String, pageViewLogSourceKey: PageViewLogSourceKey): DialogFragment =
        PopupRouter.PopupRouterDefaults.createLadiesOptionDialog(this, category, pageViewLogSourceKey)

    override fun createPagerFragment(memberId: String, pageViewLogSourceKey: PageViewLogSourceKey): DialogFragment =
        PopupRouter.PopupRouterDefaults.createPaidDialog(this, memberId, pageViewLogSourceKey)

    override fun createSearchFragment(category: String, pageViewLogSourceKey: PageViewLogSourceKey): DialogFragment =
        PopupRouter.PopupRouterDefaults.createPremiumOptionDialog(this, category, pageViewLogSourceKey)
}
