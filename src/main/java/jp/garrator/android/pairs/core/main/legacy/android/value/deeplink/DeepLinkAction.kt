/*
 * Represents each deep link outcome as a closed set of cases, so a `when` over DeepLinkAction must
 * cover every case or carry an else branch. PlainTarget cases build their RemoteAction when the
 * case is created, passing on any id, URL, URI or log source key they hold. ParameterizedTarget
 * cases define no RemoteAction and only carry public data for whatever code handles them. NoOpAction
 * sits beside both groups with no payload. Nothing here parses a link or performs the action; each
 * case only pairs its identity with its data.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.deeplink

import android.net.Uri
import java.time.Instant
import jp.garrator.android.pairs.core.main.legacy.android.entity.community.Community as CommunityEntity
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom.RemoteAction
import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchMode
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey

/**
 * Because the class is sealed, all subtypes are declared in this file, and adding one makes every
 * exhaustive `when` over it fail to compile until the new case is handled.
 */
sealed class DeepLinkAction {

    /**
     * NoOpAction is neither a PlainTarget nor a ParameterizedTarget, so code that reads remoteAction
     * has to handle it in a separate branch.
     */
    data object NoOpAction : DeepLinkAction()

    /**
     * Each subtype sets remoteAction with a body initializer, so it is built once per instance. A
     * data object therefore holds a single RemoteAction for the life of the process, while a data
     * class builds a fresh one for each new instance.
     */
    sealed class PlainTarget : DeepLinkAction() {
        // Screen opened for this target
        abstract val remoteAction: RemoteAction

        /**
         * requestCode is a constructor property, so it takes part in equals, hashCode and
         * toString. OpenSingleVerification(1) and OpenSingleVerification() are unequal, even
         * though their remoteAction values are built the same way.
         */
        data class OpenSingleVerification(private val requestCode: Int? = null) : PlainTarget() {
            /**
             * remoteAction is declared in the class body rather than the primary constructor, so
             * the generated equals and hashCode of a data class ignore it and compare only the
             * constructor values.
             */
            override val remoteAction = RemoteAction.CommitMembership.SingleVerification()
        }
        data object IdentityVerification : PlainTarget() {
            override val remoteAction = RemoteAction.IdentityVerification()
        }
        /**
         * OpenMyPage and MyPageTop build the same kind of RemoteAction, but they stay separate
         * cases that a `when` can tell apart.
         */
        data object OpenMyPage : PlainTarget() {
            override val remoteAction = RemoteAction.MyPageTop()
        }
        data object MyPageTop : PlainTarget() {
            override val remoteAction = RemoteAction.MyPageTop()
        }
        data object MyPageIntroduction : PlainTarget() {
            override val remoteAction = RemoteAction.MyPageIntroduction()
        }
        data object MyPageMainPhoto : PlainTarget() {
            override val remoteAction = RemoteAction.MyPageMainPhoto()
        }
        data object MyPagePreviewProfile : PlainTarget() {
            override val remoteAction = RemoteAction.MyPagePreviewProfile()
        }
        data object MyPageDesiredProfile : PlainTarget() {
            override val remoteAction = RemoteAction.MyPageDesiredProfile()
        }
        data object MyPagePinnedCommunity : PlainTarget() {
            override val remoteAction = RemoteAction.MyPagePinnedCommunity()
        }
        /**
         * Introduction builds the same RemoteAction.MyPageIntroduction as MyPageIntroduction
         * above.
         */
        data object Introduction : PlainTarget() {
            override val remoteAction = RemoteAction.MyPageIntroduction()
        }

        data object OpenSearch : PlainTarget() {
            override val remoteAction = RemoteAction.SearchTab()
        }

        data object SearchCondition : PlainTarget() {
            override val remoteAction = RemoteAction.SearchCondition()
        }

        data object SearchSort : PlainTarget() {
            override val remoteAction = RemoteAction.SearchSort()
        }

        data object SearchNormal : PlainTarget() {
            override val remoteAction = RemoteAction.SearchNormal()
        }

        /**
         * Both keys default to null and pass through unchanged, so SearchGrouping(blockId = "x")
         * builds a RemoteAction with blockType null and blockId "x".
         */
        data class SearchGrouping(
            private val blockType: String? = null,
            private val blockId: String? = null,
        ) : PlainTarget() {
            override val remoteAction = RemoteAction.SearchGrouping(
                blockType = blockType,
                blockId = blockId,
            )
        }

        data class SearchGroupingCuratedDetail(
            private val blockId: String? = null,
        ) : PlainTarget() {
            override val remoteAction = RemoteAction.SearchGroupingCuratedDetail(
                blockId = blockId,
            )
        }

        data object GroupTalkTop : PlainTarget() {
            override val remoteAction = RemoteAction.GroupTalkTop()
        }

