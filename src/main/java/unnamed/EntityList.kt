/*
 * Narrows ListProvider to TranslateAuthSchemeParameters items without adding members.
 */
package unnamed

interface EntityList : ListProvider<TranslateAuthSchemeParameters> {
}
