/*
 * Models a group talk session as an immutable state machine. Initial holds only reaction info, and
 * toJoining moves it to Joining. Joining gathers permissions, room start, event stream, own
 * session, partner sessions and reaction info through withUpdates until all are present, then
 * becomes Joined. Joined.toPrepared becomes Prepared once an ongoing room exists. Every method
 * returns a new copy rather than mutating, so callers must replace the state they hold with the
 * returned value, and the tooltip flags, free start count and remaining seconds are carried
 * forward across each transition.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkReaction
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession

sealed class GroupTalkState : ProfileMarker {

    /**
     * True for Joining, Joined and Prepared alike, so it cannot tell those three apart.
     */
    val isNotInitial: Boolean
        get() = (this is Initial).not()

    /**
     * Each state returns a copy whose reaction info allows paid reactions again, or itself when it
     * holds no reaction info.
     */
    abstract fun resetReactions(): GroupTalkState

    data class Initial(
        val reactionInfo: GroupTalkReactionInfo? = null
    ) : GroupTalkState() {

        override fun resetReactions(): GroupTalkState {
            // A null reactionInfo stays null, so an Initial without reaction info comes back with
            // equal content.
            return copy(reactionInfo = reactionInfo?.copy(canUsePaidReaction = true))
        }

        /**
         * Replaces rather than merges the reaction info; the result stays Initial, so this can be
         * called repeatedly before joining.
         */
        fun withReactionInfo(reactionInfo: GroupTalkReactionInfo): Initial {
            return copy(reactionInfo = reactionInfo)
        }

        fun toJoining(
            roomSession: GroupTalkCreatedRoom.Pending.Waiting,
            isMeHost: Boolean,
            arePermissionsGranted: Boolean,
            freeStartCount: Int,
            shouldShowReactionTapTooltip: Boolean,
            shouldShowReactionChangeTooltip: Boolean,
            currentLeftTimeSec: Long
        ): GroupTalkState {
            // Reaction info gathered while Initial is carried over; the flags and sessions not
            // passed here start at their false or null defaults.
            return Joining(
                roomSession = roomSession,
                isMeHost = isMeHost,
                arePermissionsGranted = arePermissionsGranted,
                shouldShowReactionTapTooltip = shouldShowReactionTapTooltip,
                shouldShowReactionChangeTooltip = shouldShowReactionChangeTooltip,
                reactionInfo = reactionInfo,
                freeStartCount = freeStartCount,
                currentLeftTimeSec = currentLeftTimeSec
            )
        }
    }

    /**
     * A null field or false flag marks a piece not yet received; a null remoteSessions means no
     * partner list has arrived, which differs from an empty list.
     */
    data class Joining(
        val roomSession: GroupTalkCreatedRoom.Pending.Waiting,
        val isMeHost: Boolean,
        val arePermissionsGranted: Boolean = false,
        val isStartRoomSucceeded: Boolean = false,
        val isEventStreamOpened: Boolean = false,
        val meSession: GroupTalkWaitingMemberSession.MemberSessionInfo.MeInfo? = null,
        val remoteSessions: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo>? = null,
        val shouldShowReactionTapTooltip: Boolean,
        val shouldShowReactionChangeTooltip: Boolean,
        val reactionInfo: GroupTalkReactionInfo? = null,
        val freeStartCount: Int,
        val currentLeftTimeSec: Long
    ) : GroupTalkState() {

        override fun resetReactions(): GroupTalkState {
            return copy(reactionInfo = reactionInfo?.copy(canUsePaidReaction = true))
        }

        fun addRemoteSession(
            member: GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo
        ): Joining {
            // When no list exists yet, the first partner creates a one-element list, which also
            // counts as the list being received. The same partner added twice appears twice.
            return copy(
                remoteSessions = remoteSessions?.let {
                    it + member
                } ?: listOf(member)
            )
        }

        private fun canBuildRoom(
            arePermissionsGranted: Boolean,
            isStartRoomSucceeded: Boolean,
            isEventStreamOpened: Boolean,
            meSession: GroupTalkWaitingMemberSession.MemberSessionInfo.MeInfo?,
            remoteSessions: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo>?,
            reactionInfo: GroupTalkReactionInfo?
        ): Boolean {
            // All six must hold at once; an empty partner list still counts as received, so a room
            // with no partners yet can be built.
            return arePermissionsGranted && isStartRoomSucceeded && isEventStreamOpened &&
                    meSession != null && remoteSessions != null && reactionInfo != null
        }

        // Moves on to Joined as soon as every required piece is available.
        fun withUpdates(
            permissionsGranted: Boolean? = null,
            startRoomSucceeded: Boolean? = null,
            eventStreamOpened: Boolean? = null,
            meSession: GroupTalkWaitingMemberSession.MemberSessionInfo.MeInfo? = null,
            remoteSessions: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo>? = null,
            reactionInfo: GroupTalkReactionInfo? = null
        ): GroupTalkState {
            // A null argument keeps the current value, so callers pass only what just arrived. A
            // piece already set cannot be cleared back to null here, but passing false does
            // overwrite a flag.
            val updatedPermissionsGranted = permissionsGranted ?: arePermissionsGranted
            val updatedStartRoomSucceeded = startRoomSucceeded ?: isStartRoomSucceeded
            val updatedEventStreamOpened = eventStreamOpened ?: isEventStreamOpened
            val updatedMeSession = meSession ?: this.meSession
            val updatedRemoteSessions = remoteSessions ?: this.remoteSessions
            val updatedReactionInfo = reactionInfo ?: this.reactionInfo

            // The null checks repeated after canBuildRoom let the compiler smart-cast the three
            // values to non-null for Joined's constructor, because the helper's Boolean result
            // gives no such guarantee.
            return if (
                canBuildRoom(
                    arePermissionsGranted = updatedPermissionsGranted,
                    isStartRoomSucceeded = updatedStartRoomSucceeded,
                    isEventStreamOpened = updatedEventStreamOpened,
                    meSession = updatedMeSession,
                    remoteSessions = updatedRemoteSessions,
                    reactionInfo = updatedReactionInfo
                ) && updatedMeSession != null && updatedRemoteSessions != null && updatedReactionInfo != null
            ) {
                // The host can always join, and a guest only when the room's liveness state is not
                // waiting; for example, a guest with a waiting room gets canJoin false. Animation
                // reactions start empty.
                Joined(
                    roomSession = roomSession,
                    meSession = updatedMeSession,
                    remoteSessions = updatedRemoteSessions,
                    canJoin = isMeHost || !roomSession.room.type.isWaiting,
                    shouldShowReactionTapTooltip = shouldShowReactionTapTooltip,
                    shouldShowReactionChangeTooltip = shouldShowReactionChangeTooltip,
                    reactionInfo = updatedReactionInfo,
                    freeStartCount = freeStartCount,
                    animationReactions = CollectionUtils.emptyImmutableList(),
                    currentLeftTimeSec = currentLeftTimeSec
                )
            } else {
                // Staying in Joining with the merged values lets later calls build on what has
                // already been received.
                copy(
                    arePermissionsGranted = updatedPermissionsGranted,
                    isStartRoomSucceeded = updatedStartRoomSucceeded,
                    isEventStreamOpened = updatedEventStreamOpened,
                    meSession = updatedMeSession,
                    remoteSessions = updatedRemoteSessions,
                    reactionInfo = updatedReactionInfo
                )
            }
        }
    }

    /**
     * Unlike Joining, the own session, partner list and reaction info are non-null here, so
     * methods use them without null handling.
     */
    data class Joined(
        val roomSession: GroupTalkCreatedRoom.Pending.Waiting,
        val meSession: GroupTalkWaitingMemberSession.MemberSessionInfo.MeInfo,
        val remoteSessions: List<GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo>,
        val canJoin: Boolean,
        val isShowingFavoriteReaction: Boolean = false,
        val isShowingAllReaction: Boolean = false,
        val shouldShowReactionTapTooltip: Boolean,
        val shouldShowReactionChangeTooltip: Boolean,
        val reactionInfo: GroupTalkReactionInfo,
        val freeStartCount: Int,
        val animationReactions: ImmutableList2<ReactionItem>,
        val currentLeftTimeSec: Long
    ) : GroupTalkState() {

        /**
         * Setting favorites also turns off the reaction change tooltip.
         */
        fun withFavorites(favorites: List<GroupTalkReaction>): Joined {
            return copy(
                reactionInfo = reactionInfo.withFavorites(favorites),
                shouldShowReactionChangeTooltip = false
            )
        }

        fun withLocalAudio(enabled: Boolean): Joined {
            return copy(meSession = meSession.copy(isAudioEnabled = enabled))
        }

        fun withLocalVideo(enabled: Boolean): Joined {
            return copy(meSession = meSession.copy(isVideoEnabled = enabled))
        }

        fun addRemoteSession(
            member: GroupTalkWaitingMemberSession.MemberSessionInfo.PartnerInfo
        ): Joined {
            // Appends to the end of the list without checking for an existing entry.
            return copy(remoteSessions = remoteSessions + member)
        }

        fun removeRemoteSession(sessionId: GroupTalkWaitingMemberSession.SessionID): Joined {
            // Drops every partner with a matching session id; an unknown id leaves the list's
            // content unchanged.
            return copy(remoteSessions = remoteSessions.filterNot { it.sessionId == sessionId })
        }

        /**
         * Host flag and local audio and video settings are read from meSession. The partner list,
         * reaction info and tooltip flags are not carried into Prepared.
         */
        fun toPrepared(createdRoom: GroupTalkCreatedRoom.Ongoing): Prepared {
            return Prepared(
                session = createdRoom,
                isMeHost = meSession.isHost,
                isLocalAudioEnabled = meSession.isAudioEnabled,
                isLocalVideoEnabled = meSession.isVideoEnabled,
                freeStartCount = freeStartCount,
                currentLeftTimeSec = currentLeftTimeSec
            )
        }

        /**
         * True only for a guest whose room is no longer waiting; a host is never pending.
         */
        val isJoinPending: Boolean
            get() = !meSession.isHost && !roomSession.room.type.isWaiting

        fun withRoom(
            room: GroupTalkCreatedRoom.Pending.Waiting,
            currentLeftTimeSec: Long
        ): Joined {
            // canJoin is recomputed from the new room's liveness state, with meSession's host flag
            // standing in for the isMeHost term used when Joined was first built.
            return copy(
                roomSession = room,
                canJoin = meSession.isHost || !room.room.type.isWaiting,
                currentLeftTimeSec = currentLeftTimeSec
            )
        }

        fun withReactionInfo(reactionInfo: GroupTalkReactionInfo): Joined {
            return copy(reactionInfo = reactionInfo)
        }

        fun showFavoriteReactions(): Joined {
            // Only canJoin changes here; isShowingFavoriteReaction and isShowingAllReaction keep
            // their values.
            return copy(canJoin = true)
        }

        override fun resetReactions(): GroupTalkState {
            // reactionInfo is non-null in Joined, so the copy always applies.
            return copy(reactionInfo = reactionInfo.copy(canUsePaidReaction = true))
        }
    }

    /**
     * Holds an ongoing room instead of a waiting one and keeps no reaction info.
     */
    data class Prepared(
        val session: GroupTalkCreatedRoom.Ongoing,
        val isMeHost: Boolean,
        val isLocalAudioEnabled: Boolean,
        val isLocalVideoEnabled: Boolean,
        val freeStartCount: Int,
        val currentLeftTimeSec: Long
    ) : GroupTalkState() {

        override fun resetReactions(): GroupTalkState {
            // No reaction info exists in this state, so the same instance is returned.
            return this
        }
    }
}
