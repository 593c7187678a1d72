/*
 * Declares an enum of three community categories.
 */
package jp.garrator.android.pairs.community.ui.joined

enum class CommunityCategory {
    Hobby,
    LifeStyle,
    Value
}
