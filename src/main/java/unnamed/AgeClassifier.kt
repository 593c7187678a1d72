/*
 * Sorts a birth date into too young, too old, 18 but before the April 2 fiscal-year cutoff, or
 * adult. Full years are checked first, and only then is the cutoff compared with today.
 */
package unnamed

import java.time.LocalDate
import java.time.Period

class AgeClassifier {

    fun classifyAge(dob: LocalDate): AgeResult {
        val age = computeAge(dob).toLong()
        return when {
            age < STATIC_MINIMUM_AGE -> AgeResult.UnderMinimumAge
            age > MAXIMUM_AGE -> AgeResult.OverMaximumAge

            // 年度区切りの日付を迎えていなければ、登録できない生年月日の範囲を返す
            LocalDate.now().isBefore(getBirthdateCutoff(dob)) -> {
                // Reached only for ages 18 to 120; for example, someone born in June of year Y is
                // 18 in July of Y+18, but the cutoff is April 2 of Y+19, so registration is
                // blocked.
                val range = getEligibilityRange()
                AgeResult.OverMinimumAgeButChildren(from = range.from, to = range.to, registrable = range.registrable)
            }

            else -> AgeResult.Adult
        }
    }

    private fun computeAge(dob: LocalDate): Int {
        val date = LocalDate.now()
        return Period.between(dob, date).years
    }

    private fun getEligibilityRange(): NotRegistrableRange {
        val now = LocalDate.now()
        // Picks the next April 2 after today: this year's from January 1 to April 1, and next
        // year's from April 2 on.
        val shouldTurnAdult = if (now.isBeforeFiscalYearStart()) {
            LocalDate.of(now.year, 4, 2)
        } else {
            LocalDate.of(now.year + 1, 4, 2)
        }
        // Every birth date from April 2 of N−19 to April 1 of N−18 has its getBirthdateCutoff
        // equal to shouldTurnAdult in year N.
        val from = LocalDate.of(shouldTurnAdult.year - 19, 4, 2)
        val to = LocalDate.of(shouldTurnAdult.year - 18, 4, 1)

        return NotRegistrableRange(
            registrable = shouldTurnAdult,
            from = from,
            to = to,
        )
    }

    /**
     * 年度（4/2）で区切ってどれが該当されるかどうかを振り分ける
     * * 1/1 から 4/1 まで
     *   * 返却値は 4/2 基準に伸ばした値
     * * 4/2 から 12/31 まで
     *   * 返却値は 4/2 基準から次年度に伸ばした値
     */
    private fun getBirthdateCutoff(dob: LocalDate): LocalDate {
        return if (dob.isBeforeFiscalYearStart()) {
            LocalDate.of(dob.year + STATIC_MINIMUM_AGE_BASE, 4, 2)
        } else {
            LocalDate.of(dob.year + (STATIC_MINIMUM_AGE_BASE.plus(1)), 4, 2)
        }
    }

    private fun LocalDate.isBeforeFiscalYearStart(): Boolean {
        // True only from January 1 through April 1.
        return this.monthValue < 4 || this.monthValue == 4 && this.dayOfMonth == 1
    }

    private companion object {
        /** 最低登録可能な年齢. */
        const val STATIC_MINIMUM_AGE = 18L

        const val STATIC_MINIMUM_AGE_BASE = 18

        /** 最高登録可能な年齢. */
        const val MAXIMUM_AGE = 120L
    }
}