        data object GroupTalkRooms : PlainTarget() {
            override val remoteAction = RemoteAction.GroupTalkRooms()
        }

        data object GroupTalkRoomsScheduled : PlainTarget() {
            override val remoteAction = RemoteAction.GroupTalkRoomsScheduled()
        }

        data object GroupTalkRoomsComingSoon : PlainTarget() {
            override val remoteAction = RemoteAction.GroupTalkRoomsComingSoon()
        }

        data object GroupTalkAppointmentList : PlainTarget() {
            override val remoteAction = RemoteAction.GroupTalkAppointmentList()
        }

        data object GroupTalkLp : PlainTarget() {
            override val remoteAction = RemoteAction.GroupTalkLp()
        }

        data object GroupTalkCreateRoom : PlainTarget() {
            override val remoteAction = RemoteAction.GroupTalkCreateRoom()
        }

        /**
         * The room id arrives already typed as GroupTalkRoom.ID and is handed to
         * RemoteAction.GroupTalkDetail without conversion.
         */
        data class GroupTalkDetail(private val talkId: GroupTalkRoom.ID) : PlainTarget() {
            override val remoteAction = RemoteAction.GroupTalkDetail(talkId)
        }

        data object MessageTab : PlainTarget() {
            override val remoteAction = RemoteAction.MessageTab()
        }

        data object OpenShotDateFeature : PlainTarget() {
            override val remoteAction = RemoteAction.ShotDate.Feature()
        }

        data object ShotDateCheckInSheet : PlainTarget() {
            override val remoteAction = RemoteAction.ShotDate.CheckIn()
        }

        /**
         * source goes into RemoteAction.PointLp. requestCode only affects equality and toString,
         * as in OpenSingleVerification.
         */
        data class Point(private val source: PageViewLogSourceKey, private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.PointLp(source)
        }

        data object PointLog : PlainTarget() {
            override val remoteAction = RemoteAction.PointLog()
        }

        data object LikeFilterSetting : PlainTarget() {
            override val remoteAction = RemoteAction.FemaleMonetization.LikeFilter.Setting()
        }

        data object LikeFromPartner : PlainTarget() {
            override val remoteAction = RemoteAction.LikeFromPartnerTab()
        }

        /**
         * LikeFromPartnerCard and LikeFromPartner both build RemoteAction.LikeFromPartnerTab; only
         * the case type tells them apart.
         */
        data object LikeFromPartnerCard : PlainTarget() {
            override val remoteAction = RemoteAction.LikeFromPartnerTab()
        }

        data class AgeVerification(private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.AgeVerification()
        }

        data object InputMail : PlainTarget() {
            override val remoteAction = RemoteAction.EmailSetting()
        }

        data object SafetyCenterTop : PlainTarget() {
            override val remoteAction = RemoteAction.SafetyCenter()
        }

        data object PairsReportTop : PlainTarget() {
            override val remoteAction = RemoteAction.PairsReport.Top()
        }

        data object PairsReportMatchCommonPoint : PlainTarget() {
            override val remoteAction = RemoteAction.PairsReport.MatchCommonPoint()
        }

        data object PairsReportMatchRoute : PlainTarget() {
            override val remoteAction = RemoteAction.PairsReport.MatchRoute()
        }

        data object PairsReportSentLike : PlainTarget() {
            override val remoteAction = RemoteAction.PairsReport.SentLike()
        }

        /**
         * NotificationList maps to RemoteAction.Information; the two names differ.
         */
        data object NotificationList : PlainTarget() {
            override val remoteAction = RemoteAction.Information()
        }

        data object Visitor : PlainTarget() {
            override val remoteAction = RemoteAction.Visitor()
        }

        data object PickUp : PlainTarget() {
            override val remoteAction = RemoteAction.PickUp()
        }

        data object PairsReportVisitorCommonPoint : PlainTarget() {
            override val remoteAction = RemoteAction.PairsReport.VisitorCommonPoint()
        }

        data object PairsReportVisitorRoute : PlainTarget() {
            override val remoteAction = RemoteAction.PairsReport.VisitorRoute()
        }

        data object PaidStatus : PlainTarget() {
            override val remoteAction = RemoteAction.PaidStatus()
        }

        data object RealMindSetup : PlainTarget() {
            override val remoteAction = RemoteAction.RealMindSetup()
        }

        data object RealMindRecommend : PlainTarget() {
            override val remoteAction = RemoteAction.RealMindRecommend()
        }

        data object SettingNotification : PlainTarget() {
            override val remoteAction = RemoteAction.NotificationSetting()
        }

        data object SettingPrivateMode : PlainTarget() {
            override val remoteAction = RemoteAction.PrivateModeSetting()
        }

        data object PrivateModeDescription : PlainTarget() {
            override val remoteAction = RemoteAction.PrivateModeDescription()
        }

