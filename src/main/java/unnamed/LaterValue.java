/*
 * The second to fifth values that ResultHolder keeps; written from its only user as a plain type
 * with no members.
 */
package unnamed;

public interface LaterValue {
}
