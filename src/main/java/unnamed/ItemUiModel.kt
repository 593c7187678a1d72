/*
 * A read-only contract for a displayable item with text, an image and actions.
 */
package unnamed

interface ItemUiModel : Typed {
    val title: String
    val description: String
    val subtitle: String?
    val badgeCount: Int?
    val imageUrl: String
    val actions: StableList<ItemAction>
}
