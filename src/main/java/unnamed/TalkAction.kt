/*
 * Defines the actions that move a group-talk screen through its states, each one a pure transform
 * that takes a state and returns the next one. SessionAction variants work on PartnerUiState and
 * check the current state's subtype. They change it only when it is the expected kind (Joining,
 * ActiveTalkState, Terminated, or any RoomState) and otherwise return it unchanged, so an action
 * sent at the wrong moment does nothing. ToInitialized builds a fresh Joining state whatever came
 * before. Terminate and DismissResult lead into and out of the result screen. RoomAction variants
 * apply member and reaction data to AppState instead.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkLaunchSource
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkTerminationReason
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlinx.collections.immutable.toImmutableList

/**
 * Sealed, so a `when` over TALKACTION subtypes is exhaustive. ROOT is the state kind each branch
 * is typed for: PartnerUiState for SessionAction and AppState for RoomAction.
 */
sealed class TalkAction<ROOT : ProfileMarker> : LocalTransformer<ROOT, PartnerUiState> {

    /**
     * Every session action returns its input unchanged when the state is not the subtype it
     * handles. Callers therefore need no state check before sending one.
     */
    sealed class SessionAction : TalkAction<PartnerUiState>() {

        /**
         * Singleton with no parameters. Sending it twice gives the same result as sending it once.
         */
        object HideTalkHint : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> state.withShouldShowExtend(false)
                    else -> state
                }
            }
        }

        object HideReactionHint : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> state.copy(isShowingAllReaction = false)
                    else -> state
                }
            }
        }

        /**
         * Replaces the reaction list with a new empty one rather than removing items one by one,
         * so every pending reaction is dropped at once.
         */
        object ClearReactions : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> state.copy(animationReactions = CollectionUtils.emptyImmutableList())
                    else -> state
                }
            }
        }

        /**
         * Handled only during an active talk. The new room and the remaining seconds are both
         * passed on, so the extended timer comes from this action's values and not from the old
         * state.
         */
        data class ExtendTalk(
            private val createdRoom: GroupTalkCreatedRoom.Ongoing,
            private val currentLeftTimeSec: Long,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> state.restartWithRoom(createdRoom, currentLeftTimeSec)
                    else -> state
                }
            }
        }

        /**
         * Only a Joining state can start a talk. The nullable success flag is passed through
         * untouched, so null, true and false all reach updateSession as given.
         */
        data class StartTalk(
            private val me: Me,
            private val room: GroupTalkCreatedRoom.Ongoing,
            private val isStartRoomSucceeded: Boolean?,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Joining -> state.withMe(me, room, isStartRoomSucceeded)
                    else -> state
                }
            }
        }

        data class UpdateRoom(
            private val createdRoom: GroupTalkCreatedRoom.Ongoing,
            private val initialLeftTimeSec: Long,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                // Uses the broader RoomState check, so the room and the initial time are updated
                // in any room phase.
                return if (state is PartnerUiState.RoomState) {
                    state.withCreatedRoom(createdRoom, initialLeftTimeSec)
                } else {
                    state
                }
            }
        }

        /**
         * Only records the reason on an active talk. The state stays active until Terminate
         * replaces it.
         */
        data class ReserveTermination(
            private val reason: GroupTalkTerminationReason,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> {
                        state.withReason(reason)
                    }

                    else -> {
                        state
                    }
                }
            }
        }

        object ConfirmTermination : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> {
                        // Always passes true, so this action can set the confirmed flag but never
                        // clear it.
                        state.withTerminationConfirmed(true)
                    }

                    else -> {
                        state
                    }
                }
            }
        }

        /**
         * Builds a Terminated state from any non-terminated state, including states that are not
         * room states.
         */
        data class Terminate(
            private val room: GroupTalkCreatedRoom.Ongoing,
            private val result: GroupTalkResult,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                // An existing Terminated state is kept as it is. If two Terminate actions arrive,
                // the first result wins and the later room and result are ignored.
                return when (state) {
                    is PartnerUiState.RoomState.Terminated -> state
                    else -> PartnerUiState.RoomState.Terminated(room, result, false)
                }
            }
        }

        data class ToInitialized(
            private val createdRoom: GroupTalkCreatedRoom.Ongoing,
            private val source: GroupTalkLaunchSource,
            private val isLocalAudioEnabled: Boolean,
            private val isLocalVideoEnabled: Boolean,
            private val isMeHost: Boolean,
            private val shouldShowReactionTapTooltip: Boolean,
            private val shouldShowReactionChangeTooltip: Boolean,
            private val reactionInfo: GroupTalkReactionInfo,
            private val currentLeftTimeSec: Long,
        ) : SessionAction() {
            /**
             * Ignores the incoming state completely. Sending this action resets any phase, even
             * Terminated, to a new Joining state built only from these fields.
             */
            override fun transform(state: PartnerUiState): PartnerUiState {
                return PartnerUiState.RoomState.Joining(
                    createdRoom = createdRoom,
                    // Launched from a recovered notification or from the support tool
                    hasRecoveredFromUncommittedEndpoint = source is GroupTalkLaunchSource.Notification && source.isRecovered ||
                            source is GroupTalkLaunchSource.SupportTool,
                    isLocalAudioEnabled = isLocalAudioEnabled,
                    isLocalVideoEnabled = isLocalVideoEnabled,
                    isMeHost = isMeHost,
                    shouldShowReactionTapTooltip = shouldShowReactionTapTooltip,
                    shouldShowReactionChangeTooltip = shouldShowReactionChangeTooltip,
                    reactionInfo = reactionInfo,
                    currentLeftTimeSec = currentLeftTimeSec,
                )
            }
        }

        /**
         * Used only while joining. It merges the detailed remote sessions with the member
         * summaries for the current user through updateSession.
         */
        data class UpdateRemoteUserSessions(
            private val me: Me,
            private val joiningUsersDetail: List<GroupTalkOngoingMemberSession.SessionState.Detail>,
            private val members: List<GroupTalkMember.Summary>,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Joining -> state.withMe(
                        newMe = me,
                        joiningUsersDetail = joiningUsersDetail,
                        members = members,
                    )

                    else -> state
                }
            }
        }

        /**
         * A join event received after the Joining phase is ignored here. JoinMember is the action
         * that adds members during an active talk.
         */
        data class RemoteUserJoined(
            private val remoteUser: GroupTalkOngoingMemberSession.SessionState.Detail,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Joining -> state.withRemoteUser(remoteUser)
                    else -> state
                }
            }
        }

        /**
         * Applies to every RoomState, so the countdown keeps updating in any room phase.
         */
        data class UpdateLeftTime(private val currentLeftTimeSec: Long) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState -> state.withLeftTime(currentLeftTimeSec)
                    else -> state
                }
            }
        }

        data class UpdateLocalVideoEnabled(private val isLocalVideoEnabled: Boolean) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> state.withMeVideoEnabled(isLocalVideoEnabled)
                    else -> state
                }
            }
        }

        /**
         * Volume is passed on as given, with no clamping or range check in this action.
         */
        data class UpdateLocalAudioVolume(private val volume: Int) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> state.withMeVolume(volume)
                    else -> state
                }
            }
        }

        data class UpdateLocalAudioEnabled(private val isLocalAudioEnabled: Boolean) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> state.withMeAudioEnabled(isLocalAudioEnabled)
                    else -> state
                }
            }
        }

        /**
         * Remote video and audio flags, keyed by session id, apply in any RoomState, unlike the
         * local toggles, which need an active talk.
         */
        data class UpdateRemoteVideoEnabled(
            private val sessionId: GroupTalkOngoingMemberSession.SessionID,
            private val isEnabled: Boolean,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState -> state.updateVideo(sessionId, isEnabled)

                    else -> state
                }
            }
        }

        data class UpdateRemoteAudioEnabled(
            private val sessionId: GroupTalkOngoingMemberSession.SessionID,
            private val isEnabled: Boolean,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState -> state.updateAudio(sessionId, isEnabled)

                    else -> state
                }
            }
        }

        /**
         * The map holds one volume per session id. Handling of ids missing from the map is left to
         * updateRemoteAudioVolumes.
         */
        data class UpdateRemoteAudioVolumes(
            private val volumes: Map<GroupTalkOngoingMemberSession.SessionID, Int>,
        ) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> state.withVolumes(volumes)
                    else -> state
                }
            }
        }

        /**
         * Adds the partner's reaction without touching the hint flags.
         */
        data class ShowReactionFromPartner(private val reaction: ReactionItem) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> {
                        state.copy(
                            animationReactions = (state.animationReactions + reaction).toImmutableList(),
                        )
                    }

                    else -> {
                        state
                    }
                }
            }
        }

        /**
         * Same as ShowReactionFromPartner, but also hides the reaction hint, because the user has
         * now reacted on their own.
         */
        data class ShowReactionByMyself(private val reaction: ReactionItem) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> {
                        state.copy(
                            animationReactions = (state.animationReactions + reaction).toImmutableList(),
                            isShowingAllReaction = false,
                        )
                    }

                    else -> {
                        state
                    }
                }
            }
        }

        /**
         * Removes only SummaryInfo partner entries whose session id matches. Other member kinds
         * stay even if they are listed. An id that matches nothing still gives a copied state with
         * the same members, and several matching entries are all removed.
         */
        data class RemoveMember(private val sessionId: GroupTalkOngoingMemberSession.SessionID) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> {
                        state.copy(
                            membersInfo = state.membersInfo.filterNot {
                                it is GroupTalkOngoingMemberSession.Ideal.Partner.SummaryInfo && it.sessionId == sessionId
                            },
                        )
                    }

                    else -> {
                        state
                    }
                }
            }
        }

        data class JoinMember(
            private val newPartner: GroupTalkMember.Summary,
            private val remoteUser: GroupTalkOngoingMemberSession.SessionState.Detail,
        ) : SessionAction() {
            /**
             * Appends a new SummaryInfo built from the partner summary and the remote user's live
             * video, audio and speaking flags. Nothing checks whether the partner is already
             * listed, so repeated joins add repeated entries.
             */
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing ->
                        state.withMembersInfo(
                            state.membersInfo +
                                    newPartner.toOngoingInfo(
                                        remoteUser.isVideoEnabled,
                                        remoteUser.isAudioEnabled,
                                        remoteUser.sessionId,
                                    ),
                        )

                    else -> {
                        state
                    }
                }
            }
        }

        data class UpdateFavoriteReaction(private val favorites: List<GroupTalkReaction>) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing -> state.withFavorites(favorites)

                    else -> state
                }
            }
        }

        /**
         * Flips the tooltip flag (true becomes false, false becomes true) and always hides the
         * reaction hint, even when the tooltip is being turned off.
         */
        object ToggleReactionTapTooltip : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing ->
                        state.copy(
                            shouldShowReactionTapTooltip = !state.shouldShowReactionTapTooltip,
                            isShowingAllReaction = false,
                        )

                    else -> state
                }
            }
        }

        /**
         * Flips only the change tooltip flag. The reaction hint is left as it is.
         */
        object ToggleReactionChangeTooltip : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing ->
                        state.copy(shouldShowReactionChangeTooltip = !state.shouldShowReactionChangeTooltip)

                    else -> state
                }
            }
        }

        /**
         * Opens or closes the favourite reactions' bar (the reaction button), as the waiting room's ToggleReactionChange.
         */
        object ToggleFavoriteReaction : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState =
                if (state is PartnerUiState.RoomState.Ongoing) state.copy(isShowingFavoriteReaction = !state.isShowingFavoriteReaction) else state
        }

        /**
         * Opens or closes the full grid of reactions under the favourites' bar (the bar's "show all" button).
         */
        object ToggleAllReaction : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState =
                if (state is PartnerUiState.RoomState.Ongoing) state.copy(isShowingAllReaction = !state.isShowingAllReaction) else state
        }

        /**
         * The reaction info fetched again once a ticket unlocked the paid reactions (RoomAction.UpdateReaction's
         * counterpart for the ongoing talk, which keeps its own copy).
         */
        data class UpdateReactionInfo(private val reactionInfo: GroupTalkReactionInfo) : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState =
                if (state is PartnerUiState.RoomState.Ongoing) state.copy(reactionInfo = reactionInfo) else state
        }

        /**
         * Sets the unseen flag on a copy of reactionInfo and keeps its other fields. This action
         * only sets the flag and never clears it.
         */
        object MarkUnseenReaction : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Ongoing ->
                        state.copy(reactionInfo = state.reactionInfo.copy(hasUnseenReaction = true))

                    else -> state
                }
            }
        }

        /**
         * Acts only on a Terminated state. In any other phase the dismissal is ignored.
         */
        object DismissResult : SessionAction() {
            override fun transform(state: PartnerUiState): PartnerUiState {
                return when (state) {
                    is PartnerUiState.RoomState.Terminated -> state.markResultShown()
                    else -> state
                }
            }
        }
    }

    /**
     * Room actions work on AppState, not on the screen state. They store partner and reaction data
     * outside the session state.
     */
    sealed class RoomAction : TalkAction<AppState>() {
        data class AddPartner(private val member: GroupTalkMember.Summary) : RoomAction() {
            override fun transform(state: AppState): AppState {
                // Only a SummaryWithPartner carries a partner to store. Any other summary kind
                // leaves AppState unchanged.
                return when (member) {
                    is GroupTalkMember.Summary.SummaryWithPartner -> state.withPartner(member.partner)
                    else -> state
                }
            }
        }

        data class AddPartners(private val members: List<GroupTalkMember.Summary>) : RoomAction() {
            override fun transform(state: AppState): AppState {
                // Keeps only the summaries that carry a partner and drops the rest. An empty or
                // partner-free list still calls withPartners, with an empty list.
                return state.withPartners(members.filterIsInstance<GroupTalkMember.Summary.SummaryWithPartner>().map { it.partner })
            }
        }

        /**
         * Applies the reaction info with no state check, so it replaces whatever AppState held
         * before.
         */
        data class UpdateReaction(private val reactionInfo: GroupTalkReactionInfo) : RoomAction() {
            override fun transform(state: AppState): AppState {
                return state.withReactionInfo(reactionInfo)
            }
        }
    }
}
