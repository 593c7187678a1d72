/*
 * Writes the given router into the dialog's public appRouter field, replacing any earlier value,
 * with no null check.
 */
package unnamed;

import jp.garrator.android.pairs.shotdate.ui.intercept.ShotDateUnverifiedStep1BottomSheetDialog;

public final class ShotDateDialogInjector {
    public static void injectCallback(final ShotDateUnverifiedStep1BottomSheetDialog instance,
        final ScreenIntentRouter appRouter) {
        instance.appRouter = appRouter;
    }
}
