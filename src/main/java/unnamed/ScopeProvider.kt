/*
 * Lets an implementer expose a single Scope through a read-only property.
 */
package unnamed

interface ScopeProvider {
    val scope: Scope
}
