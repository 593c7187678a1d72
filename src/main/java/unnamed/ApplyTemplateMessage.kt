/*
 * Chat event carrying template text; as a data class, two events with the same template are equal.
 */
package unnamed

data class ApplyTemplateMessage(val template: String) : ChatEvent
