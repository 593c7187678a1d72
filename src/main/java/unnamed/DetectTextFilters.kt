/*
 * Holds two optional filters, a list of regions of interest and a word filter. Equality, hashing
 * and the text form are all derived from both fields. The setters are private, so only code inside
 * this class can change them.
 */
package unnamed

class DetectTextFilters {
    var regionsOfInterest: List<RegionOfInterest>? = null
        private set
    var wordFilter: WordFilter? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as DetectTextFilters
        if (regionsOfInterest != other.regionsOfInterest) return false
        if (wordFilter != other.wordFilter) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so an instance with both fields null hashes to 0.
        var result = regionsOfInterest?.hashCode() ?: 0
        result = 31 * result + (wordFilter?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("DetectTextFilters(")
        append("regionsOfInterest=$regionsOfInterest,")
        append("wordFilter=$wordFilter")
        append(")")
    }

    companion object
}
