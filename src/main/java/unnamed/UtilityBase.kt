/*
 * Sealed base class whose private constructor means that only subclasses able to reach that
 * constructor can extend it.
 */
package unnamed

public sealed class UtilityBase {
    private constructor()
}
