/*
 * Turns an AgeResult into an AgeRangeCheck for display, wrapping string resources in TextResource
 * values, and the public toDisplay simply delegates to the private toDisplayText.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

fun toDisplay(ageResult: AgeResult): AgeRangeCheck = toDisplayText(ageResult)

private fun toDisplayText(ageResult: AgeResult): AgeRangeCheck {
    // Used as an expression with no else branch, so the compiler requires every AgeResult case to
    // be handled, and a new case fails to compile here until it is mapped.
    return when (ageResult) {

        AgeResult.Adult -> {
            AgeRangeCheck.Allowed
        }

        AgeResult.OverMaximumAge -> {
            AgeRangeCheck.Blocked(
                title = TextResource.factory.ofResourceId(StringResources2.overMaximumAgeTitle)
            )
        }

        // Each date is formatted from its year, month and day
        is AgeResult.OverMinimumAgeButChildren -> {
            // All three dates use the same dateFormat resource with arguments in year, month, day
            // order, so that format must expect them in that order.
            AgeRangeCheck.Ambiguous(
                title = StringResources2.overMinimumAgeButChildrenTitle,
                fromDay = TextResource.factory.ofResourceWithFormat(
                    StringResources2.dateFormat, ageResult.fromDate.year, ageResult.fromDate.monthValue, ageResult.fromDate.dayOfMonth
                ),
                toDay = TextResource.factory.ofResourceWithFormat(
                    StringResources2.dateFormat, ageResult.toDate.year, ageResult.toDate.monthValue, ageResult.toDate.dayOfMonth
                ),
                registDay = TextResource.factory.ofResourceWithFormat(
                    StringResources2.dateFormat,
                    ageResult.registrableDate.year,
                    ageResult.registrableDate.monthValue,
                    ageResult.registrableDate.dayOfMonth
                )
            )
        }

        // This case yields an error message rather than a title, unlike the Blocked case.
        AgeResult.UnderMinimumAge -> {
            AgeRangeCheck.ErrorText(
                message = TextResource.factory.ofResourceId(StringResources2.underMinimumAgeMessage)
            )
        }
    }
}
