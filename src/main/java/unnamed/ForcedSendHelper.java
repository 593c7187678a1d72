/*
 * Forces a send only for q84 transports, building the event with the given priority and passing it
 * to TransportRuntime with 1. Any other type goes to cN1.g and is dropped.
 */
package unnamed;

import com.google.android.datatransport.Priority;

public final class ForcedSendHelper {
    public static void forceSend(i84<?> transport, final Priority priority) {
        if (transport instanceof q84) {
            l84 event = ((q84) transport).d().f(priority);
            TransportRuntime.c().e().u(event, 1);
        } else
            cN1.g("ForcedSender", "Expected instance of `TransportImpl`, got `%s`.", transport);
    }
}
