/*
 * Hands a CountStore back unchanged, typed as its StreamSource view.
 */
package unnamed

class RepositoryAdapter {
    /**
     * Exposes [repository] through its [StreamSource] interface.
     */
    fun wrap(repository: CountStore): StreamSource {
        return repository
    }
}
