/*
 * Adds a component to the accumulated set only when it is absent, so {A} with A returns the same
 * set unchanged.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeOnAppearComponent

internal fun Set<EventAttributeOnAppearComponent>.accumulateAppearComponents(
    component: EventAttributeOnAppearComponent,
) = if (component !in this) this + component else this
