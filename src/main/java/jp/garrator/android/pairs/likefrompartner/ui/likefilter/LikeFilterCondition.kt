/*
 * Models the filter conditions as immutable values: multi-select lists, ranges over an ordered
 * list of choices, a residence multi-select grouped by country, and checkbox statuses. Each
 * operation returns a new instance built through the subtype's copyWith, or the same instance when
 * nothing would change. The generic bases return `self` (from CastHelper) typed as the concrete
 * subtype T, so callers keep the concrete type across calls. Most user edits are gated by
 * isEligible: an ineligible condition comes back unchanged. The operations that take an `eligible`
 * argument are the way that flag is rewritten.
 */
package jp.garrator.android.pairs.likefrompartner.ui.likefilter

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionCountryMasterType
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.search.SearchConditionStateMasterType
import jp.garrator.android.pairs.core.resource.TextResource
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import unnamed.FilterTypes
import unnamed.IconResources
import unnamed.Selection
import unnamed.Selection.MasterSelection
import unnamed.Selection.OpenLowerSelection
import unnamed.Selection.OpenUpperSelection
import unnamed.SelectionMapper2
import unnamed.StringResources2

/**
 * いいね検索の条件を表すための抽象結合型
 */
sealed interface LikeFilterCondition {
    /**
     * Each concrete subtype returns a fixed FilterTypes constant here, so two instances of the
     * same subtype always share a code.
     */
    val typeCode: Int
    /**
     * When false, toggle, clear, reset, selectRange and withChecked return the receiver untouched.
     * Only restoreSelections, applySelections and applyMasters change this flag.
     */
    val isEligible: Boolean
    /**
     * The checkbox conditions under ApplyStatusBase always return null here. The list, range and
     * residence conditions return an IconResources id.
     */
    val labelId: Int?
    val summaryText: TextResource?

    /**
     * 選択制の検索条件の抽象型
     */
    sealed class SelectionFilter<T : SelectionFilter<T>> : LikeFilterCondition, CastHelper<T> {
        companion object

        /**
         * 先の比較が等しいときに選択肢自体で比較するコンパレータ
         */
        private class ChainedComparator<T>(val comparator: Comparator<T>) : Comparator<T> {
            /**
             * Orders by the wrapped comparator first and falls back to the natural order of
             * MasterSelection only on a tie. Both arguments are cast to MasterSelection, so it
             * must only sort MasterSelection elements.
             */
            override fun compare(o1: T, o2: T): Int =
                when (val result = comparator.compare(o1, o2)) {
                    // The cast throws ClassCastException for any other Selection subtype.
                    // compareValues relies on MasterSelection being Comparable.
                    0 -> compareValues(o1 as Selection.MasterSelection, o2 as Selection.MasterSelection)
                    else -> result
                }
        }

        /**
         * 選択項目が10個より多い場合には初期表示では切り捨てて7項目までの表示となる
         */
        val displayedSelections: List<Selection.MasterSelection>
            get() = if (isTruncated) sortedSelections.take(7) else sortedSelections

        /**
         * 選択肢が10個より多いかどうか
         */
        val isTruncated: Boolean
            get() = sortedSelections.size > 10

        /**
         * 各選択をトグルする
         *
         * @param selection 操作された [MasterSelection]
         * @return 操作後の状態
         */
        fun toggleSelection(selection: Selection.MasterSelection): T = self.let { condition ->
            when {
                // The builder edits a copy, and build() yields a new PersistentList, so the
                // previous instance's `selected` list is never modified.
                condition.isEligible -> condition.let { filter ->
                    filter.copyWith(selected = filter.selected.builder()
                        .apply {
                            // Toggle rule: remove the first equal entry if present, otherwise
                            // append. Example: selected [A, B]; toggling A gives [B], then
                            // toggling C gives [B, C].
                            var removed = false
                            for ((i, item) in this.withIndex()) {
                                // Matching uses equals of MasterSelection, not identity.
                                if (item == selection) {
                                    removeAt(i)
                                    removed = true
                                    // Stops right after the removal, so the loop never continues
                                    // over the list it just changed and at most one entry is
                                    // removed.
                                    break
                                }
                            }
                            // Reached only when no equal entry was found, so the selection is
                            // appended at the end and `selected` keeps toggle order.
                            if (!removed) {
                                add(selection)
                            }
                        }.build())
                }

                else -> condition
            }
        }

