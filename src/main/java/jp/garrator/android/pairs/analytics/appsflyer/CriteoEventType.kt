/*
 * Criteo event kinds, whose numeric id is sent as the content id string.
 */
package jp.garrator.android.pairs.analytics.appsflyer

enum class CriteoEventType(val id: Int) {
    Paid(11),
    Premium(12),
    AgeVerification(13),
    Point(14),
}
