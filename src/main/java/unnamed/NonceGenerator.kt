/*
 * Makes a fresh random nonce for each sign-in request; the welcome screen's logins also send it as
 * the device id that the session stores.
 */
package unnamed

import java.util.UUID

object NonceGenerator {

    fun generate(): String = UUID.randomUUID().toString()

    // generate under the name the welcome screen's LINE login calls it by
    fun create(): String = generate()
}
