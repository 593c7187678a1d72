/*
 * Writes dependencies straight into fields of a MessageBottomSheetDialog, one static setter per
 * field. The setters share no state and may run in any order, and calling one again overwrites its
 * field.
 */
package jp.garrator.android.pairs.popup.presentation;

import unnamed.DeepLinkHandler2;
import unnamed.ScreenIntentRouter;

@SuppressWarnings("all")
public final class MessageBottomSheetDialogInjector {
  public static void injectCommonDependency(MessageBottomSheetDialog instance,
      ScreenIntentRouter dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }

  public static void injectRepository(MessageBottomSheetDialog instance,
      DeepLinkHandler2 deepLinkHandler) {
    instance.deepLinkHandler = deepLinkHandler;
  }

  public static void injectViewModelFactory(MessageBottomSheetDialog instance,
      BottomSheetViewModel.Factory factory) {
    instance.factory = factory;
  }
}
