/*
 * Holds two editable strings, primary and secondary, on top of PairBase.
 */
package unnamed

class TextPair(
    var primary: String,
    var secondary: String,
) : PairBase() {

    companion object {}

}
