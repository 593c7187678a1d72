/*
 * Defines the items of the group-talk search condition screen as a sealed hierarchy: plain
 * headings (Section), the distance and free-word items, and selectable items (Select) grouped by
 * the shape of their choices. Each selectable item does three jobs. selection() turns a
 * SearchConditionMaster into the choices shown to the user, value() reads the current value out of
 * a SearchCondition, and copy() writes an edited value back into a new SearchCondition. Most
 * choice lists come from the companion helpers, which wrap each master entry as a Normal
 * selection. Most of them also add an Unset entry first, built by reflection and labelled with the
 * "any" string resource. listAll() fixes which items the screen shows and in what order.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.condition

import android.content.Context
import java.io.Serializable
import java.util.Comparator
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAgeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionAnnualIncomeMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionBodyBuildMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCountryMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionEducationMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionFemaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHeightMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionHolidayMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMaleJobMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterSelection
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionResidenceStateMaster
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionStateMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionSelection
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionValue
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.group_talk.presentation.GroupTalkLimitedLabelType
import unnamed.SearchConditionMaster
import unnamed.StringResources2
import unnamed.LongComparator

/**
 * 検索条件画面で表示する項目タイプ。
 */
sealed class GroupTalkSearchConditionType : Serializable {

    /**
     * String resource id used as the item's caption. Each subtype supplies a default from
     * StringResources2, except DistanceSeekBar, which defaults to 0.
     */
    abstract val label: Int

    /**
     * Shared builders for the choice lists. Each call returns a fresh list, so callers may keep or
     * share the result without affecting other items.
     */
    companion object {

        /**
         * Wraps every country entry as a Normal selection in the same order, with no Unset entry
         * added. An empty input gives an empty list.
         */
        private fun <T : SearchConditionCountryMasterType> toCountrySelections(
            realValues: List<T>,
        ): List<SearchConditionMasterSelection> = mutableListOf<SearchConditionMasterSelection>().apply {
            addAll(
                realValues.map { SearchConditionMasterSelection(it, MasterValueType.Normal) }
            )
        }

        /**
         * Same wrapping as toCountrySelections, but for general master types. In this file it is
         * used only by DistanceSeekBar, whose choices therefore have no Unset entry.
         */
        private fun <T : SearchConditionMasterType> toMasterSelections(
            realValues: List<T>,
        ): List<SearchConditionMasterSelection> = mutableListOf<SearchConditionMasterSelection>().apply {
            addAll(
                realValues.map { SearchConditionMasterSelection(it, MasterValueType.Normal) }
            )
        }

        // 先頭に未設定 (Unset) の選択肢を追加する。
        private fun <T : SearchConditionMasterType> prependAnyMaster(
            context: Context,
            clazz: Class<T>,
            realValues: List<T>,
        ): List<SearchConditionMasterSelection> = mutableListOf<SearchConditionMasterSelection>().apply {
            // Adding the Unset entry before the real values puts it at index 0. For example, three
            // body-build masters produce a list of four, with Unset first. Callers that sort the
            // list afterwards, as Job does, can move it.
            add(createAnyMaster(context, clazz))
            // The real values keep their input order, and each is marked Normal, so only the
            // reflective entry carries Unset.
            addAll(
                realValues.map { SearchConditionMasterSelection(it, MasterValueType.Normal) }
            )
        }

        /**
         * State-list twin of prependAnyMaster. It differs only in building its Unset entry through
         * the state-master constructor, which takes four arguments instead of three.
         */
        private fun <T : SearchConditionMasterType> prependAnyState(
            context: Context,
            clazz: Class<T>,
            realValues: List<T>,
        ): List<SearchConditionMasterSelection> = mutableListOf<SearchConditionMasterSelection>().apply {
            // Unset state entry first, then the given states in order.
            add(createAnyState(context, clazz))
            addAll(
                realValues.map { SearchConditionMasterSelection(it, MasterValueType.Normal) }
            )
        }

        // リフレクションで未設定用のマスターを生成する。
        private fun <T : SearchConditionMasterType> createAnyMaster(
            context: Context,
            clazz: Class<T>,
        ): SearchConditionMasterSelection {
            // The constructor is looked up on the concrete class passed in, so the "any" entry has
            // the same runtime type as the real masters it sits beside. A class without a matching
            // constructor fails here at runtime, not at compile time.
            val constructor = SearchConditionMasterType.findConstructor(clazz)
            // Builds the master with the localized "any" caption and wraps it as an Unset
            // selection. The !! turns a null instance into an immediate NullPointerException
            // rather than a null entry in the list.
            return constructor.newInstance(0, context.getString(StringResources2.group_talk_find_condition_any), 0)!!
                .let { SearchConditionMasterSelection(it, MasterValueType.Unset) }
        }

        private fun <T : SearchConditionMasterType> createAnyState(
            context: Context,
            clazz: Class<T>,
        ): SearchConditionMasterSelection {
            // Uses the state-master lookup because residence-state classes are built with the
            // four-argument form called below.
            val constructor = SearchConditionStateMasterType.findConstructor(clazz)
            // Same pattern as createAnyMaster, with an extra numeric argument for the state
            // constructor. The result is again marked Unset.
            return constructor.newInstance(0, context.getString(StringResources2.group_talk_find_condition_any), 0, 0)!!
                .let { SearchConditionMasterSelection(it, MasterValueType.Unset) }
        }

        /**
         * Order here is the display order: a section heading, then the items under it.
         * DistanceSeekBar and FreeWord are not in this list, so any screen that shows them must
         * add them itself.
         */
        fun listAll(): List<GroupTalkSearchConditionType> {
            return listOf(
                Section.Area(),
                Select.State.Residence(),
                Section.Profile(),
                Select.Range.Age(),
                Select.Range.Height(),
                Select.Multiple.BodyBuild(),
                Select.Multiple.Job(),
                Select.Range.AnnualIncome(),
                Select.Multiple.Holiday(),
                Select.Multiple.Education(),
            )
        }
    }

