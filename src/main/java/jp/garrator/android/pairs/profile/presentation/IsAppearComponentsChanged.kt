/*
 * Compares by set contents, so tracking keeps going while the accumulated set still differs from
 * the full set.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeOnAppearComponent

internal fun Set<EventAttributeOnAppearComponent>.isChangedFrom(
    allOnAppearComponents: Set<EventAttributeOnAppearComponent>,
) = this != allOnAppearComponents
