/*
 * A host of content, which ComposeViewHost extends with composable content and deactivation; no members of its own.
 */
package unnamed

interface ContentHost
