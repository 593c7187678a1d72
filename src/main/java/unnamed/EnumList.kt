/*
 * A read-only List type restricted to constants of one enum.
 */
package unnamed

interface EnumList<E: Enum<E>>  : List<E>
