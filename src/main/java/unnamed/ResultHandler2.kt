/*
 * A callback contract that receives a LayoutResult and also carries the HasContentPadding members.
 */
package unnamed

interface ResultHandler2 : HasContentPadding {
    fun handle(result: LayoutResult)
}
