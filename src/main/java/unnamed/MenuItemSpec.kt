/*
 * Pairs an index and a count with a lambda that yields MenuItemContent.
 */
package unnamed

public class MenuItemSpec(
  public final val index: Int,
  public final val count: Int,
  public final val onVisibleChanged: Function0<MenuItemContent>
)
