/*
 * A list row either carries a ListItemType or is the one shared empty row.
 */
package unnamed

sealed class ListItem {
    class TypedItem(val itemType: ListItemType) : ListItem()
    object EmptyItem : ListItem()
}
