/*
 * ReaderSession's options: the ISO-DEP transceive timeout in milliseconds, set on the tag when it connects.
 */
package unnamed

data class ReaderOption(val timeout: Int = 5000)
