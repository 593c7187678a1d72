/*
 * The parameters from which LayoutFactory creates a StaticLayout. It declares no members.
 */
package unnamed

interface TextLayoutParams