    /**
     * Distance item. It is not a Select subtype, so it has its own selection, value and copy
     * methods that take no Context or Me.
     */
    data class DistanceSeekBar(
        override val label: Int = 0,
        val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.Unnecessary,
        val isNew: Boolean = false,
    ) : GroupTalkSearchConditionType() {

        /**
         * Choices come straight from master.distance with no Unset entry, so every option is a
         * real distance.
         */
        fun selection(master: SearchConditionMaster): SearchConditionSelection.Choice {
            return SearchConditionSelection.Choice(
                masters = toMasterSelections(master.distance),
            )
        }

        /**
         * Carries both the chosen distance and the distanceSearchStatus flag, letting the view know
         * whether distance search is the active mode.
         */
        fun value(condition: SearchCondition): SearchConditionValue.DistanceSeekBar {
            return SearchConditionValue.DistanceSeekBar(
                condition.distanceId,
                condition.distanceSearchStatus,
            )
        }

        /**
         * Writes back only the distance. The distanceSearchStatus flag in the given condition is kept
         * as it was.
         */
        fun copy(condition: SearchCondition, value: SearchConditionValue.DistanceSeekBar): SearchCondition {
            return condition.copy(
                distanceId = value.master,
            )
        }
    }

    /**
     * Free-text item. It defaults to the OnlyMan limited-label type and offers no choice list,
     * only value and copy.
     */
    data class FreeWord(
        override val label: Int = StringResources2.group_talk_find_condition_free_word_label,
        val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.OnlyMan,
        val isNew: Boolean = false,
    ) : GroupTalkSearchConditionType() {

        /**
         * Wraps the condition's free word as it is, with no trimming or checks here.
         */
        fun value(condition: SearchCondition): SearchConditionValue.FreeWord {
            return SearchConditionValue.FreeWord(
                condition.freeWord,
            )
        }

        /**
         * Returns a copy of the condition with freeWord replaced by the edited text; all other
         * fields are kept.
         */
        fun copy(condition: SearchCondition, value: SearchConditionValue.FreeWord): SearchCondition {
            return condition.copy(
                freeWord = value.master,
            )
        }
    }

