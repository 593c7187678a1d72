/*
 * A JSON object request body (kotlinx.serialization's JsonObject) under the name that the API
 * clients build it by: CommunityRequest(map of keys to JSON elements), as ElementMapBuilder
 * hands it out.
 */
package unnamed

typealias CommunityRequest = kotlinx.serialization.json.JsonObject
