/*
 * Assigns a ViewModelFactory for GroupTalkOngoingViewModel to the dialog's ongoingFactory field.
 * It must run before the dialog reads that field, or the dialog sees whatever value was there
 * before.
 */
package unnamed;

import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingPartnerBottomSheetDialog;
import jp.garrator.android.pairs.group_talk.presentation.ongoing.GroupTalkOngoingViewModel;

public final class GroupTalkOngoingPartnerBottomSheetDialogInjector {
    public static void injectViewModelFactory(GroupTalkOngoingPartnerBottomSheetDialog groupTalkOngoingPartnerBottomSheetDialog, ViewModelFactory<GroupTalkOngoingViewModel> viewModelFactory) {
        groupTalkOngoingPartnerBottomSheetDialog.ongoingFactory = viewModelFactory;
    }
}
