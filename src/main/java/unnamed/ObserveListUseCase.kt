/*
 * Passes straight through to the repository's partner status streams, either all of them or
 * filtered by the given flag.
 */
package unnamed

class ObserveListUseCase(
    private val repository: LegacyApiRepository
) {
    fun observeAll(): Single<PrivateModeStatus> {
        return repository.getPartnerFlow()
    }

    fun observeFiltered(filteredOnly: Boolean): Single<PrivateModeStatus> {
        return repository.getFilteredPartnerFlow(filteredOnly)
    }
}
