/*
 * Lists the joining, joined, leave and rejoining phases of a call.
 */
package app.call.session

enum class CallState {
    JOINING,
    JOINED,
    LEAVE,
    REJOINING
}
