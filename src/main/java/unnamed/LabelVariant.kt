/*
 * A closed set of three label styles, so a when over it can be exhaustive.
 */
package unnamed

public sealed interface LabelVariant {

    public object BareLabel : LabelVariant

    public object OutlinedLabel : LabelVariant

    public object FilledLabel : LabelVariant
}
