/*
 * Turns each upstream triple into one page index: an unselected -1 is resolved through
 * determineFirstPageIndex, and any other index passes through unchanged.
 */
package jp.garrator.android.pairs.realmind.ui.setup

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform
import unnamed.SetupPages

/**
 * Suppressed because the resolved pageIndex deliberately shadows the destructured one.
 */
@Suppress("NAME_SHADOWING")
internal fun RealMindSetupViewModel.pageIndexFlow(
    upstream: Flow<Triple<Int, SetupPages, Boolean>>,
): Flow<Int> =
    upstream
        .transform { (pageIndex, pageUiStates, allowToSubmit) ->
            // -1 means no page has been chosen yet, so the first page is looked up
            val pageIndex = if (pageIndex == -1) run {
                determineFirstPageIndex(
                    allowToSubmit = allowToSubmit,
                    pageUiStates = pageUiStates,
                ).getOrDefault(-1)
            } else pageIndex

            emit(pageIndex)
        }
