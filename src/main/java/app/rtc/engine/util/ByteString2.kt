/*
 * Okio's ByteString under the name that the call stack's WebSocket listeners import (the binary
 * message that OkHttp's WebSocketListener.onMessage hands over).
 */
package app.rtc.engine.util

typealias ByteString2 = okio.ByteString
