/*
 * Answers each query with a fixed item list chosen by its operation name: GetRoleCredentials maps
 * to one node, and every other name gets the default list built at construction.
 */
package unnamed

class RoleCredentialSource(
    private val service: ServiceClient? = null,
): ItemSource {
    private val itemsByQuery: Map<String, List<LabelSource>> = mapOf(
        pairOf("GetRoleCredentials", listOf(createNode(ItemKind.roleCredentials.id()))),
    )
    private val defaultItems = listOf(buildSigningAttributes())

    override suspend fun query(q: SsoAuthSchemeParameters): List<LabelSource> {
        return itemsByQuery[q.operationName] ?: defaultItems
    }

}
