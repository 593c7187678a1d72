/*
 * Joins ViewBinder and U90 into one type, adding no members.
 */
package unnamed

interface ExtendedSource: ViewBinder, U90 {


}