        /**
         * 渡された [Selection] が現在選択されているとき true
         */
        fun containsSelection(selection: Selection): Boolean =
            selected.contains(selection)

        /**
         * 検索に利用しない状態にする（未選択に戻す）
         *
         * @return 操作後の状態
         */
        fun clearSelections(): T = self.let { condition ->
            when {
                // Only an eligible condition is cleared. An ineligible one keeps whatever it
                // holds.
                condition.isEligible -> condition.let { filter ->
                    when {
                        // Returns the same instance when already empty, so an empty clear creates
                        // no new object.
                        filter.selected.isEmpty() -> filter
                        else -> filter.copyWith(selected = persistentListOf())
                    }
                }

                else -> condition
            }
        }

        /**
         * 選択済みの項目を先頭にして選択肢を並び替える
         *
         * @return 操作後の状態
         */
        fun selectAll(): T = copyWith(sortedSelections = sortedSelections.asSequence()
            .sortedWith(ChainedComparator(Comparator { a: MasterSelection, b: MasterSelection ->
                compareValues(containsSelection(b), containsSelection(a))
            }))
            .toPersistentList())

        /**
         * 元の選択肢を差し替え、選択済みの項目を同じ id の選択肢に置き換える
         *
         * @return 操作後の状態
         */
        fun restoreSelections(
            originalSelections: PersistentList<MasterSelection>,
            eligible: Boolean
        ): T =
            copyWith(
                originalSelections = originalSelections,
                selected = this.selected.asSequence()
                    .mapNotNull { item -> originalSelections.find { originalSelection -> originalSelection.id == item.id } }
                    .toPersistentList(),
                eligible = eligible
            )

        /**
         * 現在の値を含む他の [SelectionFilter] の部分型を生成する
         *
         * @return [T] 型の [SelectionFilter]
         */
        abstract fun copyWith(
            originalSelections: PersistentList<MasterSelection> = this.originalSelections,
            sortedSelections: PersistentList<MasterSelection> = this.sortedSelections,
            selected: PersistentList<MasterSelection> = this.selected,
            eligible: Boolean = this.isEligible
        ): T

        // The full master list. restoreSelections replaces it and remaps `selected` onto its
        // entries by id. Selected items whose id is absent from the new list are dropped.
        abstract val originalSelections: PersistentList<MasterSelection>
        // The display order that displayedSelections and isTruncated read. restoreSelections does
        // not touch it; only selectAll reorders it. Example: order [A, B, C, D] with C and A
        // selected becomes [A, C, B, D] after selectAll, assuming A precedes C and B precedes D in
        // MasterSelection order. With 11 or more entries, only the first 7 are shown initially.
        abstract val sortedSelections: PersistentList<MasterSelection>
        // Kept in toggle order. containsSelection checks membership with equals, so a selection
        // equal to an entry here counts as selected.
        abstract val selected: PersistentList<MasterSelection>

        // The multi-select smoking condition. sortedSelections defaults to originalSelections, so
        // a fresh instance shows masters in their given order.
        data class Smoking(
            override val originalSelections: PersistentList<MasterSelection>,
            override val sortedSelections: PersistentList<MasterSelection> = originalSelections,
            override val selected: PersistentList<MasterSelection>,
            override val isEligible: Boolean
        ) : SelectionFilter<Smoking>() {
            override val typeCode: Int
                get() = FilterTypes.smoking

            override val labelId: Int
                get() = IconResources.smoking

            // Declared as Nothing? because this condition never supplies summary text.
            override val summaryText: Nothing?
                get() = null

            // Maps the shared `eligible` argument onto this data class's isEligible property.
            override fun copyWith(
                originalSelections: PersistentList<MasterSelection>,
                sortedSelections: PersistentList<MasterSelection>,
                selected: PersistentList<MasterSelection>,
                eligible: Boolean
            ): Smoking =
                copy(
                    originalSelections = originalSelections,
                    sortedSelections = sortedSelections,
                    selected = selected,
                    isEligible = eligible
                )
        }
    }

