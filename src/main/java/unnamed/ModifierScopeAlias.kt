/*
 * Gives ModifierScope a second name by extending it without adding members.
 */
package unnamed

interface ModifierScopeAlias : ModifierScope
