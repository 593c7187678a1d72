/*
 * The community top's daily pickup as its section shows it: Loaded, the picked community with the
 * help text and link above it, the free likes left, its image, title, member icons and count; or
 * Empty, only the help text and link, when nothing is picked today.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList

sealed interface PickedState {
    data class Loaded(
        val helpText: String,
        val helpUrl: String,
        val detailId: Long,
        val likeCount: Int,
        val title: String,
        val imageUrl: String,
        val members: ImmutableList<String>,
        val memberCount: Int,
        val categoryId: Long,
    ) : PickedState

    data class Empty(
        val helpText: String,
        val helpUrl: String,
    ) : PickedState
}
