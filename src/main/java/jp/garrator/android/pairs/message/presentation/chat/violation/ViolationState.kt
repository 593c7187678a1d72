/*
 * Models the screens of a violation-report flow as a closed hierarchy: a loading start, a
 * completion screen, and pages for choosing a kind and typing details. Every state carries a
 * SwipeState transition and a loading flag, and pages add a kind transition and whether the report
 * button is enabled.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

import unnamed.ImmutableList3
import unnamed.PartnerInfo

internal sealed class ViolationState {
    abstract val transition: SwipeState
    abstract val isLoading: Boolean

    object Initial : ViolationState() {
        override val transition: SwipeState = SwipeState.Kind(false)

        override val isLoading = true
    }

    sealed class Ready : ViolationState() {
        data class Complete(
            override val isLoading: Boolean,
            val isReported: Boolean,
            val partnerInfo: PartnerInfo,
        ) : Ready() {
            /**
             * Declared in the body, so this fixed transition is left out of equals, hashCode and
             * copy.
             */
            override val transition = SwipeState.Complete(false)
        }

        sealed class Page : Ready() {
            abstract val kindTransition: ViolationAction
            abstract val isReportButtonEnable: Boolean

            data class SelectPage(
                override val kindTransition: ViolationAction,
                override val isLoading: Boolean,
                override val transition: SwipeState,
                override val isReportButtonEnable: Boolean,
                val kinds: ImmutableList3<ViolationKind>,
                val selectedKind: ViolationKind?,
            ) : Page()

            data class InputDetailPage(
                override val kindTransition: ViolationAction,
                override val isLoading: Boolean,
                override val transition: SwipeState,
                override val isReportButtonEnable: Boolean,
                val text: String,
            ) : Page() {
                /**
                 * Computed once from text when the object is built, and copy with new text
                 * recomputes it: 21 characters gives true, exactly 20 gives false.
                 */
                val isLong: Boolean = text.count() > 20
            }
        }
    }
}
