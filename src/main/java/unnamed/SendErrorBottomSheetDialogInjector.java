/*
 * Dagger Android injector for SendErrorBottomSheetDialog, with a nested Builder interface serving
 * as the factory that creates it.
 */
package unnamed;

import dagger.android.AndroidInjector;

import jp.garrator.android.pairs.message.presentation.chat.error.SendErrorBottomSheetDialog;

public interface SendErrorBottomSheetDialogInjector extends AndroidInjector<SendErrorBottomSheetDialog> {

    interface Builder extends AndroidInjector.Factory<SendErrorBottomSheetDialog> {}
}
