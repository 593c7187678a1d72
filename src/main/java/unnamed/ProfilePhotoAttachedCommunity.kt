/*
 * Immutable value pairing a community's id, name, icon URL and pickup flag.
 */
package unnamed

data class ProfilePhotoAttachedCommunity(val id: Long, val name: String, val iconUrl: String, val isPickup: Boolean)
