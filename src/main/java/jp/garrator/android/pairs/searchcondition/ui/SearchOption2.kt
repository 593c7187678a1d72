/*
 * Models search-condition options as immutable values. Every change (select, toggle, check, reset)
 * returns a new instance built with the data class copy function; nothing is mutated in place.
 * SearchOption2 is a sealed root whose branches group options by how they are edited: a distance
 * slider, a free-text field, multi-select lists, single choices with a priority flag, one- and
 * two-handle range sliders, region pickers and on/off switches. Each branch derives its display
 * data from the stored choice, such as slider ranges, sorted lists and a TextResource summary.
 * Callers therefore keep only the latest instance and read those properties again after each
 * change.
 */
package jp.garrator.android.pairs.searchcondition.ui

import android.content.res.Resources
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.toPersistentList
import unnamed.CollectionUtils
import unnamed.IconResources
import unnamed.ImmutableList2
import unnamed.ImmutableList3
import unnamed.SearchConditionCountrySelection
import unnamed.SearchConditionStateSelection
import unnamed.SelectionMapper
import unnamed.StringResources2
import unnamed.ToggleEligibility

/**
 * Sealed root, so a when over SearchOption2 must handle every branch below. Each concrete option
 * is a data class, which gives structural equality and the copy function that all update methods
 * are built on.
 */
internal sealed class SearchOption2 {

    /**
     * Returns a copy of the same option with the user's choice cleared. Every other constructor
     * value (lists, gender, caller-given eligibility) carries over unchanged through copy. What
     * clearing means differs per subclass: Distance also disables itself, while the region options
     * enable themselves.
     */
    abstract fun reset(): SearchOption2

    /**
     * Whether the option can be used. Most subclasses fix it to true, some take it as a
     * constructor argument, and GenderedSelectOption derives it from the current choice.
     */
    abstract val isEligible: Boolean

    /**
     * String resource id of the option's title, read from StringResources2.
     */
    abstract val labelRes: Int

    /**
     * Slider over an ordered list of distance entries. selected is the chosen entry or null, and
     * isEnabled is kept beside it. The derived values below are initialised once per instance, so
     * every copy recomputes them from its own selected.
     */
    data class Distance(
        val selections: ImmutableList3<SelectionMapper>,
        val selected: SelectionMapper?,
        val isEnabled: Boolean
    ) : SearchOption2() {

        override val isEligible: Boolean = true

        override val labelRes: Int = StringResources2.label_distance_option_title

        val hintRes: Int = IconResources.distance

        /**
         * Position of selected within selections, where a null selected maps to index 0, so a
         * reset option points at the first entry. indexOf compares with equals, and selected must
         * be one of the selections for the list read two lines down to stay inside the list.
         */
        val selectedIndex: Int = selected?.let(selections::indexOf) ?: 0
        /**
         * The slider spans list indices, not distances: with five entries it runs from 0f to 4f.
         */
        val sliderRange: ClosedFloatingPointRange<Float> = 0f .. selections.lastIndex.toFloat()
        /**
         * Read during construction, so building a Distance needs at least one entry in selections
         * or the index access throws.
         */
        val selectedLabel: String = selections[selectedIndex].label

        /**
         * True when the slider index reported by the UI is not the stored one, which lets a caller
         * skip an update.
         */
        fun differsFromIndex(index: Int): Boolean = selectedIndex != index

        /**
         * Returns the same instance when the index is unchanged, so a caller comparing by identity
         * sees no change. Otherwise the entry is taken by index, which must lie in 0..lastIndex.
         */
        fun selectIndex(index: Int): Distance =
            if (selectedIndex == index) this else copy(selected = selections[index])

        /**
         * Changes only the enabled flag and keeps the selected entry.
         */
        fun withEnabled(enable: Boolean): Distance =
            copy(isEnabled = enable)

        /**
         * Clearing selected makes selectedIndex fall back to 0 and selectedLabel to the first
         * entry's label, and the option is also disabled.
         */
        override fun reset(): Distance =
            copy(selected = null, isEnabled = false)
    }

    /**
     * Free-text condition. Eligibility is supplied by the caller, and gender decides only the
     * style from ToggleEligibility.
     */
    data class FreeWord(
        val value: String,
        val gender: Gender,
        override val isEligible: Boolean
    ) : SearchOption2(), ToggleEligibility {

        override val labelRes: Int = StringResources2.label_free_word_option_title

        /**
         * The when lists Gender.Male and Gender.Female with no else branch. Male users get
         * PremiumOption and female users NoneOption; a new Gender case would need a branch here
         * and in the other gender-based styles below.
         */
        override val style: SearchOption = when (gender) {
            Gender.Male -> SearchOption.PremiumOption
            Gender.Female -> SearchOption.NoneOption
        }

        /**
         * Clears only the text; eligibility and gender stay as given.
         */
        override fun reset(): FreeWord {
            return copy(value = "")
        }

        /**
         * Stores the text as passed in, with no trimming or validation here.
         */
        fun withValue(value: String): FreeWord =
            copy(value = value)

    }

