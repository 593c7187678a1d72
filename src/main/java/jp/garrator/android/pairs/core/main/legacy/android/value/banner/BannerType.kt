/*
 * Gives each banner layout a lowercase string value, single or carousel, separate from its
 * constant name.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.banner

enum class BannerType(val value: String) {
    SINGLE("single"),
    CAROUSEL("carousel")
}
