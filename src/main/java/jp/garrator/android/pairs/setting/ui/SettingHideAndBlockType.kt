/*
 * Enumerates the hide and block setting entries, each carrying a string resource id that title
 * turns into text through Context.getString.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import unnamed.TitleProvider
import unnamed.StringIds

enum class SettingHideAndBlockType(
    val title: Int,
) : TitleProvider {
    SettingHideUser(StringIds.hr),
    SettingHideMessage(StringIds.nr),
    SettingBlockUser(StringIds.ar),
    ;

    override fun title(context: Context): String = context.getString(title)

    companion object {
        // Returns the entries in the same order they are declared.
        fun getAll(): List<SettingHideAndBlockType> = buildList {
            add(SettingHideUser)
            add(SettingHideMessage)
            add(SettingBlockUser)
        }
    }
}
