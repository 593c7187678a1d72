/*
 * Supplies a CurrentContextProvider, and empty() always returns the single shared
 * DefaultCurrentProvider.
 */
package unnamed

interface CurrentProvider  {

    fun current(): CurrentContextProvider

    companion object {
        private val Empty: CurrentProvider = DefaultCurrentProvider
        fun empty(): CurrentProvider {
            return Empty
        }
    }
}
