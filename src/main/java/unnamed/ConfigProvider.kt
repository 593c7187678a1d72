/*
 * Declares a single read-only Protocol property for implementers to supply.
 */
package unnamed

import app.rtc.engine.types.Protocol

interface ConfigProvider {
    val protocol: Protocol
}
