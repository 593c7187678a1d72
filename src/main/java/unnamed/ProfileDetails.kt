/*
 * The e-mail opt-in page (EmailOptInPage): the address the mails go to and one switch a kind of
 * notification (NotificationOptInSettingType), all on at first; Korea also asks about the night-time
 * notifications. A switch reports its change through onItemCheckedChange, and the owner writes the
 * new entries back. Written from its callers (the onboarding and e-mail registration view models).
 */
package unnamed

import androidx.annotation.StringRes
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.email.domain.NotificationOptInSettingType
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class ProfileDetails(
    val region: Region,
    val emailAddress: String,
    val entries: ImmutableList<SettingEntry> = initialEntries(region),
    val onItemCheckedChange: (SettingEntry, Boolean) -> Unit = { _, _ -> },
) {
    @get:StringRes val titleResId: Int get() = R.string.email_opt_in_heading
    @get:StringRes val countResId: Int? get() = null
    val description: String get() = emailAddress
    @get:StringRes val footerResId: Int get() = R.string.email_opt_in_select_all

    data class SettingEntry(
        val type: NotificationOptInSettingType,
        val label: TextResource,
        val checked: Boolean,
    )

    companion object {
        fun initialEntries(region: Region): ImmutableList<SettingEntry> =
            NotificationOptInSettingType.entries
                .filter { region == Region.Korea || it != NotificationOptInSettingType.NightTimeNotifications }
                .map { SettingEntry(it, TextResource.ofText(it.name), checked = true) }
                .toImmutableList()
    }
}
