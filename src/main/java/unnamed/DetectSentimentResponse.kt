/*
 * Holds an optional sentiment and its details, built only through the nested Builder. Equality and
 * hashing compare both fields, while toString hides their values.
 */
package unnamed

/**
 * Fields are copied from the builder once, so later builder changes never affect a built response.
 */
class DetectSentimentResponse private constructor(builder: Builder) {
  val sentiment: Sentiment? = builder.sentiment

  val details: SentimentDetails? = builder.details

  companion object

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false

    other as DetectSentimentResponse

    if (sentiment != other.sentiment) return false
    if (details != other.details) return false
    return true
  }

  /**
   * Combines both hashes with multiplier 31, and a null field counts as 0.
   */
  override fun hashCode(): Int {
    var result = sentiment?.hashCode() ?: 0
    result = 31 * result + (details?.hashCode() ?: 0)
    return result
  }

  /**
   * Never includes field values.
   */
  override fun toString(): String = buildString {
    append("DetectSentimentResponse(")
    append("*** Sensitive Data Redacted ***")
    append(")")
  }

  /**
   * A builder for DetectSentimentResponse
   */
  class Builder() {
    var sentiment: Sentiment? = null
    var details: SentimentDetails? = null

    fun self(): Builder {
      return this
    }

    fun build(): DetectSentimentResponse {
      return DetectSentimentResponse(this)
    }
  }
}
