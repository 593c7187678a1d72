/*
 * Models the profile-viewing-order item list as not yet loaded or loaded, sharing one list
 * property.
 */
package jp.garrator.android.pairs.setting.ui

import unnamed.CollectionUtils
import unnamed.ImmutableList
import unnamed.ProfileViewingOrderUiModel

sealed class SettingItemsState {
    abstract val profileViewingOrderSettingItems: ImmutableList<ProfileViewingOrderUiModel>

    /**
     * Yields an empty list; only the type distinguishes this from a loaded but empty list.
     */
    data object Uninitialized : SettingItemsState() {
        override val profileViewingOrderSettingItems: ImmutableList<ProfileViewingOrderUiModel>
            get() = CollectionUtils.emptyImmutableList()
    }

    data class Initialized(
        override val profileViewingOrderSettingItems: ImmutableList<ProfileViewingOrderUiModel>,
    ) : SettingItemsState()
}
