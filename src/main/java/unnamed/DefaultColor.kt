/*
 * A constant byte string decoded once from a hex literal.
 */
package unnamed

import app.rtc.engine.util.ByteString2

val DefaultColor = ByteString2.decodeHex("000000ffff")