    /**
     * Heading rows that group the items after them in listAll(). They hold only display data, with
     * no value to read or write.
     */
    sealed class Section : GroupTalkSearchConditionType() {
        /**
         * Whether a description is shown under the heading. Both shown sections default to false.
         */
        abstract val needDescription: Boolean

        /**
         * Resource id of the description text. It defaults to 0 alongside needDescription = false.
         */
        abstract val descriptionLabel: Int

        /**
         * Heading placed before the residence item in listAll().
         */
        data class Area(
            override val label: Int = StringResources2.group_talk_find_condition_section_area,
            override val needDescription: Boolean = false,
            override val descriptionLabel: Int = 0,
        ) : Section()

        /**
         * Heading placed before the profile items (age through education) in listAll().
         */
        data class Profile(
            override val label: Int = StringResources2.group_talk_find_condition_section_profile,
            override val needDescription: Boolean = false,
            override val descriptionLabel: Int = 0,
        ) : Section()
    }

    /**
     * Base for editable items. Each subgroup narrows the return types of selection() and value(),
     * so the screen can match on State, Single, Multiple or Range and get matching selection and
     * value types.
     */
    sealed class Select : GroupTalkSearchConditionType() {
        /**
         * Limited-label type for the item's row. Every Select subtype shown here defaults to
         * Unnecessary.
         */
        abstract val limitedLabelType: GroupTalkLimitedLabelType
        abstract val isNew: Boolean

        /**
         * Builds the choices from master data. Context is needed to build the localized Unset
         * entry, and Me is needed where choices depend on the user, as in Job.
         */
        abstract fun selection(
            context: Context,
            master: SearchConditionMaster,
            me: Me,
        ): SearchConditionSelection

        /**
         * Reads the item's current value from the condition. It takes Context to match
         * selection(), though the shown implementations do not use it.
         */
        abstract fun value(context: Context, condition: SearchCondition): SearchConditionValue

        /**
         * Items whose value is a country plus a list of states. copy() here takes a
         * SearchConditionValue.State.
         */
        sealed class State : Select() {
            abstract override fun selection(
                context: Context,
                master: SearchConditionMaster,
                me: Me,
            ): SearchConditionSelection.State

            abstract override fun value(
                context: Context,
                condition: SearchCondition,
            ): SearchConditionValue.State

            /**
             * Must return a new SearchCondition. The implementations use the data-class copy, so
             * the passed condition is not changed.
             */
            abstract fun copy(condition: SearchCondition, value: SearchConditionValue.State): SearchCondition

            /**
             * Residence item. Countries are offered without an Unset entry, while residence states
             * have one added first.
             */
            data class Residence(
                override val label: Int = StringResources2.group_talk_find_condition_residence,
                override val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.Unnecessary,
                override val isNew: Boolean = false,
            ) : State() {

                override fun selection(
                    context: Context,
                    master: SearchConditionMaster,
                    me: Me,
                ): SearchConditionSelection.State {
                    // The country and state lists are built independently from the same master, so
                    // their sizes differ by the one Unset state entry.
                    return SearchConditionSelection.State(
                        country = toCountrySelections(master.country),
                        state = prependAnyState(context, SearchConditionResidenceStateMaster::class.java, master.residenceState),
                    )
                }

                override fun value(context: Context, condition: SearchCondition): SearchConditionValue.State {
                    // The third argument is the negation of distanceSearchStatus. When distance search
                    // is on it is false, and when distance search is off it is true.
                    return SearchConditionValue.State(
                        condition.residenceCountry,
                        condition.residenceState,
                        !condition.distanceSearchStatus,
                    )
                }

                /**
                 * Writes country and residence states together. distanceSearchStatus is not touched,
                 * so switching between residence and distance search is handled elsewhere.
                 */
                override fun copy(condition: SearchCondition, value: SearchConditionValue.State): SearchCondition {
                    return condition.copy(
                        residenceCountry = value.country,
                        residenceState = value.states,
                    )
                }
            }
        }

