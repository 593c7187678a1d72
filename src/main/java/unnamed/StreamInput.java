/*
 * The input that ChunkParser.parse reads from; written from its only user as a plain type with no
 * members.
 */
package unnamed;

public interface StreamInput {
}
