/*
 * Defines a TypedBlock subclass whose type string is a fixed read-only error constant.
 */
package unnamed

public class CredentialReadOnlyError : TypedBlock("androidx.credentials.TYPE_READ_ONLY_ERROR") {
    public companion object
}
