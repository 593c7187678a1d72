/*
 * Wraps the group-call endpoints declared in GroupTalkApi so callers receive Kotlin Result values
 * holding app entities instead of raw responses. Each public method unwraps typed IDs such as
 * GroupTalkRoom.ID into the primitive values the endpoints take and calls the injected service
 * inside withErrorHandling. It then converts the response either inside that block or afterwards
 * through Result.map. The client keeps no state beyond the service and the error mapper it exposes
 * through ClientType, so its calls are independent and need no order. Room-list, search and
 * top-list calls all send a room type's apiValue string as the section.
 */
package jp.garrator.android.pairs.group_talk.infrastructure.api

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkAppointmentList
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkDetailTransitionSource
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkMember
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkTalkListWithCursor
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.HpcntInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkStatus
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.UserRating
import jp.garrator.android.pairs.core.main.legacy.android.misc.ClientType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreateRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkCreatedRoom
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkOngoingMemberSession
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GiftKey
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkUnsavedReactionInfo
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkWaitingMemberSession
import unnamed.Body
import unnamed.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import unnamed.Query
import unnamed.ApiResponse
import unnamed.AppointmentListResponse
import unnamed.ApproachableMemberListResponse
import unnamed.CreateRoomBody
import unnamed.CreateRoomResponse
import unnamed.ExceptionMapper
import unnamed.ExtendRoomResponse
import unnamed.GiftSelection
import unnamed.GiftStoreListResponse
import unnamed.GroupTalkOpenRoomResponse
import unnamed.GroupTalkRoomResponse
import unnamed.GroupTalkSearchBody
import unnamed.GroupTalkTalkListWithCursorResponse
import unnamed.GroupTalkUpdatedTalk
import unnamed.GroupTalkUserState
import unnamed.JoinRoomBody
import unnamed.JoinRoomResponse
import unnamed.RandomBoxInfo
import unnamed.RandomBoxInfoResponse
import unnamed.ReactionInfoResponse
import unnamed.ReceivedGiftsResponse
import unnamed.RecoverResponse
import unnamed.RegisteredFromInvitationBody
import unnamed.RoomMemberListResponse
import unnamed.RoomMemberResponse
import unnamed.ScoreBody
import unnamed.GroupTalkEntranceConditionRequestBody
import unnamed.SendGiftBody
import unnamed.SendGiftResponse
import unnamed.SharingTextResponse
import unnamed.TopResponse
import unnamed.UpdateTalkBody
import unnamed.UpdateTalkResponse
import unnamed.UserRatingListResponse
import unnamed.wr2

/**
 * Every public method returns the Result produced by withErrorHandling from ClientType. The
 * constructor's errorHandler is only stored, and the service does all network work.
 */
