/*
 * Lists the onboarding tutorial steps, each with an integer rawValue. The values are not
 * sequential, and the completion entry uses 14.
 */
package jp.garrator.android.pairs.onboarding.data.value

enum class TutorialId(val rawValue: Int) {
    WELCOME(32),
    PROF_HEIGHT(33),
    PROF_BODY_BUILD(34),
    PROF_EDUCATION(35),
    PROF_SMOKING(38),
    PROF_DRINKING(39),
    PROF_ANNUAL_INCOME(40),
    PROF_JOB(42),
    PROF_HOLIDAY(43),
    PROF_LODGER(44),
    PROF_HOLIDAY_ROUTINE(55),
    PROF_PERSONALITY(56),
    PROF_RELIGION(57),
    TUTORIAL_ID_ALL_TUTORIAL_COMPLETION(14)
}
