/*
 * Classifies HTTP method names by exact, case-sensitive match: all but GET and HEAD count as
 * unsafe, five listed methods take a body, and PROPFIND is singled out.
 */
package unnamed

internal object HttpMethodUtil {
    @JvmStatic
    fun isUnsafeMethod(method: String): Boolean = method != "GET" && method != "HEAD"

    @JvmStatic
    fun hasRequestBody(method: String): Boolean =
        method == "POST" || method == "PUT" || method == "PATCH" || method == "PROPPATCH" || method == "REPORT"

    fun isNotPropfind(method: String): Boolean = method != "PROPFIND"

    fun isPropfind(method: String): Boolean = method == "PROPFIND"
}
