/*
 * The name that the pickup section's previews (ComposableSingletonsPickup, PickupScopeContent) give the scope of
 * CommunityPickupSection's top content: Compose's BoxScope, in which the section runs it.
 */
package unnamed

typealias CommunityPickupSectionScope = androidx.compose.foundation.layout.BoxScope
