/*
 * Defines the single SettingLogout entry and resolves its title resource id through Context.
 * Unlike the other entry types, it has no getAll.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import unnamed.TitleProvider
import unnamed.StringIds

enum class SettingOtherType(
    val title: Int,
) : TitleProvider {
    SettingLogout(
        title = StringIds.mr,
    ),
    ;

    override fun title(context: Context): String = context.getString(title)

    companion object
}
