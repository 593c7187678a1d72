/*
 * Member injector that only assigns the given EventController to the fragment's
 * analyticsLogHandler field and returns nothing.
 */
package unnamed;

import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter;
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment;

public final class EventParameterInjector<EVENT extends EventParameter.ScreenEventParameter> {
    public static <EVENT extends EventParameter.ScreenEventParameter> void injectTracker(ScreenFragment fragment, EventController tracker) {
        fragment.analyticsLogHandler = tracker;
    }
}
