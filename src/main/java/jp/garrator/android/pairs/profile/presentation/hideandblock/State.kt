/*
 * Pairs each of the hide and block choices with the string resource ids for its button label and
 * its description text.
 */
package jp.garrator.android.pairs.profile.presentation.hideandblock

import unnamed.StringResources

enum class State(val label: Int, val description: Int) {
    Hide(
        label = StringResources.hide_user__hide_user_button,
        description = StringResources.hide_user__hide_user_description
    ),
    Block(
        label = StringResources.hide_user__block_user_button,
        description = StringResources.hide_user__block_user_description
    )
}
