/*
 * The result that ResultListener.onResult receives; written from its only user as a plain type
 * with no members.
 */
package unnamed;

public interface CallbackResult {
}
