package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.message.presentation.chat.CopyAndReportBottomSheetDialog;

public interface CopyAndReportBottomSheetDialogSubcomponent extends AndroidInjector<CopyAndReportBottomSheetDialog> {
    interface Factory extends AndroidInjector.Factory<CopyAndReportBottomSheetDialog> {
    }
}
