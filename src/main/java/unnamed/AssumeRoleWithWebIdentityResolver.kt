/*
 * Returns the policy list for the AssumeRoleWithWebIdentity operation; every other operation name
 * falls back to a default list that holds the signing attributes.
 */
package unnamed

internal class AssumeRoleWithWebIdentityResolver(
    private val stsClient: StsClient? = null,
) : SelectionStore {
    private val operationPolicies: Map<String, List<Item>> = mapOf(
        "AssumeRoleWithWebIdentity" to
            listOf(
                convertToPredicate(ItemKind.defaultKind),
            ),
    )
    private val defaultPolicies: List<Item> = listOf(
        buildSigningAttributes(),
    )

    override suspend fun getPolicies(params: StsAuthSchemeParameters): List<Item> {
        return operationPolicies[params.operationName] ?: defaultPolicies
    }
}
