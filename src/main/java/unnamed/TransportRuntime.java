package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

/** Singleton class for SDK runtime state. */
public class TransportRuntime implements TransportFactory {
  private final Clock wallClock;
  private final Clock uptimeClock;
  private final Scheduler scheduler;
  private final Uploader uploader;

  TransportRuntime(
      Clock wallClock,
      Clock uptimeClock,
      Scheduler scheduler,
      Uploader uploader, WorkInitializer workInitializer) {
    this.wallClock = wallClock;
    this.uptimeClock = uptimeClock;
    this.scheduler = scheduler;
    this.uploader = uploader;

    workInitializer.ensureScheduled();
  }

  private static volatile TransportRuntimeComponent instance = null;

  /** Get the singleton instance of the runtime. */
  public static TransportRuntime getInstance() {
    TransportRuntimeComponent component = instance;
    if (component == null) {
      throw new IllegalStateException("Not initialized!");
    }
    return component.getTransportRuntime();
  }

  /** Provide context dependencies to the SDK. */
  public static void initialize(Context context) {
    if (instance == null) {
      synchronized (TransportRuntime.class) {
        if (instance == null) {
          instance =
              TransportRuntimeComponents.builder()
                  .setApplicationContext(context)
                  .build();
        }
      }
    }
  }

  @Override
  public void send(final SendRequest event, final TransportScheduleCallback callback) {
    this.scheduler.schedule(
        event.getTransportContext().withPriority(event.getEvent().getPriority()), buildEvent(event), callback);
  }

  public Uploader getUploader() {
    return uploader;
  }

  private EventInternal buildEvent(SendRequest event) {
    EventInternal.Builder builder = EventInternal.builder()
            .setEventMillis(this.wallClock.currentTimeMillis())
            .setUptimeMillis(this.uptimeClock.currentTimeMillis())
            .setTransportName(event.getTransportName())
            .setEncodedPayload(new EncodedPayload(event.getEncoding(), event.getPayload()))
            .setCode(event.getEvent().getCode());
    if (event.getEvent().getProductData() != null && event.getEvent().getProductData().getProductId() != null) {
      builder.setProductId(event.getEvent().getProductData().getProductId());
    }
    event.getEvent().getValue();
    return builder.build();
  }

  private static Set<Encoding> getEncodings(Destination backend) {
    if (backend instanceof EncodedDestination) {
      return Collections.unmodifiableSet(((EncodedDestination) backend).getSupportedEncodings());
    } else {
      return Collections.singleton(Encoding.of("proto"));
    }
  }

  public ConfigValue newFactory(Destination backend) {
    return new BackendTransportFactory(
        getEncodings(backend),
        TransportContext.builder().setBackendName(backend.getName()).setExtras(backend.getExtras()).build(),
        this);
  }
}
