/*
 * Ids of the views and menu items that the code looks up under these names: each field is the id of the same name.
 */
package unnamed

object IdResources {
    const val action_submit = R.id.action_submit
    const val actionMenuItem = R.id.actionMenuItem
    const val actionText = R.id.actionText
    const val menuHideInactive = R.id.menuHideInactive
    const val menuRefresh = R.id.menuRefresh
    const val menuShowInactive = R.id.menuShowInactive
    const val submit_button = R.id.submit_button
    const val submitButton = R.id.submitButton
    const val submitMenuItem = R.id.submitMenuItem
}
