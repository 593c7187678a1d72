/*
 * A list row either carries a ListItemType or is the one shared empty row.
 */
package unnamed

sealed class ListItem2 {
    class TypedItem(val itemType: ListItemType) : ListItem2()
    object EmptyItem : ListItem2()
}
