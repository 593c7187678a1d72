/*
 * Lists the A/B test groups, each wrapping its label text in StringLabels, such as "control2" for
 * Control2.
 */
package jp.garrator.android.pairs.core.main.legacy.java.entity.item

import unnamed.StringLabels

enum class AbTestGroup(val value: StringLabels) {
    Control(StringLabels("control")),
    Control2(StringLabels("control2")),
    Treatment(StringLabels("treatment")),
    Treatment2(StringLabels("treatment2")),
    ShouldRegSurvey(StringLabels("should reg survey")),
}
