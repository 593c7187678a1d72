/*
 * Fixed set of component tags for event attributes, all lowercase and hyphenated; callers read
 * tag, and nothing maps a tag back to a constant.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class EventAttributeOnAppearComponent(
    val tag: String
) {
    PAIRS_QUESTION("pairs-question"),
    DESIRED_PROFILE("desired-profile"),
    COMMUNITY("community"),
    SELF_INTRODUCTION("self-introduction"),
    IMPRESSION_FROM_OTHERS("impression-from-others"),
    PROFILE_PROPERTIES("profile-properties"),
    SIMILAR_PARTNERS("similar-partners"),
}
