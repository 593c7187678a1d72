/*
 * Wraps the group talk API client and adds local side effects to its results. When a call succeeds
 * with a waiting or ongoing room, the room is cached in the in-memory data source, and partner
 * profiles from member responses are handed to the partner repository. Favourite reactions and
 * tooltip flags live in session-volatile preferences, read and written on Dispatchers.IO. Most
 * methods return the client's Result unchanged. Caching runs only inside onSuccess, so a failed
 * call leaves both caches as they were.
 */
package jp.garrator.android.pairs.group_talk.domain.repository

import java.time.LocalDate
import java.time.LocalDateTime
import jp.garrator.android.pairs.core.main.Resource.Resource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkTalkListWithCursor
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkAppointmentList
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGuidelineStatus
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkReactionInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import unnamed.BuildConfigProvider
import unnamed.GroupTalkMemoryDataSource
import unnamed.GroupTalkUpdatedTalk
import unnamed.GroupTalkUserState
import unnamed.PartnerDataSource
import unnamed.ResourceRepository

/**
 * Holds two preference references of the same type: the guideline flag is read through preference,
 * and every other preference access goes through preferences.
 */
class GroupTalkRepository(
    private val client: GroupTalkClient,
    private val preference: SessionVolatilePreferenceType,
    private val buildConfigProviderType: BuildConfigProvider,
    private val resourceRepository: ResourceRepository,
    private val preferences: SessionVolatilePreferenceType,
    private val partnerRepository: PartnerDataSource,
    private val memoryDataSource: GroupTalkMemoryDataSource,
) {
    /**
     * Reads the favourite reactions stored by saveFavoritesReaction as a JSON array of strings,
     * mapping each entry to a Resource.ID; for example, a stored ["a","b"] yields two IDs in that
     * order.
     */
    private suspend fun getFavoritesReaction(): List<Resource.ID> {
        val value = withContext(Dispatchers.IO) {
            // The default is null, so a value that was never stored takes the early return below
            // and yields an empty list.
            preferences.get<String?>(SessionVolatilePreferenceType.Target.FavoriteGroupTalkReaction, null)
        } as String? ?: return emptyList()
        return Json.decodeFromString(ListSerializer(String.serializer()), value).map { Resource.ID(it) }
    }

    /**
     * Any exception thrown by the memory lookup becomes a failed Result instead of propagating to
     * the caller.
     */
    fun getMemoryRoom(id: GroupTalkRoom.ID) = runCatching { memoryDataSource.getRoom(id) }

    suspend fun hasShownReactionChangeTooltip(): Boolean = withContext(Dispatchers.IO) {
        preferences.get(SessionVolatilePreferenceType.Target.HasShownReactionChangeTooltip, false)
    }

    suspend fun hasShownReactionTapTooltip(): Boolean = withContext(Dispatchers.IO) {
        preferences.get(SessionVolatilePreferenceType.Target.HasShownReactionTapTooltip, false)
    }

    /**
     * On success, caches a Waiting room pairing the returned HpcntInfo with the room object the
     * caller passed in, not with a freshly fetched room.
     */
    suspend fun joinRoom(room: GroupTalkRoom): Result<HpcntInfo> = client.joinRoom(room.id)
        .onSuccess { data -> memoryDataSource.saveWaitingRoom(GroupTalkCreatedRoom.Pending.Waiting(data, room)) }

    suspend fun leaveRoom(id: GroupTalkRoom.ID): Result<Unit> = client.leaveRoom(id)

    fun getPartnerContents(ids: List<CoreUserType.ID>): Flow<List<PartnerContent>> = partnerRepository.observePartnerContents(ids)

    /**
     * Caches exactly as joinRoom does: the returned HpcntInfo together with the caller's room.
     */
    suspend fun openRoom(room: GroupTalkRoom): Result<HpcntInfo> = client.openRoom(room.id)
        .onSuccess { value -> memoryDataSource.saveWaitingRoom(GroupTalkCreatedRoom.Pending.Waiting(value, room)) }

    suspend fun postHostEvaluation(id: GroupTalkRoom.ID, ratings: Set<Int>): Result<Unit> = client.postHostEvaluation(id, ratings)

    /**
     * Recovery returns an ongoing room, which replaces what the memory data source holds for it.
     */
    suspend fun recoverRoom(): Result<GroupTalkCreatedRoom.Ongoing> = client.recover()
        .onSuccess { data -> memoryDataSource.saveOngoingRoom(data) }

    suspend fun registerRoom(id: GroupTalkRoom.ID): Result<GroupTalkRoom.Scheduled> = client.registerRoom(id)

    /**
     * Inverse of getFavoritesReaction: IDs are reduced to their string values and stored as one
     * JSON array; an empty list is stored as [] and reads back empty. Encoding happens on the
     * caller's dispatcher and only the preference write moves to IO.
     */
    suspend fun saveFavoritesReaction(reactions: List<Resource.ID>) {
        val value = Json.encodeToString(ListSerializer(String.serializer()), reactions.map { it.value })
        withContext(Dispatchers.IO) {
            preferences.set(SessionVolatilePreferenceType.Target.FavoriteGroupTalkReaction, value)
        }
    }

    suspend fun sendRegisteredFromInvitation(invitationCode: String): Result<Unit> = client.sendRegisteredFromInvitation(invitationCode)

    suspend fun sendSharingLog(id: GroupTalkRoom.ID): Result<Unit> = client.sendSharingLog(id)

    /**
     * Shares client.startRoom with startWaitingRoom. The overload is chosen by the session ID
     * type, and the result is cached as an ongoing room.
     */
    suspend fun startOngoingRoom(
        id: GroupTalkRoom.ID,
        sessionId: GroupTalkOngoingMemberSession.SessionID,
    ): Result<GroupTalkCreatedRoom.Ongoing> = client.startRoom(id, sessionId)
        .onSuccess { data -> memoryDataSource.saveOngoingRoom(data) }

    /**
     * The waiting session ID selects the overload that returns a Waiting room, which is cached as
     * such.
     */
    suspend fun startWaitingRoom(
        id: GroupTalkRoom.ID,
        sessionId: GroupTalkWaitingMemberSession.SessionID,
    ): Result<GroupTalkCreatedRoom.Pending.Waiting> = client.startRoom(id, sessionId)
        .onSuccess { data -> memoryDataSource.saveWaitingRoom(data) }

    /**
     * A successful talk start yields an ongoing room and refreshes the cached copy.
     */
    suspend fun startTalk(id: GroupTalkRoom.ID): Result<GroupTalkCreatedRoom.Ongoing> = client.talk(id)
        .onSuccess { data -> memoryDataSource.saveOngoingRoom(data) }

    suspend fun unregisterRoom(id: GroupTalkRoom.ID): Result<GroupTalkRoom.Scheduled> = client.unregisterRoom(id)

    suspend fun updateTalk(id: GroupTalkRoom.ID, start: LocalDateTime?): Result<GroupTalkUpdatedTalk> = client.updateTalk(id, start)

    suspend fun useReactionTicket(): Result<Unit> = client.useReactionTicket()

    suspend fun banUser(id: GroupTalkRoom.ID, target: CoreUserType.ID): Result<Unit> = client.banUser(id, target)

    suspend fun continueRoom(id: GroupTalkRoom.ID): Result<Unit> = client.continueRoom(id)

    /**
     * Only the Waiting variant of the returned Pending room is cached; any other Pending subtype
     * is returned without touching the memory data source.
     */
    suspend fun createGroupTalk(
        roomData: GroupTalkCreateRoom,
        entry: SearchCondition,
        waiting: SearchCondition,
    ): Result<GroupTalkCreatedRoom.Pending> = client.groupTalkCreate(roomData, entry, waiting)
        .onSuccess { result -> if (result is GroupTalkCreatedRoom.Pending.Waiting) memoryDataSource.saveWaitingRoom(result) }

    suspend fun deleteRoom(id: GroupTalkRoom.ID): Result<Unit> = client.deleteRoom(id)

    /**
     * Sets the flag that hasShownReactionChangeTooltip reads; nothing in this class sets it back
     * to false.
     */
    suspend fun dismissReactionChangeTooltip() {
        withContext(Dispatchers.IO) {
            preferences.set(SessionVolatilePreferenceType.Target.HasShownReactionChangeTooltip, true)
        }
    }

    /**
     * Sets the flag that hasShownReactionTapTooltip reads; like the change tooltip flag, it is
     * only ever set to true here.
     */
    suspend fun dismissReactionTapTooltip() {
        withContext(Dispatchers.IO) {
            preferences.set(SessionVolatilePreferenceType.Target.HasShownReactionTapTooltip, true)
        }
    }

    /**
     * Extension returns the updated ongoing room, which overwrites the cached one.
     */
    suspend fun extendTalk(id: GroupTalkRoom.ID): Result<GroupTalkCreatedRoom.Ongoing> = client.extendTalk(id)
        .onSuccess { data -> memoryDataSource.saveOngoingRoom(data) }

    suspend fun getAppointmentList(): Result<GroupTalkAppointmentList> = client.getAppointmentList()

    /**
     * Candidate partners are saved to the partner repository before the Result reaches the caller.
     */
    suspend fun getApproachCandidateMembers(id: GroupTalkRoom.ID): Result<List<Partner.DetailPartner>> = client.getApproachCandidateMembers(id)
        .onSuccess { partnerRepository.savePartners(it) }

    /**
     * Reads the accepted-guideline flag, defaulting to false, on the caller's dispatcher rather
     * than on IO.
     */
    suspend fun getGuidelineStatus(): GroupTalkGuidelineStatus = GroupTalkGuidelineStatus(
        preference.get(SessionVolatilePreferenceType.Target.HaveAcceptedGroupTalkGuideline, false),
    )

    fun getMemoryRoomState(id: GroupTalkRoom.ID) = runCatching { memoryDataSource.getRoomState(id) }

    /**
     * Returns at once with the client's failure, so stored favourites and resources are only read
     * after a successful response.
     */
    suspend fun getReactionsInfo(): Result<GroupTalkReactionInfo> {
        val resultAction = client.getReactionInfo().getOrElse { return Result.failure(it) }
        val resourceIds = resultAction.resources
        val favoriteReaction = getFavoritesReaction()
        return Result.success(
            GroupTalkReactionInfo.fromUnsavedInfo(
                resultAction,
                favoriteReaction,
                resourceRepository.getResources(resourceIds),
            ),
        )
    }

    suspend fun getRoom(id: GroupTalkRoom.ID, source: GroupTalkDetailTransitionSource?): Result<GroupTalkRoom> = client.getRoom(id, source)

    /**
     * Refetches the room without a transition source and re-pairs the current room with the
     * HpcntInfo already held by the created room.
     */
    suspend fun getRoomFromCreated(room: GroupTalkCreatedRoom): Result<GroupTalkRoom> {
        val id = room.room.id
        return client.getRoom(id).onSuccess {
            when (it) {
                is GroupTalkRoom.Waiting -> memoryDataSource.saveWaitingRoom(GroupTalkCreatedRoom.Pending.Waiting(room.hpcntInfo, it))
                is GroupTalkRoom.Ongoing -> memoryDataSource.saveOngoingRoom(GroupTalkCreatedRoom.Ongoing(room.hpcntInfo, it))
                is GroupTalkRoom.Closed, is GroupTalkRoom.Scheduled -> Unit
            }
        }
    }

    suspend fun getRoomList(after: String?, type: GroupTalkRoom.Type): Result<GroupTalkTalkListWithCursor> = client.getRoomList(after, type)

    suspend fun getRoomListScheduled(date: LocalDate, after: String?): Result<GroupTalkTalkListWithCursor> = client.getRoomListScheduled(date, after)

    suspend fun getRoomListTop(types: List<GroupTalkRoom.Type>, date: LocalDate): Result<GroupTalkStatus.All> = client.getRoomListTop(types, date)

    /**
     * Saves the partner only when the summary carries one; a summary without a partner is returned
     * with no side effect.
     */
    suspend fun getRoomMember(id: GroupTalkRoom.ID, uid: HpcntInfo.RoomUID): Result<GroupTalkMember.Summary> = client.getRoomMember(id, uid)
        .onSuccess { member ->
            when (member) {
                is GroupTalkMember.Summary.SummaryWithPartner -> partnerRepository.updatePartner(member.partner)
                is GroupTalkMember.Summary.SummaryWithoutPartner -> Unit
            }
        }

    suspend fun getRoomMembers(id: GroupTalkRoom.ID, memberState: GroupTalkRoom.Type): Result<List<GroupTalkMember.Summary>> =
        client.getRoomMembers(id, memberState)
            .onSuccess { members ->
                val partners = members
                    .filterIsInstance<GroupTalkMember.Summary.SummaryWithPartner>()
                    .map { it.partner }
                // Skips the repository call when no member in the list carries a partner.
                if (partners.isNotEmpty()) {
                    partnerRepository.savePartners(partners)
                }
            }

    suspend fun getSearchResult(
        memberState: GroupTalkRoom.Type,
        approachTargetId: String?,
        after: String,
        entryCondition: SearchCondition,
    ): Result<GroupTalkTalkListWithCursor> = client.getSearchResult(memberState, approachTargetId, after, entryCondition)

    /**
     * Passes the application ID from the build config along with the room ID.
     */
    suspend fun getSharingText(id: GroupTalkRoom.ID): Result<String> = client.getSharingText(id, buildConfigProviderType.applicationId)

    suspend fun getUserRating(): Result<List<UserRating.Summary>> = client.getUserRating()

    suspend fun getUserState(): Result<GroupTalkUserState> = client.getUserState()
}
