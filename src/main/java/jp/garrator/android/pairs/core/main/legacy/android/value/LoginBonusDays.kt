/*
 * Maps login bonus day numbers 1 to 3 to constants; findByDate throws NoSuchElementException when
 * no constant matches.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

enum class LoginBonusDays(val date: Int) {
    FIRST(date = 1),
    SECOND(date = 2),
    THIRD(date = 3);

    companion object {
        fun findByDate(date: Int) = entries.first { it.date == date }

        /** The day of the three-day round that a run of continuous login days has reached (4 is FIRST again). */
        fun create(continuousLoginDates: Int) = findByDate((continuousLoginDates.coerceAtLeast(1) - 1) % entries.size + 1)
    }
}
