/*
 * Builds a short, readable summary from a set of optional search-condition values. summarize
 * passes each condition through one of four formatters, and each formatter returns a label string
 * or null. It then drops the nulls, joins the first maxItems labels with spaces and counts the
 * labels left out. The order of the add calls fixes which conditions come first. The caller
 * supplies all label text through LocalizedLabels, and the formatters keep no state.
 */
package unnamed

class ConditionSummarizer {
    /**
     * summarizedText is either the noConditions text or the joined labels, and
     * notSummarizedConditionCount is the number of labels cut off, which is 0 when none were.
     */
    data class HistorySummary(
        val summarizedText: String,
        val notSummarizedConditionCount: Int,
    )

    companion object {

        /**
         * Holds one display prefix per condition, plus the text used when no condition is set;
         * condition values are appended after these prefixes unchanged.
         */
        data class LocalizedLabels(
            val noConditions: String,
            val currentLocationLabel: String,
            val residenceStateLabel: String,
            val heightLabel: String,
            val bodyBuildLabel: String,
            val ageLabel: String,
            val jobLabel: String,
            val annualIncomeLabel: String,
            val holidayLabel: String,
            val educationLabel: String,
            val homeStateLabel: String,
            val lodgerLabel: String,
            val petLabel: String,
            val languageLabel: String,
            val smokingLabel: String,
            val drinkingLabel: String,
            val maritalStatusLabel: String,
            val hasChildLabel: String,
            val likeCountLabel: String,
            val commonInterestLabel: String,
            val increasingPopularityLabel: String,
            val likeMessageLabel: String,
            val freewordLabel: String,
            val sixteenPersonalityTypeLabel: String,
            val personalityLabel: String,
            val whenMarryLabel: String,
            val sociabilityLabel: String,
            val wantsChildLabel: String,
            val houseworkLabel: String,
            val howToMeetLabel: String,
            val costOfDateLabel: String,
            val hasIntroductionLabel: String,
            val hasSubImagesLabel: String,
            val lastLoginLabel: String,
            val registeredRecentlyLabel: String,
            val hasCommittedOptionLabel: String,
            val hasIdentificationLabel: String,
            val realMindLabel: String,
            val religionLabel: String,
        )

        /**
         * Only an explicit true yields the label, so false and null both leave the condition out
         * of the summary.
         */
        fun labelIfFlag(label: String, flag: Boolean?): String? {
            return if (flag == true) label else null
        }

        /**
         * A null value leaves the condition out, and any non-null value follows the label after
         * one space, so label "Area" with value "North" gives "Area North".
         */
        fun labelWithValue(label: String, value: String?): String? {
            return value?.let { label + " " + it }
        }

        /**
         * Null and empty lists are both skipped, and joinToString's default ", " separator turns
         * label "Job" with ["A", "B"] into "Job A, B".
         */
        fun labelWithList(label: String, values: List<String>?): String? {
            return if (values.isNullOrEmpty()) null
            else label + " " + values.joinToString()
        }

        // Formats "min~max", "min+" or "~max" depending on which bounds are set.
        fun labelWithRange(label: String, min: String?, max: String?): String? {
            // The bounds are never compared or checked, so a min above max is printed as given.
            return when {
                // With min "20" and max "30", the result is "Label 20~30".
                min != null && max != null -> {
                    label + " " + min + "~" + max
                }

                // With only min "20", the result is "Label 20+".
                min != null && max == null -> {
                    label + " " + min + "+"
                }

                // With only max "30", the result is "Label ~30", with no space between "~" and the
                // bound.
                min == null && max != null -> {
                    label + " ~" + max
                }

                else -> {
                    // With both bounds null, the condition is left out entirely.
                    null
                }
            }
        }

        // Joins at most maxItems condition labels; the rest is only counted.
        fun summarize(
            resource: LocalizedLabels,
            useValue: Boolean,
            currentLocation: String?,
            residenceStates: List<String>?,
            heightMin: String?,
            heightMax: String?,
            bodyBuilds: List<String>?,
            ageMin: String?,
            ageMax: String?,
            jobs: List<String>?,
            incomeMin: String?,
            incomeMax: String?,
            holidays: List<String>?,
            educations: List<String>?,
            homeStates: List<String>?,
            lodgers: List<String>?,
            pets: List<String>?,
            languages: List<String>?,
            smokingOptions: List<String>?,
            drinkingOptions: List<String>?,
            maritalStatuses: List<String>?,
            hasChildOptions: List<String>?,
            likeCountMin: String?,
            likeCountMax: String?,
            commonInterestMin: String?,
            commonInterestMax: String?,
            increasingPopularity: Boolean?,
            likeMessage: Boolean?,
            freeword: String?,
            sixteenPersonalityTypes: List<String>?,
            personalities: List<String>?,
            whenMarry: List<String>?,
            sociabilities: List<String>?,
            wantsChild: List<String>?,
            housework: List<String>?,
            howToMeet: List<String>?,
            costOfDate: List<String>?,
            hasIntroduction: Boolean?,
            hasSubImages: Boolean?,
            lastLogin: String?,
            registeredRecently: Boolean?,
            hasCommittedOption: Boolean?,
            hasIdentification: Boolean?,
            realMind: Boolean?,
            religions: List<String>?,
            maxItems: Int = 1,
        ): HistorySummary {
            // Every condition adds a label or null in a fixed order, and filterNotNull then keeps
            // only the set ones, still in that order; this order decides which conditions stay
            // visible after truncation.
            val labels = mutableListOf<String?>().also { list ->
                if (useValue) {
                    // useValue selects the current-location text instead of the residence-state
                    // list, so only one of the two is ever summarized and the other argument is
                    // ignored.
                    list.add(labelWithValue(resource.currentLocationLabel, value = currentLocation))
                } else {
                    list.add(labelWithList(resource.residenceStateLabel, residenceStates))
                }
                // Height, age, income, like count and common interest are ranges that show
                // whichever bounds are present.
                list.add(labelWithRange(resource.heightLabel, heightMin, heightMax))
                list.add(labelWithList(resource.bodyBuildLabel, bodyBuilds))
                list.add(labelWithRange(resource.ageLabel, ageMin, ageMax))
                list.add(labelWithList(resource.jobLabel, jobs))
                list.add(labelWithRange(resource.annualIncomeLabel, incomeMin, incomeMax))
                list.add(labelWithList(resource.holidayLabel, holidays))
                list.add(labelWithList(resource.educationLabel, educations))
                list.add(labelWithList(resource.homeStateLabel, homeStates))
                list.add(labelWithList(resource.lodgerLabel, lodgers))
                list.add(labelWithList(resource.petLabel, pets))
                list.add(labelWithList(resource.languageLabel, languages))
                list.add(labelWithList(resource.smokingLabel, smokingOptions))
                list.add(labelWithList(resource.drinkingLabel, drinkingOptions))
                list.add(labelWithList(resource.maritalStatusLabel, maritalStatuses))
                list.add(labelWithList(resource.hasChildLabel, hasChildOptions))
                list.add(labelWithRange(resource.likeCountLabel, likeCountMin, likeCountMax))
                list.add(
                    labelWithRange(
                        resource.commonInterestLabel,
                        commonInterestMin,
                        commonInterestMax,
                    )
                )
                // Boolean conditions appear as a bare label, with no value text.
                list.add(labelIfFlag(resource.increasingPopularityLabel, increasingPopularity))
                list.add(labelIfFlag(resource.likeMessageLabel, likeMessage))
                // Freeword and lastLogin are single values, printed after their label without any
                // processing.
                list.add(labelWithValue(resource.freewordLabel, freeword))
                list.add(
                    labelWithList(
                        resource.sixteenPersonalityTypeLabel,
                        sixteenPersonalityTypes,
                    )
                )
                list.add(labelWithList(resource.personalityLabel, personalities))
                list.add(labelWithList(resource.whenMarryLabel, whenMarry))
                list.add(labelWithList(resource.sociabilityLabel, sociabilities))
                list.add(labelWithList(resource.wantsChildLabel, wantsChild))
                list.add(labelWithList(resource.houseworkLabel, housework))
                list.add(labelWithList(resource.howToMeetLabel, howToMeet))
                list.add(labelWithList(resource.costOfDateLabel, costOfDate))
                list.add(labelIfFlag(resource.hasIntroductionLabel, hasIntroduction))
                list.add(labelIfFlag(resource.hasSubImagesLabel, hasSubImages))
                list.add(labelWithValue(resource.lastLoginLabel, lastLogin))
                list.add(labelIfFlag(resource.registeredRecentlyLabel, registeredRecently))
                list.add(labelIfFlag(resource.hasCommittedOptionLabel, hasCommittedOption))
                list.add(labelIfFlag(resource.hasIdentificationLabel, hasIdentification))
                list.add(labelIfFlag(resource.realMindLabel, realMind))
                // Religion is added last, so with the default maxItems of 1 it shows only when
                // every other condition is unset.
                list.add(labelWithList(resource.religionLabel, religions))
            }.filterNotNull()

            return when {
                // If filtering leaves nothing, the result carries the noConditions text and a
                // count of 0.
                labels.isEmpty() -> HistorySummary(resource.noConditions, 0)
                // Five labels with maxItems 1 keep only the first label as text and report 4 as
                // not summarized.
                labels.size > maxItems -> HistorySummary(
                    summarizedText = labels.slice(0 until maxItems).joinToString(separator = " "),
                    notSummarizedConditionCount = labels.size - maxItems,
                )

                else -> HistorySummary(
                    summarizedText = labels.joinToString(separator = " "),
                    notSummarizedConditionCount = 0,
                )
            }
        }
    }
}
