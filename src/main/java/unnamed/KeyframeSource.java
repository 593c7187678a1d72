package unnamed;

import java.util.List;

public interface KeyframeSource<K, A> {

    List<AnimationKeyframe<K>> getKeyframes();

    ValueCallback2<K, A> getValueCallback();

    boolean isStatic();

}
