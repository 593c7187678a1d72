/*
 * A UI event holding one target text, with equality based on that text.
 */
package unnamed

data class OpenDetailAgreement(val targetText: String): UiEvent
