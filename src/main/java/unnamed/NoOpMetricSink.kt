/*
 * accept widens any Number to Double and hands it to recordValue, whose body returns Unit and
 * keeps nothing.
 */
package unnamed

// Accepts values and discards them.
private object NoOpMetricSink : ValueConsumer {
    override fun accept(value: Number, attributes: Attributes, context: CurrentContextProvider) {
        recordValue(value.toDouble(), attributes, context)
    }

    fun recordValue(value: Double, attributes: Attributes, context: CurrentContextProvider?) = Unit
}
