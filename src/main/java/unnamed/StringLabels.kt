/*
 * The label of an A/B test group as the server names it ("control", "treatment"...): the key of the flag maps that
 * AbTestRepository serves and AbTestGroup looks up.
 */
package unnamed

@JvmInline
value class StringLabels(val value: String)
