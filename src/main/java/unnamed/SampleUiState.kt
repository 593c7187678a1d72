/*
 * Represents the sample content a screen can show as a closed set: an introduction text, grouped
 * profile fields, or a list of communities. A `when` over these states can be exhaustive. Profile
 * groups hold items that are either one text value or several strings.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList

sealed interface SampleUiState {
    data class Introduction(
        val value: String,
    ) : SampleUiState

    data class ProfileInfo(
        val value: ImmutableList<Group>,
    ) : SampleUiState {
        data class Group(
            val title: TextResource,
            val items: ImmutableList<GroupItem>,
        ) {
            /**
             * Every item variant carries a label, so callers can draw the label without checking
             * which variant it is.
             */
            sealed class GroupItem {
                abstract val label: TextResource

                data class Single(
                    override val label: TextResource,
                    val value: TextResource,
                ) : GroupItem()

                data class Multiple(
                    override val label: TextResource,
                    val values: ImmutableList<String>,
                ) : GroupItem()
            }
        }
    }

    data class Communities(
        val value: ImmutableList<Item>,
    ) : SampleUiState {
        data class Item(
            val imageUrl: String,
            val name: String,
            val category: String,
        )
    }
}
