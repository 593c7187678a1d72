/*
 * A suspending loader that turns a config of type C into a list of Item, and a lambda can
 * implement it.
 */
package unnamed

fun interface ListProvider<C> {

    suspend fun loadItems(config: C): List<Item>
}
