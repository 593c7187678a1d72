/*
 * Sealed UI state for the profile community section, whose only variant, Normal, holds the list of
 * items to show. Each item carries its ids, image URI, display text, and flags for pickup, joined
 * state and the like action.
 */
package jp.garrator.android.pairs.profile.presentation.detail.community

import unnamed.ReadOnlyList

sealed class CommunitySectionUiState {

    data class Normal(
        val items: ReadOnlyList<Item>
    ) : CommunitySectionUiState() {
        data class Item(
            val itemId: Long,
            val categoryId: Long,
            val imageUri: String,
            val title: String,
            val category: String,
            val isPickup: Boolean,
            val isJoin: Boolean,
            val enabledCSLike: Boolean,
            val shouldShowCSLike: Boolean,
        )
    }
}
