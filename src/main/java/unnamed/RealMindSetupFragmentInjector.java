/*
 * Sets the dependencies of a RealMindSetupFragment by writing directly into its fields, one static
 * method per field. Each call overwrites the previous value, and a field keeps its old value until
 * its method runs, so injection must happen before code that reads these fields.
 */
package unnamed;

import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupFragment;
import jp.garrator.android.pairs.realmind.ui.setup.RealMindSetupViewModel;

public final class RealMindSetupFragmentInjector {
    public static void injectAppRouter(RealMindSetupFragment instance, ScreenIntentRouter appRouter) {
        instance.appRouter = appRouter;
    }

    public static void injectConnectionProvider(RealMindSetupFragment instance, ConnectionProvider connectionProvider) {
        instance.connectionProvider = connectionProvider;
    }

    public static void injectViewModelFactory(RealMindSetupFragment instance,
            ViewModelFactory<RealMindSetupViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectWebViewUrlProvider(RealMindSetupFragment instance, WebViewUrls webViewUrlProvider) {
        instance.webViewUrlProvider = webViewUrlProvider;
    }
}
