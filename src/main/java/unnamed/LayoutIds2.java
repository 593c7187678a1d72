/*
 * Holds the group talk send-gift fragment layout resource id as a constant.
 */
package unnamed;

public final class LayoutIds2 {
  public static final int layoutId = R.layout.fragment_group_talk_send_gift;
}
