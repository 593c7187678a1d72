/*
 * Turns master entries into SelectionStrategy values for search conditions. The list builders wrap
 * each master as Normal between sentinel entries. The selectionOr helpers map a nullable master to
 * a sentinel. All masters go through toSearchSelection.
 */
package jp.garrator.android.pairs.searchcondition.ui

import jp.garrator.android.pairs.core.main.legacy.android.entity.master.MasterType
import unnamed.CollectionUtils
import unnamed.ImmutableList3
import unnamed.SelectionMapper

/**
 * For masters A and B this gives [Minimum, Normal(A), Normal(B)], and an empty input gives
 * [Minimum]. Entries use the default flags isNotYet false and isNegative true.
 */
fun buildSelections(masterTypes: List<MasterType>): ImmutableList3<SelectionStrategy> {
    val builder = CollectionUtils.emptyBuildableList<SelectionStrategy>().builder()
    builder.add(SelectionStrategy.Minimum)
    builder.addAll(masterTypes.map { SelectionStrategy.Normal(selection = it.toSearchSelection()) })
    return builder.build()
}

/**
 * For masters A and B this gives [Minimum, Normal(A), Normal(B), Maximum], and an empty input
 * still gives both sentinels.
 */
fun buildSelectionsWithBounds(masterTypes: List<MasterType>): ImmutableList3<SelectionStrategy> {
    val builder = CollectionUtils.emptyBuildableList<SelectionStrategy>().builder()
    builder.add(SelectionStrategy.Minimum)
    builder.addAll(masterTypes.map { SelectionStrategy.Normal(selection = it.toSearchSelection()) })
    builder.add(SelectionStrategy.Maximum)
    return builder.build()
}

/**
 * A null master gives Minimum. Otherwise the flags pass through to the SelectionMapper.
 */
fun selectionOrMinimum(
    masterType: MasterType?,
    isNotYet: Boolean = false,
    isNegative: Boolean = true,
): SelectionStrategy = if (masterType == null) SelectionStrategy.Minimum
else SelectionStrategy.Normal(masterType.toSearchSelection(isNotYet = isNotYet, isNegative = isNegative))

/**
 * This is the same as selectionOrMinimum, except that null gives Maximum.
 */
fun selectionOrMaximum(
    masterType: MasterType?,
    isNotYet: Boolean = false,
    isNegative: Boolean = true,
): SelectionStrategy = if (masterType == null) SelectionStrategy.Maximum
else SelectionStrategy.Normal(masterType.toSearchSelection(isNotYet = isNotYet, isNegative = isNegative))

/**
 * sort is narrowed with toInt before it goes into the SelectionMapper.
 */
fun MasterType.toSearchSelection(
    isNotYet: Boolean = false,
    isNegative: Boolean = true,
): SelectionMapper = SelectionMapper(
    value = id,
    label = name,
    order = sort.toInt(),
    isPriority = isNegative,
    isAvailable = isNotYet,
)
