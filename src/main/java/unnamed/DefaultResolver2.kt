/*
 * Resolver that ignores its attributes and always answers DefaultHolder.
 */
package unnamed

object DefaultResolver2 : AttributeResolver {
    override suspend fun resolve(attributes: ResolverAttributes): ResolveResult {
        return DefaultHolder
    }
}
