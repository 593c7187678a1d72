/*
 * Callback interface that receives the error text of a fatal event.
 */
package org.webrtc;

import androidx.annotation.NonNull;

/**
 * 在发生Fatal时，可通过该接口获取Fatal的信息.
 */
public interface FatalHandler {
    void onFatal(@NonNull String error);
}
