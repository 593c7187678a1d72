/*
 * Coordinates group talk gifts by handing storage and network work to GiftRepository and reading
 * the live room state from GroupTalkView. Calls that need a room take its ID from the first state
 * emitted by the view's events flow. They return a failed Result when that state is not an active
 * talk. The observe methods combine two repository flows, so their output is recomputed whenever
 * either the gift list or the ID set changes. Sending a gift also notifies the view, but only
 * after the repository reports success.
 */
package jp.garrator.android.pairs.group_talk.domain.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkPartnerGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import jp.garrator.android.pairs.group_talk.domain.repository.GiftRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import unnamed.GiftSelection
import unnamed.GroupTalkView
import unnamed.PartnerUiState

class GiftUseCase(
    private val repository: GiftRepository,
    private val engineHandler: GroupTalkView,
) {

    /**
     * 現在のルームIDを取得（アクティブなトークでなければ null）
     */
    private suspend fun currentRoomIdOrNull(): GroupTalkRoom.ID? {
        // first() suspends until the events flow emits, then uses only that one state, so later
        // room changes are not followed.
        val ui = engineHandler.events.first()
        return if (ui is PartnerUiState.RoomState.Ongoing) ui.createdRoom.room.id else null
    }

    /**
     * ギフトストア取得
     */
    suspend fun fetchGiftStore(): Result<List<GroupTalkStoreGiftCategory>> =
        repository.fetchGiftStore()

    /**
     * 受信ギフト取得（room未指定なら現在の active talk room）
     */
    suspend fun fetchReceivedGifts(id: GroupTalkRoom.ID? = null): Result<Unit> {
        // An explicit id takes priority, and the current room is looked up only when id is null.
        val roomId = id ?: currentRoomIdOrNull()
            ?: return Result.failure(IllegalStateException("no current room"))
        return repository.fetchReceivedGifts(roomId)
    }

    /**
     * IDからカテゴリとストアギフトを検索
     */
    fun findGift(id: String): Pair<GroupTalkStoreGiftCategory, GroupTalkStoreGift>? =
        repository.findGift(id)

    fun markGiftOpened(giftId: Int) {
        repository.deleteGift(giftId)
    }

    fun markGiftsOpened(giftIds: Iterable<Int>) {
        repository.removeGifts(giftIds)
    }

    /**
     * 受信ギフト一覧を監視
     * - ID がセットに含まれるランダムボックスは除外
     * - ストアアイテムIDがセットに含まれない通常ギフトは除外
     */
    fun observeOpenReceivedGifts(partnerId: CoreUserType.ID): Flow<List<GroupTalkGift>> {
        val gifts = repository.observeReceivedGifts(partnerId)
        val openedIds = repository.observeOpenedGiftIds()

        // Example: with opened = {5}, a random box with id 5 is dropped and a normal gift whose
        // store item id is 5 is kept, while one with store item id 7 is dropped. A normal gift
        // with a null store item id is kept, because the let yields null and the == true test
        // fails.
        return gifts.combine(openedIds) { received, opened ->
            received.filter {
                val isRandomBox =
                    it.storeItem.category == GroupTalkStoreGiftCategory.Id.RandomBox.apiValue

                val openedRandomBox = isRandomBox && it.id in opened
                val unopenedNormal =
                    !isRandomBox && it.storeItem.randomBoxId?.let { storeId -> storeId !in opened } == true

                !openedRandomBox && !unopenedNormal
            }
        }
    }

    /**
     * パートナー別のギフト表示状態を監視
     * - セットに含まれないギフトがあれば Unseen
     * - 全てセットに含まれていれば Seen
     * - ギフトがない場合は None
     */
    fun observePartnerGifts(): Flow<Map<String, GroupTalkPartnerGift>> {
        val gifts = repository.observeGifts()
        val newGiftIds = repository.observeNewGiftIds()

        return gifts.combine(newGiftIds) { gifts, newGiftIds ->
            gifts.groupBy { it.senderUserId }
                .mapValues { (_, giftList) ->
                    when {
                        giftList.isEmpty() -> GroupTalkPartnerGift.None
                        // A single gift whose id is absent from newGiftIds makes the whole sender
                        // Unseen. For example, gift ids {1,2} against {1} give Unseen, and against
                        // {1,2} give Seen.
                        giftList.any { it.id !in newGiftIds } ->
                            GroupTalkPartnerGift.Unseen

                        else -> GroupTalkPartnerGift.Seen
                    }
                }
        }
    }

    fun removeGift(giftId: Int) {
        repository.markGiftOpened(giftId)
    }

    /**
     * ギフトを送る（現在のルームに対して）
     */
    suspend fun sendGift(id: CoreUserType.ID, selection: GiftSelection): Result<Unit> {
        val roomId = currentRoomIdOrNull()
            ?: return Result.failure(IllegalStateException("no current room"))

        // The lookup runs before sending, so an unknown gift id fails without calling
        // repository.sendGift. The category and gift it returns are reused for the view
        // notification.
        val (category, gift) = repository.findGift(selection.giftId)
            ?: return Result.failure(IllegalArgumentException("invalid gift"))

        return repository.sendGift(roomId, id, selection)
            .map { key ->
                // 送信成功時に状態ハンドラーにも通知
                engineHandler.sendStoreGift(key, id, category, gift)
            }
    }
}