    /**
     * 連続的ないし離散的範囲型の抽象型
     */
    sealed interface RangeFilter : LikeFilterCondition {
        /**
         * The ordered list of choices a range is picked from. higher and lower are looked up in it
         * by indexOf, and float indices over it feed allIndices and selectedIndexRange.
         */
        val selections: ImmutableList<Selection>

        /**
         * 連続的ないし離散的範囲型に対する抽象クラス
         */
        sealed class RangeFilterBase<T : RangeFilterBase<T>> : RangeFilter, CastHelper<T> {
            // OpenUpperSelection means no upper limit. If the value is not an element of
            // selections, higherIndex() is -1 and so is the upper end of selectedIndexRange.
            abstract val higher: Selection
            // OpenLowerSelection means no lower limit. A value absent from selections gives -1
            // from lowerIndex().
            abstract val lower: Selection

            /**
             * [selections] 上で [higher] の位置する index
             */
            private fun higherIndex(): Int =
                selections.indexOf(higher)

            /**
             * [selections] 上で [lower] の位置する index
             */
            private fun lowerIndex(): Int =
                selections.indexOf(lower)

            /**
             * 選択肢全体の index の範囲
             */
            val allIndices: ClosedFloatingPointRange<Float>
                get() = 0f..selections.lastIndex.toFloat()

            /**
             * 選択された範囲の index
             */
            val selectedIndexRange: ClosedFloatingPointRange<Float>
                get() = lowerIndex().toFloat()..higherIndex().toFloat()

            /**
             * 選択項目をリセットする
             *
             * @return 操作後の状態
             */
            fun resetRange(): T = self.let { condition ->
                when {
                    // Only an eligible range is reset, by opening both ends.
                    condition.isEligible -> condition.let { filter ->
                        when {
                            // Already fully open, so the same instance is returned instead of an
                            // equal copy.
                            filter.higher == Selection.OpenUpperSelection &&
                                    filter.lower == Selection.OpenLowerSelection -> filter

                            else ->
                                filter.copyWith(
                                    higher = Selection.OpenUpperSelection,
                                    lower = Selection.OpenLowerSelection
                                )
                        }
                    }

                    else -> condition
                }
            }

            /**
             * 選択項目を [lowerIndex1] ... [higherIndex1] までの範囲に変更する
             * @return 操作後の状態
             */
            fun selectRange(lowerIndex1: Int, higherIndex1: Int): T = self.let { condition ->
                when {
                    // Precondition: both indices lie within 0..selections.lastIndex, or the lookup
                    // below throws IndexOutOfBoundsException. Example: selections [L, a, b, c, U]
                    // with selectRange(1, 3) sets lower = a and higher = c.
                    condition.isEligible -> condition.let { filter ->
                        when {
                            // When both current indices already match, the same instance is
                            // returned.
                            filter.lowerIndex() == lowerIndex1 &&
                                    filter.higherIndex() == higherIndex1 -> filter

                            else ->
                                filter.copyWith(
                                    higher = filter.selections[higherIndex1],
                                    lower = filter.selections[lowerIndex1]
                                )
                        }
                    }

                    else -> condition
                }
            }

