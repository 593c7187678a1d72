/*
 * An item of the list that SharedItemStore holds; written from its only user as a plain type with
 * no members.
 */
package unnamed;

public interface StoredItem {
}
