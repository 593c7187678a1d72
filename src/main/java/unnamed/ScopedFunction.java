/*
 * Adds no behavior of its own; it redeclares Function3.apply so that OutsideScopeException in its
 * throws clause is part of the contract.
 */
package unnamed;

import com.uber.autodispose.OutsideScopeException;

/**
 * A function mapping a value to a value of the same type, which may fail with an
 * {@link OutsideScopeException}.
 *
 * @param <E> the type of the input and the output
 */
public interface ScopedFunction<E> extends Function3<E, E> {

    @Override
    E apply(E upstream) throws OutsideScopeException;
}
