/*
 * Setter helper that assigns the ScreenIntentRouter straight to the dialog's appRouter field.
 */
package unnamed;

public final class AppealAgeVerificationDialogInjector {
  public static void injectAppRouter(AppealAgeVerificationDialog instance, ScreenIntentRouter appRouter) {
    // No null check, so a null router is stored as is.
    instance.appRouter = appRouter;
  }
}