    /**
     * Base for options that allow several entries from one list. originalSelections keeps the list
     * as built, sortedSelections is the order shown, and selected holds the chosen entries.
     * Subclasses differ only in their title and limit resources. select, sortedCopy and reset each
     * go through copy, so the three lists always travel together.
     */
    sealed class MultiSelectOption : SearchOption2() {

        abstract val originalSelections: ImmutableList2<SelectionMapper>

        abstract val sortedSelections: ImmutableList2<SelectionMapper>

        abstract val selected: ImmutableList2<SelectionMapper>

        /**
         * Adds the entry if it is not chosen and removes it if it is. The shown order is not
         * changed; call sortedCopy for that.
         */
        abstract fun select(selection: SelectionMapper): MultiSelectOption

        /**
         * Returns a copy whose sortedSelections puts chosen entries first. This is separate from
         * select, so entries keep their place between taps until the caller asks for a re-sort.
         */
        abstract fun sortedCopy(): MultiSelectOption

        abstract val maxSelections: Int

        /**
         * Preview of the shown list: a list of more than 10 entries is cut to its first 7, and a
         * shorter one is returned whole. With 12 entries this gives 7; with exactly 10 it gives
         * all 10. It reads sortedSelections, so chosen entries lead the preview only after
         * sortedCopy.
         */
        val topSelections: List<SelectionMapper>
            get() = sortedSelections.take(if(isLongList) 7 else sortedSelections.size)

        /**
         * The threshold is strictly greater than 10, so 11 is the first size treated as long.
         */
        val isLongList: Boolean
            get() = sortedSelections.size > 10

        /**
         * Add-or-remove by membership. The subclasses store the returned list as the new selected
         * in their copy.
         */
        protected fun toggle(selection: SelectionMapper): ImmutableList2<SelectionMapper> =
            if (isSelected(selection)) selected.toPersistentList().remove(selection) else selected.toPersistentList().add(selection)

        // Selected entries first, then by their order
        protected fun computeSortedSelections(): ImmutableList2<SelectionMapper> {
            // Sorts the current sortedSelections rather than originalSelections, so each
            // sortedCopy starts from the last order shown. Chosen entries come first, and each
            // group is in ascending order. Example: orders 1, 2, 3 with 3 chosen gives 3, 1, 2;
            // also choosing 1 then gives 1, 3, 2.
            return CollectionUtils.toImmutableList(
                sortedSelections
                    .sortedWith { first, second ->
                        when {
                            isSelected(first) && !isSelected(second) -> -1
                            !isSelected(first) && isSelected(second) -> 1
                            else -> first.order - second.order
                        }
                    }
            )
        }

        /**
         * Membership uses equals on SelectionMapper, so two equal mappers count as the same entry.
         */
        fun isSelected(selection: SelectionMapper): Boolean = selected.contains(selection)

        /**
         * Summary text for the option. With nothing chosen it is the not-setting resource.
         * Otherwise it is the labels of selected joined with the localized list separator from
         * resources, so two entries A and B give A, then the separator, then B.
         */
        fun toTextResource(resources: Resources): TextResource =
            if(selected.isEmpty()) {
                TextResource.ofResourceId(StringResources2.search_option_not_setting)
            } else {
                TextResource.ofText(
                    selected.joinToString(
                        separator = resources.getString(StringResources2.list_comma_separator)
                    ) { it.label }
                )
            }

        companion object {}

