/*
 * Events reported through ReaderSession.onEvent.
 */
package jp.co.sellafen.verify.driver

enum class ReaderSessionEvent {
    ConnectionEstablished,
}
