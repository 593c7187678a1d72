/*
 * Chat event carrying the template text that a confirmation dialog asks about.
 */
package unnamed

data class ShowConfirmUseTemplateMessageDialog(
    val template: String,
) : ChatEvent
