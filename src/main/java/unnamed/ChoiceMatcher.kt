/*
 * Subclasses test whether a value matches and build the array of actions for that value.
 */
package unnamed

public abstract class ChoiceMatcher<T> {

    /**
     * [value]が当てはまるか
     */
    public abstract fun matches(value: T): Boolean

    /**
     * [value]に応じたアクションを配列として返す
     */
    public abstract fun buildActions(value: T): Array<Continuation2<Unit>>
}
