/*
 * Declares a closed set of group talk events in two sealed branches. GroupTalkAction holds
 * commands for the engine, stream, remote video, timers, termination, reactions and gifts, and
 * GroupTalkEffect holds outcomes such as navigation, dialogs, toasts and finishing. Every case is
 * also an Action2, so both branches travel through the same Action2-typed paths. Cases with no
 * payload are singleton objects. The rest are data classes, so two instances with equal fields
 * compare equal.
 */
package unnamed

import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkTerminationReason

/**
 * Sealed, so an exhaustive `when` over GroupTalkEvent needs no else branch, and adding a subtype
 * makes every such `when` fail to compile until it handles the new case.
 */
sealed class GroupTalkEvent : Action2 {
    /**
     * Nested sealed branch, so code can match on the branch alone or on its individual cases.
     */
    sealed class GroupTalkAction : GroupTalkEvent() {
        /**
         * A single shared instance, so `is Reset` and `== Reset` give the same result.
         */
        object Reset : GroupTalkAction()

        /**
         * Equality covers both room and source, so the same room launched from two different
         * sources gives two unequal actions.
         */
        data class InitializeEngine(val room: GroupTalkCreatedRoom, val source: GroupTalkLaunchSource) : GroupTalkAction()

        data class SetupEngine(val hpcntRoomId: HpcntInfo.ID) : GroupTalkAction()

        data class SetupStream(val meSessionId: GroupTalkOngoingMemberSession.SessionID) : GroupTalkAction()

        object Pause : GroupTalkAction()

        object Resume : GroupTalkAction()

        object Continue: GroupTalkAction()

        object Cancel : GroupTalkAction()

        object Stop : GroupTalkAction()

        /**
         * EnableRemoteVideo, DisableRemoteVideo and SetRemoteVideoQualityLow each target one
         * member session by ID, not all remote streams.
         */
        data class EnableRemoteVideo(val sessionId: GroupTalkOngoingMemberSession.SessionID) : GroupTalkAction()

        data class DisableRemoteVideo(val sessionId: GroupTalkOngoingMemberSession.SessionID) : GroupTalkAction()

        data class SetRemoteVideoQualityLow(val sessionId: GroupTalkOngoingMemberSession.SessionID) : GroupTalkAction()

        data class DispatchContinuationPolling(val roomId: GroupTalkRoom.ID) : GroupTalkAction()

        /**
         * @param currentLeftTimeSec 現在の残り時間(残り秒数)
         */
        data class DispatchTerminationJob(val currentLeftTimeSec: Long) : GroupTalkAction()

        /**
         * @param currentLeftTimeSec 現在の残り時間(残り秒数)
         */
        data class DispatchExtendTalkAction(val currentLeftTimeSec: Long) : GroupTalkAction()

        /**
         * The termination reason travels with the action, so one case covers every way a talk can
         * end.
         */
        data class Terminate(val reason: GroupTalkTerminationReason) : GroupTalkAction()

        data class SendReaction(val id: Resource.ID) : GroupTalkAction()

        data class SendGift(val gift: GroupTalkGift) : GroupTalkAction()
    }

    sealed class GroupTalkEffect : GroupTalkEvent() {
        /**
         * Noop lets a caller produce an effect even when nothing should happen, instead of using
         * null.
         */
        object Noop : GroupTalkEffect()

        data class OpenPartnerDetail(val partner: Partner) : GroupTalkEffect()

        /**
         * content is not checked here, so an empty string is accepted.
         */
        data class ShareInvitation(val content: String, val roomId: GroupTalkRoom.ID) : GroupTalkEffect()

        object Dismiss : GroupTalkEffect()

        data class Finish(val roomId: GroupTalkRoom.ID, val result: GroupTalkResult) : GroupTalkEffect()

        /**
         * pointBalance and price are plain Ints with no range check here, so a balance below the
         * price, or a negative value, can still be carried.
         */
        data class OpenPairsStoreItemExchangeWithPointDialogForGroupTalkTicket(val pointBalance: Int, val price: Int) : GroupTalkEffect()

        /**
         * Same figures as the exchange dialog, plus the PointProducts to offer alongside them.
         */
        data class OpenPairsStoreItemDirectPurchaseBottomSheetDialogForGroupTalkTicket(
                val pointBalance: Int,
                val price: Int,
                val pointProducts: PointProducts
        ) : GroupTalkEffect()

        data class OpenPairsStoreItemConsumeBottomSheetDialogForGroupTalkTicket(val ticketBalance: Int) : GroupTalkEffect()

        data class OpenPairsStoreItemExchangeWithPointDialogForGroupTalkReactionTicket(val pointBalance: Int, val price: Int) : GroupTalkEffect()

        data class OpenPairsStoreItemDirectPurchaseBottomSheetDialogForGroupTalkReactionTicket(
                val pointBalance: Int,
                val price: Int,
                val pointProducts: PointProducts
        ) : GroupTalkEffect()

        /**
         * The balance field is named itemBalance here but ticketBalance in the matching ticket
         * effect, so code that reads one by name will not compile against the other.
         */
        data class OpenPairsStoreItemConsumeBottomSheetDialogForGroupTalkReactionTicket(val itemBalance: Int) : GroupTalkEffect()

        data class ShowToast(val message: String) : GroupTalkEffect()

        data class ShowGiftReceived(val gift: GroupTalkGift) : GroupTalkEffect()
    }
}
