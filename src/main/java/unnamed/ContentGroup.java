/*
 * Draws, measures and builds a path for a group of Lottie shape contents under an optional
 * animated transform. The public constructor turns the group's models into contents and picks its
 * transform. The package constructor then links the transform to the layer and to this group, and
 * lets greedy children absorb their neighbours. draw, getBounds and getPath walk the children from
 * last to first and share one matrix field, so whatever getTransformMatrix returns is overwritten
 * by the next of these calls.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.utils.OffscreenLayer;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawingContent, PathContent, ValueCallback2.AnimationListener, KeyPathElement {

    private final OffscreenLayer.a layerPaint;

    private final RectF layerBounds;

    private final OffscreenLayer offscreenLayer;

    private final Matrix matrix;

    private final Path path;

    private final RectF contentBounds;

    private final String name;

    private final boolean hidden;

    private final LottieDrawable drawable;

    private final List<Content2> contents;

    private List<PathContent> pathContents;

    private TransformAnimation transform;

    public ContentGroup(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a layer, ShapeGroup shapeGroup, CacheEntry cacheEntry) {
        this(lottieDrawable, layer, shapeGroup.getName(), shapeGroup.isHidden(), contentsFromModels(lottieDrawable, cacheEntry, layer, shapeGroup.getItems()), findTransform(shapeGroup.getItems()));
    }

    /**
     * Models whose toContent returns null are dropped, so the result can be shorter than the input
     * list.
     */
    private static List<Content2> contentsFromModels(LottieDrawable lottieDrawable, CacheEntry cacheEntry, com.airbnb.lottie.model.layer.a layer, List<ContentModel> list) {
        ArrayList arrayList = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            Content2 content = list.get(i).toContent(lottieDrawable, cacheEntry, layer);
            if (content != null) {
                arrayList.add(content);
            }
        }
        return arrayList;
    }

    static AnimatableTransform findTransform(List<ContentModel> list) {
        for (int i = 0; i < list.size(); i++) {
            ContentModel contentModel = list.get(i);
            if (contentModel instanceof AnimatableTransform) {
                return (AnimatableTransform) contentModel;
            }
        }
        return null;
    }

    private boolean hasTwoOrMoreDrawableContent() {
        int i = 0;
        for (int i2 = 0; i2 < this.contents.size(); i2++) {
            if ((this.contents.get(i2) instanceof DrawingContent) && (i = i + 1) >= 2) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    /**
     * Children are visited from last to first. Each one gets the incoming contents plus every
     * child after it, and also the children before it. For children A, B, C and incoming P: C gets
     * P and [A, B], B gets P+C and [A], and A gets P+C+B and an empty list.
     */
    @Override
    public void setContents(List<Content2> list, List<Content2> list2) {
        ArrayList arrayList = new ArrayList(list.size() + this.contents.size());
        arrayList.addAll(list);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content2 content2 = this.contents.get(size);
            content2.setContents(arrayList, this.contents.subList(0, size));
            arrayList.add(content2);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int i, com.airbnb.lottie.utils.a effect) {
        if (this.hidden) {
            return;
        }
        // Copies the parent matrix, then pre-concatenates the group transform, so points are
        // transformed by the group before the parent.
        this.matrix.set(matrix);
        TransformAnimation transformAnimation = this.transform;
        if (transformAnimation != null) {
            this.matrix.preConcat(transformAnimation.getMatrix());
            // Scales the incoming alpha by the transform's opacity percentage, using 100 when no
            // opacity value is set. For example, opacity 50 with alpha 200 gives about 100 before
            // the int cast truncates.
            i = (int) ((((this.transform.getOpacity() == null ? 100 : ((Integer) this.transform.getOpacity().getValue()).intValue()) / 100.0f) * i) / 255.0f * 255.0f);
        }
        // several drawable children with partial alpha are composed in an offscreen layer
        boolean isRenderingWithOffScreen = (this.drawable.d0() && hasTwoOrMoreDrawableContent() && i != 255)
                || (effect != null && this.drawable.e0() && hasTwoOrMoreDrawableContent());
        // The offscreen route is taken in two cases. The first is when d0() is true, there are at
        // least two drawing children and alpha is not 255. The second is when an effect is
        // present, e0() is true and there are at least two drawing children. In that route
        // children draw at full alpha, because i is applied once to the layer paint.
        int childAlpha = isRenderingWithOffScreen ? 255 : i;
        if (isRenderingWithOffScreen) {
            // Zeroed first because getBounds only unions into the rect it is given.
            this.layerBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
            // getBounds receives the parent matrix and rewrites this.matrix to the same value draw
            // just built, so the children still draw with the right matrix.
            getBounds(this.layerBounds, matrix, true);
            OffscreenLayer.a paint = this.layerPaint;
            paint.a = i;
            if (effect != null) {
                // The effect is handed to the layer paint and then cleared, so children do not
                // apply it a second time.
                effect.b(paint);
                effect = null;
            } else {
                paint.d = null;
            }
            canvas = this.offscreenLayer.i(canvas, this.layerBounds, this.layerPaint);
        } else if (effect != null) {
            // Copies the effect before calling i with the child alpha, so the caller's effect
            // object stays unchanged.
            com.airbnb.lottie.utils.a effectCopy = new com.airbnb.lottie.utils.a(effect);
            effectCopy.i(childAlpha);
            effect = effectCopy;
        }
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Object obj = this.contents.get(size);
            if (obj instanceof DrawingContent) {
                ((DrawingContent) obj).draw(canvas, this.matrix, childAlpha, effect);
            }
        }
        // The i call on the offscreen layer is always matched by this e call once the children
        // have drawn.
        if (isRenderingWithOffScreen) {
            this.offscreenLayer.e();
        }
    }

    @Override
    public void getBounds(RectF rectF, Matrix matrix, boolean z) {
        this.matrix.set(matrix);
        TransformAnimation transformAnimation = this.transform;
        if (transformAnimation != null) {
            this.matrix.preConcat(transformAnimation.getMatrix());
        }
        // Reset once, before the loop. Each drawing child's rect is unioned into the caller's
        // rectF, which this method does not clear.
        this.contentBounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content2 content2 = this.contents.get(size);
            if (content2 instanceof DrawingContent) {
                ((DrawingContent) content2).getBounds(this.contentBounds, this.matrix, z);
                rectF.union(this.contentBounds);
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public <T> void addValueCallback(T t, ValueCallback<T> callback) {
        // Only the transform accepts value callbacks; without a transform, the callback is
        // ignored.
        TransformAnimation transformAnimation = this.transform;
        if (transformAnimation != null) {
            transformAnimation.applyValueCallback(t, callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> list, KeyPath currentPartialKeyPath) {
        // A group named "__container" is passed through: it neither adds its name to the partial
        // path nor reports itself, but the search still reaches its children.
        if (keyPath.matches(getName(), depth) || "__container".equals(getName())) {
            if (!"__container".equals(getName())) {
                currentPartialKeyPath = currentPartialKeyPath.withKey(getName());
                if (keyPath.fullyResolves(getName(), depth)) {
                    list.add(currentPartialKeyPath.resolve(this));
                }
            }
            if (keyPath.propagates(getName(), depth)) {
                int newDepth = depth + keyPath.depthIncrement(getName(), depth);
                for (int i2 = 0; i2 < this.contents.size(); i2++) {
                    Content2 content2 = this.contents.get(i2);
                    if (content2 instanceof KeyPathElement) {
                        ((KeyPathElement) content2).resolveKeyPath(keyPath, newDepth, list, currentPartialKeyPath);
                    }
                }
            }
        }
    }

    public List<Content2> getContents() {
        return this.contents;
    }

    /**
     * Built on the first call and reused afterwards, so it reflects the contents as they were at
     * that time.
     */
    List<PathContent> getPathContents() {
        if (this.pathContents == null) {
            this.pathContents = new ArrayList();
            for (int i = 0; i < this.contents.size(); i++) {
                Content2 content2 = this.contents.get(i);
                if (content2 instanceof PathContent) {
                    this.pathContents.add((PathContent) content2);
                }
            }
        }
        return this.pathContents;
    }

    Matrix getTransformMatrix() {
        TransformAnimation transformAnimation = this.transform;
        if (transformAnimation != null) {
            return transformAnimation.getMatrix();
        }
        this.matrix.reset();
        return this.matrix;
    }

    @Override
    public Path getPath() {
        // Unlike in draw, the matrix here is the group transform alone, without any parent matrix.
        this.matrix.reset();
        TransformAnimation transformAnimation = this.transform;
        if (transformAnimation != null) {
            this.matrix.set(transformAnimation.getMatrix());
        }
        this.path.reset();
        if (this.hidden) {
            return this.path;
        }
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            Content2 content2 = this.contents.get(size);
            if (content2 instanceof PathContent) {
                this.path.addPath(((PathContent) content2).getPath(), this.matrix);
            }
        }
        return this.path;
    }

    ContentGroup(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a layer, String str, boolean z, List<Content2> list, AnimatableTransform animatableTransform) {
        this.layerPaint = new OffscreenLayer.a();
        this.layerBounds = new RectF();
        this.offscreenLayer = new OffscreenLayer();
        this.matrix = new Matrix();
        this.path = new Path();
        this.contentBounds = new RectF();
        this.name = str;
        this.drawable = lottieDrawable;
        this.hidden = z;
        this.contents = list;
        // The transform animation is added to the layer and reports changes to this group, whose
        // onValueChanged invalidates the drawable.
        if (animatableTransform != null) {
            TransformAnimation transformAnimation = animatableTransform.createAnimation();
            this.transform = transformAnimation;
            transformAnimation.addToLayer(layer);
            this.transform.addListener(this);
        }
        // Greedy children are gathered from the end backwards and then run in the reverse of that
        // order, which is list order. Each absorbContent call receives an iterator positioned at
        // the end of the list.
        ArrayList arrayList = new ArrayList();
        for (int size = list.size() - 1; size >= 0; size--) {
            Content2 content2 = list.get(size);
            if (content2 instanceof GreedyContent) {
                arrayList.add((GreedyContent) content2);
            }
        }
        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
            ((GreedyContent) arrayList.get(size2)).absorbContent(list.listIterator(list.size()));
        }
    }
}
