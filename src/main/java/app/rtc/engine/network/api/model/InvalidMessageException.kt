/*
 * What MessageInfo.fromBytes declares it throws for bytes that are no message: Gson's parse failure.
 */
package app.rtc.engine.network.api.model

typealias InvalidMessageException = com.google.gson.JsonParseException
