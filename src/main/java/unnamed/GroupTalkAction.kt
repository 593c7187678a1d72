/*
 * Defines the state-transition actions of a group talk. Each action is an immutable value whose
 * transform takes the current GroupTalkState and returns the next one. Most actions act only when
 * the state is one particular phase (Initial, Joining, Joined or Prepared) and return the input
 * unchanged otherwise. The actions hold no shared mutable state, so the caller keeps the current
 * state and feeds each result into the next action in the order events arrive.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession

/**
 * グループトークにおける状態遷移のアクション.
 */
sealed class GroupTalkAction<ROOT : ProfileMarker> : LocalTransformer<ROOT, GroupTalkState> {
    /**
     * Groups the concrete actions. Every one maps GroupTalkState to GroupTalkState, so ROOT is
     * GroupTalkState itself here.
     */
    sealed class StateAction : GroupTalkAction<GroupTalkState>() {
        /**
         * リモートユーザーのセッションを追加する.
         *
         * @property member メンバー情報
         * @property remoteUser リモートユーザー
         */
        data class AddRemoteSession(
            private val member: GroupTalkMember.Summary,
            private val remoteUser: GroupTalkWaitingMemberSession.RemoteUser
        ) :
            GroupTalkAction<GroupTalkState>() {
            /**
             * Joining and Joined are distinct types, each with its own addRemoteSession, so each
             * needs its own branch. The member summary becomes a remote session keyed by the
             * remote user's userId. Initial and Prepared pass through unchanged.
             */
            override fun transform(state: GroupTalkState): GroupTalkState {
                var result: GroupTalkState = state
                if (state is GroupTalkState.Joining) {
                    result = state.addRemoteSession(GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo(remoteUser.sessionId, member))
                } else if (state is GroupTalkState.Joined) {
                    result = state.addRemoteSession(GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo(remoteUser.sessionId, member))
                }
                return result
            }
        }

        /**
         * Turns local video off through withLocalVideo(false) only in Joined; any other phase is
         * returned as is.
         */
        object SetFlagOff : GroupTalkAction<GroupTalkState>() {
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.withLocalVideo(false) else state
        }

        /**
         * [GroupTalkState.Joined.shouldShowReactionChangeTooltip] をクリアする.
         */
        object ClearTalkFields : GroupTalkAction.StateAction() {
            /**
             * The data-class copy lowers only the change-tooltip flag and keeps every other Joined
             * field.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.copy(shouldShowReactionChangeTooltip = false)
                else state
        }

        /**
         * [GroupTalkState.Joined.shouldShowReactionTapTooltip] をクリアする.
         */
        object ResetTalkFields : GroupTalkAction.StateAction() {
            /**
             * Same pattern as ClearTalkFields, but it lowers the tap-tooltip flag instead.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.copy(shouldShowReactionTapTooltip = false)
                else state
        }

        /**
         * Counterpart of SetFlagOff: it calls withLocalVideo(true) in Joined only, so applying it
         * twice gives the same result as applying it once.
         */
        object SetFlagOn : GroupTalkAction<GroupTalkState>() {
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.withLocalVideo(true) else state
        }

        /**
         * 表示中のリアクションをクリアする.
         */
        object ResetReactionTooltips : GroupTalkAction.StateAction() {
            /**
             * Swaps animationReactions for an empty list, dropping
             * every reaction queued by ShowReaction.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.copy(animationReactions = CollectionUtils.emptyImmutableList())
                else state
        }

        /**
         * ミーのセッションを初期化する.
         *
         * @property room トークルーム
         * @property meSessionId ミーのセッションID
         * @property me ミー
         */
        data class InitializeMeSession(
            private val room: GroupTalkCreatedRoom.Pending.Waiting,
            private val meSessionId: GroupTalkWaitingMemberSession.SessionID,
            private val me: Me
        ) : GroupTalkAction<GroupTalkState>() {
            override fun transform(state: GroupTalkState): GroupTalkState {
                var result: GroupTalkState = state
                if (state is GroupTalkState.Joining) {
                    // isHost is read from the Joining state's isMeHost at this moment. SetMeHost
                    // must therefore be applied before this action for the me session to carry
                    // host status.
                    val meInfo = GroupTalkWaitingMemberSession.MemberSessionInfo.MeInfo(
                        sessionId = meSessionId,
                        isHost = state.isMeHost,
                        me = me
                    )
                    // The start-succeeded flag and the me session are stored together in one
                    // withUpdates call, so they never disagree.
                    result = state.withUpdates(startRoomSucceeded = true, meSession = meInfo)
                }
                return result
            }
        }

