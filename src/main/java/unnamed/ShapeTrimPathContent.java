/*
 * Wraps a trim-path shape's start, end and offset animations and relays their changes to
 * registered listeners. The constructor reads its settings and animations from the ShapeTrimPath
 * and passes each animation to the layer. It then subscribes itself to all three, so any one
 * changing triggers onValueChanged, which notifies every listener added through addListener in the
 * order added.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

public class ShapeTrimPathContent implements Content2, ValueCallback2.AnimationListener {
    private final List<ValueCallback2.AnimationListener> listeners = new ArrayList<>();
    private final String name;
    private final boolean hidden;
    private final ShapeTrimPath.Type type;
    private final ValueCallback2<?, Float> startAnimation;
    private final ValueCallback2<?, Float> offsetAnimation;
    private final ValueCallback2<?, Float> endAnimation;

    public ShapeTrimPathContent(BaseLayer layer, ShapeTrimPath shapeTrimPath) {
        this.name = shapeTrimPath.c();
        this.hidden = shapeTrimPath.g();
        this.type = shapeTrimPath.f();
        this.startAnimation = shapeTrimPath.e().a();
        this.offsetAnimation = shapeTrimPath.b().a();
        this.endAnimation = shapeTrimPath.d().a();
        layer.j(this.startAnimation);
        layer.j(this.offsetAnimation);
        layer.j(this.endAnimation);
        this.startAnimation.addUpdateListener(this);
        this.offsetAnimation.addUpdateListener(this);
        this.endAnimation.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // Uses an index-based loop over listeners. One change on any of the three animations
        // produces exactly one call to each listener.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content2> list, List<Content2> list2) {
    }

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per change.
     */
    void addListener(ValueCallback2.AnimationListener listener) {
        this.listeners.add(listener);
    }

    public ValueCallback2<?, Float> getOffset() {
        return this.offsetAnimation;
    }

    public ValueCallback2<?, Float> getEnd() {
        return this.endAnimation;
    }

    public ValueCallback2<?, Float> getStart() {
        return this.startAnimation;
    }

    ShapeTrimPath.Type getType() {
        return this.type;
    }

    public boolean isHidden() {
        return this.hidden;
    }
}
