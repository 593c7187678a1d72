/*
 * Display data for one community tile, with its join state and category id.
 */
package unnamed

data class CommunityGridItemUiState(
    val id: Long,
    val imageUrl: String,
    val name: String,
    val isPickup: Boolean,
    val participants: Int,
    val isJoined: Boolean,
    val categoryId: Long,
)
