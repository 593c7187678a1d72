/*
 * Joins the read-only Set with ExtendedCollection and declares no members of its own.
 */
package unnamed

interface ExtendedSet<E> : Set<E>, ExtendedCollection<E>
