/*
 * Handles a tap on a similar-partner grid item by passing it to the fragment's similar-grid
 * display.
 */
package jp.garrator.android.pairs.profile.presentation

import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource

internal fun PartnerProfileFragment.onClickSimilarPartnerItem(similar: MultiplePartnerProfileSource.Grid.Similar) {
    showSimilarGridOf(similar)
}
