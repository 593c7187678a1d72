/*
 * Contract for a source that supplies a title string and can be attached to a ValueWriter.
 */
package unnamed

interface ViewStateSource {
    fun getTitle(): String
    fun attach(view: ValueWriter)
}
