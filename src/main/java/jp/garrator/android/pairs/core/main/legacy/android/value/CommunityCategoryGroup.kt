/*
 * Pairs each category group with a string key and a zero-based position.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class CommunityCategoryGroup(val key: String, val position: Int) {
    Hobby("hobby", 0),
    Lifestyle("lifestyle", 1),
    Values("values", 2)
}
