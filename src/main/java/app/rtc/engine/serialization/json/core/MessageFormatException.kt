/*
 * What a malformed data-channel message throws when it is read: Gson's parse failure, under the
 * name the data channel catches.
 */
package app.rtc.engine.serialization.json.core

typealias MessageFormatException = com.google.gson.JsonParseException
