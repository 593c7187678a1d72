/*
 * The result of a layout that the layout scopes, pointer-input nodes and their callbacks hand on. It declares no members.
 */
package unnamed

interface LayoutResult
