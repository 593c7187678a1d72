/*
 * Declares a file-private enum of three community categories.
 */
package jp.garrator.android.pairs.community.ui.joined

private enum class CommunityCategory {
    Hobby,
    LifeStyle,
    Value
}
