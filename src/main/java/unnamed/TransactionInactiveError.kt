/*
 * Credential error type identified by the transaction-inactive type string.
 */
package unnamed

class TransactionInactiveError :
    TypedBlock("androidx.credentials.TYPE_TRANSACTION_INACTIVE_ERROR") {
    companion object
}
