/*
 * What the "OK to date" settings sheet shows: the partner's name, one checkable row per dating
 * intention (its id, its title's string resource and whether it is ticked), and whether the
 * intention may still be changed.
 */
package unnamed

data class IntentionItem(
    val id: Int,
    val label: Int,
    val checked: Boolean,
)

data class OkToDateConfigureUiState(
    val intentionItems: List<IntentionItem>,
    val partnerName: String,
    val canUpdateIntention: Boolean,
)
