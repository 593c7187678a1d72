/*
 * The group-talk room operations that the screens and the call engines ask for; GroupTalkUseCase
 * implements it over GroupTalkRepository. Each call returns the repository's Result, but for the
 * guideline status, which is read as it stands.
 */
package unnamed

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

/**
 * Every call here except getGuidelineStatus returns its failure inside a Result, so callers branch
 * on the outcome instead of catching. getGuidelineStatus returns its value bare, with no Result to
 * carry a failure.
 */
interface RoomUseCase {
    suspend fun getSharingText(id: GroupTalkRoom.ID): Result<String>

    /**
     * The room to create comes with two separate SearchCondition values. The result is the Pending
     * kind of GroupTalkCreatedRoom, not an Ongoing one.
     */
    suspend fun createGroupTalk(
        room: GroupTalkCreateRoom,
        condition1: SearchCondition,
        condition2: SearchCondition,
    ): Result<GroupTalkCreatedRoom.Pending>

    /**
     * The nullable cursor and the WithCursor result let a caller page through rooms of one type.
     */
    suspend fun getRoomList(cursor: String?, type: GroupTalkRoom.Type): Result<GroupTalkTalkListWithCursor>

    /**
     * This has the same paging shape as getRoomList, but the cursor comes second, after type.
     * Positional arguments copied from getRoomList would land in the wrong places.
     */
    suspend fun getSearchResult(
        type: GroupTalkRoom.Type,
        cursor: String?,
        keyword: String,
        searchCondition: SearchCondition,
    ): Result<GroupTalkTalkListWithCursor>

    suspend fun deleteRoom(id: GroupTalkRoom.ID): Result<Unit>

    suspend fun getRoomFromCreated(room: GroupTalkCreatedRoom): Result<GroupTalkRoom>

    suspend fun leaveRoom(id: GroupTalkRoom.ID): Result<Unit>

    suspend fun extendTalk(id: GroupTalkRoom.ID): Result<GroupTalkCreatedRoom.Ongoing>

    /**
     * The session id is GroupTalkWaitingMemberSession's type here and
     * GroupTalkOngoingMemberSession's in startOngoingRoom, so passing one kind to the other call
     * does not compile.
     */
    suspend fun startWaitingRoom(
        id: GroupTalkRoom.ID,
        sessionId: GroupTalkWaitingMemberSession.SessionID,
    ): Result<GroupTalkCreatedRoom.Pending.Waiting>

    suspend fun getRoomListTopScheduled(date: LocalDate): Result<GroupTalkStatus.Scheduled>

    suspend fun getReactionsInfo(): Result<GroupTalkReactionInfo>

    suspend fun handleInvitation(invitation: String): Result<Unit>

    suspend fun startTalk(id: GroupTalkRoom.ID): Result<GroupTalkCreatedRoom.Ongoing>

    suspend fun updateTalk(id: GroupTalkRoom.ID, time: LocalDateTime?): Result<GroupTalkUpdatedTalk>

    suspend fun getAppointmentList(): Result<GroupTalkAppointmentList>

    suspend fun sendSharingLog(id: GroupTalkRoom.ID): Result<Unit>

    suspend fun getRoomListTopAllSections(date: LocalDate): Result<GroupTalkStatus.All>

    suspend fun banUser(id: GroupTalkRoom.ID, targetUserId: CoreUserType.ID): Result<Unit>

    /**
     * registerRoom and unregisterRoom both return a GroupTalkRoom.Scheduled rather than Unit, so
     * either result hands the caller a room value.
     */
    suspend fun registerRoom(id: GroupTalkRoom.ID): Result<GroupTalkRoom.Scheduled>

    suspend fun getGuidelineStatus(): GroupTalkGuidelineStatus

    suspend fun continueRoom(id: GroupTalkRoom.ID): Result<Unit>

    suspend fun getRoomListScheduled(date: LocalDate, cursor: String?): Result<GroupTalkTalkListWithCursor>

    /**
     * Listing members needs the room's type as well as its id. A single member is addressed by
     * HpcntInfo.RoomUID, whereas banUser takes a CoreUserType.ID.
     */
    suspend fun getRoomMembers(id: GroupTalkRoom.ID, type: GroupTalkRoom.Type): Result<List<GroupTalkMember.Summary>>

    suspend fun getRoomMember(id: GroupTalkRoom.ID, uid: HpcntInfo.RoomUID): Result<GroupTalkMember.Summary>

    suspend fun unregisterRoom(id: GroupTalkRoom.ID): Result<GroupTalkRoom.Scheduled>

    /**
     * joinRoom and openRoom take the whole GroupTalkRoom rather than its id, and both yield
     * HpcntInfo.
     */
    suspend fun joinRoom(room: GroupTalkRoom): Result<HpcntInfo>

    suspend fun startOngoingRoom(
        id: GroupTalkRoom.ID,
        sessionId: GroupTalkOngoingMemberSession.SessionID,
    ): Result<GroupTalkCreatedRoom.Ongoing>

    /**
     * recover takes no room id at all, yet returns an Ongoing room just as extendTalk, startTalk
     * and startOngoingRoom do.
     */
    suspend fun recover(): Result<GroupTalkCreatedRoom.Ongoing>

    suspend fun openRoom(room: GroupTalkRoom): Result<HpcntInfo>
}
