/*
 * A popup history item other than a reward: a bottom sheet, a deep link to run, or an item of a
 * type this app doesn't know.
 */
package unnamed

sealed interface PopupResponse : SerializableValue
