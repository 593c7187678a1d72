/*
 * Reports whether an HTTP status code means unauthorized; only 401 qualifies.
 */
package unnamed

object HttpStatusChecker {
    fun isUnauthorized(statusCode: Int): Boolean = statusCode == 401
}