            // Builds the summary from the kind of each end: lower bound only, upper bound only, a
            // single value, a range, or "not specified".
            override val summaryText: TextResource
                get() {
                    // Local copies let `is` checks smart-cast the values; an abstract property
                    // cannot be smart-cast directly.
                    val lower = lower
                    val higher = higher
                    return when {
                        // Only a lower bound is set. Its name fills FilterTypes.lowerBoundFormat.
                        lower is MasterSelection && higher is OpenUpperSelection ->
                            TextResource.ofResourceWithFormat(
                                FilterTypes.lowerBoundFormat,
                                lower.name
                            )

                        // Only an upper bound is set. Its name fills FilterTypes.upperBoundFormat.
                        lower is OpenLowerSelection && higher is MasterSelection ->
                            TextResource.ofResourceWithFormat(
                                FilterTypes.upperBoundFormat,
                                higher.name
                            )

                        // Both ends are concrete. `when (lower)` with branch `higher` compares
                        // them with equals.
                        lower is MasterSelection && higher is MasterSelection -> when (lower) {
                            // Equal ends collapse into one value. Example: lower = higher = b
                            // formats b once. With lower a and higher c, rangeFormat takes a then
                            // c.
                            higher -> TextResource.ofResourceWithFormat(
                                FilterTypes.singleValueFormat,
                                lower.name
                            )

                            else -> TextResource.ofResourceWithFormat(
                                FilterTypes.rangeFormat,
                                lower.name,
                                higher.name
                            )
                        }

                        else -> TextResource.ofResourceId(StringResources2.notSpecified)
                    }
                }

            /**
             * 渡された選択肢を反映し、上限と下限をその選択肢から引き直す
             *
             * @return 操作後の状態
             */
            fun applySelections(
                selections: ImmutableList<Selection>,
                eligible: Boolean
            ): T {
                // Keeps only entries whose `master` is non-null. That reduced list is what the
                // current bounds are resolved against.
                val masters = selections.mapNotNull { it.master }

                // SelectionMapper2.resolve receives the current upper bound, the new masters and
                // OpenUpperSelection, and its result becomes the new upper bound.
                val higher = SelectionMapper2.resolve(this.higher, masters, OpenUpperSelection)
                // Same resolution for the lower bound, with OpenLowerSelection as the third
                // argument.
                val lower = SelectionMapper2.resolve(this.lower, masters, OpenLowerSelection)

                // If bounds, selections and eligibility are all equal to the current ones, `self`
                // is returned; otherwise one copy carries every change.
                return when {
                    // 変更がなければ現在の状態を返す
                    higher == this.higher &&
                            lower == this.lower &&
                            selections == this.selections &&
                            eligible == isEligible -> self

                    // 上限下限を決定して返す
                    else -> copyWith(
                        higher = higher,
                        lower = lower,
                        selections = selections,
                        eligible = eligible
                    )
                }
            }

            /**
             * 現在の値を含む他の [RangeFilter] の部分型を生成する
             *
             * @return [T] 型の [RangeFilter]
             */
            protected abstract fun copyWith(
                higher: Selection = this.higher,
                lower: Selection = this.lower,
                selections: ImmutableList<Selection> = this.selections,
                eligible: Boolean = this.isEligible
            ): T

            /**
             * 年齢の範囲指定を表す型
             */
            data class Age(
                override val higher: Selection,
                override val lower: Selection,
                override val selections: ImmutableList<Selection>,
                override val isEligible: Boolean,
            ) : RangeFilterBase<Age>() {
                /**
                 * Returns the FilterTypes code for the age range.
                 */
                override val typeCode: Int
                    get() = FilterTypes.age

                override val labelId: Int
                    get() = IconResources.age

                /**
                 * Widens the protected base copyWith to the concrete Age type by delegating to the
                 * data-class copy.
                 */
                override fun copyWith(
                    higher: Selection,
                    lower: Selection,
                    selections: ImmutableList<Selection>,
                    eligible: Boolean
                ): Age =
                    this.copy(
                        higher = higher,
                        lower = lower,
                        selections = selections,
                        isEligible = eligible
                    )
            }

