/*
 * Sorts every remote action a launch can carry into one of three rest-mode block types:
 * BlockWithDialog, BlockWithoutDialog or None. The public toRestModeBlockType only forwards to a
 * private resolver. That resolver's when expression names each leaf subtype and has no else
 * branch. A when expression written this way compiles only while it covers every subtype of the
 * sealed RemoteAction, so the compiler rejects a newly added action until it is placed in one of
 * the groups.
 */
package jp.garrator.android.pairs.application

import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom

/**
 * Grouping is by leaf subtype, not by parent. For example, Boost.Result gives BlockWithDialog
 * while Boost.Lp gives None. Prompt.Top and Prompt.Swipe give BlockWithoutDialog while
 * Prompt.MyPage gives None. FemaleMonetization.LikeFilter.Setting gives BlockWithoutDialog while
 * LikeFilter.Lp gives None. LikeFromMe, Favorite, Visitor, PairsReport and PairsStore also block
 * with a dialog. The search, community, group talk, RealMind and PartnerProfile actions block
 * without one. Settings, Lp, browser, MyPage, Chat and policy actions are not blocked. The result
 * depends only on the action's type, never on its fields.
 */
fun LaunchFrom.RemoteAction.toRestModeBlockType(): RestModeBlockType =
    resolveRestModeBlockType(this)

// Decides how rest mode blocks the screen a remote action leads to.
private fun resolveRestModeBlockType(action: LaunchFrom.RemoteAction): RestModeBlockType =
    when (action) {
        is LaunchFrom.RemoteAction.LikeFromMe,
        is LaunchFrom.RemoteAction.Favorite,
        is LaunchFrom.RemoteAction.Visitor,
        is LaunchFrom.RemoteAction.PairsReport,
        is LaunchFrom.RemoteAction.Boost.Result,
        is LaunchFrom.RemoteAction.PairsStore -> RestModeBlockType.BlockWithDialog

        is LaunchFrom.RemoteAction.SearchGrouping,
        is LaunchFrom.RemoteAction.SearchGroupingCuratedDetail,
        is LaunchFrom.RemoteAction.SearchTab,
        is LaunchFrom.RemoteAction.SearchNormal,
        is LaunchFrom.RemoteAction.SearchCondition,
        is LaunchFrom.RemoteAction.SearchSort,
        is LaunchFrom.RemoteAction.PickUp,
        is LaunchFrom.RemoteAction.ShotDate,
        is LaunchFrom.RemoteAction.Community,
        is LaunchFrom.RemoteAction.CommunityDetail,
        is LaunchFrom.RemoteAction.CommunityCreate,
        is LaunchFrom.RemoteAction.CommunitiesRecommend,
        is LaunchFrom.RemoteAction.CommunitiesPopular,
        is LaunchFrom.RemoteAction.CommunitiesRecentlyCreated,
        is LaunchFrom.RemoteAction.CommunitiesHallOfFame,
        is LaunchFrom.RemoteAction.GroupTalkCreateRoom,
        is LaunchFrom.RemoteAction.GroupTalkRooms,
        is LaunchFrom.RemoteAction.GroupTalkRoomsComingSoon,
        is LaunchFrom.RemoteAction.GroupTalkRoomsScheduled,
        is LaunchFrom.RemoteAction.GroupTalkTop,
        is LaunchFrom.RemoteAction.GroupTalkDetail,
        is LaunchFrom.RemoteAction.GroupTalkAppointmentList,
        is LaunchFrom.RemoteAction.Prompt.Top,
        is LaunchFrom.RemoteAction.Prompt.Swipe,
        is LaunchFrom.RemoteAction.RealMindRecommend,
        is LaunchFrom.RemoteAction.RealMindSetup,
        is LaunchFrom.RemoteAction.LikeFromPartnerTab,
        is LaunchFrom.RemoteAction.FemaleMonetization.LikeFilter.Setting,
        is LaunchFrom.RemoteAction.PartnerProfile -> RestModeBlockType.BlockWithoutDialog

        is LaunchFrom.RemoteAction.AgeVerification,
        is LaunchFrom.RemoteAction.Boost.Lp,
        is LaunchFrom.RemoteAction.Chat,
        is LaunchFrom.RemoteAction.EmailSetting,
        is LaunchFrom.RemoteAction.ExternalBrowser,
        is LaunchFrom.RemoteAction.FemaleMonetization.FemaleRegularPlanLp,
        is LaunchFrom.RemoteAction.GooglePlay,
        is LaunchFrom.RemoteAction.GroupTalkLp,
        is LaunchFrom.RemoteAction.IdentityVerification,
        is LaunchFrom.RemoteAction.Information,
        is LaunchFrom.RemoteAction.InternalBrowser,
        is LaunchFrom.RemoteAction.LadiesLp,
        is LaunchFrom.RemoteAction.CommitMembership.Lp,
        is LaunchFrom.RemoteAction.FemaleMonetization.LikeFilter.Lp,
        is LaunchFrom.RemoteAction.MessageTab,
        is LaunchFrom.RemoteAction.Prompt.MyPage,
        is LaunchFrom.RemoteAction.MyPageDesiredProfile,
        is LaunchFrom.RemoteAction.MyPageIntroduction,
        is LaunchFrom.RemoteAction.MyPageMainPhoto,
        is LaunchFrom.RemoteAction.MyPagePinnedCommunity,
        is LaunchFrom.RemoteAction.MyPagePreviewProfile,
        is LaunchFrom.RemoteAction.MyPageTop,
        is LaunchFrom.RemoteAction.NotificationSetting,
        is LaunchFrom.RemoteAction.OtherTab,
        is LaunchFrom.RemoteAction.PaidLp,
        is LaunchFrom.RemoteAction.PaidLpWithCampaign,
        is LaunchFrom.RemoteAction.PaidStatus,
        is LaunchFrom.RemoteAction.PhotoRequest,
        is LaunchFrom.RemoteAction.PointLog,
        is LaunchFrom.RemoteAction.PointLp,
        is LaunchFrom.RemoteAction.PremiumLp,
        is LaunchFrom.RemoteAction.PrivacyPolicy,
        is LaunchFrom.RemoteAction.PrivateModeDescription,
        is LaunchFrom.RemoteAction.PrivateModeLp,
        is LaunchFrom.RemoteAction.PrivateModeSetting,
        is LaunchFrom.RemoteAction.ProfileViewingOrderSetting,
        is LaunchFrom.RemoteAction.SafetyCenter,
        is LaunchFrom.RemoteAction.CommitMembership.SingleVerification,
        is LaunchFrom.RemoteAction.TermOfService -> RestModeBlockType.None
    }
