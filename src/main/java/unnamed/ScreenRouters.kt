/*
 * The router interfaces that ScreenIntentRouter joins and that no other file declares. Each holds
 * the members that callers reach through it: the launch gateway's (the freeze screen, the e-mail
 * registration) and the launch's screen stack's (IntentStackHandler: the screens that a remote
 * action opens over the top screen); the others come in with the screens that call them.
 * AppRouter is the same app router under the name that other screens inject.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import jp.garrator.android.pairs.core.main.legacy.java.value.AuthResult
import jp.garrator.android.pairs.core.main.legacy.java.value.ErrorType
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import jp.garrator.android.pairs.core.main.legacy.android.value.IdentityVerificationDocumentType
import jp.garrator.android.pairs.core.main.legacy.android.value.freeze.FreezeStatus
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoomNavigationToast

typealias AppRouter = ScreenIntentRouter

interface PartnerProfileRouter {
    /** A partner's profile (or the user's own, for a MeProfile source). */
    fun buildPartnerProfileIntent(activity: Context, source: GatewayPartnerProfileSource): Intent

    /** The profiles of a list, paged from the tapped partner (ProfileNavigator.multiplePartnerProfileIntent gives it). */
    fun createMultiplePartnerProfileIntent(
        context: Context,
        source: jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource,
    ): Intent

    /** The profile menu's report sheet for a partner, and its tag (ProfileNavigator gives both). */
    fun buildUserDialog(partnerId: CoreUserType.ID): DialogFragment
    fun userDialogTag(): String

    /** The committed-option photo sheet that the profile's badge opens, and its tag (ProfileNavigator). */
    fun createBadgeDialog(): DialogFragment
    fun badgeDialogTag(): String

    /** One partner's profile page, as the chat screen's pager shows it (ProfileNavigator gives it). */
    fun createPartnerProfileFragment(
        source: jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource,
        partnerId: String,
    ): androidx.fragment.app.Fragment
}

/** The boost intro sheet's tag (BoostScreenNavigator's), which a web page's open_about_boost link shows. */
interface NavigationRouter {
    val sheetClassName: String
}

interface ErrorNavigator {
    fun buildErrorIntent(context: Context, errorType: ErrorType): Intent
}

/** The lists that a remote action opens over the Other tab. */
interface ScreenRouter {
    fun buildFavoriteIntent(context: Context): Intent
    fun buildPairsReportIntent(context: Context): Intent
    fun buildSentLikeIntent(context: Context): Intent
    fun buildVisitorCommonPointIntent(context: Context): Intent
    fun buildVisitorRouteIntent(context: Context): Intent
    fun buildMatchCommonPointIntent(context: Context): Intent
    fun buildMatchRouteIntent(context: Context): Intent
    fun buildBoostResultIntent(context: Context): Intent
    fun buildNotificationIntent(context: Context): Intent
    fun buildNotificationSettingIntent(context: Context): Intent
    fun buildEmailSettingIntent(context: Context): Intent
    fun buildPrivateModeSettingIntent(context: Context): Intent

    /** The screens that the settings list opens (SettingActivity). */
    fun buildVisitIntent(context: Context): Intent
    fun buildHiddenMessageIntent(context: Context): Intent
    fun buildLicenseIntent(context: Context): Intent
    fun buildEditMessageTemplateIntent(context: Context): Intent
    fun buildRestModeIntent(context: Context): Intent

    /** The settings menu (SettingActivity), opened from the Other tab's settings row. */
    fun getMeProfileFormActivity(context: Context): Intent
}

interface IdentityRouter {
    /** The screen of a frozen account (identity verification to lift the freeze). */
    fun createFreezeIntent(context: Context, status: FreezeStatus): Intent

    /** The identity verification screen (the freeze screen's verify button). */
    fun createIdentityVerificationIntent(context: Context): Intent

    /** The age verification appeal's class name, and the appeal with its title and steps. */
    val screenName: String
    fun createStepsFragment(title: String, steps: ArrayList<String>): DialogFragment

    /** The identity verification screen's ways on: age verification, IC chip reading, selfie verification. */
    fun getDocumentVerificationIntent(context: Context, document: IdentityVerificationDocumentType?, isSelfieP3: Boolean): Intent
    fun getIcChipVerificationIntent(context: Context): Intent
    fun getVerificationStartIntent(context: Context, document: IdentityVerificationDocumentType?): Intent
}

/**
 * The landing pages of the paid plans and options: PageViewIntentFactory's members (premium,
 * point, private mode) are the ones that the launch's screen stack calls.
 */
interface PageRouter

/** The selfie (liveness) verification of the given document type. */
interface SelfieVerificationBase {
    fun createIntent(context: Context, type: IdentityVerificationDocumentType?): Intent
}

interface ShareIntentFactory

interface GroupTalkIntentFactory {
    /** The group talk top screen opened on its room creation (with a toast to show, if any). */
    fun createRoomIntent(context: Context, toast: GroupTalkCreateRoomNavigationToast? = null): Intent

    /** After a talk: the room's after-talk screen, starting at the host's evaluation. */
    fun createHostRoomIntent(context: Context, roomId: GroupTalkRoom.ID, hostUserId: CoreUserType.ID): Intent

    /** After a talk: the room's after-talk screen. */
    fun createRoomIntent(context: Context, roomId: GroupTalkRoom.ID): Intent

    /** The group talk guideline, which the user accepts before creating a room. */
    fun createGuidelineIntent(context: Context): Intent
}

interface AccountIntentSource {
    /** The screen where the user registers (and verifies) an e-mail address. */
    fun createRegisterEmailIntent(context: Context): Intent

    /** The security question that a sign-in must answer (locked: the account is locked). */
    fun createSecurityQuestionIntent(context: Context, isLocked: Boolean): Intent

    /** The phone number verification page at the given URL. */
    fun createPhoneVerificationIntent(context: Context, url: String): Intent

    /** The screen that carries a finished sign-in on. */
    fun createAuthResultIntent(context: Context, authResult: AuthResult): Intent
}

interface LocationSettingsRouter

/** The likes that the user sent (LikeFromMeNavigation gives it). */
interface IntentFactory4 {
    fun buildLikeFromMeIntent(context: Context): Intent
}

interface MessageIntentFactory

interface VerificationRouter {
    /** Age (identity) verification. */
    fun buildVerificationIntent(context: Context): Intent
    fun buildSingleVerificationIntent(context: Context): Intent
}

/** Screens that a remote action opens over the Home tab. */
interface HomeRouter {
    fun buildPromptMyPageIntent(context: Context): Intent
    fun buildPromptSwipeIntent(context: Context, themeId: Long): Intent
    fun buildProfileViewingOrderSettingIntent(context: Context): Intent
}

/** The user's own page and its editors. */
interface ProfileRouter {
    fun buildMyPageTopIntent(context: Context): Intent
    fun buildMyPageMainPhotoIntent(context: Context): Intent
    fun buildMyPageIntroductionIntent(context: Context): Intent
    fun buildMyPageDesiredProfileIntent(context: Context): Intent
    fun buildMyPagePinnedCommunityIntent(context: Context): Intent
}

interface SearchRouter

interface IntentProvider5 {
    /** The camera screen (media.CameraActivity), which returns the picture's URI under "uri". */
    fun buildImagePickIntent(context: Context): Intent
}

interface IntentFactory6

/** The rest mode dialog that the top screen shows, under its tag. */
interface RestModeRouter {
    fun restModeDialogTag(): String
    fun createRestModeDialog(): DialogFragment
}
