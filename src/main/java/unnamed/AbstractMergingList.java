/*
 * Abstract ValueCallback2 whose input and output types are the same, built from a list of
 * keyframes.
 */
package unnamed;

import java.util.List;

abstract class AbstractMergingList<T> extends ValueCallback2<T, T> {
    AbstractMergingList(List<? extends Keyframe<T>> values) {
        super(values);
    }
}
