/*
 * Creates SessionViewModel objects from an EventController provider. get resolves the provider on
 * every call and always constructs a new view model.
 */
package unnamed;

public final class SessionViewModelFactory implements Factory<SessionViewModel> {
    private final Provider3<EventController> analytics;

    public SessionViewModelFactory(Provider3<EventController> analytics) {
        this.analytics = analytics;
    }

    public static SessionViewModelFactory create(Provider3<EventController> analytics) {
        return new SessionViewModelFactory(analytics);
    }

    public static SessionViewModel newInstance(EventController analytics) {
        return new SessionViewModel(analytics);
    }

    @Override
    public SessionViewModel get() {
        return newInstance(this.analytics.get());
    }
}
