/*
 * The hand-written graph's part for the match dialogs that an approach opens when a like makes a match
 * (ApproachViewHelper's OpenMatchingDialog, in the approach screen's child fragments: a man gets
 * LegacyMatchingDoubleButtonDialog, a woman MatchingFormationDialog, whose first message goes to the chat's comment
 * repository, made only when that dialog is): their injected fields, set as they attach.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.approach.ui.MatchingFormationDialog
import jp.garrator.android.pairs.approach.ui.MatchingFormationViewModel
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.LegacyMatchingDoubleButtonDialog

class MatchingDialogGraph(
    private val meRepository: MeRepository,
    private val analyticsService: AnalyticsService,
    private val analyticsLogHandler: EventController,
    private val comments: () -> UserCommentRepository,
    private val preference: SessionVolatilePreferenceType,
) {
    fun inject(fragment: Fragment) {
        when (fragment) {
            is LegacyMatchingDoubleButtonDialog -> {
                fragment.meRepository = meRepository
                fragment.analyticsService = analyticsService
                fragment.analyticsLogHandler = analyticsLogHandler
            }
            is MatchingFormationDialog -> {
                fragment.analyticsService = analyticsService
                fragment.analyticsLogHandler = analyticsLogHandler
                fragment.factory = object : MatchingFormationViewModel.Factory {
                    override fun create(handle: SavedStateHandle) =
                        MatchingFormationViewModel(handle, comments(), analyticsService, meRepository, preference)
                }
            }
        }
    }
}
