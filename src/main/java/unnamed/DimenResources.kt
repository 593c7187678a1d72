/*
 * Ids of the dimension resources that the code reads under these names: each field is the id of the dimension of the
 * matching name.
 */
package unnamed

object DimenResources {
    const val list_item_spacing = R.dimen.list_item_spacing
    const val paddingHorizontal = R.dimen.padding_horizontal
    const val paddingVertical = R.dimen.padding_vertical
    const val textSize = R.dimen.text_size
}
