/*
 * Lists survey labels, each paired with its lowercase string value.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.survey

enum class Label(val labelString: String) {
    REG(labelString = "reg")
}
