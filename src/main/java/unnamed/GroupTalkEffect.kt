/*
 * Defines the closed set of Action2 values for a group talk screen, split into SessionState
 * values, several carrying the waiting session or a session ID, and Effect values for one-off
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
    sealed class SessionState : GroupTalkEffect() {
        object State_Idle : SessionState()
        object State_Reserved : SessionState()

        /**
         * InitializeEngine, ReadyToJoin and SetupEngine carry the same Waiting session type and
         * differ only in which case a when matches.
         */
        data class InitializeEngine(
            val session: GroupTalkCreatedRoom.Pending.Waiting,
        ) : SessionState()

        object State_Reserved2 : SessionState()

        data class ReadyToJoin(
            val session: GroupTalkCreatedRoom.Pending.Waiting,
        ) : SessionState()

        object State_Reserved3 : SessionState()

        data class SetupEngine(
            val session: GroupTalkCreatedRoom.Pending.Waiting,
        ) : SessionState()

        /**
         * Carries only meSessionId rather than the whole waiting session.
         */
        data class SetupStream(
            val meSessionId: GroupTalkWaitingMemberSession.SessionID,
        ) : SessionState()

        object State_Reserved4 : SessionState()
        object State_Reserved5 : SessionState()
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
