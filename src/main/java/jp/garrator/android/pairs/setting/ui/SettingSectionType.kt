/*
 * Internal section kinds that hold only a title string resource id and, unlike the entry enums, do
 * not implement SettingEntry.
 */
package jp.garrator.android.pairs.setting.ui

import unnamed.StringIds

internal enum class SettingSectionType(
    val title: Int,
) {
    SettingAccountSetting(title = StringIds.Zq),
    SettingHideAndBlock(title = StringIds.ir),
    SettingDevice(title = StringIds.fr),
    SettingAboutPairs(title = StringIds.Xq),
    SettingDebug(title = StringIds.yq),
}
