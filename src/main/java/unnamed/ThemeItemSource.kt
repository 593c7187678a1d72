/*
 * The stamp package table's DAO (StampDatabase.stampPackageDao): reads every stored package,
 * replaces a batch of them, and rewrites one, which reports how many rows it changed.
 */
package unnamed

interface ThemeItemSource {
    fun getItems(): List<StampPackageEntity>

    fun setItems(items: List<StampPackageEntity>)

    fun updateItem(item: StampPackageEntity): Int
}
