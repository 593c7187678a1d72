/*
 * Declares three keyword queries with an optional sort key and order, each returning its own
 * handle type.
 */
package unnamed

interface ProfileDataSource{

    /**
     * Results are pushed through onNext, which may receive null, and the returned Stoppable is the
     * caller's handle on the request.
     */
    fun requestSearch(keyword: String, onNext: (Response<Long>?) -> Unit, sortKey: String?, order: String?): Stoppable

    fun requestProfile(keyword: String, sortKey: String?, order: String?): EntryAppender

    fun requestAverage(
        keyword: String,
        sortKey: String?,
        order: String?
    ): ValueConsumer<Double>
}
