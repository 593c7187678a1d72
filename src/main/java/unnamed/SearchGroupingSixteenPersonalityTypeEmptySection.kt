/*
 * Describes an empty search grouping section with a title and a hint-button deep link.
 */
package unnamed

data class SearchGroupingSixteenPersonalityTypeEmptySection(
    override val type: String,
    override val blockId: String? = null,
    val title: String,
    val hintButtonDeepLink: String
): SearchGroupingBlock
