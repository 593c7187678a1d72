/*
 * Kinds of badge, a plain enum with no attached values.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

enum class BadgeType {
    Info,
    Like,
    Message,
    Matching,
    Messaging,
    Visitor,
    CommunityCampaign,
    PairsReportWeekly
}
