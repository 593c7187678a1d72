/*
 * Member-injection helper that assigns the given EventController directly to the
 * analyticsLogHandler field of a PeriodicCheckWorker.
 */
package unnamed;

import jp.garrator.android.pairs.session.PeriodicCheckWorker;

public final class PeriodicCheckWorkerInjector {

    public static void injectDependency(PeriodicCheckWorker instance, EventController analyticsLogHandler) {
        instance.analyticsLogHandler = analyticsLogHandler;
    }
}
