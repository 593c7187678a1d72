/*
 * Supplies the items for an operation. loadItems looks up the operation's name and falls back to a
 * single default item built from signing attributes.
 */
package unnamed

class ItemListSource(private val source: SourceConfig? = null) : Generator {
    private val itemsByKey: Map<String, List<Item>> = emptyMap()

    private val defaultItems = listOf(buildSigningAttributes())

    override suspend fun loadItems(params: OperationParams): List<Item> {
        val operationName = params.operationName
        return itemsByKey[operationName] ?: defaultItems
    }
}
