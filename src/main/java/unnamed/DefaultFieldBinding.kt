/*
 * A single shared FieldBinding that adds nothing beyond the interface's defaults.
 */
package unnamed

object DefaultFieldBinding : FieldBinding