class GroupTalkClient(
    private val service: GroupTalkApi,
    private val errorHandler: ExceptionMapper,
) : ClientType {
    /**
     * Fulfils ClientType's errorMapper with the injected handler; none of the methods shown read
     * it directly.
     */
    override fun getErrorMapper(): ExceptionMapper = errorHandler

    /**
     * Paths are relative, and {room_id} and {room_uid} are filled from the Path parameters. Every
     * function suspends, so each call must run inside a coroutine.
     */
    interface GroupTalkApi {
        @wr2("group_call/recover")
        suspend fun recover(): RecoverResponse

        /**
         * A null cursor asks for the first page, and section picks the room type listed. limit
         * defaults to 20 and both date bounds default to null; only getRoomListScheduled sets
         * startAt.
         */
        @GET("group_call/room")
        suspend fun getRoomList(
            @Query("limit") limit: Int = 20,
            @Query("cursor") cursor: String?,
            @Query("section") section: String,
            @Query("start_at") startAt: String? = null,
            @Query("end_at") endAt: String? = null,
        ): GroupTalkTalkListWithCursorResponse

        /**
         * register and unregister use the same room path with different HTTP methods. Both return
         * GroupTalkRoomResponse, whose value the client exposes as GroupTalkRoom.Scheduled.
         */
        @POST("group_call/room/{room_id}/register")
        suspend fun registerRoom(@Path("room_id") id: Long): GroupTalkRoomResponse

        @DELETE("group_call/room/{room_id}/unregister")
        suspend fun unregisterRoom(@Path("room_id") id: Long): GroupTalkRoomResponse

        @GET("group_call/room/{room_id}")
        suspend fun getRoom(
            @Path("room_id") id: Long,
            @Query("transition_source") transitionSource: String?,
        ): GroupTalkRoomResponse

        /**
         * Both client startRoom overloads call this one endpoint with a JoinRoomBody holding a
         * session ID. They then read different parts of the same RecoverResponse.
         */
        @wr2("group_call/room/{room_id}/start")
        suspend fun startRoom(
            @Path("room_id") id: Long,
            @Body body: JoinRoomBody,
        ): RecoverResponse

        /**
         * The status query receives a room type's apiValue, the same strings used as section by
         * the list and search calls.
         */
        @GET("group_call/room/{room_id}/member")
        suspend fun getRoomMembers(
            @Path("room_id") id: Long,
            @Query("status") type: String,
        ): RoomMemberListResponse

        @POST("group_call/room/{room_id}/join")
        suspend fun joinRoom(@Path("room_id") id: Long): JoinRoomResponse

        @DELETE("group_call/room/{room_id}/leave")
        suspend fun leaveRoom(@Path("room_id") id: Long): ApiResponse<Unit>

        @POST("group_call/room/{room_id}/gift/send")
        suspend fun sendGift(
            @Path("room_id") id: Long,
            @Body body: SendGiftBody,
        ): SendGiftResponse

        /**
         * The client passes only the room id, so limit stays null and offset stays 0.
         */
        @GET("group_call/room/{room_id}/approach")
        suspend fun getApproachCandidateMembers(
            @Path("room_id") id: Long,
            @Query("limit") limit: Int? = null,
            @Query("offset") offset: Int = 0,
        ): ApproachableMemberListResponse

        @wr2("group_call/room/{room_id}/extend")
        suspend fun extendTalk(@Path("room_id") id: Long): ExtendRoomResponse

        @wr2("group_call/room")
        suspend fun updateTalk(
            @Body body: UpdateTalkBody,
        ): UpdateTalkResponse

        @POST("group_call/room/{room_id}/open")
        suspend fun openRoom(@Path("room_id") id: Long): GroupTalkOpenRoomResponse

        @wr2("group_call/room/{room_id}/talk")
        suspend fun talk(@Path("room_id") id: Long): RecoverResponse

        @GET("group_call/gift/store/random_box/information")
        suspend fun getRandomBoxInfo(): RandomBoxInfoResponse

        @GET("group_call/room/{room_id}/member/{room_uid}")
        suspend fun getRoomMember(
            @Path("room_id") roomId: Long,
            @Path("room_uid") roomUid: String,
        ): RoomMemberResponse

        @GET("group_call/effect")
        suspend fun getReactionInfo(): ReactionInfoResponse

        @POST("group_call/effect/ticket")
        suspend fun useReactionTicket(): ApiResponse<Unit>

        /**
         * The client always passes endAt as null here, so only the lower date bound is ever set.
         */
        @GET("group_call/top")
        suspend fun getRoomListTop(
            @Query("sections") sections: List<String>,
            @Query("start_at") startAt: String?,
            @Query("end_at") endAt: String?,
        ): TopResponse

        @GET("group_call/gift/store/list")
        suspend fun getGiftStoreList(): GiftStoreListResponse

        @POST("group_call/room/{room_id}/send_invitation_link_shared_log")
        suspend fun sendSharingLog(@Path("room_id") id: Long): ApiResponse<Unit>

        /**
         * Although this is a POST, device and version travel as query parameters; the client fixes
         * device itself.
         */
        @POST("group_call/room/{room_id}/sharing_text")
        suspend fun getSharingText(
            @Path("room_id") roomId: Long,
            @Query("device") device: String,
            @Query("version") version: String,
        ): SharingTextResponse

        @GET("group_call/room/{room_id}/gift/received")
        suspend fun getReceivedGifts(@Path("room_id") roomId: Long): ReceivedGiftsResponse

        @GET("group_call/user_state")
        suspend fun getUserState(): GroupTalkUserState

        @POST("me/registered_from_invitation_log")
        suspend fun sendRegisteredFromInvitation(
            @Body body: RegisteredFromInvitationBody,
        ): ApiResponse<Unit>

        @GET("group_call/rating")
        suspend fun getUserRating(): UserRatingListResponse

        @POST("group_call/room")
        suspend fun createRoom(
            @Body body: CreateRoomBody,
        ): CreateRoomResponse

        @GET("group_call/talk-list")
        suspend fun getAppointmentList(): AppointmentListResponse

        @POST("group_call/rating")
        suspend fun postHostEvaluation(
            @Body body: ScoreBody,
        ): ApiResponse<Unit>

        @wr2("group_call/room/{room_id}/continue")
        suspend fun continueRoom(@Path("room_id") id: Long): ApiResponse<Unit>

        @DELETE("group_call/room/{room_id}/delete")
        suspend fun deleteRoom(@Path("room_id") id: Long): ApiResponse<Unit>

        @DELETE("group_call/room/{room_id}/ban")
        suspend fun banUser(
            @Path("room_id") roomId: Long,
            @Query("user_id") userId: String,
        ): ApiResponse<Unit>

        /**
         * The keyword and search condition travel in the body, while section, cursor and a limit
         * defaulting to 20 go in the query.
         */
        @POST("group_call/search")
        suspend fun getSearchResult(
            @Query("section") type: String,
            @Query("cursor") cursor: String?,
            @Query("limit") limit: Long = 20L,
            @Body body: GroupTalkSearchBody,
        ): GroupTalkTalkListWithCursorResponse
    }

    suspend fun banUser(
        roomId: GroupTalkRoom.ID,
        userId: CoreUserType.ID,
    ): Result<Unit> = withErrorHandling {
        // The response is dropped; the block ends in Unit so its value matches Result<Unit>.
        service.banUser(roomId.value, userId.value)
        Unit
    }

    suspend fun continueRoom(roomId: GroupTalkRoom.ID): Result<Unit> = withErrorHandling {
        service.continueRoom(roomId.value)
        Unit
    }

    /**
     * Unlike banUser and continueRoom, the response is handed to handleSendResult instead of being
     * discarded.
     */
    suspend fun deleteRoom(roomId: GroupTalkRoom.ID): Result<Unit> =
        withErrorHandling { checkResponse(service.deleteRoom(roomId.value)) }

    /**
     * Only the room field of the extend response is kept, as an ongoing room.
     */
    suspend fun extendTalk(roomId: GroupTalkRoom.ID): Result<GroupTalkCreatedRoom.Ongoing> =
        withErrorHandling { service.extendTalk(roomId.value).toOngoing() }

    /**
     * Conversion runs in Result.map, so it happens only for a successful response; a failed Result
     * passes through unchanged.
     */
    suspend fun getAppointmentList(): Result<GroupTalkAppointmentList> =
        withErrorHandling { service.getAppointmentList() }.map { it.toAppointmentList() }

    suspend fun getApproachCandidateMembers(roomId: GroupTalkRoom.ID): Result<List<Partner.DetailPartner>> =
        withErrorHandling { service.getApproachCandidateMembers(roomId.value) }.map { it.getDetailPartners() }

    suspend fun getGiftStoreList(): Result<List<GroupTalkStoreGiftCategory>> =
        withErrorHandling { service.getGiftStoreList() }.map { it.toCategories() }

    suspend fun getRandomBoxInfo(): Result<List<RandomBoxInfo>> =
        withErrorHandling { service.getRandomBoxInfo() }.map { it.toBoxes() }

    suspend fun getReactionInfo(): Result<GroupTalkUnsavedReactionInfo> =
        withErrorHandling { service.getReactionInfo() }.map { it.toReactionInfo() }

    suspend fun getReceivedGifts(roomId: GroupTalkRoom.ID): Result<List<GroupTalkGift>> =
        withErrorHandling { service.getReceivedGifts(roomId.value) }.map { it.gifts }

    /**
     * transitionSource defaults to null, and the safe call then sends null as the query value.
     */
    suspend fun getRoom(
        roomId: GroupTalkRoom.ID,
        transitionSource: GroupTalkDetailTransitionSource? = null,
    ): Result<GroupTalkRoom> =
        withErrorHandling { service.getRoom(roomId.value, transitionSource?.value) }.map { response ->
            // The response carries one shape per room state; pick the one matching its type.
            when (GroupTalkRoom.Type.fromApiValue(response.status)) {
                // Opened and Waiting share the pending shape, and OngoingNotReady and Ongoing
                // share the ongoing shape. For example, a response whose type maps to Waiting
                // yields response.pending.
                GroupTalkRoom.Type.Scheduled -> response.toScheduledRoom()
                GroupTalkRoom.Type.Opened, GroupTalkRoom.Type.Waiting -> response.toWaitingRoom()
                GroupTalkRoom.Type.OngoingNotReady, GroupTalkRoom.Type.Ongoing -> response.toOngoingRoom()
                GroupTalkRoom.Type.Closed -> response.toClosedRoom()
                // Result.map does not catch exceptions thrown by its transform. An unrecognised
                // type therefore makes getRoom throw IllegalStateException to its caller rather
                // than return a failed Result.
                GroupTalkRoom.Type.Unknown -> throw IllegalStateException()
            }
        }

    suspend fun getRoomList(
        cursor: String?,
        type: GroupTalkRoom.Type,
    ): Result<GroupTalkTalkListWithCursor> =
        withErrorHandling {
            // Only cursor and section are given, so the page size is 20 and no date bounds are
            // sent. toTalkListWithCursor receives the same type that was requested.
            service.getRoomList(cursor = cursor, section = type.apiValue)
        }.map { it.toTalkListWithCursor(type) }

    suspend fun getRoomListScheduled(
        date: LocalDate,
        cursor: String?,
    ): Result<GroupTalkTalkListWithCursor> =
        withErrorHandling {
            // LocalDate.toString gives ISO-8601 year-month-day text. endAt is left null, so only
            // the start of the range is bounded.
            service.getRoomList(
                cursor = cursor,
                section = GroupTalkRoom.Type.Scheduled.apiValue,
                startAt = date.toString(),
            )
        }.map { it.toTalkListWithCursor(GroupTalkRoom.Type.Scheduled) }

    suspend fun getRoomListTop(
        sections: List<GroupTalkRoom.Type>,
        date: LocalDate,
    ): Result<GroupTalkStatus.All> =
        withErrorHandling {
            // Each type becomes its apiValue in list order, so two requested sections send two
            // section strings in that same order.
            service.getRoomListTop(
                sections = sections.map { it.apiValue },
                startAt = date.toString(),
                endAt = null,
            )
        }.map { it.toTopList() }

    /**
     * Here the toSummary conversion runs inside the withErrorHandling block rather than in a later
     * map step.
     */
    suspend fun getRoomMember(
        roomId: GroupTalkRoom.ID,
        roomUid: HpcntInfo.RoomUID,
    ): Result<GroupTalkMember.Summary> =
        withErrorHandling { service.getRoomMember(roomId.value, roomUid.value).toSummary() }

    /**
     * Like getRoomMember, this converts inside the block; the room type's apiValue is sent as the
     * status filter.
     */
    suspend fun getRoomMembers(
        roomId: GroupTalkRoom.ID,
        type: GroupTalkRoom.Type,
    ): Result<List<GroupTalkMember.Summary>> =
        withErrorHandling { service.getRoomMembers(roomId.value, type.apiValue).toMemberSummaries() }

    suspend fun getSearchResult(
        type: GroupTalkRoom.Type,
        cursor: String?,
        keyword: String,
        condition: SearchCondition,
    ): Result<GroupTalkTalkListWithCursor> =
        withErrorHandling {
            // The limit is left at the endpoint's default of 20. GroupTalkEntranceConditionRequestBody.fromCondition
            // turns the UI condition into its request form before it is combined with the keyword.
            service.getSearchResult(
                type = type.apiValue,
                cursor = cursor,
                body = GroupTalkSearchBody(keyword, GroupTalkEntranceConditionRequestBody.fromCondition(condition)),
            )
        }.map { it.toTalkListWithCursor(type) }

    /**
     * The device value is always "android"; only the text field of the response reaches the
     * caller.
     */
    suspend fun getSharingText(
        roomId: GroupTalkRoom.ID,
        version: String,
    ): Result<String> =
        withErrorHandling { service.getSharingText(roomId.value, device = "android", version = version).text }

    suspend fun getUserRating(): Result<List<UserRating.Summary>> =
        withErrorHandling { service.getUserRating() }.map { it.getSummaries() }

    suspend fun getUserState(): Result<GroupTalkUserState> = withErrorHandling { service.getUserState() }

    /**
     * The room settings and the two search conditions, one for members and one for the creator,
     * are packed into a single CreateRoomBody. The response is converted to a pending room.
     */
    suspend fun groupTalkCreate(
        room: GroupTalkCreateRoom,
        member: SearchCondition,
        you: SearchCondition,
    ): Result<GroupTalkCreatedRoom.Pending> =
        withErrorHandling { service.createRoom(CreateRoomBody(room, member, you)).toPending() }

    /**
     * joinRoom and openRoom both return the hpcntInfo value from their responses as HpcntInfo.
     */
    suspend fun joinRoom(
        roomId: GroupTalkRoom.ID,
    ): Result<HpcntInfo> = withErrorHandling { service.joinRoom(roomId.value).hpcntInfo.toHpcntInfo() }

    suspend fun leaveRoom(
        roomId: GroupTalkRoom.ID,
    ): Result<Unit> = withErrorHandling {
        // Dropped like the banUser response; the trailing Unit gives the block the Result<Unit>
        // type.
        service.leaveRoom(roomId.value)
        Unit
    }

    suspend fun openRoom(
        roomId: GroupTalkRoom.ID,
    ): Result<HpcntInfo> = withErrorHandling { service.openRoom(roomId.value).hpcntInfo.toHpcntInfo() }

    suspend fun postHostEvaluation(
        roomId: GroupTalkRoom.ID,
        ratingIds: Set<Int>,
    ): Result<Unit> = withErrorHandling {
        // Long.toInt keeps only the low 32 bits, so the id reaches ScoreBody unchanged only while
        // it fits in an Int; 4294967297L would arrive as 1. The Set rules out duplicate rating
        // ids, and the list follows the set's iteration order.
        service.postHostEvaluation(ScoreBody(roomId.value.toInt(), ratingIds.toList()))
        Unit
    }

    /**
     * recover, talk and the session-ID overload of startRoom all return the value field of a
     * RecoverResponse as an ongoing room.
     */
    suspend fun recover(): Result<GroupTalkCreatedRoom.Ongoing> = withErrorHandling { service.recover().value }

    suspend fun registerRoom(
        roomId: GroupTalkRoom.ID,
    ): Result<GroupTalkRoom.Scheduled> = withErrorHandling { service.registerRoom(roomId.value).toScheduledRoom() }

    suspend fun sendGift(
        roomId: GroupTalkRoom.ID,
        receiverId: CoreUserType.ID,
        gift: GiftSelection,
    ): Result<GiftKey> =
        withErrorHandling {
            // The receiver's id goes in the body while the room id goes in the path. map then
            // passes the caller's own gift selection to toTalkGift together with the response.
            val body = SendGiftBody(receiverId.value, gift.giftId)
            service.sendGift(roomId.value, body)
        }.map { it.toTalkGift(gift) }

    suspend fun sendRegisteredFromInvitation(
        sharingCode: String,
    ): Result<Unit> = withErrorHandling {
        // also hands the response to handleSendResult and passes it on unchanged; the block still
        // ends in Unit.
        service.sendRegisteredFromInvitation(RegisteredFromInvitationBody(sharingCode)).also {
            checkResponse(it)
        }
        Unit
    }

    suspend fun sendSharingLog(
        roomId: GroupTalkRoom.ID,
    ): Result<Unit> = withErrorHandling { checkResponse(service.sendSharingLog(roomId.value)) }

    /**
     * Kotlin picks the overload at compile time from the session ID type. This one reads the
     * response value as an ongoing room.
     */
    suspend fun startRoom(
        roomId: GroupTalkRoom.ID,
        meSessionId: GroupTalkOngoingMemberSession.SessionID,
    ): Result<GroupTalkCreatedRoom.Ongoing> =
        withErrorHandling { service.startRoom(roomId.value, JoinRoomBody(meSessionId.value)).value }

    /**
     * The same endpoint and body are used, but a waiting session ID makes the response read
     * through waiting() as a pending waiting room.
     */
    suspend fun startRoom(
        roomId: GroupTalkRoom.ID,
        meSessionId: GroupTalkWaitingMemberSession.SessionID,
    ): Result<GroupTalkCreatedRoom.Pending.Waiting> =
        withErrorHandling { service.startRoom(roomId.value, JoinRoomBody(meSessionId.value)).waiting() }

    suspend fun talk(
        roomId: GroupTalkRoom.ID,
    ): Result<GroupTalkCreatedRoom.Ongoing> = withErrorHandling { service.talk(roomId.value).value }

    suspend fun unregisterRoom(
        roomId: GroupTalkRoom.ID,
    ): Result<GroupTalkRoom.Scheduled> = withErrorHandling { service.unregisterRoom(roomId.value).toScheduledRoom() }

    /**
     * A null time is forwarded as-is in UpdateTalkBody. toRequest is given the same roomId that
     * was sent.
     */
    suspend fun updateTalk(
        roomId: GroupTalkRoom.ID,
        time: LocalDateTime?,
    ): Result<GroupTalkUpdatedTalk> =
        withErrorHandling { service.updateTalk(UpdateTalkBody(roomId.value, time?.atZone(ZoneId.systemDefault())?.toOffsetDateTime())) }
            .map { it.toRequest(roomId) }

    /**
     * Like deleteRoom and sendSharingLog, this passes its response to handleSendResult and has no
     * request parameters.
     */
    suspend fun useReactionTicket(): Result<Unit> =
        withErrorHandling { checkResponse(service.useReactionTicket()) }
}
