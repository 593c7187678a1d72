/*
 * Ids of the menu items, navigation actions and views that the code reads under these names: each field is the id of the same name.
 */
package unnamed

object DestinationIds {
    const val actionToConfirmation = R.id.actionToConfirmation
    const val actionToGuide = R.id.actionToGuide
    const val actionToSelectProofDocument = R.id.actionToSelectProofDocument
    const val content_layout = R.id.content_layout
    const val DEFAULT = R.id.DEFAULT
    const val DELETE_ANSWER_DIALOG = R.id.DELETE_ANSWER_DIALOG
    const val fragment_container = R.id.fragment_container
    const val hideOrBlock = R.id.hideOrBlock
    const val toPhoto = R.id.toPhoto
    const val userDialog = R.id.userDialog
}
