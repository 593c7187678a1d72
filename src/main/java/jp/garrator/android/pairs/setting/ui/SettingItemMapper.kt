/*
 * Converts between the settings-screen state and the profile-viewing-order setting values: one
 * direction strips the UI models back to their settings, the other builds a UI model with title
 * and description string IDs for each setting.
 */
package jp.garrator.android.pairs.setting.ui

import jp.garrator.android.pairs.core.main.value.ProfileViewingOrderSetting
import unnamed.ProfileViewingOrderUiModel
import unnamed.StringIds

/**
 * Returns null while the state is uninitialized, letting callers tell nothing loaded apart from an
 * empty order; otherwise keeps the displayed order of the items.
 */
fun SettingItemsState.toSettingList(): List<ProfileViewingOrderSetting>? {
    return when (this) {
        is SettingItemsState.Uninitialized -> {
            null
        }

        is SettingItemsState.Initialized -> {
            profileViewingOrderSettingItems.map { it.profileViewingOrderSetting }
        }
    }
}

/**
 * The when is exhaustive over the setting values, so adding a setting value fails compilation
 * until it gets a branch here.
 */
fun ProfileViewingOrderSetting.createItem(applyBadge: Boolean): ProfileViewingOrderUiModel {
    return when (this) {
        ProfileViewingOrderSetting.MyTag -> {
            ProfileViewingOrderUiModel(
                profileViewingOrderSetting = this,
                title = StringIds.myTagTitle,
                description = StringIds.myTagDescription
            )
        }

        ProfileViewingOrderSetting.SelfIntroduction -> {
            ProfileViewingOrderUiModel(
                profileViewingOrderSetting = this,
                title = StringIds.selfIntroductionTitle,
                description = StringIds.selfIntroductionDescription
            )
        }

        // Only this entry passes applyBadge on, as whether it shows; the others leave the model's
        // shouldShow at its default.
        ProfileViewingOrderSetting.Impression -> {
            ProfileViewingOrderUiModel(
                profileViewingOrderSetting = this,
                title = StringIds.impressionTitle,
                description = StringIds.impressionDescription,
                shouldShow = applyBadge
            )
        }

        ProfileViewingOrderSetting.ImportantValue -> {
            ProfileViewingOrderUiModel(
                profileViewingOrderSetting = this,
                title = StringIds.importantValueTitle,
                description = StringIds.importantValueDescription
            )
        }

        ProfileViewingOrderSetting.ProfileItems -> {
            ProfileViewingOrderUiModel(
                profileViewingOrderSetting = this,
                title = StringIds.profileItemsTitle,
                description = StringIds.profileItemsDescription
            )
        }
    }
}
