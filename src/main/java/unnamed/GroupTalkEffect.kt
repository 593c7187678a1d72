/*
 * Defines the closed set of Action2 values for a group talk screen, split into Command
 * values for the engine handler, several carrying the waiting session or a session ID, and Effect values for one-off
 * outcomes such as the camera preview, permissions, toasts, opening a partner, sharing, finishing
 * and ticket dialogs (under the names that the waiting screen and the engine's actions use). Being sealed,
 * each branch can be matched in an exhaustive when without an else.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession

sealed class GroupTalkEffect : Action2 {
    /**
     * The steps the waiting room's engine handler takes on the call engine (it consumes these
     * itself; only Effect values reach the screen): Waiting initializes the engine for the room,
     * Connect and Connected connect and join it, Join opens the data channel of the own session,
     * StartTalk tells the others that the talk starts, Stop leaves the session and Release frees
     * the engine.
     */
    sealed class Command : GroupTalkEffect() {
        object StartLeftTimePolling : Command()
        object EnableVideoCapturer : Command()

        /**
         * Waiting, Connect and Connected carry the same Waiting session type and differ only in
         * which case a when matches.
         */
        data class Waiting(
            val waiting: GroupTalkCreatedRoom.Pending.Waiting,
        ) : Command()

        object Stop : Command()

        data class Connect(
            val waiting: GroupTalkCreatedRoom.Pending.Waiting,
        ) : Command()

        object Release : Command()

        data class Connected(
            val waiting: GroupTalkCreatedRoom.Pending.Waiting,
        ) : Command()

        /**
         * Carries only the own session's id rather than the whole waiting session.
         */
        data class Join(
            val sessionId: GroupTalkWaitingMemberSession.SessionID,
        ) : Command()

        object StartTalk : Command()
        object StartRoomInfoPolling : Command()
    }

    sealed class Effect : GroupTalkEffect() {
        object Effect_StartPreview : Effect()

        object Effect_StopPreview : Effect()

        /**
         * Data classes compare by value, so two FinishRoom effects for the same room and result are
         * equal; the parameterless cases are singletons.
         */
        data class Effect_FinishRoom(
            val roomId: GroupTalkRoom.ID,
            val result: GroupTalkResult,
        ) : Effect()

        object Effect_Finish : Effect()

        data class Effect_OpenPartnerDetail(
            val partner: Partner,
        ) : Effect()

        object Effect_RequestPermissions : Effect()

        object Effect_ShowPermissionError : Effect()

        object Effect_ShowDefaultMessage : Effect()

        data class Effect_ShowToast(
            val id: Int,
        ) : Effect()

        data class Effect_ShareInvitation(
            val text: String,
            val id: GroupTalkRoom.ID,
        ) : Effect()

        data class Effect_StartTalkRoom(
            val session: GroupTalkCreatedRoom.Ongoing,
            val isAudioEnabled: Boolean,
            val isVideoEnabled: Boolean,
        ) : Effect()

        /**
         * The three reaction ticket dialogs differ in data: consuming needs only the item balance,
         * direct purchase needs point balance, price and point products, and exchanging needs
         * point balance and price.
         */
        data class Effect_OpenConsumeBottomSheet(
            val ticketBalance: Int,
        ) : Effect()

        data class Effect_OpenDirectPurchaseBottomSheet(
            val pointBalance: Int,
            val beforePurchasePrice: Int,
            val pointProducts: PointProducts,
        ) : Effect()

        data class Effect_OpenExchangeDialog(
            val pointBalance: Int,
            val beforePurchasePrice: Int,
        ) : Effect()
    }
}