        /**
         * リアクション情報を初期化する.
         *
         * @property reactionInfo リアクション情報
         */
        data class InitializeReaction(private val reactionInfo: GroupTalkReactionInfo) :
            StateAction() {
            /**
             * Reaction info is accepted in any phase. Initial and Joined use withReactionInfo,
             * Joining uses withUpdates, and Prepared keeps its state unchanged.
             */
            override fun transform(state: GroupTalkState): GroupTalkState {
                var result: GroupTalkState = state
                if (state is GroupTalkState.Initial) {
                    result = state.withReactionInfo(reactionInfo)
                } else if (state is GroupTalkState.Joining) {
                    result = state.withUpdates(reactionInfo = reactionInfo)
                } else if (state is GroupTalkState.Joined) {
                    result = state.withReactionInfo(reactionInfo)
                } else if (state is GroupTalkState.Prepared) {
                    result = state
                }
                return result
            }
        }

        /**
         * リモートセッション一覧を初期化する.
         */
        data class InitializeRemoteSessions(
            private val remoteSessions: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo>
        ) : GroupTalkAction<GroupTalkState>() {
            /**
             * The whole list goes to withUpdates, and only while Joining. In Joined, remote
             * sessions change one at a time through AddRemoteSession and RemoveRemoteSession.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joining) state.withUpdates(remoteSessions = remoteSessions) else state
        }

        /**
         * ミーをホストに変更する.
         */
        object SetMeHost : GroupTalkAction<GroupTalkState>() {
            /**
             * Host status can only be raised here, and only during Joining. In Joined this action
             * has no effect.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joining) state.copy(isMeHost = true) else state
        }

        /**
         * パーミッションの権限があることに変更する.
         */
        object SetPermissionsGranted : GroupTalkAction<GroupTalkState>() {
            /**
             * This only ever sets the flag to true. Within these actions its other source is the
             * arePermissionsGranted argument of ToJoining.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joining) state.withUpdates(permissionsGranted = true) else state
        }

        /**
         * The room's event stream (the own session's data channel) has opened; only while Joining.
         */
        object SetEventStreamOpened : GroupTalkAction<GroupTalkState>() {
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joining) state.withUpdates(eventStreamOpened = true) else state
        }

        /**
         * トークルームを準備する.
         *
         * @property ongoingSession トークが開始可能な状態のルーム
         */
        data class PrepareTalkRoom(private val ongoingSession: GroupTalkCreatedRoom.Ongoing) :
            GroupTalkAction<GroupTalkState>() {
            /**
             * Prepared is reachable only from Joined. The ongoing room is handed to toPrepared,
             * and other phases ignore it.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.toPrepared(ongoingSession) else state
        }

        /**
         * 指定したセッションIDのリモートセッションを削除する.
         */
        data class RemoveRemoteSession(private val sessionId: GroupTalkWaitingMemberSession.SessionID) :
            GroupTalkAction<GroupTalkState>() {
            /**
             * Removal works only in Joined, so a session added during Joining stays until the
             * state becomes Joined.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.removeRemoteSession(sessionId) else state
        }

        /**
         * [GroupTalkState.Initial] 状態にする.
         */
        object ResetToInitial : GroupTalkAction<GroupTalkState>() {
            /**
             * The incoming state is ignored completely. This works from any phase and discards
             * sessions, reaction info and tooltip flags alike.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                GroupTalkState.Initial()
        }

        /**
         * リアクションを表示する.
         */
        data class ShowReaction(private val reaction: ReactionItem) : StateAction() {
            override fun transform(state: GroupTalkState): GroupTalkState {
                var result: GroupTalkState = state
                if (state is GroupTalkState.Joined) {
                    // Showing a reaction also hides the tap tooltip. For example, a Joined state
                    // with the tooltip shown and two queued reactions becomes tooltip false plus
                    // whatever add returns for the third.
                    result = state.copy(
                        shouldShowReactionTapTooltip = false,
                        animationReactions = (state.animationReactions + reaction).toImmutableList2()
                    )
                }
                return result
            }
        }

        /**
         * 参加可能な状態に遷移する.
         */
        data class ToJoinable(private val session: GroupTalkCreatedRoom.Pending.Waiting) :
            GroupTalkAction<GroupTalkState>() {
            /**
             * Only Joined changes, through showFavoriteReactions. The other three phases are
             * returned unchanged.
             */
            override fun transform(state: GroupTalkState): GroupTalkState {
                var result: GroupTalkState = state
                if (state is GroupTalkState.Initial) {
                    result = state
                } else if (state is GroupTalkState.Joining) {
                    result = state
                } else if (state is GroupTalkState.Joined) {
                    result = state.showFavoriteReactions()
                } else if (state is GroupTalkState.Prepared) {
                    result = state
                }
                return result
            }
        }

        /**
         * [GroupTalkState.Joining] 状態に遷移する.
         */
        data class ToJoining(
            private val session: GroupTalkCreatedRoom.Pending.Waiting,
            private val isMeHost: Boolean,
            private val arePermissionsGranted: Boolean,
            private val freeStartCount: Int = 0,
            private val shouldShowReactionTapTooltip: Boolean,
            private val shouldShowReactionChangeTooltip: Boolean,
            private val currentLeftTimeSec: Long
        ) : StateAction() {
            override fun transform(state: GroupTalkState): GroupTalkState {
                var result: GroupTalkState = state
                if (state is GroupTalkState.Initial) {
                    // Only an Initial state is turned into Joining, so a repeated ToJoining cannot
                    // restart a join in progress. When freeStartCount is omitted, it is passed as
                    // 0.
                    result = state.toJoining(
                        roomSession = session,
                        isMeHost = isMeHost,
                        arePermissionsGranted = arePermissionsGranted,
                        freeStartCount = freeStartCount,
                        shouldShowReactionTapTooltip = shouldShowReactionTapTooltip,
                        shouldShowReactionChangeTooltip = shouldShowReactionChangeTooltip,
                        currentLeftTimeSec = currentLeftTimeSec
                    )
                }
                return result
            }
        }

        /**
         * [isShowingAllReaction] をトグルする.
         */
        object ToggleReactionTap : GroupTalkAction<GroupTalkState>() {
            override fun transform(state: GroupTalkState): GroupTalkState {
                var result: GroupTalkState = state
                if (state is GroupTalkState.Initial) {
                    result = state
                } else if (state is GroupTalkState.Joining) {
                    result = state
                } else if (state is GroupTalkState.Joined) {
                    // The flag flips and the tap tooltip is always lowered. For example,
                    // false/true becomes true/false, and a second toggle gives false/false, since
                    // nothing here raises the tooltip again.
                    result = state.copy(
                        isShowingAllReaction = !state.isShowingAllReaction,
                        shouldShowReactionTapTooltip = false
                    )
                } else if (state is GroupTalkState.Prepared) {
                    result = state
                }
                return result
            }
        }

        /**
         * [isShowingFavoriteReaction] をトグルする.
         */
        object ToggleReactionChange : GroupTalkAction<GroupTalkState>() {
            override fun transform(state: GroupTalkState): GroupTalkState {
                var result: GroupTalkState = state
                if (state is GroupTalkState.Initial) {
                    result = state
                } else if (state is GroupTalkState.Joining) {
                    result = state
                } else if (state is GroupTalkState.Joined) {
                    // Flips only isShowingFavoriteReaction. The change-tooltip flag is left for
                    // ClearTalkFields to lower.
                    result = state.copy(isShowingFavoriteReaction = !state.isShowingFavoriteReaction)
                } else if (state is GroupTalkState.Prepared) {
                    result = state
                }
                return result
            }
        }

        /**
         * ミュートをトグルする.
         */
        object ToggleMuted : GroupTalkAction<GroupTalkState>() {

            override fun transform(state: GroupTalkState): GroupTalkState {
                var result: GroupTalkState = state
                if (state is GroupTalkState.Joined) {
                    // The new audio setting is the negation of the me session's current one: when
                    // isAudioEnabled is true, withLocalAudio(false) is applied, and the next
                    // toggle applies true.
                    result = state.withLocalAudio(!state.meSession.isAudioEnabled)
                }
                return result
            }
        }

        object Finish : StateAction() {
            /**
             * Unlike most actions, this one has no phase check. resetReactions is called on
             * whatever state is current.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                state.resetReactions()
        }

        data class UpdateFavoriteReaction(
            private val favorites: List<GroupTalkReaction>
        ) : StateAction() {
            /**
             * Favorites are replaced through withFavorites only in Joined. Earlier phases ignore
             * the list.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.withFavorites(favorites) else state
        }

        data class UpdateLeftTime(
            private val currentLeftTimeSec: Long
        ) : StateAction() {
            /**
             * The remaining seconds are copied as given, with no range check, and only in Joined.
             * A value of zero or below passes through unchanged.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.copy(currentLeftTimeSec = currentLeftTimeSec) else state
        }

        /**
         * ルームを変更する.
         */
        data class UpdateRoom(
            private val room: GroupTalkCreatedRoom.Pending.Waiting,
            private val currentLeftTimeSec: Long
        ) : GroupTalkAction<GroupTalkState>() {
            /**
             * The room and the remaining time travel together through withRoom, so a room update
             * in Joined always refreshes the time as well.
             */
            override fun transform(state: GroupTalkState): GroupTalkState =
                if (state is GroupTalkState.Joined) state.withRoom(room, currentLeftTimeSec) else state
        }
    }
}
