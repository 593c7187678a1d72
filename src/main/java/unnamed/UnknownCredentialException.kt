/*
 * Every instance passes the same fixed type string to its TypedBlock superclass.
 */
package unnamed

/** Unknown credential error. */
public class UnknownCredentialException : TypedBlock("androidx.credentials.TYPE_UNKNOWN_ERROR") {
  public companion object
}
