/*
 * Models the stamp package screen as immutable states: Initial before any data, then one of
 * several Loaded variants that all carry the same package id list, selected id and deleted flag.
 * The Loaded conversion methods copy those three values into a new variant, so moving between
 * loading, error, download and exchange outcomes never loses the list or the selection. Callers
 * swap whole state objects rather than mutating one.
 */
package unnamed

sealed class StampPackageScreenState : ProfileMarker {
    object Initial : StampPackageScreenState()

    /**
     * Every subclass holds the same three values; only the class tells which outcome applies, and
     * because they are data classes, a Normal and an Error with equal values still compare
     * unequal.
     */
    sealed class Loaded : StampPackageScreenState() {
        abstract val stampPackages: List<Long>
        abstract val selectedStampPackageId: Long
        abstract val isCurrentStampPackageDeleted: Boolean

        data class Normal(
            override val stampPackages: List<Long>,
            override val selectedStampPackageId: Long,
            override val isCurrentStampPackageDeleted: Boolean) : Loaded()

        data class Loading(
            override val stampPackages: List<Long>,
            override val selectedStampPackageId: Long,
            override val isCurrentStampPackageDeleted: Boolean) : Loaded()

        data class Error(
            override val stampPackages: List<Long>,
            override val selectedStampPackageId: Long,
            override val isCurrentStampPackageDeleted: Boolean) : Loaded()

        data class StampDownloadCompleted(
            override val stampPackages: List<Long>,
            override val selectedStampPackageId: Long,
            override val isCurrentStampPackageDeleted: Boolean) : Loaded()

        data class StampDownloadError(
            override val stampPackages: List<Long>,
            override val selectedStampPackageId: Long,
            override val isCurrentStampPackageDeleted: Boolean) : Loaded()

        data class StampExchangeCompleted(
            override val stampPackages: List<Long>,
            override val selectedStampPackageId: Long,
            override val isCurrentStampPackageDeleted: Boolean) : Loaded()

        data class StampExchangeError(
            override val stampPackages: List<Long>,
            override val selectedStampPackageId: Long,
            override val isCurrentStampPackageDeleted: Boolean) : Loaded()

        /**
         * This is the only transition that can change data: each argument defaults to the current
         * value, so toNormal(selectedStampPackageId = 5) keeps the list and the deleted flag and
         * changes only the selection.
         */
        fun toNormal(
            stampPackages: List<Long> = this.stampPackages,
            selectedStampPackageId: Long = this.selectedStampPackageId,
            isCurrentStampPackageDeleted: Boolean = this.isCurrentStampPackageDeleted
        ) = Normal(stampPackages, selectedStampPackageId, isCurrentStampPackageDeleted)

        /**
         * This and the other to* methods keep all three values and change only the variant.
         */
        fun toLoading() = Loading(stampPackages, selectedStampPackageId, isCurrentStampPackageDeleted)

        fun toError() = Error(stampPackages, selectedStampPackageId, isCurrentStampPackageDeleted)

        fun toStampDownloadCompleted() = StampDownloadCompleted(stampPackages, selectedStampPackageId, isCurrentStampPackageDeleted)

        fun toStampDownloadError() = StampDownloadError(stampPackages, selectedStampPackageId, isCurrentStampPackageDeleted)

        fun toStampExchangeCompleted() = StampExchangeCompleted(stampPackages, selectedStampPackageId, isCurrentStampPackageDeleted)

        fun toStampExchangeError() = StampExchangeError(stampPackages, selectedStampPackageId, isCurrentStampPackageDeleted)
    }

    /**
     * Because this is declared on the sealed base, even Initial can produce a Normal state, but
     * every value must be passed since Initial holds none.
     */
    fun createNormalState(stampPackages: List<Long>, selectedStampPackageId: Long, isCurrentStampPackageDeleted: Boolean) =
        Loaded.Normal(stampPackages, selectedStampPackageId, isCurrentStampPackageDeleted)

    companion object {
        fun getInitial() = Initial
    }
}
