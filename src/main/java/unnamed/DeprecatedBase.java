/*
 * Empty abstract base marked deprecated, carrying no state or behavior.
 */
package unnamed;

@Deprecated
public abstract class DeprecatedBase {}
