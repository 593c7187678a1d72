/*
 * Wraps the components the fragment reports as visible for this grid layout manager in a flow,
 * emitting them one by one.
 */
package jp.garrator.android.pairs.profile.presentation

import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.coroutines.flow.asFlow

internal fun PartnerProfileFragment.visibleComponentsFlow(layoutManager: GridLayoutManager) =
    getVisibleComponentsOf(layoutManager).asFlow()
