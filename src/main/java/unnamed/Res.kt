/*
 * Ids of the string resources that the Compose code reads as Res.string.<name>: each field is the
 * id of the string of the matching name; Res.id.<name> the view or destination id of that name.
 */
package unnamed

object Res {
    object string {
        const val open = R.string.open
        const val dialog_title_warning = R.string.dialog_title_warning
        const val dialog_title_confirmation = R.string.dialog_title_confirmation
        const val mind_setup_confirm_discard_message = R.string.mind_setup_confirm_discard_message
        const val mind_setup_discard_and_exit = R.string.mind_setup_discard_and_exit
        const val mind_setup_confirm_reset_message = R.string.mind_setup_confirm_reset_message
        const val mind_setup_go_reset = R.string.mind_setup_go_reset
    }

    object id {
        const val setupRoot = R.id.setupRoot
    }
}
