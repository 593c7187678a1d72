/*
 * Draws the like filter bar. The outer class collects the view model's filter UI state with
 * lifecycle awareness and passes the State holder itself, not its value, to the nested class. The
 * nested class lays out one row inside a full-width Surface: the filter section at the start, a
 * flexible spacer, then a skip-list button. The Surface's side padding is reduced by the
 * children's own inner paddings. Apply forwards the current filter state to the fragment, and the
 * skip button calls the fragment's filter-settings request.
 */
package jp.garrator.android.pairs.likefrompartner.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import unnamed.LikeFilterSection
import unnamed.SubscriptionState
import unnamed.SkipListButton
import unnamed.AppButtonDefaults

class LikeFilterViewContent(
    // LikeFromPartnerFragment
    private val fragment: LikeFromPartnerFragment,
) {
    @Composable
    fun renderContent() {
        // Passing the State object keeps reads inside the nested class current. Both composition
        // and click callbacks see the latest value.
        val s = fragment.viewModel.totalLikeFromSearchCondition.collectAsStateWithLifecycle()
        LikeFilterBarContent(fragment, s).renderContent()
    }

    class LikeFilterBarContent(
        // LikeFromPartnerFragment
        private val fragment: LikeFromPartnerFragment,
        private val s: State<SubscriptionState>,
    ) {
        /**
         * Worked padding: if the section's start inner padding is 8dp, the Surface gets 24 − 8 =
         * 16dp, so visible content starts at 24dp. Each inner padding must stay at or below 24dp,
         * because Compose padding rejects negative values.
         */
        @Composable
        fun renderContent() {
            // Offsets the inner paddings of the filter section and the trailing button so their content lines up at 24dp
            Surface(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 24.dp - AppButtonDefaults.contentPadding.calculateStartPadding(LocalLayoutDirection.current),
                            end = 24.dp - AppButtonDefaults.contentPadding.calculateEndPadding(LocalLayoutDirection.current),
                        ),
            ) {
                Row {
                    // The filter section is wrapped to its content width and aligned to the start.
                    // Its onApply lambda reads s.value only when invoked, so the filter sent is
                    // the one current at tap time.
                    LikeFilterSection(
                        conditionStatus = unwrapFilterState(s),
                        onClickChangeCondition = {
                            applyFilter(fragment, s)
                        },
                        modifier =
                            Modifier
                                .wrapContentWidth(
                                    align = Alignment.Start,
                                ),
                    )
                    // The weighted spacer takes all leftover width in the row, which pushes the
                    // skip button to the end edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // Tapping skip does not pass any filter value. It only asks the fragment to
                    // open its filter settings.
                    SkipListButton(
                        onClick = {
                            clearFilter(fragment)
                        },
                    )
                }
            }
        }

        private fun unwrapFilterState(s: State<SubscriptionState>): SubscriptionState = s.value

        private fun applyFilter(
            // LikeFromPartnerFragment
            fragment: LikeFromPartnerFragment,
            s: State<SubscriptionState>,
        ) {
            // The fragment receives the whole current SubscriptionState as the new filter.
            fragment.viewModel.onLikeFilterActionRequested(unwrapFilterState(s))
        }

        private fun clearFilter(
            // LikeFromPartnerFragment
            fragment: LikeFromPartnerFragment,
        ) {
            fragment.openLikeFilterSettings()
        }
    }
}
