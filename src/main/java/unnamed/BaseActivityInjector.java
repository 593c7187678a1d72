/*
 * Groups static setters that place dependencies into the fields of a BaseActivity. Each method
 * assigns one field and nothing else, so the injector may call them in any order, and the activity
 * reads the values after injection. The type parameter only carries the activity's event type
 * through to the BaseActivity argument; the class has no state of its own.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.data.repository.AccessibilityRepository;
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter;
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType;
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity;

/**
 * No constructor is declared, so a public default one exists, but every member is static and an
 * instance holds nothing.
 */
public final class BaseActivityInjector<EVENT extends EventParameter.ScreenEventParameter> {
    /**
     * Each setter overwrites its field without a null check; calling one twice keeps the last
     * value.
     */
    public static <EVENT extends EventParameter.ScreenEventParameter> void injectAccessibilityRepository(BaseActivity<EVENT> baseActivity, AccessibilityRepository accessibilityRepository) {
        baseActivity.accessibilityRepository = accessibilityRepository;
    }

    public static <EVENT extends EventParameter.ScreenEventParameter> void injectEventController(BaseActivity<EVENT> baseActivity, EventController eventController) {
        baseActivity.eventController = eventController;
    }

    /**
     * Takes ViewModelFactory2, a different type from the ViewModelFactory that
     * DesiredProfileFragmentInjector sets on its fragment.
     */
    public static <EVENT extends EventParameter.ScreenEventParameter> void injectViewModelFactory(BaseActivity<EVENT> baseActivity, ViewModelFactory2 viewModelFactory) {
        baseActivity.viewModelFactory = viewModelFactory;
    }

    public static <EVENT extends EventParameter.ScreenEventParameter> void injectEnvironment(BaseActivity<EVENT> baseActivity, Environment2 environment) {
        baseActivity.environment = environment;
    }

    public static <EVENT extends EventParameter.ScreenEventParameter> void injectReviewRepository(BaseActivity<EVENT> baseActivity, ReviewRepository reviewRepository) {
        baseActivity.reviewRepository = reviewRepository;
    }

    public static <EVENT extends EventParameter.ScreenEventParameter> void injectStateStore(BaseActivity<EVENT> baseActivity, StateStore stateStore) {
        baseActivity.stateStore = stateStore;
    }

    public static <EVENT extends EventParameter.ScreenEventParameter> void injectSnackbarFactory(BaseActivity<EVENT> baseActivity, SnackbarFactory snackbarFactory) {
        baseActivity.snackbarFactory = snackbarFactory;
    }

    public static <EVENT extends EventParameter.ScreenEventParameter> void injectResourceProvider(BaseActivity<EVENT> baseActivity, ResourceProvider2 resourceProvider) {
        baseActivity.resourceProvider = resourceProvider;
    }

    public static <EVENT extends EventParameter.ScreenEventParameter> void injectSessionVolatilePreferenceType(BaseActivity<EVENT> baseActivity, SessionVolatilePreferenceType sessionVolatilePreferenceType) {
        baseActivity.sessionVolatilePreferenceType = sessionVolatilePreferenceType;
    }

    public static <EVENT extends EventParameter.ScreenEventParameter> void injectScreenLogger(BaseActivity<EVENT> baseActivity, ScreenLogger screenLogger) {
        baseActivity.screenLogger = screenLogger;
    }
}
