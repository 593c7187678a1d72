/*
 * Turns a birth date being typed as yyyyMMdd digits into an AgeRangeResult. resolveAgeRange looks
 * at how many digits there are and at the latest one, and cuts off any digit that no valid date
 * could have in that place. Once eight digits are present, the date goes to ageRangeResponse. That
 * method builds a LocalDate and maps the classifier's verdict to a result kind.
 */
package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import jp.garrator.android.pairs.R

import jp.garrator.android.pairs.core.resource.TextResource

class BirthDateAgeRangeResolver(
    private val getAgeRangeUseCase: AgeClassifier,
) {
    // Drops a typed digit that cannot continue a yyyyMMdd date; a complete date is checked against the age range.
    fun resolveAgeRange(dob: String): AgeRangeResult {
        val number = dob.digitsOnly()
        when {
            // A year can only start with 1 or 2, so any other first digit clears the field, e.g.
            // "5" gives "". A non-digit counts as 0 here and clears it too.
            number.length == 1 && (number.substring(0, 1).toIntOrNull() ?: 0) in listOf(0, 3, 4, 5, 6, 7, 8, 9) -> return AgeRangeResult.Truncated(
                text = "",
            )

            number.length == 5 -> when {
                // The fifth digit is the tens of the month, so 2 to 9 are dropped: "19992" gives
                // "1999".
                number.substring(4, 5).toIntOrNull() in listOf(2, 3, 4, 5, 6, 7, 8, 9) -> return AgeRangeResult.Truncated(
                    text = number.substring(0, 4),
                )

                else -> {}
            }

            number.length == 6 -> {
                val substring = number.substring(4, 5).toIntOrNull() ?: 0
                val substring2 = number.substring(5, 6).toIntOrNull() ?: 0
                // Months 13 to 19 lose their last digit, and so does a month ending in 0 whose
                // tens is not 1, such as "00": "199913" gives "19991".
                if (substring == 1 && substring2 in listOf(3, 4, 5, 6, 7, 8, 9)) {
                    return AgeRangeResult.Truncated(
                        text = number.substring(0, 5),
                    )
                } else if (substring2 == 0 && substring != 1) {
                    return AgeRangeResult.Truncated(
                        text = number.substring(0, 5),
                    )
                }
            }

            number.length == 7 -> when {
                // The seventh digit is the tens of the day, so 4 to 9 are dropped: "1999014" gives
                // "199901".
                number.substring(6, 7).toIntOrNull() in listOf(4, 5, 6, 7, 8, 9) -> return AgeRangeResult.Truncated(
                    text = number.substring(0, 6),
                )

                else -> {}
            }

            number.length >= 8 -> {
                val substring3 = number.substring(6, 7).toIntOrNull() ?: 0
                val substring4 = number.substring(7, 8).toIntOrNull() ?: 0
                // Only the first eight digits count. Days 32 to 39 and 00 are cut back to seven
                // digits, and any other day is parsed, e.g. "19990132" gives "1999013".
                if ((substring3 != 3 || substring4 !in listOf(2, 3, 4, 5, 6, 7, 8, 9)) && (substring3 != 0 || substring4 != 0)) {
                    val substring5 = number.substring(0, 8)
                    return ageRangeResponse(
                        birthDate = substring5,
                        year = substring5.substring(0, 4).toIntOrNull() ?: 0,
                        month = substring5.substring(4, 6).toIntOrNull() ?: 0,
                        day = substring5.substring(6, 8).toIntOrNull() ?: 0,
                    )
                } else {
                    return AgeRangeResult.Truncated(
                        number.substring(0, 8)
                            .substring(0, 7),
                    )
                }
            }
        }

        // No digits, two to four digits, and digits that passed the checks above all come back
        // unchanged.
        return AgeRangeResult.Truncated(
            text = number,
        )
    }

    private fun ageRangeResponse(
        birthDate: String,
        year: Int,
        month: Int,
        day: Int,
    ): AgeRangeResult {
        // LocalDate.of throws for a day the month lacks, such as February 30, and runCatching
        // turns that into null.
        val localDate =
                runCatching { LocalDate.of(year, month, day) }.getOrNull()

        // Every result carries the eight digits as typed, so the field keeps its text whatever the
        // verdict.
        val fallback = birthDate
        if (localDate == null) {
            return AgeRangeResult.Truncated(text = fallback)
        }

        // The classifier's output goes through toAgeRangeCheck. An Ambiguous check is shown by
        // filling its resource with the values first, second and third.
        return when (val ageRangeCheck = getAgeRangeUseCase.classifyAge(localDate).toAgeRangeCheck()) {
            AgeRangeCheck.Allowed -> AgeRangeResult.NoAgeRestriction(fallback)
            is AgeRangeCheck.Blocked -> AgeRangeResult.Restricted(
                bodyString = fallback,
                body = ageRangeCheck.resource,
            )

            is AgeRangeCheck.Ambiguous -> AgeRangeResult.Notice(
                bodyString = fallback,
                body = TextResource.of(
                    ageRangeCheck.resourceId,
                    ageRangeCheck.first,
                    ageRangeCheck.second,
                    ageRangeCheck.third,
                ),
            )

            is AgeRangeCheck.ErrorText -> AgeRangeResult.Notice(
                bodyString = fallback,
                body = ageRangeCheck.resource,
            )
        }

    }
}

/**
 * What a typed birth date comes to: still being typed or cut back to what a date can hold
 * (Truncated), accepted (NoAgeRestriction) or refused with a message (Restricted, Notice).
 * ageRange is the text the field keeps.
 */
sealed interface AgeRangeResult {
    val ageRange: String

    sealed interface Error : AgeRangeResult {
        val message: TextResource
    }

    data class Truncated(val text: String) : AgeRangeResult {
        override val ageRange: String get() = text
    }

    data class NoAgeRestriction(val text: String) : AgeRangeResult {
        override val ageRange: String get() = text
    }

    data class Restricted(val bodyString: String, val body: TextResource) : Error {
        override val ageRange: String get() = bodyString
        override val message: TextResource get() = body
    }

    data class Notice(val bodyString: String, val body: TextResource) : Error {
        override val ageRange: String get() = bodyString
        override val message: TextResource get() = body
    }
}

/** The classifier's verdict on a whole birth date, with the message each refusal shows. */
sealed interface AgeRangeCheck {
    data object Allowed : AgeRangeCheck
    data class Blocked(val resource: TextResource) : AgeRangeCheck
    data class Ambiguous(val resourceId: Int, val first: String, val second: String, val third: String) : AgeRangeCheck
    data class ErrorText(val resource: TextResource) : AgeRangeCheck
}

private val birthDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd")

/**
 * Under the minimum age is refused; over the maximum is an error in the date; of age but still at
 * school (born in the range) is refused with the range and the day from which sign-up is open.
 */
fun AgeResult.toAgeRangeCheck(): AgeRangeCheck = when (this) {
    AgeResult.Adult -> AgeRangeCheck.Allowed
    AgeResult.UnderMinimumAge -> AgeRangeCheck.Blocked(TextResource.ofResourceId(R.string.onboarding_birth_date_under_age))
    AgeResult.OverMaximumAge -> AgeRangeCheck.ErrorText(TextResource.ofResourceId(R.string.onboarding_birth_date_invalid))
    is AgeResult.OverMinimumAgeButChildren -> AgeRangeCheck.Ambiguous(
        R.string.onboarding_birth_date_not_yet,
        from.format(birthDateFormat),
        to.format(birthDateFormat),
        registrable.format(birthDateFormat),
    )
}
