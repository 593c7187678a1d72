/*
 * A chat message (body, sender, time, read state), under the name the chat screens use; Message is
 * the class.
 */
package unnamed

typealias Message2 = Message
