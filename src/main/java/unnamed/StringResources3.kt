/*
 * Ids of the string resources that the code reads under these names: each field is the id of the string of the
 * matching name.
 * The functions read a string in composition (Compose's stringResource).
 */
package unnamed

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource as composeString

object StringResources3 {
    const val ageFormat = R.string.age_format
    const val basicInfoLabel = R.string.basic_info_label
    const val communitiesTitle = R.string.communities_title
    const val guideMessage = R.string.guide_message
    const val hoppingTitle = R.string.hopping_title
    const val introDismiss = R.string.intro_dismiss
    const val introNext = R.string.intro_next
    const val introductionTitle = R.string.introduction_title
    const val profileInfoTitle = R.string.profile_info_title
    const val registerEmailLabelNextButton = R.string.register_email_label_next_button
    const val statusLabel = R.string.status_label
    const val submitButtonLabel = R.string.submit_button_label
    const val valueSeparator = R.string.value_separator

    @Composable
    fun stringResource(@StringRes id: Int): String = composeString(id)

    @Composable
    fun text(@StringRes id: Int): String = composeString(id)

    @Composable
    fun b(@StringRes id: Int): String = composeString(id)

    @Composable
    fun getString(@StringRes id: Int): String = composeString(id)

    @Composable
    fun format(@StringRes id: Int, vararg args: Any): String = composeString(id, *args)
}
