/*
 * Enumerates the two review flows, each with a fixed integer value.
 */
package jp.garrator.android.pairs.selfieverification.value

enum class FlowType(val value: Int) {
    EasyReview(1),
    DocumentReview(2)
}
