/*
 * Lets a type expose the padding to apply around its content.
 */
package unnamed

interface HasContentPadding {
    val contentPadding: androidx.compose.ui.Modifier.Node
}
