/*
 * The Japanese eras that a date of birth on a My Number card falls in (Taisho, Showa, Heisei,
 * Reiwa), for the card's period code (the year within the era, then month and day). startDate is
 * the last day before the era and endDate the first day after it, so a date lies in the era when
 * it is after the one and before the other; the era's year 1 is startDate's year.
 */
package unnamed

import java.time.LocalDate

sealed class PeriodRange(val startDate: LocalDate, val endDate: LocalDate) {
    class First : PeriodRange(LocalDate.of(1912, 7, 29), LocalDate.of(1926, 12, 25))

    class Second : PeriodRange(LocalDate.of(1926, 12, 24), LocalDate.of(1989, 1, 8))

    class Third : PeriodRange(LocalDate.of(1989, 1, 7), LocalDate.of(2019, 5, 1))

    class Fourth : PeriodRange(LocalDate.of(2019, 4, 30), LocalDate.MAX)
}
