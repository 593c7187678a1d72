/*
 * Holds a list of theme items that can be replaced, and finds an item's position in it.
 */
package unnamed

internal interface ThemeItemSource {
    val items: List<ThemeItem>

    fun setItems(items: List<ThemeItem>)

    fun indexOf(themeItem: ThemeItem): Int
}
