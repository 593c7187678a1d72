/*
 * Lists the device setting entries, each holding a string resource id that title resolves through
 * the given Context.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import unnamed.TitleProvider
import unnamed.StringIds

enum class SettingDeviceType(
    val title: Int,
) : TitleProvider {
    SettingAccessibility(
        title = StringIds.Yq,
    ),
    ;

    override fun title(context: Context): String = context.getString(title)

    companion object {
        // Only SettingAccessibility is returned.
        fun getAll(): List<SettingDeviceType> = buildList {
            add(SettingAccessibility)
        }
    }
}
