/*
 * Two-way conversion contract, where encode may yield null while decode takes only a non-null
 * Saveable.
 */
package unnamed

/**
 * Converts a value into a saveable form and restores it from that form.
 *
 * @param Original The datatype for which this [BidirectionalConverter] translates
 * @param Saveable The form the original value is converted into
 */
interface BidirectionalConverter<Original, Saveable : Any> {
    /**
     * The predicate is passed in alongside the value, so each call to encode can decide
     * differently.
     */
    fun encode(predicate: ObjectPredicate, original: Original): Saveable?
    fun decode(saveable: Saveable): Original
}
