/*
 * Static bridge that native code calls to deliver a fatal error string to a FatalHandler.
 */
package org.webrtc;

import androidx.annotation.NonNull;

public class JNIFatalHandler {
    @CalledByNative
    public static void callJavaFatalHandler(@NonNull FatalHandler handler, @NonNull String error) {
        handler.onFatal(error);
    }

    private JNIFatalHandler() {

    }
}