        /**
         * Multi-select body build condition. sortedSelections defaults to originalSelections, so a
         * freshly built option shows the original order until sortedCopy runs.
         */
        data class BodyBuild(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_body_build_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.body_build

            /**
             * copy keeps both ordering lists and replaces only selected with the toggled list.
             */
            override fun select(selection: SelectionMapper): BodyBuild =
                copy(selected = toggle(selection))

            /**
             * Re-sorts from the current shown order using the current selected.
             */
            override fun sortedCopy(): BodyBuild =
                copy(sortedSelections = computeSortedSelections())

            /**
             * Clears the choices but keeps sortedSelections, so previously chosen entries stay at
             * the top until the next sortedCopy.
             */
            override fun reset(): BodyBuild =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Same toggle, sort and reset behaviour as BodyBuild; only labelRes and maxSelections
         * differ.
         */
        data class Child(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_child_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.child

            /**
             * Toggles the entry without moving it in sortedSelections.
             */
            override fun select(selection: SelectionMapper): Child =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Child =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): Child =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class CostOfDate(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_cost_of_date_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.cost_of_date

            override fun select(selection: SelectionMapper): CostOfDate =
                copy(selected = toggle(selection))

            override fun sortedCopy(): CostOfDate =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): CostOfDate =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Drinking(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_drinking_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.drinking

            override fun select(selection: SelectionMapper): Drinking =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Drinking =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): Drinking =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Education(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_education_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.education

            override fun select(selection: SelectionMapper): Education =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Education =
                copy(sortedSelections = computeSortedSelections())

            /**
             * The empty list makes toTextResource return the not-setting resource.
             */
            override fun reset(): Education =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Holiday(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_holiday_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.holiday

            override fun select(selection: SelectionMapper): Holiday =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Holiday =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): Holiday =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Housework(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_housework_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.housework

            override fun select(selection: SelectionMapper): Housework =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Housework =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): Housework =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class HowToMeet(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_how_to_meet_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.how_to_meet

            override fun select(selection: SelectionMapper): HowToMeet =
                copy(selected = toggle(selection))

            override fun sortedCopy(): HowToMeet =
                copy(sortedSelections = computeSortedSelections())

            /**
             * Only selected is cleared; originalSelections and the shown order carry over.
             */
            override fun reset(): HowToMeet =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Job(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_job_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.job

            override fun select(selection: SelectionMapper): Job =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Job =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): Job =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild; a list of more than 10 languages would make isLongList true and
         * cut topSelections to 7.
         */
        data class Language(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_language_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.language

            override fun select(selection: SelectionMapper): Language =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Language =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): Language =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Lodger(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_lodger_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.lodger

            override fun select(selection: SelectionMapper): Lodger =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Lodger =
                copy(sortedSelections = computeSortedSelections())

            /**
             * Only selected is cleared; the shown order carries over.
             */
            override fun reset(): Lodger =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class MaritalStatus(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_marital_status_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.marital_status

            override fun select(selection: SelectionMapper): MaritalStatus =
                copy(selected = toggle(selection))

            override fun sortedCopy(): MaritalStatus =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): MaritalStatus =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Personality(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_personality_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.personality

            override fun select(selection: SelectionMapper): Personality =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Personality =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): Personality =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Pet(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            /**
             * Declared with getters instead of initialised fields; the value returned is the same,
             * only evaluated on each access.
             */
            override val labelRes: Int
                get() = StringResources2.label_pet_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int
                get() = IconResources.pet

            override fun select(selection: SelectionMapper): Pet =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Pet =
                copy(sortedSelections = computeSortedSelections())

            /**
             * Only selected is cleared; the shown order carries over.
             */
            override fun reset(): Pet =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Religion(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_religion_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.religion

            override fun select(selection: SelectionMapper): Religion =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Religion =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): Religion =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class SixteenPersonalityType(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_sixteen_personality_type_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.sixteen_personality_type

            override fun select(selection: SelectionMapper): SixteenPersonalityType =
                copy(selected = toggle(selection))

            override fun sortedCopy(): SixteenPersonalityType =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): SixteenPersonalityType =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Smoking(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_smoking_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.smoking

            override fun select(selection: SelectionMapper): Smoking =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Smoking =
                copy(sortedSelections = computeSortedSelections())

            /**
             * Only selected is cleared; the shown order carries over.
             */
            override fun reset(): Smoking =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class Sociability(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_sociability_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.sociability

            override fun select(selection: SelectionMapper): Sociability =
                copy(selected = toggle(selection))

            override fun sortedCopy(): Sociability =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): Sociability =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class WantChild(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_want_child_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.want_child

            override fun select(selection: SelectionMapper): WantChild =
                copy(selected = toggle(selection))

            override fun sortedCopy(): WantChild =
                copy(sortedSelections = computeSortedSelections())

            override fun reset(): WantChild =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

        /**
         * Behaves like BodyBuild with its own title and limit resources.
         */
        data class WhenMarry(
            override val originalSelections: ImmutableList2<SelectionMapper>,
            override val sortedSelections: ImmutableList2<SelectionMapper> = originalSelections,
            override val selected: ImmutableList2<SelectionMapper>
        ) : MultiSelectOption() {

            override val labelRes: Int = StringResources2.label_when_marry_option_title

            override val isEligible: Boolean = true

            override val maxSelections: Int = IconResources.when_marry

            override fun select(selection: SelectionMapper): WhenMarry =
                copy(selected = toggle(selection))

            override fun sortedCopy(): WhenMarry =
                copy(sortedSelections = computeSortedSelections())

            /**
             * Only selected is cleared; the shown order carries over.
             */
            override fun reset(): WhenMarry =
                copy(selected = CollectionUtils.emptyImmutableList())

        }

    }

    /**
     * Options where one entry or none is chosen from a list whose entries carry an isPriority flag
     * and an order. Eligibility and sorting both read that flag, and gender is kept for
     * isMaleWithAvailable.
     */
    sealed class GenderedSelectOption : SearchOption2() {

        abstract fun select(selection: SelectionMapper): GenderedSelectOption

        abstract val selections: ImmutableList3<SelectionMapper>

        abstract val selected: SelectionMapper?

        abstract val gender: Gender

        /**
         * No choice counts as eligible; otherwise the option is eligible only when the chosen
         * entry has isPriority. Example: selecting a non-priority entry makes isEligible false,
         * and selecting it again clears it and restores true.
         */
        override val isEligible: Boolean
            get() = selected?.isPriority ?: true

        // Priority entries first, then by their order
        val sortedSelections: List<SelectionMapper>
            get() = selections.sortedWith { first, second -> first.compareGendered(second) }

        /**
         * True only for male users when at least one entry reports isAvailable. It is false for
         * every female user, whatever the list holds.
         */
        val isMaleWithAvailable: Boolean
            get() = gender == Gender.Male &&
                    selections.any(SelectionMapper::isAvailable)

        /**
         * Compared with equals, so a null selected matches no entry.
         */
        fun isSelected(selection: SelectionMapper): Boolean =
            selected == selection

        /**
         * Comparator behind sortedSelections, which is recomputed on every read. Priority entries
         * come before the rest, and each group is in ascending order. Example: A (order 2,
         * priority), B (order 1) and C (order 3, priority) sort as A, C, B.
         */
        private fun SelectionMapper.compareGendered(other: SelectionMapper): Int =
            when {
                isPriority && !other.isPriority -> -1
                !isPriority && other.isPriority -> 1
                else -> order - other.order
            }

        /**
         * Sort choice: at most one entry, and choosing the current one again clears it.
         */
        data class Sort(
            override val selections: ImmutableList3<SelectionMapper>,
            override val selected: SelectionMapper?,
            override val gender: Gender
        ) : GenderedSelectOption() {

            override val labelRes: Int = StringResources2.label_sort_option

            /**
             * Selecting the chosen entry again returns a copy with selected set to null, and any
             * other entry replaces it. The declared return type is the sealed parent, so a caller
             * holding a Sort needs a cast to keep that type.
             */
            override fun select(selection: SelectionMapper): GenderedSelectOption =
                copy(selected = if (isSelected(selection)) null else selection)

            /**
             * Equivalent to deselecting, which also makes isEligible true.
             */
            override fun reset(): Sort =
                copy(selected = null)
        }

        /**
         * Behaves like Sort with its own title.
         */
        data class LastLogin(
            override val selections: ImmutableList3<SelectionMapper>,
            override val selected: SelectionMapper?,
            override val gender: Gender
        ) : GenderedSelectOption() {

            override val labelRes: Int = StringResources2.label_last_login_option

            /**
             * Same toggle-to-null rule as Sort.select.
             */
            override fun select(selection: SelectionMapper): GenderedSelectOption =
                copy(selected = if (isSelected(selection)) null else selection)

            /**
             * Clears the choice, so isEligible becomes true.
             */
            override fun reset(): LastLogin =
                copy(selected = null)

        }

    }

    /**
     * Slider options whose positions are SelectionStrategy values: Minimum, Maximum, or Normal
     * wrapping a SelectionMapper. Minimum and Maximum are shown as not set. Each option also
     * implements ToggleEligibility and so supplies a style.
     */
    sealed class RangeOption : SearchOption2(), ToggleEligibility {

        /**
         * The list the slider walks; slider indices map straight into it through select.
         */
        abstract val selections: ImmutableList3<SelectionStrategy>

        /**
         * One-handle slider where selected is a single SelectionStrategy.
         */
        sealed class SingleSelectOption : RangeOption() {

            abstract fun select(index: Int): SingleSelectOption

            abstract val selected: SelectionStrategy

            // Both open ends show the not-setting resource, and a Normal value is formatted with
            // its label through the single-slide format.
            val displayText: TextResource
                get() = when (val selection = selected) {
                    SelectionStrategy.Minimum -> TextResource.ofResourceId(StringResources2.search_option_not_setting)
                    SelectionStrategy.Maximum -> TextResource.ofResourceId(StringResources2.search_option_not_setting)
                    is SelectionStrategy.Normal -> TextResource.ofResourceWithFormat(
                        StringResources2.search_option_single_slide_format,
                        selection.selection.label
                    )
                }

            // Index range of the slider; for example, 6 entries give 0f..5f.
            val fullRange: ClosedFloatingPointRange<Float>
                get() = (0f..selections.lastIndex.toFloat())

            // Open ends snap to the ends of fullRange, while a Normal value uses selection.value
            // as the position, not its index in selections. With 6 entries, Maximum gives 5f, and
            // Normal with value 3 gives 3f.
            val selectedPosition: Float
                get() = when (val selected = selected) {
                    SelectionStrategy.Minimum -> fullRange.start
                    SelectionStrategy.Maximum -> fullRange.endInclusive
                    is SelectionStrategy.Normal -> selected.selection.value.toFloat()
                }

            // indexOf gives -1 when selected is not in selections, so any index from the slider
            // then counts as different.
            fun isDifferentIndex(index: Int): Boolean =
                selections.indexOf(selected) != index

            // Single-slider option with caller-supplied eligibility and a gender-based style like
            // FreeWord.
            data class CommonCommunity(
                override val selections: ImmutableList3<SelectionStrategy>,
                override val selected: SelectionStrategy,
                override val isEligible: Boolean,
                val gender: Gender
            ) : SingleSelectOption() {

                override val labelRes: Int = StringResources2.label_common_community_option_title

                /**
                 * Male users get PremiumOption and female users NoneOption.
                 */
                override val style: SearchOption =
                    when (gender) {
                        Gender.Male -> SearchOption.PremiumOption
                        Gender.Female -> SearchOption.NoneOption
                    }

                /**
                 * Takes the entry at the slider index, which must lie in 0..lastIndex.
                 */
                override fun select(index: Int): CommonCommunity =
                    copy(selected = selections[index])

                /**
                 * Minimum shows as not set in displayText and puts the handle at fullRange.start.
                 */
                override fun reset(): CommonCommunity =
                    copy(selected = SelectionStrategy.Minimum)

            }

        }

        /**
         * Two-handle slider with a lower and a higher bound, both SelectionStrategy values from
         * selections. Their positions are found with indexOf, so both bounds are expected to be
         * entries of selections.
         */
        sealed class RangeValueOption : RangeOption() {

            abstract val lower: SelectionStrategy

            abstract val higher: SelectionStrategy

            /**
             * Optional resource id; GotLike sets it to null, and the other ranges set a value.
             */
            abstract val descriptionRes: Int?

            abstract fun select(lowerIndex: Int, higherIndex: Int): RangeValueOption

            /**
             * Recomputed on every read with an equals search; it is -1 when lower is not in the
             * list.
             */
            private val lowerIndex: Int
                get() = selections.indexOf(lower)

            /**
             * Recomputed the same way for higher; it is -1 when higher is not in the list.
             */
            private val higherIndex: Int
                get() = selections.indexOf(higher)

            val displayText: TextResource
                get() {
                    // Copied into locals so the is checks below can smart-cast them to Normal and
                    // read selection.
                    val l = lower
                    val h = higher
                    // Chooses the summary from the kind of each bound. Normal with Maximum uses
                    // the single-slide format with the lower label, and Minimum with Normal uses
                    // the lowest format with the higher label. Two Normal bounds give the range
                    // format with both labels, or the label alone when they are equal. Every other
                    // pair, including the reset pair Minimum and Maximum, shows not set.
                    return when {
                        l is SelectionStrategy.Normal && h is SelectionStrategy.Maximum -> {
                            TextResource.ofResourceWithFormat(
                                StringResources2.search_option_single_slide_format,
                                l.selection.label
                            )
                        }

                        l is SelectionStrategy.Minimum && h is SelectionStrategy.Normal -> {
                            TextResource.ofResourceWithFormat(
                                StringResources2.search_option_single_slide_lowest_format,
                                h.selection.label
                            )
                        }

                        l is SelectionStrategy.Normal && h is SelectionStrategy.Normal -> {
                            // Equal Normal bounds mean both handles sit on one entry, so only that
                            // entry's label is shown instead of a range from it to itself.
                            if (l == h) {
                                TextResource.ofText(l.selection.label)
                            } else {
                                TextResource.ofResourceWithFormat(
                                    StringResources2.search_option_range_slide_format,
                                    l.selection.label,
                                    h.selection.label
                                )
                            }
                        }

                        else -> TextResource.ofResourceId(StringResources2.search_option_not_setting)
                    }
                }

            /**
             * Index range of the slider; for example, 8 entries give 0f..7f.
             */
            val fullRange: ClosedFloatingPointRange<Float>
                get() = (0f..selections.lastIndex.toFloat())

            /**
             * Built from the bound indices. For example, lower at index 2 and higher at 5 give
             * 2f..5f, and a bound missing from selections yields -1f at that end.
             */
            val selectedRange: ClosedFloatingPointRange<Float>
                get() = lowerIndex.toFloat() .. higherIndex.toFloat()

            /**
             * True if either handle index reported by the UI differs from the stored one, which
             * lets a caller skip select when nothing moved.
             */
            fun isChanged(lowerIndex: Int, higherIndex: Int): Boolean =
                this.lowerIndex != lowerIndex || this.higherIndex != higherIndex

            /**
             * Height range with fixed eligibility, NoneOption style and a description resource.
             */
            data class Height(
                override val selections: ImmutableList3<SelectionStrategy>,
                override val lower: SelectionStrategy,
                override val higher: SelectionStrategy
            ) : RangeValueOption() {

                override val labelRes: Int = StringResources2.label_height_option_title

                override val descriptionRes: Int = IconResources.height

                override val isEligible: Boolean = true

                override val style: SearchOption = SearchOption.NoneOption

                /**
                 * Both indices are used as given, with no reordering, and each must be within
                 * 0..lastIndex.
                 */
                override fun select(lowerIndex: Int, higherIndex: Int): RangeValueOption =
                    copy(lower = selections[lowerIndex], higher = selections[higherIndex])

                /**
                 * Returns to the open pair Minimum and Maximum, which displayText shows as not
                 * set.
                 */
                override fun reset(): Height =
                    copy(lower = SelectionStrategy.Minimum, higher = SelectionStrategy.Maximum)
            }

            /**
             * Same range behaviour as Height with its own title and description resource.
             */
            data class AnnualIncome(
                override val selections: ImmutableList3<SelectionStrategy>,
                override val lower: SelectionStrategy,
                override val higher: SelectionStrategy
            ) : RangeValueOption() {

                override val labelRes: Int = StringResources2.label_annual_income_option_title

                override val descriptionRes: Int = IconResources.annual_income

                override val isEligible: Boolean = true

                override val style: SearchOption = SearchOption.NoneOption

                /**
                 * Both indices are used as given and must be within 0..lastIndex.
                 */
                override fun select(lowerIndex: Int, higherIndex: Int): RangeValueOption =
                    copy(lower = selections[lowerIndex], higher = selections[higherIndex])

                override fun reset(): AnnualIncome =
                    copy(lower = SelectionStrategy.Minimum, higher = SelectionStrategy.Maximum)

            }

            /**
             * Age range that also keeps the user's own age and gender, used only by
             * isAgeGapAllowed.
             */
            data class Age(
                override val selections: ImmutableList3<SelectionStrategy>,
                override val lower: SelectionStrategy,
                override val higher: SelectionStrategy,
                val age: Int,
                val gender: Gender
            ) : RangeValueOption() {

                override val labelRes: Int = StringResources2.label_age_option_title

                override val descriptionRes: Int = IconResources.age

                override val isEligible: Boolean = true

                override val style: SearchOption = SearchOption.NoneOption

                // Male users aged 40-49 whose lower or higher bound is at least 10 years below their own age
                fun isAgeGapAllowed(): Boolean {
                    // The range 40..49 is inclusive at both ends. Example: age 45 with lower
                    // Normal value 35 gives 45 - 35 = 10, so true; lower 36 with higher 40 gives 9
                    // and 5, so false. Open bounds never satisfy the check, and female users
                    // always get false.
                    val maleAge = gender == Gender.Male && age in (40..49)
                    val l = lower
                    val h = higher
                    return maleAge && ((l is SelectionStrategy.Normal && age - l.selection.value >= 10L) ||
                            (h is SelectionStrategy.Normal && age - h.selection.value >= 10L))
                }

                override fun select(lowerIndex: Int, higherIndex: Int): RangeValueOption =
                    copy(lower = selections[lowerIndex], higher = selections[higherIndex])

                override fun reset(): Age =
                    copy(lower = SelectionStrategy.Minimum, higher = SelectionStrategy.Maximum)
            }

            /**
             * Range option with caller-supplied eligibility and a gender-based style.
             */
            data class GotLike(
                override val selections: ImmutableList3<SelectionStrategy>,
                override val lower: SelectionStrategy,
                override val higher: SelectionStrategy,
                override val isEligible: Boolean,
                val gender: Gender
            ) : RangeValueOption() {

                override val labelRes: Int = StringResources2.label_got_like_option_title

                /**
                 * Male users get PremiumOption and female users NoneOption.
                 */
                override val style: SearchOption =
                    when (gender) {
                        Gender.Male -> SearchOption.PremiumOption
                        Gender.Female -> SearchOption.NoneOption
                    }

                /**
                 * No description resource here, unlike the other range options.
                 */
                override val descriptionRes: Int? = null

                override fun select(lowerIndex: Int, higherIndex: Int): RangeValueOption =
                    copy(
                        lower = selections[lowerIndex],
                        higher = selections[higherIndex]
                    )

                /**
                 * Returns to the open pair, shown as not set; eligibility and gender carry over.
                 */
                override fun reset(): GotLike =
                    copy(lower = SelectionStrategy.Minimum, higher = SelectionStrategy.Maximum)
            }

        }

    }

    /**
     * Options that pick states. countrySelection lists the countries offered, selectedStates holds
     * the chosen states, and isEnabled is a separate flag.
     */
    sealed class RegionOption : SearchOption2() {

        abstract val countrySelection: ImmutableList3<SearchConditionCountrySelection>

        abstract val selectedStates: ImmutableList2<SearchConditionStateSelection>

        abstract val isEnabled: Boolean

        abstract val selectionLimit: Int

        /**
         * Toggles one state the same way MultiSelectOption.select toggles an entry.
         */
        abstract fun select(selection: SearchConditionStateSelection): RegionOption

        /**
         * Removes the state if present and adds it otherwise; the subclass stores the result as
         * selectedStates.
         */
        protected fun toggle(selection: SearchConditionStateSelection): ImmutableList2<SearchConditionStateSelection> =
            if (isSelected(selection)) selectedStates.toPersistentList().remove(selection)
            else selectedStates.toPersistentList().add(selection)

        /**
         * Membership uses equals on SearchConditionStateSelection.
         */
        fun isSelected(selection: SearchConditionStateSelection): Boolean =
            selectedStates.contains(selection)

        /**
         * Same summary rule as MultiSelectOption.toTextResource, but it joins each state's name
         * instead of a label.
         */
        fun toTextResource(resources: Resources): TextResource =
            if(selectedStates.isEmpty()) {
                TextResource.ofResourceId(StringResources2.search_option_not_setting)
            } else {
                TextResource.ofText(
                    selectedStates.joinToString(
                        separator = resources.getString(StringResources2.list_comma_separator)
                    ) { it.name }
                )
            }

        /**
         * Residence region option, always eligible.
         */
        data class Residence(
            override val countrySelection: ImmutableList3<SearchConditionCountrySelection>,
            override val selectedStates: ImmutableList2<SearchConditionStateSelection>,
            override val isEnabled: Boolean,
        ) : RegionOption() {

            override val labelRes: Int = StringResources2.label_residence_option_title

            override val selectionLimit: Int = IconResources.residence

            override val isEligible: Boolean = true

            override fun select(selection: SearchConditionStateSelection): RegionOption =
                copy(selectedStates = toggle(selection))

            /**
             * Clears all states and sets isEnabled to true, the opposite of what Distance.reset
             * does with its flag.
             */
            override fun reset(): Residence =
                copy(selectedStates = CollectionUtils.emptyImmutableList(), isEnabled = true)

        }

        /**
         * Same behaviour as Residence with its own title and limit resources.
         */
        data class Home(
            override val countrySelection: ImmutableList3<SearchConditionCountrySelection>,
            override val selectedStates: ImmutableList2<SearchConditionStateSelection>,
            override val isEnabled: Boolean,
        ) : RegionOption() {

            override val labelRes: Int = StringResources2.label_home_option_title

            override val selectionLimit: Int = IconResources.home

            override val isEligible: Boolean = true

            override fun select(selection: SearchConditionStateSelection): RegionOption =
                copy(selectedStates = toggle(selection))

            /**
             * Clears all states and sets isEnabled to true.
             */
            override fun reset(): Home =
                copy(selectedStates = CollectionUtils.emptyImmutableList(), isEnabled = true)

        }

    }

    /**
     * On/off filters. withChecked returns a copy with the new state, and reset always unchecks.
     * Each subclass supplies a style through ToggleEligibility, some fixed and some chosen by
     * gender.
     */
    sealed class BooleanOption : SearchOption2(), ToggleEligibility {

        abstract val isChecked: Boolean

        abstract fun withChecked(isChecked: Boolean): BooleanOption

        /**
         * gender is private and used only to pick style; eligibility is supplied by the caller.
         */
        data class GrowingRapidlyStatus(
            override val isChecked: Boolean,
            override val isEligible: Boolean,
            private val gender: Gender
        ) : BooleanOption() {

            override val labelRes: Int = StringResources2.label_growing_rapidly_status_option_title

            /**
             * Male users get PremiumOption and female users LadiesOption; the when has no else
             * branch.
             */
            override val style: SearchOption =
                when(gender) {
                    Gender.Male -> SearchOption.PremiumOption
                    Gender.Female -> SearchOption.LadiesOption
                }

            /**
             * Returns the sealed parent type, so a caller holding a GrowingRapidlyStatus needs a
             * cast after this call; reset returns the concrete type.
             */
            override fun withChecked(isChecked: Boolean): BooleanOption =
                copy(isChecked = isChecked)

            override fun reset(): GrowingRapidlyStatus =
                copy(isChecked = false)

        }

        /**
         * Caller-supplied eligibility, NoneOption style, and no gender.
         */
        data class IdentityVerificationStatus(
            override val isChecked: Boolean,
            override val isEligible: Boolean
        ) : BooleanOption() {

            override val labelRes: Int = StringResources2.label_identity_verification_status_option_title

            override val style: SearchOption = SearchOption.NoneOption

            override fun withChecked(isChecked: Boolean): BooleanOption =
                copy(isChecked = isChecked)

            override fun reset(): IdentityVerificationStatus =
                copy(isChecked = false)

        }

        /**
         * Same gender-based style and caller-supplied eligibility as GrowingRapidlyStatus.
         */
        data class RealMindMatchStatus(
            override val isChecked: Boolean,
            override val isEligible: Boolean,
            private val gender: Gender
        ) : BooleanOption() {

            override val labelRes: Int = StringResources2.label_real_mind_match_status_option_title

            /**
             * Male users get PremiumOption and female users LadiesOption.
             */
            override val style: SearchOption =
                when (gender) {
                    Gender.Male -> SearchOption.PremiumOption
                    Gender.Female -> SearchOption.LadiesOption
                }

            override fun withChecked(isChecked: Boolean): BooleanOption =
                copy(isChecked = isChecked)

            override fun reset(): RealMindMatchStatus =
                copy(isChecked = false)

        }

        /**
         * Same gender-based style and caller-supplied eligibility as GrowingRapidlyStatus.
         */
        data class ResponsiveStatus(
            override val isChecked: Boolean,
            override val isEligible: Boolean,
            private val gender: Gender
        ) : BooleanOption() {

            override val labelRes: Int = StringResources2.label_responsive_status_option_title

            /**
             * Male users get PremiumOption and female users LadiesOption.
             */
            override val style: SearchOption =
                when (gender) {
                    Gender.Male -> SearchOption.PremiumOption
                    Gender.Female -> SearchOption.LadiesOption
                }

            override fun withChecked(isChecked: Boolean): BooleanOption =
                copy(isChecked = isChecked)

            override fun reset(): ResponsiveStatus =
                copy(isChecked = false)

        }

        /**
         * Always eligible with NoneOption style; only the checked flag varies.
         */
        data class NewUserStatus(
            override val isChecked: Boolean
        ) : BooleanOption() {

            override val labelRes: Int = StringResources2.label_new_user_status_option_title

            override val isEligible: Boolean = true

            override val style: SearchOption = SearchOption.NoneOption

            override fun withChecked(isChecked: Boolean): BooleanOption =
                copy(isChecked = isChecked)

            /**
             * Holds only isChecked, so this equals withChecked(false) apart from the return type.
             */
            override fun reset(): NewUserStatus =
                copy(isChecked = false)

        }

        /**
         * Caller-supplied eligibility with NoneOption style.
         */
        data class CommitMembershipStatus(
            override val isChecked: Boolean,
            override val isEligible: Boolean
        ) : BooleanOption() {

            override val labelRes: Int = StringResources2.label_commit_membership_option_title

            override val style: SearchOption = SearchOption.NoneOption

            override fun withChecked(isChecked: Boolean): BooleanOption =
                copy(isChecked = isChecked)

            override fun reset(): CommitMembershipStatus =
                copy(isChecked = false)

        }

        /**
         * Always eligible with NoneOption style; only the checked flag varies.
         */
        data class IntroductionStatus(
            override val isChecked: Boolean
        ) : BooleanOption() {

            override val labelRes: Int = StringResources2.label_introduction_status_option_title

            override val isEligible: Boolean = true

            override val style: SearchOption = SearchOption.NoneOption

            override fun withChecked(isChecked: Boolean): BooleanOption =
                copy(isChecked = isChecked)

            /**
             * Holds only isChecked, so this equals withChecked(false) apart from the return type.
             */
            override fun reset(): IntroductionStatus =
                copy(isChecked = false)

        }

        /**
         * Always eligible with NoneOption style; only the checked flag varies.
         */
        data class SubPhotoStatus(
            override val isChecked: Boolean
        ) : BooleanOption() {

            override val labelRes: Int = StringResources2.label_sub_photo_status_option_title

            override val isEligible: Boolean = true

            override val style: SearchOption = SearchOption.NoneOption

            override fun withChecked(isChecked: Boolean): BooleanOption =
                copy(isChecked = isChecked)

            /**
             * Holds only isChecked, so this equals withChecked(false) apart from the return type.
             */
            override fun reset(): SubPhotoStatus =
                copy(isChecked = false)

        }

    }

}
