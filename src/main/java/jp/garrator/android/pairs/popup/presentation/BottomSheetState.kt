/*
 * The only state is Visible, which holds the sheet the dialog shows.
 */
package jp.garrator.android.pairs.popup.presentation

import jp.garrator.android.pairs.core.main.popup.value.BottomSheet

sealed interface BottomSheetState {
    data class Visible(
        val bottomSheet: BottomSheet
    ) : BottomSheetState
}