        data object OtherTab : PlainTarget() {
            override val remoteAction = RemoteAction.OtherTab()
        }

        data object Community : PlainTarget() {
            override val remoteAction = RemoteAction.Community()
        }

        /**
         * The raw Long is wrapped into CommunityEntity.ID when the case is created, with no range
         * check here. CommunityDetail(42) yields
         * RemoteAction.CommunityDetail(CommunityEntity.ID(42)).
         */
        data class CommunityDetail(private val communityId: Long) : PlainTarget() {
            override val remoteAction = RemoteAction.CommunityDetail(CommunityEntity.ID(communityId))
        }

        data object CommunityCreate : PlainTarget() {
            /**
             * The launch mode is fixed to LaunchMode.Single, and callers of this case cannot
             * choose another.
             */
            override val remoteAction = RemoteAction.CommunityCreate(LaunchMode.Single)
        }

        data object CommunitiesHallOfFame : PlainTarget() {
            override val remoteAction = RemoteAction.CommunitiesHallOfFame()
        }

        data object CommunitiesPopular : PlainTarget() {
            override val remoteAction = RemoteAction.CommunitiesPopular()
        }

        data object CommunitiesRecentlyCreated : PlainTarget() {
            override val remoteAction = RemoteAction.CommunitiesRecentlyCreated()
        }

        data object CommunitiesRecommend : PlainTarget() {
            override val remoteAction = RemoteAction.CommunitiesRecommend()
        }

        /**
         * ExternalBrowser takes an already parsed android.net.Uri, whereas WebView further down
         * takes a plain String. Neither case parses or checks its address.
         */
        data class ExternalBrowser(private val uri: Uri) : PlainTarget() {
            override val remoteAction = RemoteAction.ExternalBrowser(uri)
        }

        /**
         * This case and the landing page cases after it up to PairsStore share one shape. source
         * is forwarded to the matching RemoteAction, and requestCode only affects equality and
         * toString.
         */
        data class Private(private val source: PageViewLogSourceKey, private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.PrivateModeLp(source)
        }

        data class Ladies(private val source: PageViewLogSourceKey, private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.LadiesLp(source)
        }
        data class Premium(private val source: PageViewLogSourceKey, private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.PremiumLp(source)
        }

        data class Paid(private val source: PageViewLogSourceKey, private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.PaidLp(source)
        }

        data class CommitMembership(private val source: PageViewLogSourceKey, private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.CommitMembership.Lp(source)
        }

        data class FemaleRegularPlanLp(private val source: PageViewLogSourceKey, private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.FemaleMonetization.FemaleRegularPlanLp(source)
        }

        data class LikeFilterLp(private val source: PageViewLogSourceKey, private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.FemaleMonetization.LikeFilter.Lp(source)
        }

        /**
         * PairsStore forwards source to RemoteAction.PairsStore, in the same shape as the landing
         * page cases above.
         */
        data class PairsStore(private val source: PageViewLogSourceKey, private val requestCode: Int? = null) : PlainTarget() {
            override val remoteAction = RemoteAction.PairsStore(source)
        }

        data object GooglePlay : PlainTarget() {
            override val remoteAction = RemoteAction.GooglePlay()
        }

        data object PrivacyPolicy : PlainTarget() {
            override val remoteAction = RemoteAction.PrivacyPolicy()
        }

        /**
         * TermsOfService builds RemoteAction.TermOfService; the two names differ.
         */
        data object TermsOfService : PlainTarget() {
            override val remoteAction = RemoteAction.TermOfService()
        }

        data object BoostResult : PlainTarget() {
            override val remoteAction = RemoteAction.Boost.Result()
        }

        data object BoostLp : PlainTarget() {
            override val remoteAction = RemoteAction.Boost.Lp()
        }

        /**
         * url is passed as a String straight into RemoteAction.InternalBrowser with no parsing in
         * this class.
         */
        data class WebView(private val url: String) : PlainTarget() {
            override val remoteAction = RemoteAction.InternalBrowser(url)
        }

        data object ProfileViewingOrderSetting : PlainTarget() {
            override val remoteAction = RemoteAction.ProfileViewingOrderSetting()
        }

        data object PromptMyPage : PlainTarget() {
            override val remoteAction = RemoteAction.Prompt.MyPage()
        }
        /**
         * themeId is forwarded unchanged to RemoteAction.Prompt.Swipe.
         */
        data class PromptSwipe(private val themeId: Long) : PlainTarget() {
            override val remoteAction = RemoteAction.Prompt.Swipe(themeId)
        }
        /**
         * feelingType is nullable but has no default, so callers must pass it explicitly, even
         * when the value is null.
         */
        data class PromptTop(private val feelingType: String?) : PlainTarget() {
            override val remoteAction = RemoteAction.Prompt.Top(feelingType)
        }
    }

