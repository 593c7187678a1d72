/*
 * Holds the microphone-on live streaming drawable resource id as a constant.
 */
package unnamed;

public final class DrawableIds {
  public static final int drawableId = R.drawable.ic_live_streaming_mic_on;
}
