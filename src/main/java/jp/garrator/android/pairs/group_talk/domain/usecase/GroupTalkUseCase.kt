/*
 * Exposes the group-talk room operations of RoomUseCase, and nearly every method passes its
 * arguments straight to GroupTalkRepository and returns that Result unchanged. The only state it
 * keeps is the session-volatile preference flag HasGroupTalkActiveSession. A successful
 * startOngoingRoom sets that flag to true, while leaveRoom and a failed recover set it to false.
 * recover asks the repository only while the flag is true, so it needs an earlier successful
 * startOngoingRoom in the same session. handleInvitation also checks DeepLinkRepository for a
 * pending invitation before reporting registration to the repository.
 */
package jp.garrator.android.pairs.group_talk.domain.usecase

import java.time.LocalDate
import java.time.LocalDateTime

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkAppointmentList
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkTalkListWithCursor
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGuidelineStatus
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.group_talk.domain.repository.GroupTalkRepository

import unnamed.DeepLinkRepository
import unnamed.GroupTalkUpdatedTalk
import unnamed.RoomUseCase

class GroupTalkUseCase(
    private val repository: GroupTalkRepository,
    private val deepLinkRepository: DeepLinkRepository,
    private val preferences: SessionVolatilePreferenceType
) : RoomUseCase {
    override suspend fun getSharingText(id: GroupTalkRoom.ID): Result<String> {
        return this.repository.getSharingText(id)
    }

    override suspend fun createGroupTalk(
        room: GroupTalkCreateRoom,
        condition1: SearchCondition,
        condition2: SearchCondition
    ): Result<GroupTalkCreatedRoom.Pending> {
        return this.repository.createGroupTalk(room, condition1, condition2)
    }

    override suspend fun getRoomList(
        cursor: String?,
        type: GroupTalkRoom.Type
    ): Result<GroupTalkTalkListWithCursor> {
        return this.repository.getRoomList(cursor, type)
    }

    override suspend fun getSearchResult(
        type: GroupTalkRoom.Type,
        cursor: String?,
        keyword: String,
        searchCondition: SearchCondition
    ): Result<GroupTalkTalkListWithCursor> {
        return this.repository.getSearchResult(type, cursor, keyword, searchCondition)
    }

    override suspend fun deleteRoom(id: GroupTalkRoom.ID): Result<Unit> {
        return this.repository.deleteRoom(id)
    }

    override suspend fun getRoomFromCreated(room: GroupTalkCreatedRoom): Result<GroupTalkRoom> {
        return this.repository.getRoomFromCreated(room)
    }

    override suspend fun leaveRoom(id: GroupTalkRoom.ID): Result<Unit> {
        // The flag is cleared before the repository call, so it ends up false even when leaving
        // fails, and a later recover then fails without contacting the repository.
        this.preferences.setEnabled(
            SessionVolatilePreferenceType.Target.HasGroupTalkActiveSession,
            false
        )
        return this.repository.leaveRoom(id)
    }

    /**
     * Returns an ongoing room but, unlike startOngoingRoom, never changes the active-session flag.
     */
    override suspend fun extendTalk(id: GroupTalkRoom.ID): Result<GroupTalkCreatedRoom.Ongoing> {
        return this.repository.extendTalk(id)
    }

    /**
     * Moves to the waiting state only; the active-session flag is left untouched.
     */
    override suspend fun startWaitingRoom(
        id: GroupTalkRoom.ID,
        sessionId: GroupTalkWaitingMemberSession.SessionID
    ): Result<GroupTalkCreatedRoom.Pending.Waiting> {
        return this.repository.startWaitingRoom(id, sessionId)
    }

    /**
     * Asks for the Scheduled section alone and converts the combined status with
     * toScheduledStatus; map changes only a success, so a failure passes through unchanged.
     */
    override suspend fun getRoomListTopScheduled(date: LocalDate): Result<GroupTalkStatus.Scheduled> {
        return this.repository.getRoomListTop(listOf(GroupTalkRoom.Type.Scheduled), date)
            .map { it.toScheduledStatus() }
    }

    override suspend fun getReactionsInfo(): Result<GroupTalkReactionInfo> {
        return repository.getReactionsInfo()
    }

    override suspend fun handleInvitation(invitation: String): Result<Unit> {
        // With no pending invitation the method reports success and ignores the invitation string.
        val hasPending = deepLinkRepository.hasPendingInvitation()
        if (!hasPending) return Result.success(Unit)
        // The pending invitation is cleared before sending, so if the send fails a second call
        // finds nothing pending and returns success without sending again.
        deepLinkRepository.clearPendingInvitation()
        return repository.sendRegisteredFromInvitation(invitation)
    }

    /**
     * Does not set the active-session flag; only startOngoingRoom does.
     */
    override suspend fun startTalk(id: GroupTalkRoom.ID): Result<GroupTalkCreatedRoom.Ongoing> {
        return repository.startTalk(id)
    }

    override suspend fun updateTalk(
        id: GroupTalkRoom.ID,
        time: LocalDateTime?
    ): Result<GroupTalkUpdatedTalk> {
        return repository.updateTalk(id, time)
    }

    override suspend fun getAppointmentList(): Result<GroupTalkAppointmentList> {
        return repository.getAppointmentList()
    }

    override suspend fun sendSharingLog(id: GroupTalkRoom.ID): Result<Unit> {
        return repository.sendSharingLog(id)
    }

    /**
     * Requests the Ongoing, Waiting and Scheduled sections together, in that order, and returns
     * the repository's combined status without conversion.
     */
    override suspend fun getRoomListTopAllSections(date: LocalDate): Result<GroupTalkStatus.All> {
        return this.repository.getRoomListTop(
            listOf(
                GroupTalkRoom.Type.Ongoing,
                GroupTalkRoom.Type.Waiting,
                GroupTalkRoom.Type.Scheduled,
            ),
            date
        )
    }

    override suspend fun banUser(id: GroupTalkRoom.ID, targetUserId: CoreUserType.ID): Result<Unit> {
        return repository.banUser(id, targetUserId)
    }

    override suspend fun registerRoom(id: GroupTalkRoom.ID): Result<GroupTalkRoom.Scheduled> {
        return repository.registerRoom(id)
    }

    /**
     * Unlike the other methods, this returns the status directly rather than wrapped in a Result.
     */
    override suspend fun getGuidelineStatus(): GroupTalkGuidelineStatus {
        return this.repository.getGuidelineStatus()
    }

    override suspend fun continueRoom(id: GroupTalkRoom.ID): Result<Unit> {
        return repository.continueRoom(id)
    }

    override suspend fun getRoomListScheduled(
        date: LocalDate,
        cursor: String?
    ): Result<GroupTalkTalkListWithCursor> {
        return repository.getRoomListScheduled(date, cursor)
    }

    override suspend fun getRoomMembers(
        id: GroupTalkRoom.ID,
        type: GroupTalkRoom.Type
    ): Result<List<GroupTalkMember.Summary>> {
        return repository.getRoomMembers(id, type)
    }

    override suspend fun getRoomMember(
        id: GroupTalkRoom.ID,
        uid: HpcntInfo.RoomUID
    ): Result<GroupTalkMember.Summary> {
        return repository.getRoomMember(id, uid)
    }

    /**
     * Counterpart of registerRoom; both return the scheduled room as the repository reports it
     * after the change.
     */
    override suspend fun unregisterRoom(id: GroupTalkRoom.ID): Result<GroupTalkRoom.Scheduled> {
        return repository.unregisterRoom(id)
    }

    override suspend fun joinRoom(room: GroupTalkRoom): Result<HpcntInfo> {
        return repository.joinRoom(room)
    }

    override suspend fun startOngoingRoom(
        id: GroupTalkRoom.ID,
        sessionId: GroupTalkOngoingMemberSession.SessionID
    ): Result<GroupTalkCreatedRoom.Ongoing> {
        val res = repository.startOngoingRoom(id, sessionId)
        // The flag is set only on success; both branches return the same result, so a failure
        // leaves the flag as it was.
        if (res.isSuccess) {
            this.preferences.setEnabled(
                SessionVolatilePreferenceType.Target.HasGroupTalkActiveSession,
                true
            )
            return res
        } else {
            return res
        }
    }

    override suspend fun recover(): Result<GroupTalkCreatedRoom.Ongoing> {
        // The flag is read with a default of false, so a session that never started an ongoing
        // room counts as inactive.
        val hasActiveSession = this.preferences.isEnabled(SessionVolatilePreferenceType.Target.HasGroupTalkActiveSession, false)
        // Fails at once with a bare Throwable and makes no repository call.
        if (!hasActiveSession) return Result.failure(Throwable())
        // onFailure returns the original result and clears the flag. For example, startOngoingRoom
        // succeeds and sets the flag, then recoverRoom fails and clears it, so the next recover
        // fails at the flag check.
        return repository.recoverRoom().onFailure {
            this.preferences.setEnabled(SessionVolatilePreferenceType.Target.HasGroupTalkActiveSession, false)
        }
    }

    override suspend fun openRoom(room: GroupTalkRoom): Result<HpcntInfo> {
        return repository.openRoom(room)
    }
}
