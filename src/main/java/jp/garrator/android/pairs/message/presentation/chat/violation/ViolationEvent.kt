/*
 * Defines a closed set of three stateless events, each a singleton object.
 */
package jp.garrator.android.pairs.message.presentation.chat.violation

sealed interface ViolationEvent {
    object Confirm : ViolationEvent
    object Cancel : ViolationEvent
    object Report : ViolationEvent
}
