/*
 * A modifier scope that ModifierScopeAlias names again. It declares no members.
 */
package unnamed

interface ModifierScope