            /**
             * 身長の範囲指定を表す型
             */
            data class Height(
                override val higher: Selection,
                override val lower: Selection,
                override val selections: ImmutableList<Selection>,
                override val isEligible: Boolean,
            ) : RangeFilterBase<Height>() {
                /**
                 * Returns the FilterTypes code for the height range.
                 */
                override val typeCode: Int
                    get() = FilterTypes.height

                override val labelId: Int
                    get() = IconResources.height

                /**
                 * Delegates to copy so that `eligible` lands in isEligible.
                 */
                override fun copyWith(
                    higher: Selection,
                    lower: Selection,
                    selections: ImmutableList<Selection>,
                    eligible: Boolean
                ): Height =
                    this.copy(
                        higher = higher,
                        lower = lower,
                        selections = selections,
                        isEligible = eligible
                    )
            }

            /**
             * 年収の範囲指定を表す型
             */
            data class AnnualIncome(
                override val higher: Selection,
                override val lower: Selection,
                override val selections: ImmutableList<Selection>,
                override val isEligible: Boolean,
            ) : RangeFilterBase<AnnualIncome>() {
                /**
                 * Returns the FilterTypes code for the annual income range.
                 */
                override val typeCode: Int
                    get() = FilterTypes.annualIncome

                override val labelId: Int
                    get() = IconResources.annualIncome

                /**
                 * Delegates to copy so that `eligible` lands in isEligible.
                 */
                override fun copyWith(
                    higher: Selection,
                    lower: Selection,
                    selections: ImmutableList<Selection>,
                    eligible: Boolean
                ): AnnualIncome =
                    this.copy(
                        higher = higher,
                        lower = lower,
                        selections = selections,
                        isEligible = eligible
                    )
            }
        }
    }

    /**
     * 居住地に関するフィルターの情報を持つ型
     */
    sealed class ResidenceFilterBase<T : ResidenceFilterBase<T>> : LikeFilterCondition, CastHelper<T> {
        companion object {}

        /**
         * With nothing selected, the summary is the "not specified" resource. Otherwise the state
         * names are joined by the separator resource, in selectedStates order. Example: selected
         * [X, Y] shows X, separator, Y.
         */
        override val summaryText: TextResource
            get() = if (selectedStates.isEmpty()) {
                TextResource.ofResourceId(StringResources2.notSpecified)
            } else {
                TextResource.ofComposite(
                    selectedStates.map {
                        // Uses the master's name as plain text, not as a resource id.
                        TextResource.ofText(it.stateSelection.name)
                    },
                    TextResource.ofResourceId(StringResources2.separator)
                )
            }

        /**
         * [SelectionFilter] と同様に選択状態をトグルする
         *
         * @param selection 操作された選択
         * @return 操作された状態
         */
        fun toggleSelection(selection: StateSelection): T = self.let { condition ->
            when {
                // Same toggle rule as SelectionFilter.toggleSelection, and likewise skipped when
                // ineligible.
                condition.isEligible -> condition.let { filter ->
                    filter.copyWith(selectedStates = filter.selectedStates.builder()
                        .apply {
                            var removed = false
                            for ((i, item) in this.withIndex()) {
                                // StateSelection is a data class, so a match needs both the state
                                // master and the countryId to be equal.
                                if (item == selection) {
                                    removeAt(i)
                                    removed = true
                                    // Ends the scan after one removal, leaving any later equal
                                    // entry in place.
                                    break
                                }
                            }
                            // No equal entry was found, so the state is appended and
                            // selectedStates keeps toggle order.
                            if (!removed) {
                                add(selection)
                            }
                        }.build())
                }

                else -> condition
            }
        }

        /**
         * 渡された [StateSelection] を現在のフィルター状態が含むときに true
         */
        fun containsSelection(selection: StateSelection): Boolean =
            selectedStates.contains(selection)

        /**
         * 選択された項目をすべて解除する
         *
         * @return 操作後の状態
         */
        fun clearSelections(): T = self.let { condition ->
            when {
                // An ineligible residence filter keeps its selected states.
                condition.isEligible -> condition.let { filter ->
                    when {
                        // Returns the same instance when nothing is selected.
                        filter.selectedStates.isEmpty() -> filter
                        else -> filter.copyWith(selectedStates = persistentListOf())
                    }
                }

                else -> condition
            }
        }

