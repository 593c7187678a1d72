/*
 * Enum of the two recipient kinds, CALL and GROUP, with no further data.
 */
package app.rtc.engine

enum class RecipientType {
    CALL,
    GROUP,
}