    /**
     * These cases define no remoteAction. Apart from the Send event cases, their data sits in
     * public vals that the handling code reads directly.
     */
    sealed class ParameterizedTarget : DeepLinkAction() {
        data object ClearWebViewHistory : ParameterizedTarget()
        data object CloseLp : ParameterizedTarget()
        /**
         * Result<*> lets both a success and a failure pass through one case. The star projection
         * means the success value's type is not known here and must be checked by whoever reads
         * it.
         */
        data class ClosePhoneVerification(val result: Result<*>) : ParameterizedTarget()
        data object CloseWebViewWithSuccess : ParameterizedTarget()
        /**
         * text is stored as given; nothing here trims it or limits its length.
         */
        data class CopyToClipboard(val text: String) : ParameterizedTarget()

        data object ExecuteRestore : ParameterizedTarget()

        data object OpenBoostIntro : ParameterizedTarget()
        data object OpenOkToDateConfigureBottomSheetDialog : ParameterizedTarget()
        /**
         * Only the log source key is carried, for the code that opens the bottom sheet.
         */
        data class OpenDowngradeToLikeFilterLpBottomSheet(
            val source: PageViewLogSourceKey,
        ) : ParameterizedTarget()

        /**
         * All four values are required and public. expiresAt is a java.time.Instant, a point on
         * the timeline with no time zone attached, so any local display needs a zone supplied
         * elsewhere.
         */
        data class OpenBeginnerPackageDialog(
            val point: Int,
            val price: Int,
            val storeCatalogId: String,
            val expiresAt: Instant,
        ) : ParameterizedTarget()

        /**
         * partnerName and partnerImageUrl are both non-null Strings, but nothing here checks them
         * for emptiness or URL form.
         */
        data class OpenBeginnerPackageFirstTimeSubscriptionDialog(
            val partnerName: String,
            val partnerImageUrl: String,
        ) : ParameterizedTarget()

        /**
         * The four Popup dialog cases each carry only a description string. They differ by type
         * alone, so a `when` decides which dialog they map to.
         */
        data class OpenPopupPaidDialog(
            val description: String,
        ) : ParameterizedTarget()

        data class OpenPopupLadiesOptionDialog(
            val description: String,
        ) : ParameterizedTarget()

        data class OpenPopupPremiumOptionDialog(
            val description: String,
        ) : ParameterizedTarget()

        data object OpenPremiumOptionSummarySheet : ParameterizedTarget()

        data class OpenPopupFemaleRegularPlanSubscriptionRequestDialog(
            val description: String,
        ) : ParameterizedTarget()

        data object StartIdentityVerification : ParameterizedTarget()

        /**
         * title and description are both non-null, unlike the optional fields of the 16 types
         * variant below.
         */
        data class OpenSearchGroupHelp(
            val title: String,
            val description: String,
        ) : ParameterizedTarget()

        /**
         * subtitle and types are nullable, so null and an empty list are different states. The
         * handling code must decide how each one is shown.
         */
        data class OpenSearchGrouping16TypesHelp(
            val title: String,
            val description: String,
            val subtitle: String?,
            val types: List<String>?,
        ) : ParameterizedTarget()

        data object OpenShotDateLp : ParameterizedTarget()

        data object OpenVisitorExplanationDialog : ParameterizedTarget()

        /**
         * Same shape as OpenSearchGroupHelp, with a non-null title and description.
         */
        data class OpenPickedCommunityHelp(
            val title: String,
            val description: String,
        ) : ParameterizedTarget()

        /**
         * These five Send cases keep target private, so code outside the class sees it only
         * through equals, hashCode and toString. Two instances of the same case are equal exactly
         * when their targets are equal.
         */
        data class SendPointClickEvent(private val target: PurchaseTarget) : ParameterizedTarget()
        data class SendLadiesClickEvent(private val target: PurchaseTarget) : ParameterizedTarget()
        data class SendConversionEvent(private val target: PurchaseTarget) : ParameterizedTarget()
        data class SendPremiumClickEvent(private val target: PurchaseTarget) : ParameterizedTarget()
        data class SendPaidClickEvent(private val target: PurchaseTarget) : ParameterizedTarget()
        /**
         * Purchase, unlike the Send event cases above, exposes target as a public val, so its
         * handler can read the PurchaseTarget directly.
         */
        data class Purchase(val target: PurchaseTarget) : ParameterizedTarget()
        /**
         * imageBase64 holds the image as a Base64 text string, stored undecoded. Since equals and
         * hashCode compare the whole string, their cost grows with the size of the image.
         */
        data class OpenPairsReportShareSheet(
            val reportType: String,
            val textTemplate: String,
            val imageBase64: String,
        ) : ParameterizedTarget()
    }
}
