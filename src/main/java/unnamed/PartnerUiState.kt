/*
 * Models a group talk's UI state as an immutable sealed hierarchy: Idle, then a room that moves
 * from Joining to Ongoing to Terminated. Every update returns a new instance built with data-class
 * copy, so callers must keep the returned value. Joining collects remote session details, the
 * member list and the start confirmation through withRemoteUser, withMe and the media updates.
 * withMe switches to Ongoing once all three are present, building one member list with the local
 * user inserted. Ongoing then tracks media flags, volumes, reactions and remaining time, while
 * Terminated ignores live updates.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession.Ideal
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession.SessionState
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkResult
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkTerminationReason

sealed class PartnerUiState : ProfileMarker {
    /**
     * Outside any room; isInRoom is false here.
     */
    object Idle : PartnerUiState()

    /**
     * Every room state carries the ongoing created room, and each subclass decides how time, media
     * and room updates apply to it.
     */
    sealed class RoomState : PartnerUiState() {
        abstract val createdRoom: GroupTalkCreatedRoom.Ongoing

        /**
         * Pre-start state. Its nullable fields stay null until withMe or withRemoteUser supplies
         * them, and null means not yet received rather than empty.
         */
        data class Joining(
            override val createdRoom: GroupTalkCreatedRoom.Ongoing,
            val isStartRoomConfirmed: Boolean? = null,
            val isLocalAudioEnabled: Boolean,
            val isLocalVideoEnabled: Boolean,
            val joiningUsersSummary: List<SessionState.Summary>? = null,
            val joiningUsersDetail: List<SessionState.Detail>? = null,
            val members: List<GroupTalkMember.Summary>? = null,
            val isMeHost: Boolean, // 自身が通話の開始者か
            val shouldShowReactionTapTooltip: Boolean,
            val shouldShowReactionChangeTooltip: Boolean,
            val reactionInfo: GroupTalkReactionInfo,
            val currentLeftTimeSec: Long,
            // Launched from a recovered notification or the support tool (TalkAction.ToInitialized).
            val hasRecoveredFromUncommittedEndpoint: Boolean = false,
        ) : RoomState() {
            /**
             * All three must be present, with confirmation strictly true; a false or null
             * confirmation keeps the room in Joining.
             */
            private fun isReadyToStart(
                startConfirmed: Boolean?,
                summaries: List<SessionState>?,
                memberList: List<GroupTalkMember.Summary>?
            ): Boolean {
                return startConfirmed == true && summaries != null && memberList != null
            }

            /**
             * Replaces or adds the summary for one session and returns the new list, leaving this
             * instance untouched.
             */
            private fun upsertSummary(
                sessionId: GroupTalkOngoingMemberSession.SessionID,
                videoEnabled: Boolean,
                audioEnabled: Boolean
            ): List<SessionState.Summary>? {
                val matched = joiningUsersSummary?.find { it.sessionId == sessionId }
                // No entry yet: the new summary is appended, or becomes a one-element list when
                // nothing was stored.
                return if (matched == null) {
                    val new = SessionState.Summary(
                        sessionId = sessionId,
                        isVideoEnabled = videoEnabled,
                        isAudioEnabled = audioEnabled
                    )

                    val joining = joiningUsersSummary?.let {
                        it + listOf(new)
                    }
                    joining ?: listOf(new)
                } else {
                    // An existing entry is removed and its updated copy appended, so it moves to
                    // the end; for example, [A, B] with A changed becomes [B, A'].
                    joiningUsersSummary?.filter { it.sessionId != sessionId }
                        ?.plus(matched.copy(isVideoEnabled = videoEnabled, isAudioEnabled = audioEnabled))
                }
            }

            /**
             * Builds the Ongoing member list: one partner entry per matched member, plus exactly
             * one MeInfo, which Ongoing.meInfo relies on.
             */
            private fun buildMembers(
                details: List<SessionState.Detail>,
                memberList: List<GroupTalkMember.Summary>,
                me: Me,
                audioEnabled: Boolean,
                videoEnabled: Boolean
            ): List<Ideal> {
                // Details are paired with members by their room uid; a member whose uid matches no
                // detail is dropped.
                val ages = details.map { it.roomUid }

                val members = memberList.mapNotNull { member ->
                    if (member.id.value != me.id && ages.contains(member.roomUid)) {
                        // Only the first detail with a matching uid is used when several share it.
                        val detail = details.first { it.roomUid == member.roomUid }
                        // joiningUsersSummary に同じセッションがあればその状態を優先する
                        val refreshed = joiningUsersSummary?.firstOrNull { refreshed ->
                            refreshed.sessionId == detail.sessionId
                        } ?: detail

                        // The session ID and media flags come from the fresher summary when there
                        // is one.
                        member.toOngoingInfo(
                            videoEnabled = refreshed.isVideoEnabled,
                            audioEnabled = refreshed.isAudioEnabled,
                            sessionId = refreshed.sessionId,
                        )
                    } else null
                }.toMutableList<Ideal>()

                // The local user keeps its position from memberList, counted among the kept
                // partners; when it isn't listed, it goes last.
                val meIndex = memberList.indexOfFirst { it.id.value == me.id }
                    .let { if (it == -1) memberList.size else it }
                    .let { idx ->
                        memberList.take(idx).count { it.id.value != me.id && ages.contains(it.roomUid) }
                    }

                // The host flag is read from the local user's own member entry and defaults to
                // false when that entry is absent.
                val isCurrentMe = memberList.firstOrNull { it.id.value == me.id }?.isHost ?: false

                // The local entry takes the local audio and video flags passed in and starts with
                // volume 0.
                members.add(
                    meIndex,
                    Ideal.MeInfo(
                        isVideoEnabled = videoEnabled,
                        isAudioEnabled = audioEnabled,
                        isHost = isCurrentMe,
                        volume = 0,
                        me = me
                    )
                )

                return members
            }

            override fun withLeftTime(currentLeftTimeSec: Long): RoomState =
                copy(currentLeftTimeSec = currentLeftTimeSec)

            /**
             * Changes only audio; the stored video flag for that session is kept, or false when
             * the session has no summary yet.
             */
            override fun updateAudio(
                sessionId: GroupTalkOngoingMemberSession.SessionID,
                enabled: Boolean
            ): RoomState {
                val current = joiningUsersSummary?.firstOrNull { it.sessionId == sessionId }
                return copy(
                    joiningUsersSummary = upsertSummary(
                        sessionId = sessionId,
                        videoEnabled = current?.isVideoEnabled ?: false,
                        audioEnabled = enabled,
                    )
                )
            }

            /**
             * Mirror of updateAudio: changes only video and keeps the stored audio flag,
             * defaulting to false.
             */
            override fun updateVideo(
                sessionId: GroupTalkOngoingMemberSession.SessionID,
                enabled: Boolean
            ): Joining {
                val current = joiningUsersSummary?.firstOrNull { it.sessionId == sessionId }
                return copy(
                    joiningUsersSummary = upsertSummary(
                        sessionId = sessionId,
                        videoEnabled = enabled,
                        audioEnabled = current?.isAudioEnabled ?: false,
                    )
                )
            }

            override fun withCreatedRoom(
                createdRoom: GroupTalkCreatedRoom.Ongoing,
                currentLeftTimeSec: Long,
            ): RoomState =
                copy(createdRoom = createdRoom, currentLeftTimeSec = currentLeftTimeSec)

            /**
             * Appends the detail without checking for duplicates, so the same session reported
             * twice appears twice.
             */
            fun withRemoteUser(remoteUser: SessionState.Detail): Joining {
                val newUsers = this.joiningUsersDetail?.let {
                    it + listOf(remoteUser)
                } ?: listOf(remoteUser)

                return this.copy(joiningUsersDetail = newUsers)
            }

            /**
             * Merges whatever arrived and either stays in Joining or becomes Ongoing. Details are
             * appended to the existing ones, while members and confirmation replace the old values
             * only when non-null. For example, confirmation alone leaves Joining with
             * isStartRoomConfirmed = true, and a later call that brings the last missing list
             * produces Ongoing. newMe is used only at that transition and is not stored otherwise.
             */
            fun withMe(
                newMe: Me,
                newCreatedRoom: GroupTalkCreatedRoom.Ongoing? = null,
                isStartRoomConfirmed: Boolean? = null,
                joiningUsersDetail: List<SessionState.Detail>? = null,
                members: List<GroupTalkMember.Summary>? = null
            ): RoomState {
                val newUsersDetail = if (joiningUsersDetail != null) {
                    this.joiningUsersDetail?.let {
                        it + joiningUsersDetail
                    } ?: joiningUsersDetail
                } else this.joiningUsersDetail

                val newMembers = members ?: this.members

                val newIsStartRoomConfirmed = isStartRoomConfirmed ?: this.isStartRoomConfirmed

                // The repeated null checks let Kotlin smart-cast the lists for buildMembers, which
                // the private helper's Boolean result cannot do.
                return if (
                    isReadyToStart(
                        newIsStartRoomConfirmed,
                        newUsersDetail,
                        newMembers
                    ) &&
                    newUsersDetail != null &&
                    newMembers != null
                ) {
                    val membersInfo = buildMembers(
                        details = newUsersDetail,
                        memberList = newMembers,
                        me = newMe,
                        audioEnabled = isLocalAudioEnabled,
                        videoEnabled = isLocalVideoEnabled
                    )

                    // A freshly started call shows no extend tooltip, no termination reason and no
                    // reaction panels. Tooltip flags, reactionInfo and remaining time carry over
                    // from Joining.
                    Ongoing(
                        createdRoom = newCreatedRoom ?: createdRoom,
                        membersInfo = membersInfo,
                        shouldShowExtendToolTip = false,
                        animationReactions = CollectionUtils.emptyImmutableList(),
                        reason = null,
                        isShowingFavoriteReaction = false,
                        isShowingAllReaction = false,
                        shouldShowReactionTapTooltip = shouldShowReactionTapTooltip,
                        shouldShowReactionChangeTooltip = shouldShowReactionChangeTooltip,
                        reactionInfo = reactionInfo,
                        currentLeftTimeSec = currentLeftTimeSec
                    )
                } else {
                    // Not ready yet: the merged values are stored so that a later withMe can
                    // finish the transition.
                    this.copy(
                        createdRoom = newCreatedRoom ?: createdRoom,
                        isStartRoomConfirmed = newIsStartRoomConfirmed,
                        joiningUsersDetail = newUsersDetail,
                        members = newMembers
                    )
                }
            }
        }

        /**
         * The running call. membersInfo holds the partners plus exactly one MeInfo, in display
         * order.
         */
        data class Ongoing(
            override val createdRoom: GroupTalkCreatedRoom.Ongoing,
            val membersInfo: List<Ideal>,
            val shouldShowExtendToolTip: Boolean,
            val animationReactions: Pz2<ReactionItem>, // アニメーションの状態
            val reason: GroupTalkTerminationReason? = null,
            val isShowingFavoriteReaction: Boolean = false,
            val isShowingAllReaction: Boolean = false,
            val shouldShowReactionTapTooltip: Boolean,
            val shouldShowReactionChangeTooltip: Boolean,
            val reactionInfo: GroupTalkReactionInfo,
            val currentLeftTimeSec: Long,
            // The reserved termination was confirmed (TalkAction.ConfirmTermination).
            val isTerminationConfirmed: Boolean = false,
        ) : RoomState() {
            /**
             * Computed when each instance is built, so every copy recomputes it. first() throws if
             * membersInfo has no MeInfo entry.
             */
            val meInfo = membersInfo.filterIsInstance<Ideal.MeInfo>().first()
            /**
             * Partner entries only; the local user is excluded.
             */
            val partnerInfos = membersInfo.filterIsInstance<Ideal.Partner.SummaryInfo>()

            /**
             * Sets both flags on the partner whose session matches and returns every other entry
             * unchanged, keeping the order.
             */
            private fun updatePartnerStates(
                sessionId: GroupTalkOngoingMemberSession.SessionID,
                audioEnabled: Boolean,
                videoEnabled: Boolean,
            ) = membersInfo.map { user ->
                when (user) {
                    is Ideal.Partner.SummaryInfo -> {
                        if (sessionId == user.sessionId) {
                            user.copy(
                                isVideoEnabled = videoEnabled,
                                isAudioEnabled = audioEnabled
                            )
                        } else {
                            user
                        }
                    }

                    else -> {
                        user
                    }
                }
            }


            /**
             * The volume setters are split: this one changes only MeInfo, while withVolumes
             * changes only partners.
             */
            fun withMeVolume(volume: Int): Ongoing = this.copy(
                membersInfo = this.membersInfo.map { user ->
                    when (user) {
                        is Ideal.MeInfo -> {
                            user.copy(volume = volume)
                        }

                        else -> {
                            user
                        }
                    }

                }
            )

            fun withMeVideoEnabled(enabled: Boolean): Ongoing = this.copy(
                membersInfo = this.membersInfo.map { user ->
                    when (user) {
                        is Ideal.MeInfo -> {
                            user.copy(isVideoEnabled = enabled)
                        }

                        else -> {
                            user
                        }
                    }

                }
            )

            fun withMeAudioEnabled(enabled: Boolean): Ongoing = this.copy(
                membersInfo = membersInfo.map { user ->
                    when (user) {
                        is Ideal.MeInfo -> {
                            user.copy(isAudioEnabled = enabled)
                        }

                        else -> {
                            user
                        }
                    }
                }
            )

            /**
             * Replaces the list as given, so the caller must keep exactly one MeInfo in it for
             * meInfo to work.
             */
            fun withMembersInfo(newMembersInfo: List<Ideal>): Ongoing = this.copy(
                membersInfo = newMembersInfo
            )

            /**
             * Partners missing from the map keep their last volume; for example, a map holding
             * only session S updates S alone.
             */
            fun withVolumes(volumes: Map<GroupTalkOngoingMemberSession.SessionID, Int>): Ongoing {
                return this.copy(
                    membersInfo = this.membersInfo.map { user ->
                        when (user) {
                            is Ideal.Partner.SummaryInfo -> {
                                val volume = volumes[user.sessionId]
                                if (volume != null) {
                                    user.copy(volume = volume)
                                } else {
                                    user
                                }
                            }

                            else -> user
                        }
                    }
                )
            }

            /**
             * Only records the reason; the state stays Ongoing.
             */
            fun withReason(newReason: GroupTalkTerminationReason): Ongoing =
                copy(reason = newReason)

            fun withTerminationConfirmed(confirmed: Boolean): Ongoing =
                copy(isTerminationConfirmed = confirmed)

            fun withShouldShowExtend(
                enabled: Boolean
            ): Ongoing {
                return copy(shouldShowExtendToolTip = enabled)
            }

            /**
             * Saving favorites also hides the reaction-change tooltip.
             */
            fun withFavorites(favorites: List<GroupTalkReaction>): Ongoing {
                return copy(
                    shouldShowReactionChangeTooltip = false,
                    reactionInfo = this.reactionInfo.withFavorites(favorites)
                )
            }

            /**
             * Like withCreatedRoom, but it also hides the extend tooltip.
             */
            fun restartWithRoom(
                createdRoom: GroupTalkCreatedRoom.Ongoing,
                currentLeftTimeSec: Long
            ): Ongoing {
                return copy(
                    createdRoom = createdRoom,
                    shouldShowExtendToolTip = false,
                    currentLeftTimeSec = currentLeftTimeSec,
                )
            }

            override fun withLeftTime(currentLeftTimeSec: Long): Ongoing =
                copy(currentLeftTimeSec = currentLeftTimeSec)

            override fun updateAudio(
                sessionId: GroupTalkOngoingMemberSession.SessionID,
                enabled: Boolean
            ): RoomState {
                // An unknown session leaves the state unchanged, unlike Joining, which would add
                // an entry for it.
                val current = partnerInfos.firstOrNull { sessionId == it.sessionId } ?: return this
                // Only audio changes; the partner's current video flag is passed through.
                return copy(
                    membersInfo = updatePartnerStates(sessionId, enabled, current.isVideoEnabled)
                )
            }

            override fun updateVideo(
                sessionId: GroupTalkOngoingMemberSession.SessionID,
                enabled: Boolean
            ): RoomState {
                // Only video changes; the partner's current audio flag is passed through.
                val current = partnerInfos.firstOrNull { sessionId == it.sessionId } ?: return this
                return copy(
                    membersInfo = updatePartnerStates(sessionId, current.isAudioEnabled, enabled)
                )
            }

            override fun withCreatedRoom(
                createdRoom: GroupTalkCreatedRoom.Ongoing,
                currentLeftTimeSec: Long,
            ): RoomState =
                copy(createdRoom = createdRoom, currentLeftTimeSec = currentLeftTimeSec)
        }

        /**
         * End of the call. hasShownResult records whether the result has already been displayed.
         */
        data class Terminated(
            override val createdRoom: GroupTalkCreatedRoom.Ongoing,
            val result: GroupTalkResult,
            val hasShownResult: Boolean,
        ) : RoomState() {
            /**
             * Live updates such as time and media changes are ignored once the call has ended.
             */
            override fun withLeftTime(currentLeftTimeSec: Long): RoomState = this

            override fun updateAudio(
                sessionId: GroupTalkOngoingMemberSession.SessionID,
                enabled: Boolean
            ): RoomState = this

            override fun updateVideo(
                sessionId: GroupTalkOngoingMemberSession.SessionID,
                enabled: Boolean
            ): RoomState = this

            /**
             * Replaces the room but drops the remaining-time argument, since this state has no
             * timer.
             */
            override fun withCreatedRoom(
                createdRoom: GroupTalkCreatedRoom.Ongoing,
                currentLeftTimeSec: Long,
            ): RoomState =
                copy(createdRoom = createdRoom)

            /**
             * Marks the result as displayed, so the same result is not shown twice.
             */
            fun markResultShown(): Terminated =
                copy(hasShownResult = true)
        }

        /**
         * Each subclass answers this: Joining and Ongoing store the time, while Terminated returns
         * itself.
         */
        abstract fun withLeftTime(currentLeftTimeSec: Long): RoomState
        /**
         * Joining upserts a session summary, Ongoing edits a known partner, and Terminated ignores
         * the change.
         */
        abstract fun updateAudio(
            sessionId: GroupTalkOngoingMemberSession.SessionID,
            enabled: Boolean
        ): RoomState

        abstract fun updateVideo(
            sessionId: GroupTalkOngoingMemberSession.SessionID,
            enabled: Boolean
        ): RoomState

        /**
         * Joining and Ongoing also reset the remaining time; Terminated ignores it.
         */
        abstract fun withCreatedRoom(
            createdRoom: GroupTalkCreatedRoom.Ongoing,
            currentLeftTimeSec: Long,
        ): RoomState
    }

    /**
     * True only while joining or in the call; Idle and Terminated both give false.
     */
    val isInRoom get() = this is RoomState.Joining || this is RoomState.Ongoing
}
