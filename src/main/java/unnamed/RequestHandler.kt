/*
 * Extends Handler2 with one call that maps a Request3 to a HasContentPadding.
 */
package unnamed

internal interface RequestHandler : Handler2 {
    fun handle(request: Request3): HasContentPadding
}
