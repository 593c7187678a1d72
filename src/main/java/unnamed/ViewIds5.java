/*
 * Holds a single layout resource id as a compile-time constant.
 */
package unnamed;

public final class ViewIds5 {
  /** Layout resource id. */
  public static final int layoutId = 2131558470;
}
