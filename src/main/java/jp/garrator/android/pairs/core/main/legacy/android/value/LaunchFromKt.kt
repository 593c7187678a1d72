package jp.garrator.android.pairs.core.main.legacy.android.value

import jp.garrator.android.pairs.core.main.legacy.android.value.LaunchFrom.RemoteAction

// Returns a copy of this launch source; a null payload or mode keeps the current value.
internal fun LaunchFrom.withPayloadAndMode(payload: Payload? = null, mode: LaunchMode? = null): LaunchFrom =
    when (val from = this) {
        is LaunchFrom.Launcher -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is LaunchFrom.Invoker.Guide -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is LaunchFrom.Invoker.Willcom -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is LaunchFrom.ShortCuts -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)

        is RemoteAction.AgeVerification -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.Boost.Lp -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.Boost.Result -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.Community -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.CommunityCreate -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.CommunityDetail -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.CommunitiesPopular -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.CommunitiesHallOfFame -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.CommunitiesRecentlyCreated -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.CommunitiesRecommend -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.Favorite -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.GroupTalkAppointmentList -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.GroupTalkLp -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.GroupTalkTop -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.GroupTalkRooms -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.GroupTalkRoomsComingSoon -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.GroupTalkRoomsScheduled -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.GroupTalkCreateRoom -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.GroupTalkDetail -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.CommitMembership.SingleVerification -> from.copy(
            payload = payload ?: from.payload,
            mode = mode ?: from.mode,
        )

        is RemoteAction.CommitMembership.Lp -> from.copy(
            payload = payload ?: from.payload,
            mode = mode ?: from.mode,
        )
        is RemoteAction.Chat -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)

        is RemoteAction.EmailSetting -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.FemaleMonetization.FemaleRegularPlanLp -> from.copy(
            payload = payload ?: from.payload,
            mode = mode ?: from.mode,
        )
        is RemoteAction.FemaleMonetization.LikeFilter.Lp -> from.copy(
            payload = payload ?: from.payload,
            mode = mode ?: from.mode,
        )
        is RemoteAction.FemaleMonetization.LikeFilter.Setting -> from.copy(
            payload = payload ?: from.payload,
            mode = mode ?: from.mode,
        )
        is RemoteAction.ExternalBrowser -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.GooglePlay -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.IdentityVerification -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.Information -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.InternalBrowser -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.LadiesLp -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.LikeFromMe -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.LikeFromPartnerTab -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.MessageTab -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.MyPageDesiredProfile -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.MyPageIntroduction -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.MyPageTop -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.MyPageMainPhoto -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.MyPagePreviewProfile -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.MyPagePinnedCommunity -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.NotificationSetting -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.OtherTab -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PaidLpWithCampaign -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PaidLp -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PaidStatus -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PartnerProfile -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PhotoRequest -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PickUp -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PointLp -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PointLog -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PremiumLp -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PrivacyPolicy -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PrivateModeDescription -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PrivateModeLp -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PrivateModeSetting -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.ProfileViewingOrderSetting -> from.copy(
            payload = payload ?: from.payload,
            mode = mode ?: from.mode,
        )
        is RemoteAction.SafetyCenter -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.SearchCondition -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.SearchGrouping -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.SearchGroupingCuratedDetail -> from.copy(
            payload = payload ?: from.payload,
            mode = mode ?: from.mode,
        )
        is RemoteAction.SearchNormal -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)

        is RemoteAction.SearchSort -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.SearchTab -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.ShotDate.CheckIn -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.ShotDate.Feature -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.ShotDate.Lp -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.TermOfService -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)

        is RemoteAction.Prompt.Top -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.Prompt.Swipe -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.Prompt.MyPage -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)

        is RemoteAction.Visitor -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PairsStore -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PairsReport.Top -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PairsReport.VisitorRoute -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PairsReport.VisitorCommonPoint -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PairsReport.SentLike -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PairsReport.MatchRoute -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.PairsReport.MatchCommonPoint -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.RealMindSetup -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
        is RemoteAction.RealMindRecommend -> from.copy(payload = payload ?: from.payload, mode = mode ?: from.mode)
    }
