/*
 * The sealed root of JSON values (kotlinx.serialization's JsonElement, serialized by its own
 * JsonElementSerializer) under the name that the request bodies and loose answers are typed by.
 */
package unnamed

typealias SerializedSealed = kotlinx.serialization.json.JsonElement