        /**
         * Single-choice group. It declares narrowed selection(), value() and copy() signatures for
         * items that take one choice from a Choice list.
         */
        sealed class Single : Select() {
            abstract override fun selection(
                context: Context,
                master: SearchConditionMaster,
                me: Me,
            ): SearchConditionSelection.Choice

            abstract override fun value(
                context: Context,
                condition: SearchCondition,
            ): SearchConditionValue.Single

            abstract fun copy(condition: SearchCondition, value: SearchConditionValue.Single): SearchCondition
        }

        /**
         * Items where several master entries can be chosen at once. Their value is a list of
         * masters, and their choices are a Choice list.
         */
        sealed class Multiple : Select() {
            abstract override fun selection(
                context: Context,
                master: SearchConditionMaster,
                me: Me,
            ): SearchConditionSelection.Choice

            abstract override fun value(
                context: Context,
                condition: SearchCondition,
            ): SearchConditionValue.Multiple

            /**
             * Replaces the whole list of chosen masters for the field. It does not merge with the
             * old list.
             */
            abstract fun copy(condition: SearchCondition, value: SearchConditionValue.Multiple): SearchCondition

            /**
             * Body-build item: the master's bodyBuild entries, with an Unset entry first.
             */
            data class BodyBuild(
                override val label: Int = StringResources2.group_talk_find_condition_body_build,
                override val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.Unnecessary,
                override val isNew: Boolean = false,
            ) : Multiple() {

                override fun selection(
                    context: Context,
                    master: SearchConditionMaster,
                    me: Me,
                ): SearchConditionSelection.Choice {
                    // The Unset entry is built as a SearchConditionBodyBuildMaster, so every entry
                    // in the list has the same runtime type.
                    return SearchConditionSelection.Choice(
                        masters = prependAnyMaster(context, SearchConditionBodyBuildMaster::class.java, master.bodyBuild),
                    )
                }

                override fun value(context: Context, condition: SearchCondition): SearchConditionValue.Multiple {
                    return SearchConditionValue.Multiple(
                        masters = condition.bodyBuild,
                    )
                }

                /**
                 * Stores the chosen list in bodyBuild as it is, including an Unset entry if one
                 * was picked.
                 */
                override fun copy(condition: SearchCondition, value: SearchConditionValue.Multiple): SearchCondition {
                    return condition.copy(
                        bodyBuild = value.masters,
                    )
                }
            }

            /**
             * Job item. Its choices depend on the user's gender, and the chosen list is stored in
             * condition.job whichever master list it came from.
             */
            data class Job(
                override val label: Int = StringResources2.group_talk_find_condition_job,
                override val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.Unnecessary,
                override val isNew: Boolean = false,
            ) : Multiple() {

                override fun selection(
                    context: Context,
                    master: SearchConditionMaster,
                    me: Me,
                ): SearchConditionSelection.Choice {
                    // Only Gender.Male gets the male job list. Every other gender value falls to
                    // the else branch and gets the female list.
                    return if (me.gender == Gender.Male) {
                        // The list is sorted after the Unset entry is added, so Unset ends up
                        // wherever its sort value places it among the jobs, not necessarily first.
                        SearchConditionSelection.Choice(
                            masters = prependAnyMaster(context, SearchConditionMaleJobMaster::class.java, master.maleJob)
                                .sortedWith(JobMaleSortComparator()),
                        )
                    } else {
                        SearchConditionSelection.Choice(
                            masters = prependAnyMaster(context, SearchConditionFemaleJobMaster::class.java, master.femaleJob)
                                .sortedWith(JobFemaleSortComparator()),
                        )
                    }
                }

                /**
                 * Reads condition.job for both genders, because one field holds the choice
                 * whichever master list produced it.
                 */
                override fun value(context: Context, condition: SearchCondition): SearchConditionValue.Multiple {
                    return SearchConditionValue.Multiple(
                        masters = condition.job,
                    )
                }

                /**
                 * Stores the chosen jobs in the single job field.
                 */
                override fun copy(condition: SearchCondition, value: SearchConditionValue.Multiple): SearchCondition {
                    return condition.copy(
                        job = value.masters,
                    )
                }

                // マスターの sort 値で昇順に並べる。
                class JobMaleSortComparator<T>: Comparator<T> {
                    /**
                     * Each argument is cast to SearchConditionMasterSelection, so sorting a list
                     * of any other element type throws ClassCastException. The comparison itself
                     * is handed to UserInputStateHolder.compare on the two masters' sort values.
                     */
                    override fun compare(lhs: T, rhs: T): Int {
                        return LongComparator.compare(
                            (lhs as SearchConditionMasterSelection).master().sort,
                            (rhs as SearchConditionMasterSelection).master().sort,
                        )
                    }
                }

                /**
                 * Female-list comparator. Its compare() body matches JobMaleSortComparator's line
                 * for line.
                 */
                class JobFemaleSortComparator<T>: Comparator<T> {
                    /**
                     * Same cast and delegation as the male comparator: each element must be a
                     * SearchConditionMasterSelection.
                     */
                    override fun compare(lhs: T, rhs: T): Int {
                        return LongComparator.compare(
                            (lhs as SearchConditionMasterSelection).master().sort,
                            (rhs as SearchConditionMasterSelection).master().sort,
                        )
                    }
                }
            }

