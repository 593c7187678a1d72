/*
 * The card-info AP's low-level operations over a Data type (CommonLowLevelConfirmationAP): select the AP, verify the
 * verification number, read the personal info, the public key and the AP info, and sign with the authentication key.
 */
package unnamed

interface CrudStore<Data> {
    suspend fun clear()

    suspend fun readPersonalInfoContent(): Data

    suspend fun signWithAuthenticationPrivateKey(data: Data): Data

    suspend fun rename(newSourceName: String)

    suspend fun readVerificationPublicKey(): Data

    suspend fun readAPInfo(): Data
}
