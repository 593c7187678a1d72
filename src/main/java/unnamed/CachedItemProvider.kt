/*
 * Answers item requests from a map keyed by operation name, and returns a one-item default list
 * when the name has no entry.
 */
package unnamed

internal class CachedItemProvider(
    private val source: ValueStream? = null,
) : EntityList {
    private val cache: Map<String, List<Item>> = emptyMap()
    /**
     * Built once per provider and returned on every miss.
     */
    private val emptyItems: List<Item> = listOf(buildSigningAttributes())

    override suspend fun loadItems(operationName: TranslateAuthSchemeParameters): List<Item> {
        return cache[operationName.operationName] ?: emptyItems
    }
}
