/*
 * Three outcomes of a pick: Ideal carries full community and partner data, Empty carries only the
 * title and hint deeplink, and Hide carries nothing.
 */
package unnamed

sealed class PickedResult {
    /**
     * isJoined and isPickup stay private and cannot be read from outside.
     */
    data class Ideal(
        val pickedCommunityTitle: String,
        val remainingLikeFreeCount: Int,
        val id: Long,
        val name: String,
        val imageUri: String,
        val categoryId: Long,
        private val isJoined: Boolean,
        private val isPickup: Boolean,
        val partnerTotalCount: Int,
        val partnerIconUris: List<String>,
        val hintButtonDeeplink: String
    ): PickedResult()

    data class Empty(
        val pickedCommunityTitle: String,
        val hintButtonDeeplink: String
    ): PickedResult()

    data object Hide: PickedResult()
}
