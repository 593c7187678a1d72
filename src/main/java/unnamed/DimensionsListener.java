/*
 * Callback that receives a new width and height pair.
 */
package unnamed;

public interface DimensionsListener {

  void onDimensionsChanged(int width, int height);
}
