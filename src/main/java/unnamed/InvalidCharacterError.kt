/*
 * Passes a fixed invalid-character error type string to Bu0.
 */
package unnamed

public class InvalidCharacterError : Bu0("androidx.credentials.TYPE_INVALID_CHARACTER_ERROR") {
    public companion object
}
