/*
 * Accepts the pickup section scope and emits no content for it.
 */
package unnamed

import androidx.compose.runtime.Composable

object PickupScopeContent {
    @Composable
    fun Content(scopeHandler: CommunityPickupSectionScope) = Unit
}