        /**
         * 渡された国、都道府県マスターの参照先を書き換えて返す
         * 国マスターが空のときは現在の状態を返す
         *
         * @return 操作後の状態の値
         */
        fun applyMasters(
            countryMasters: List<SearchConditionCountryMasterType>,
            stateMasters: List<SearchConditionStateMasterType>,
            eligible: Boolean
        ): T {
            // Captures the old selected masters before they are replaced, so they can be matched
            // by id against the new state masters.
            val oldSelections = selectedStates.map { it.stateSelection }
            // The rebuild replaces countries, states, selected states and eligibility in one copy.
            return when {
                // An empty country list leaves everything as is, including eligibility, even when
                // stateMasters or `eligible` differ.
                countryMasters.isEmpty() -> self
                else -> copyWith(
                    countries = countryMasters
                        .map(::MasterSelection)
                        .toPersistentList(),
                    selectedStates = oldSelections.mapNotNull { old ->
                        stateMasters.find { it.id == old.id }?.let { master ->
                            StateSelection(
                                stateSelection = MasterSelection(master),
                                countryId = master.countryId
                            )
                        }
                    }.toPersistentList(),
                    states = stateMasters.map { master ->
                        StateSelection(
                            stateSelection = MasterSelection(master),
                            countryId = master.countryId
                        )
                    }.toPersistentList(),
                    eligible = eligible
                )
            }
        }

        /**
         * Every country master wrapped as a MasterSelection. applyMasters rebuilds it.
         */
        abstract val countries: ImmutableList<MasterSelection>
        /**
         * Every state master paired with its countryId. applyMasters rebuilds it from all
         * stateMasters.
         */
        abstract val states: ImmutableList<StateSelection>
        /**
         * In applyMasters, only entries whose id is found in the new stateMasters survive, rebuilt
         * with that master's countryId. Example: selected ids {1, 5} with new masters {1, 2, 3}
         * leaves only state 1.
         */
        abstract val selectedStates: PersistentList<StateSelection>

        /**
         * 現在の値を含む部分型を生成する
         *
         * @return [T] 型の値
         */
        protected abstract fun copyWith(
            countries: ImmutableList<MasterSelection> = this.countries,
            states: ImmutableList<StateSelection> = this.states,
            selectedStates: PersistentList<StateSelection> = this.selectedStates,
            eligible: Boolean = this.isEligible
        ): T

        /**
         * [countryId] の国に属する都道府県の選択
         */
        data class StateSelection(val stateSelection: MasterSelection, val countryId: Long)

        /**
         * 居住地情報を表す型
         */
        data class Residence(
            override val countries: ImmutableList<MasterSelection>,
            override val states: ImmutableList<StateSelection>,
            override val selectedStates: PersistentList<StateSelection>,
            override val isEligible: Boolean
        ) : ResidenceFilterBase<Residence>() {
            companion object {}

            /**
             * Returns the FilterTypes code for residence.
             */
            override val typeCode: Int
                get() = FilterTypes.residence

            /**
             * Returns the IconResources id for residence.
             */
            override val labelId: Int
                get() = IconResources.residence

            /**
             * Maps the shared `eligible` argument onto isEligible in the data-class copy.
             */
            override fun copyWith(
                countries: ImmutableList<MasterSelection>,
                states: ImmutableList<StateSelection>,
                selectedStates: PersistentList<StateSelection>,
                eligible: Boolean
            ): Residence =
                this.copy(
                    countries = countries,
                    states = states,
                    selectedStates = selectedStates,
                    isEligible = eligible
                )
        }
    }

    /**
     * チェックの有無を切り替える条件の抽象型
     */
    sealed class ApplyStatusBase : LikeFilterCondition {
        private companion object {}

        /**
         * Checkbox conditions never supply summary text.
         */
        override val summaryText: Nothing?
            get() = null

