package unnamed

/**
 * Callbacks that check whether a SearchableSource is selectable and report its selection.
 */
internal interface ItemListener {

    /**
     * A callback for item selection.
     */
    fun onItemSelected(source: SearchableSource)

    /**
     * Whether [source] can be selected.
     */
    fun canSelect(source: SearchableSource): Boolean

}
