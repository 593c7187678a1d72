/*
 * Lottie stroke content that draws a shape stroke in one animated color, which an optional color
 * filter from a value callback can alter. The constructor hands the stroke settings to
 * BaseStrokeContent and registers this object as listener on the color animation. draw applies the
 * current color and filter to the inherited paint, then delegates.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeStroke;

public class StrokeContent extends BaseStrokeContent {

  private final com.airbnb.lottie.model.layer.a layer;
  private final boolean hidden;
  private final String strokeName;
  private final ValueCallback2<Integer, Integer> colorAnimation;
  private ValueCallback2<ColorFilter, ColorFilter> colorFilterAnimation;

  public StrokeContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a layer, ShapeStroke stroke) {
    super(lottieDrawable, layer, stroke.b().toPaintCap(),
        stroke.e().toPaintJoin(), stroke.g(), stroke.i(), stroke.j(), stroke.f(), stroke.d());
    this.layer = layer;
    this.strokeName = stroke.h();
    this.hidden = stroke.k();

    // The listener is added and the animation is passed to layer.j only here; the animation object
    // is never replaced later, only its value callback.
    colorAnimation = stroke.c().a();
    colorAnimation.addUpdateListener(this);
    layer.j(colorAnimation);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, com.airbnb.lottie.utils.a parentDrawingContext) {
    // A hidden stroke draws nothing and leaves the paint untouched.
    if (hidden) {
      return;
    }

    paint.setColor(((ColorKeyframeAnimation) colorAnimation).getIntValue());

    if (colorFilterAnimation != null) {
      paint.setColorFilter(colorFilterAnimation.getValue());
    }

    super.draw(canvas, parentMatrix, parentAlpha, parentDrawingContext);
  }

  @Override
  public String getName() {
    return strokeName;
  }

  @Override
  public <T> void addValueCallback(T property, ValueCallback3<T> callback) {
    super.addValueCallback(property, callback);
    if (property == LottieProperty.COLOR) {
      colorAnimation.setValueCallback((ValueCallback3<Integer>) callback);
    } else if (property == LottieProperty.COLOR_FILTER) {
      // The previous filter animation is passed to layer.J before it is replaced. A null callback
      // just clears the filter, so draw stops setting one.
      if (colorFilterAnimation != null) {
        layer.J(colorFilterAnimation);
      }
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation = new ValueCallbackAnimation<>((ValueCallback3<ColorFilter>) callback);
        colorFilterAnimation.addUpdateListener(this);
        layer.j(colorFilterAnimation);
      }
    }
  }

}
