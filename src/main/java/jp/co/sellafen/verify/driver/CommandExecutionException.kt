/*
 * Exception whose message is read from the wrapped status on each access.
 */
package jp.co.sellafen.verify.driver

import unnamed.HasMessage

class CommandExecutionException(val status: HasMessage) : IllegalStateException(), HasMessage {
    override val message: String
        get() = status.message
}