            /**
             * Holiday item: the master's holiday entries, with an Unset entry first.
             */
            data class Holiday(
                override val label: Int = StringResources2.group_talk_find_condition_holiday,
                override val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.Unnecessary,
                override val isNew: Boolean = false,
            ) : Multiple() {

                override fun selection(
                    context: Context,
                    master: SearchConditionMaster,
                    me: Me,
                ): SearchConditionSelection.Choice {
                    // Master order is kept as given after the Unset entry, since no sort is
                    // applied.
                    return SearchConditionSelection.Choice(
                        masters = prependAnyMaster(context, SearchConditionHolidayMaster::class.java, master.holiday),
                    )
                }

                override fun value(context: Context, condition: SearchCondition): SearchConditionValue.Multiple {
                    return SearchConditionValue.Multiple(
                        masters = condition.holiday,
                    )
                }

                /**
                 * Stores the chosen list in holiday as it is.
                 */
                override fun copy(condition: SearchCondition, value: SearchConditionValue.Multiple): SearchCondition {
                    return condition.copy(
                        holiday = value.masters,
                    )
                }
            }

            /**
             * Education item: the master's education entries, with an Unset entry first.
             */
            data class Education(
                override val label: Int = StringResources2.group_talk_find_condition_education,
                override val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.Unnecessary,
                override val isNew: Boolean = false,
            ) : Multiple() {

                override fun selection(
                    context: Context,
                    master: SearchConditionMaster,
                    me: Me,
                ): SearchConditionSelection.Choice {
                    // The Unset entry is built as a SearchConditionEducationMaster, with no
                    // reordering afterwards.
                    return SearchConditionSelection.Choice(
                        masters = prependAnyMaster(context, SearchConditionEducationMaster::class.java, master.education),
                    )
                }

                override fun value(context: Context, condition: SearchCondition): SearchConditionValue.Multiple {
                    return SearchConditionValue.Multiple(
                        masters = condition.education,
                    )
                }

                /**
                 * Stores the chosen list in education as it is.
                 */
                override fun copy(condition: SearchCondition, value: SearchConditionValue.Multiple): SearchCondition {
                    return condition.copy(
                        education = value.masters,
                    )
                }
            }
        }

        /**
         * Items with a lower and an upper bound, each picked from its own list. Each concrete item
         * maps the bounds onto a pair of fields in SearchCondition.
         */
        sealed class Range : Select() {
            abstract override fun selection(
                context: Context,
                master: SearchConditionMaster,
                me: Me,
            ): SearchConditionSelection.Range

            abstract override fun value(
                context: Context,
                condition: SearchCondition,
            ): SearchConditionValue.Range

            /**
             * Sets both bound fields in one copy. The edited value's lower and higher are written
             * without comparing them.
             */
            abstract fun copy(condition: SearchCondition, value: SearchConditionValue.Range): SearchCondition

