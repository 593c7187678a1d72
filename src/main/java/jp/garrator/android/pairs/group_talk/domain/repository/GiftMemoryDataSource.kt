/*
 * Holds one session's gift state in memory as state flows: store categories, random-box IDs,
 * displayed gifts and hidden gift IDs. A mapping flow, collected eagerly in the session scope,
 * flattens the store categories into an ID lookup that findGiftById reads. The other setters
 * replace or extend their own flows, and the getters hand those flows out for observing. clear
 * resets gifts, hidden IDs and random-box IDs but keeps store categories and the lookup.
 */
package jp.garrator.android.pairs.group_talk.domain.repository

import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGift
import jp.garrator.android.pairs.core.main.legacy.android.value.group_talk.GroupTalkStoreGiftCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * ギフトのセッション単位のデータソーススコープ
 */
class GiftMemoryDataSource(
    sessionCoroutineScope: CoroutineScope,
) {
    // gift / store 商品データ

    private val storeCategories =
        MutableStateFlow<List<GroupTalkStoreGiftCategory>>(emptyList())

    // ギフトID → (カテゴリ, ギフト)
    private val giftsById: StateFlow<Map<String, Pair<GroupTalkStoreGiftCategory, GroupTalkStoreGift>>> =
        storeCategories
            .map { categories ->
                val map = LinkedHashMap<String, Pair<GroupTalkStoreGiftCategory, GroupTalkStoreGift>>()
                // If one gift ID appears in several categories, the later category overwrites the
                // earlier entry, so the lookup returns the last pairing.
                categories.forEach { category ->
                    category.gifts.forEach { gift ->
                        map.put(gift.itemId, Pair(category, gift))
                    }
                }
                map
            }
            .stateIn(sessionCoroutineScope, SharingStarted.Eagerly, emptyMap())

    // 抽選BOXのID
    private val randomBoxIds =
        MutableStateFlow<Set<Int>>(emptySet())

    fun setRandomBoxIds(randomBoxIds: Set<Int>) {
        this.randomBoxIds.update { randomBoxIds }
    }

    fun addRandomBoxId(id: Int) {
        // Set addition ignores an ID that is already present, and StateFlow does not re-emit an
        // equal value.
        randomBoxIds.update { it + id }
    }

    fun getRandomBoxIds(): Flow<Set<Int>> = randomBoxIds


    fun setStoreCategories(store: List<GroupTalkStoreGiftCategory>) {
        // The lookup map is rebuilt by the collector in the session scope, so findGiftById called
        // right after this may still see the previous map.
        storeCategories.value = store
    }

    /**
     * ギフトを取得する
     * @return first: GroupTalkStoreGiftCategory, second: GroupTalkStoreGift
     */
    fun findGiftById(id: String): Pair<GroupTalkStoreGiftCategory, GroupTalkStoreGift>? =
        giftsById.value[id]


    // 表示されるギフト
    private val gifts =
        MutableStateFlow<List<GroupTalkGift>>(emptyList())

    fun setGifts(gifts: List<GroupTalkGift>) {
        this.gifts.value = gifts
    }

    fun getGifts(): Flow<List<GroupTalkGift>> = this.gifts


    fun addGift(gift: GroupTalkGift) {
        addGifts(listOf(gift))
    }

    fun addGifts(gifts: List<GroupTalkGift>) {
        // New gifts go in front: with [A] present, addGifts([B, C]) gives [B, C, A].
        this.gifts.update { gifts + it }
    }


    // 表示されないギフトのID
    private val hiddenGiftIds =
        MutableStateFlow<Set<Int>>(emptySet())

    fun hideGift(id: Int) {
        hideGifts(listOf(id))
    }

    fun hideGifts(giftIds: Iterable<Int>) {
        // A union with the current set, so hiding the same ID twice adds nothing.
        hiddenGiftIds.update { current -> current + giftIds }
    }

    fun getHiddenGiftIds(): Flow<Set<Int>> = hiddenGiftIds


    fun clear() {
        gifts.value = emptyList()
        hiddenGiftIds.value = emptySet()
        randomBoxIds.value = emptySet()
    }

}
