/*
 * Message for the password credential type; the public constructor always supplies a fresh, empty
 * Bundle as its data.
 */
package unnamed

import android.os.Bundle

/**
 * Password credential type that carries its data in a [Bundle].
 */
class PasswordCredentialRequest private constructor(data: Bundle) :
    BundledMessage("android.credentials.TYPE_PASSWORD_CREDENTIAL", data) {
    /**
     * Creates an instance with an empty data bundle.
     */
    constructor() : this(Bundle()){
    }

    companion object
}
