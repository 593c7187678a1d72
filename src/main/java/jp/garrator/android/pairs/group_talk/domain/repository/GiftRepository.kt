/*
 * Sits between the group talk API client and an in-memory gift cache: successful network fetches
 * are written into the cache, and callers watch cached gifts, opened random-box ids and hidden ids
 * as Flows. Local actions such as hiding, marking opened or caching a sent gift only change the
 * memory source and never call the client. After clearCache, fetchReceivedGifts must run again
 * before observeGifts has anything to emit.
 */
package jp.garrator.android.pairs.group_talk.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GiftKey
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import jp.garrator.android.pairs.group_talk.infrastructure.api.GroupTalkClient

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import unnamed.GiftSelection
import unnamed.RandomBoxInfo

class GiftRepository(
    private val groupTalkClient: GroupTalkClient,
    private val memoryDataSource: GiftMemoryDataSource,
) {
    fun clearCache() {
        memoryDataSource.clear()
    }

    suspend fun fetchGiftStore(): Result<List<GroupTalkStoreGiftCategory>> =
        groupTalkClient.getGiftStoreList().onSuccess {
            memoryDataSource.setStoreCategories(it)
        }

    suspend fun fetchRandomBoxInfo(): Result<List<RandomBoxInfo>> =
        groupTalkClient.getRandomBoxInfo()

    /**
     * Returns Unit so callers read the gifts through the observe methods instead; on failure
     * setGifts is skipped and the earlier cache stays as it was.
     */
    suspend fun fetchReceivedGifts(roomId: GroupTalkRoom.ID): Result<Unit> =
        groupTalkClient.getReceivedGifts(roomId).onSuccess {
            memoryDataSource.setGifts(it)
        }.map {}

    fun findGift(id: String): Pair<GroupTalkStoreGiftCategory, GroupTalkStoreGift>? =
        memoryDataSource.findGiftById(id)

    fun deleteGift(giftId: Int) {
        memoryDataSource.hideGift(id = giftId)
    }

    fun removeGifts(giftIds: Iterable<Int>) {
        memoryDataSource.hideGifts(giftIds = giftIds)
    }

    fun observeOpenedGiftIds(): Flow<Set<Int>> = memoryDataSource.getRandomBoxIds()
    fun observeGifts(): Flow<List<GroupTalkGift>> = memoryDataSource.getGifts()
    /**
     * Compares senderUserId with the partner's raw id, so the list holds only the gifts that
     * partner sent.
     */
    fun observeReceivedGifts(partnerId: CoreUserType.ID): Flow<List<GroupTalkGift>> =
        memoryDataSource.getGifts().map { it.filter { it.senderUserId == partnerId.value } }
    fun observeNewGiftIds(): Flow<Set<Int>> = memoryDataSource.getHiddenGiftIds()

    /**
     * Takes only the current snapshot through first() and skips gifts with no randomBoxId; gifts
     * with box ids 3, null and 3 give the set {3}, which is passed whole to setRandomBoxIds, while
     * markGiftOpened adds a single id.
     */
    suspend fun openAllGifts() {
        val opened = observeGifts().first().mapNotNull {
            it.storeItem.randomBoxId
        }.toSet()
        memoryDataSource.setRandomBoxIds(opened)
    }

    fun markGiftOpened(giftId: Int) {
        memoryDataSource.addRandomBoxId(giftId)
    }

    fun cacheGift(gift: GroupTalkGift) {
        val randomBoxContents = gift.randomBoxContents
        if (randomBoxContents != null) {
            // Each item of a random box is cached as a gift of its own
            memoryDataSource.addGifts(
                randomBoxContents.map {
                    // Each item keeps the parent's id, receiver and sender, and gets null contents
                    // so it is never expanded again.
                    GroupTalkGift(gift.id, gift.receiverSessionId, gift.senderUserId, it, null)
                },
            )
        }
        // The parent is stored without its contents, so a box holding two items leaves three
        // cached gifts that share gift.id.
        memoryDataSource.addGift(gift.copy(randomBoxContents = null))
    }

    suspend fun sendGift(
        roomId: GroupTalkRoom.ID,
        userId: CoreUserType.ID,
        selection: GiftSelection,
    ): Result<GiftKey> = groupTalkClient.sendGift(roomId, userId, selection)
}
