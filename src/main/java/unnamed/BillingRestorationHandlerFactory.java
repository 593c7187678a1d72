/*
 * Creates BillingRestorationHandler objects from four providers. On each call, get resolves the
 * scope, store and environment providers. The billing handler provider itself is passed on
 * unresolved.
 */
package unnamed;

import jp.garrator.android.pairs.payment.BillingHandler;
import jp.garrator.android.pairs.system.BillingRestorationHandler;

public final class BillingRestorationHandlerFactory implements Factory<BillingRestorationHandler> {
    private final Provider3<BillingHandler> billingHandler;
    private final Provider3<AppCoroutineScope> clock;
    private final Provider3<ReducerStore<AppState, AppAction, Reducer>> tracker;
    private final Provider3<Environment2> config;

    public BillingRestorationHandlerFactory(Provider3<BillingHandler> billingHandler, Provider3<AppCoroutineScope> clock, Provider3<ReducerStore<AppState, AppAction, Reducer>> tracker, Provider3<Environment2> config) {
        this.billingHandler = billingHandler;
        this.clock = clock;
        this.tracker = tracker;
        this.config = config;
    }

    public static BillingRestorationHandlerFactory create(Provider3<BillingHandler> billingHandler, Provider3<AppCoroutineScope> clock, Provider3<ReducerStore<AppState, AppAction, Reducer>> tracker, Provider3<Environment2> config) {
        return new BillingRestorationHandlerFactory(billingHandler, clock, tracker, config);
    }

    /**
     * Unlike the other three arguments, the first one stays wrapped in Provider3, so callers pass
     * a provider rather than a BillingHandler.
     */
    public static BillingRestorationHandler newInstance(Provider3<BillingHandler> billingHandler, AppCoroutineScope clock, ReducerStore<AppState, AppAction, Reducer> tracker, Environment2 config) {
        return new BillingRestorationHandler(billingHandler, clock, tracker, config);
    }

    @Override
    public BillingRestorationHandler get() {
        // Every call creates a new handler with freshly resolved values for the last three
        // arguments. Their order must match the handler constructor.
        return newInstance(this.billingHandler, this.clock.get(), this.tracker.get(), this.config.get());
    }
}
