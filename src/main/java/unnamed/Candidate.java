/*
 * The candidate field that Filter2.accepts judges; written from its only user as a plain type
 * with no members.
 */
package unnamed;

public interface Candidate {
}
