/*
 * Holds the bottom sheet passed as a navigation argument and logs analytics events for its display
 * and its button taps. The sheet is read once, during construction. The state starts as Visible
 * with that sheet, and nothing here ever changes it.
 */
package jp.garrator.android.pairs.popup.presentation

import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.popup.value.BottomSheet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.BaseViewModel
import unnamed.EventController
import unnamed.ViewModelFactory4

class BottomSheetViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val analyticsLogHandler: EventController,
) : BaseViewModel() {
    /**
     * Throws IllegalArgumentException at construction if the argument is missing or null.
     */
    private val bottomSheet =
        MessageBottomSheetDialogArgs.fromSavedStateHandle(savedStateHandle).bottomSheet

    private val mutableState = MutableStateFlow<BottomSheetState>(
        BottomSheetState.Visible(bottomSheet)
    )
    val state = mutableState.asStateFlow()

    /**
     * Uses the sheet stored at construction, unlike the tap loggers, which use the sheet they are
     * given.
     */
    fun logScreenView() {
        analyticsLogHandler.handleEvent(
            EventParameter.ScreenEventParameter.BottomSheet(
                timestamp = System.currentTimeMillis(),
                title = bottomSheet.title,
                uuid = bottomSheet.uuid,
            )
        )
    }

    /**
     * The primary button is always logged, with its text as ctaText and isPrimaryButton set to
     * true.
     */
    fun logPrimaryTap(bottomSheet: BottomSheet) {
        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.BottomSheet(
                timestamp = System.currentTimeMillis(),
                uuid = bottomSheet.uuid,
                title = bottomSheet.title,
                isPrimaryButton = true,
                popButton = bottomSheet.primaryButton,
            )
        )
    }

    fun logSecondaryTap(bottomSheet: BottomSheet) {
        // Logs nothing when the sheet has no secondary button.
        val secondaryButton = bottomSheet.secondaryButton ?: return

        analyticsLogHandler.handleEvent(
            EventParameter.TapEventParameter.BottomSheet(
                timestamp = System.currentTimeMillis(),
                uuid = bottomSheet.uuid,
                title = bottomSheet.title,
                isPrimaryButton = false,
                popButton = secondaryButton,
            )
        )
    }

    interface Factory : ViewModelFactory4<BottomSheetViewModel>
}