        /**
         * Together with isEligible, this gates withChecked. A disabled status cannot be toggled by
         * the user.
         */
        abstract val isEnabled: Boolean
        /**
         * The checkbox value itself. checkIfEligible and withChecked are its only writers here.
         */
        abstract val isChecked: Boolean
        /**
         * Subtypes narrow the return type to themselves. Each returns the receiver unchanged
         * unless it is both eligible and enabled.
         */
        abstract fun withChecked(checked: Boolean): ApplyStatusBase

        /**
         * 反映操作を制御する型
         */
        data class ApplyStatus(
            override val isChecked: Boolean,
            override val isEligible: Boolean,
            override val isEnabled: Boolean = true
        ) : ApplyStatusBase() {
            /**
             * 対象であればチェック済みにした状態
             */
            val checkIfEligible: ApplyStatus
                get() = when {
                    // Forces the box on when eligible, without checking isEnabled, unlike
                    // withChecked.
                    isEligible -> copy(isChecked = true)
                    else -> this
                }

            /**
             * Returns the FilterTypes code for this status.
             */
            override val typeCode: Int
                get() = FilterTypes.applyStatus

            /**
             * No label for this condition.
             */
            override val labelId: Nothing?
                get() = null

            /**
             * Narrows the base return type to ApplyStatus.
             */
            override fun withChecked(checked: Boolean): ApplyStatus =
                when {
                    // Both flags are required. Example: eligible but disabled, withChecked(false)
                    // keeps isChecked unchanged.
                    isEligible && isEnabled -> copy(isChecked = checked)
                    else -> this
                }
        }

        /**
         * 本人確認に関する条件の型
         */
        data class IdentityProofStatus(
            override val isChecked: Boolean,
            override val isEligible: Boolean,
            override val isEnabled: Boolean = true
        ) : ApplyStatusBase() {
            /**
             * Returns the FilterTypes code for identity proof.
             */
            override val typeCode: Int
                get() = FilterTypes.identityProofStatus

            /**
             * No label for this condition.
             */
            override val labelId: Nothing?
                get() = null

            /**
             * 対象であればチェックを外した状態
             */
            val checkIfEligible: IdentityProofStatus
                get() = when {
                    // Unlike the two other checkIfEligible getters, this one sets isChecked to
                    // false when eligible.
                    isEligible -> copy(isChecked = false)
                    else -> this
                }

            /**
             * Narrows the base return type to IdentityProofStatus.
             */
            override fun withChecked(checked: Boolean): IdentityProofStatus =
                when {
                    // Both flags are required; otherwise the receiver is returned unchanged.
                    isEligible && isEnabled -> copy(isChecked = checked)
                    else -> this
                }
        }

        /**
         * 訪問者にも適用するかどうかを表す型
         */
        data class ApplyToVisitorStatus(
            override val isChecked: Boolean,
            override val isEligible: Boolean,
            override val isEnabled: Boolean,
        ) : ApplyStatusBase() {
            /**
             * isEnabled has no default here. applyFromStatus copies ApplyStatus.isChecked into it,
             * so unchecking ApplyStatus makes this status's withChecked a no-op.
             */
            override val typeCode: Int
                get() = FilterTypes.applyToVisitorStatus

            /**
             * No label for this condition.
             */
            override val labelId: Nothing?
                get() = null

            /**
             * 対象であればチェック済みにした状態
             */
            val checkIfEligible: ApplyToVisitorStatus
                get() = when {
                    // Forces the box on when eligible, even while disabled.
                    isEligible -> copy(isChecked = true)
                    else -> this
                }

            /**
             * Narrows the base return type to ApplyToVisitorStatus.
             */
            override fun withChecked(checked: Boolean): ApplyToVisitorStatus =
                when {
                    // Both flags are required. Example: after applyFromStatus with an unchecked
                    // ApplyStatus, isEnabled is false and withChecked(true) returns this.
                    isEligible && isEnabled -> copy(isChecked = checked)
                    else -> this
                }

            /**
             * [ApplyStatus] のチェック状態を有効かどうかに反映する
             */
            fun applyFromStatus(applyStatus: ApplyStatus): ApplyToVisitorStatus =
                copy(isEnabled = applyStatus.isChecked)
        }
    }
}
