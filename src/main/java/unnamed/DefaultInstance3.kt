/*
 * Stateless singleton implementing PreviewConstants3, adding no members beyond what that type
 * supplies.
 */
package unnamed

object DefaultInstance : PreviewConstants3
