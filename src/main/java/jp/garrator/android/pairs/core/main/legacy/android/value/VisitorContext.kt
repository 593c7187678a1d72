/*
 * Active and passive visitor contexts, each carrying its lowercase string type.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class VisitorContext(val type: String) {
    Active("active"),
    Passive("passive")
}
