/*
 * The canvas that DrawableRenderer draws on; written from its only user as a plain type with no
 * members.
 */
package unnamed;

public interface DrawCanvas {
}