            /**
             * Age range: the master's age entries with an Unset entry first, offered for both
             * bounds.
             */
            data class Age(
                override val label: Int = StringResources2.group_talk_find_condition_age,
                override val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.Unnecessary,
                override val isNew: Boolean = false,
            ) : Range() {

                override fun selection(
                    context: Context,
                    master: SearchConditionMaster,
                    me: Me,
                ): SearchConditionSelection.Range {
                    // 下限・上限で同じ選択肢リストを使う。
                    val selections = prependAnyMaster(context, SearchConditionAgeMaster::class.java, master.age)

                    // Both bounds get the same list object, so Unset is at index 0 on both sides,
                    // and the reflective entry is built only once per call.
                    return SearchConditionSelection.Range(
                        lower = selections,
                        higher = selections,
                    )
                }

                override fun value(context: Context, condition: SearchCondition): SearchConditionValue.Range {
                    return SearchConditionValue.Range(
                        condition.ageHigher,
                        condition.ageLower,
                    )
                }

                /**
                 * value.lower goes to ageLower and value.higher goes to ageHigher.
                 */
                override fun copy(condition: SearchCondition, value: SearchConditionValue.Range): SearchCondition {
                    return condition.copy(
                        ageLower = value.lower,
                        ageHigher = value.higher,
                    )
                }
            }

            /**
             * Height range: the master's height entries with an Unset entry first, offered for
             * both bounds.
             */
            data class Height(
                override val label: Int = StringResources2.group_talk_find_condition_height,
                override val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.Unnecessary,
                override val isNew: Boolean = false,
            ) : Range() {

                override fun selection(
                    context: Context,
                    master: SearchConditionMaster,
                    me: Me,
                ): SearchConditionSelection.Range {
                    // 下限・上限で同じ選択肢リストを使う。
                    val selections = prependAnyMaster(context, SearchConditionHeightMaster::class.java, master.height)

                    // One shared list for both bounds, so one reflective Unset entry serves both
                    // sides.
                    return SearchConditionSelection.Range(
                        lower = selections,
                        higher = selections,
                    )
                }

                override fun value(context: Context, condition: SearchCondition): SearchConditionValue.Range {
                    return SearchConditionValue.Range(
                        condition.heightHigher,
                        condition.heightLower,
                    )
                }

                /**
                 * value.lower goes to heightLower and value.higher goes to heightHigher.
                 */
                override fun copy(condition: SearchCondition, value: SearchConditionValue.Range): SearchCondition {
                    return condition.copy(
                        heightLower = value.lower,
                        heightHigher = value.higher,
                    )
                }
            }

            /**
             * Annual-income range: the master's annualIncome entries with an Unset entry first,
             * offered for both bounds.
             */
            data class AnnualIncome(
                override val label: Int = StringResources2.group_talk_find_condition_annual_income,
                override val limitedLabelType: GroupTalkLimitedLabelType = GroupTalkLimitedLabelType.Unnecessary,
                override val isNew: Boolean = false,
            ) : Range() {

                override fun selection(
                    context: Context,
                    master: SearchConditionMaster,
                    me: Me,
                ): SearchConditionSelection.Range {
                    // 下限・上限で同じ選択肢リストを使う。
                    val selections = prependAnyMaster(context, SearchConditionAnnualIncomeMaster::class.java, master.annualIncome)

                    // The lower and upper pickers get the same list instance, built once here.
                    return SearchConditionSelection.Range(
                        lower = selections,
                        higher = selections,
                    )
                }

                override fun value(context: Context, condition: SearchCondition): SearchConditionValue.Range {
                    return SearchConditionValue.Range(
                        condition.annualIncomeHigher,
                        condition.annualIncomeLower,
                    )
                }

                /**
                 * value.lower goes to annualIncomeLower and value.higher goes to annualIncomeHigher.
                 */
                override fun copy(condition: SearchCondition, value: SearchConditionValue.Range): SearchCondition {
                    return condition.copy(
                        annualIncomeLower = value.lower,
                        annualIncomeHigher = value.higher,
                    )
                }
            }
        }
    }
}
