package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 事件中转
 */
public class AnalyticsEventRelay {
    private final Deferred<AnalyticsConnector> analyticsConnector;
    private final List<EventListener> pendingListeners;
    private volatile EventSender eventSender;
    private volatile AnalyticsListener analyticsListener;

    public AnalyticsEventRelay(Deferred<AnalyticsConnector> deferred) {
        this(deferred, new NoOpAnalyticsListener(), new DefaultEventSender());
    }

    private void registerWithAnalytics() {
        this.analyticsConnector.whenAvailable(provider -> {
            onAnalyticsAvailable(provider);
        });
    }

    private void logEvent(String name, Bundle bundle) {
        this.eventSender.send(name, bundle);
    }

    private void addListener(EventListener listener) {
        synchronized (this) {
            if (this.analyticsListener instanceof NoOpAnalyticsListener) {
                this.pendingListeners.add(listener);
            }
            this.analyticsListener.register(listener);
        }
    }

    private void onAnalyticsAvailable(ValueSupplier2 provider) {
        AppLogger.get().info("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) provider.get();
        AnalyticsBridge analyticsBridge = new AnalyticsBridge(analyticsConnector);
        ListenerRegistration firebaseListenerRegistration = new ListenerRegistration();
        if (registerListener(analyticsConnector, firebaseListenerRegistration) != null) {
            AppLogger.get().info("Registered Firebase Analytics listener.");
            EventListenerGroup setEventListenerGroup = new EventListenerGroup();
            TimedEventSender timedEventSender = new TimedEventSender(analyticsBridge, 500, TimeUnit.MILLISECONDS);
            synchronized (this) {
                Iterator<EventListener> it = this.pendingListeners.iterator();
                while (it.hasNext()) {
                    setEventListenerGroup.register(it.next());
                }
                firebaseListenerRegistration.setListener(setEventListenerGroup);
                firebaseListenerRegistration.setEventSender(timedEventSender);
                this.analyticsListener = setEventListenerGroup;
                this.eventSender = timedEventSender;
            }
            return;
        }
        AppLogger.get().warn("Could not register Firebase Analytics listener; a listener is already registered.");
    }

    private static AnalyticsConnector.AnalyticsConnectorHandle registerListener(@NonNull AnalyticsConnector analyticsConnector, @NonNull ListenerRegistration firebaseListenerRegistration) {
        AnalyticsConnector.AnalyticsConnectorHandle connectListener = analyticsConnector.registerAnalyticsConnectorListener("", firebaseListenerRegistration);
        if (connectListener == null) {
            AppLogger.get().info("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            connectListener = analyticsConnector.registerAnalyticsConnectorListener("crash", firebaseListenerRegistration);
            if (connectListener != null) {
                AppLogger.get().warn("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return connectListener;
    }

    public EventSender getEventSender() {
        return (name, bundle) -> logEvent(name, bundle);
    }

    public AnalyticsListener getListener() {
        return listener -> addListener(listener);
    }

    public AnalyticsEventRelay(Deferred<AnalyticsConnector> deferred, @NonNull AnalyticsListener analyticsListener, @NonNull EventSender eventSender) {
        this.analyticsConnector = deferred;
        this.analyticsListener = analyticsListener;
        this.pendingListeners = new ArrayList();
        this.eventSender = eventSender;
        registerWithAnalytics();
    }
}
