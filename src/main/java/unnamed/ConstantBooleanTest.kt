/*
 * A matcher whose result ignores the size and always equals isEnabled.
 */
package unnamed

private class ConstantBooleanTest(
    override val isEnabled: Boolean,
) : Matcher {
    override fun matches(size: Size): Boolean =
        isEnabled
}
