/*
 * Loads the stored profile viewing order into setting items, exposes it as state, and writes every
 * changed order back to the repository. The init coroutine fetches once and maps each setting,
 * using the region's toggle flag as its enabled value. It then publishes Initialized and keeps
 * collecting that same state for the view model's lifetime. After loading, moveItem is the only
 * writer, and it refuses to act until Initialized has been published.
 */
package jp.garrator.android.pairs.setting.ui

import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.Environment2
import unnamed.ProfileViewingOrderRepository2
import androidx.lifecycle.viewModelScope

class ProfileViewingOrderViewModel(
    private val profileViewingOrderRepository: ProfileViewingOrderRepository2,
    private val environment: Environment2,
) : BaseViewModel() {

    private val mutableState = MutableStateFlow<SettingItemsState>(SettingItemsState.Uninitialized)
    val state: StateFlow<SettingItemsState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            val initialList = profileViewingOrderRepository.fetchViewingOrder().map { setting ->
                setting.createItem(
                    applyBadge = environment.region.toggle.option.isEnabled,
                )
            }.toPersistentList()
            mutableState.value = SettingItemsState.Initialized(initialList)

            // Collecting a StateFlow starts with its current value, so the freshly loaded order is
            // also passed to save once, unless the mapper yields null for it; distinctUntilChanged
            // then drops any list equal to the previous one.
            mutableState
                .mapNotNull { state -> state.toSettingList() }
                .distinctUntilChanged()
                .onEach { profileViewingOrderRepository.saveViewingOrder(it) }
                .collect()
        }
    }

    fun moveItem(from: Int, to: Int): Boolean {
        // Retry until the state is replaced without a concurrent change.
        while (true) {
            val current = mutableState.value
            val state = when (current) {
                is SettingItemsState.Uninitialized -> return false
                is SettingItemsState.Initialized -> current
            }

            val numberOfItems = state.profileViewingOrderSettingItems.size
            if (from !in 0 until numberOfItems) return false
            if (to !in 0 until numberOfItems) return false
            if (from == to) return false

            // Removal happens before insertion: with [A, B, C], from 0 and to 2, removeAt leaves
            // [B, C] and add(2, A) gives [B, C, A]. Both indices were checked against the old
            // size, so after the removal `to` can equal the new size, which is still a valid
            // insert position.
            val next = state.profileViewingOrderSettingItems.toPersistentList().builder().apply { add(to, removeAt(from)) }.build()
            if (mutableState.compareAndSet(current, state.copy(profileViewingOrderSettingItems = next))) return true
        }
    }
}
