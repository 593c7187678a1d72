/*
 * Binds a field of a serialized shape; DefaultFieldBinding is its shared instance. No members.
 */
package unnamed

interface FieldBinding
