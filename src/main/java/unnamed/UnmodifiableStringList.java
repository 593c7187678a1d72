/*
 * Read-only view over another StringList. Reads go straight to the delegate, so later changes to
 * the delegate show through this view. Every mutating entry point throws
 * UnsupportedOperationException. Extending AbstractList supplies the remaining List operations on
 * top of get, size and the overridden iterators, and AbstractList's own add, set and remove
 * already throw.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

@Deprecated
public class UnmodifiableStringList extends AbstractList<String> implements StringList, RandomAccess {
  private final StringList delegate;

  public UnmodifiableStringList(StringList delegate) {
    this.delegate = delegate;
  }

  @Override
  public void addByteString(ByteString element) {
    throw new UnsupportedOperationException();
  }

  public Object getRaw(int index) {
    return delegate.getRaw(index);
  }

  public String get(int index) {
    return delegate.get(index);
  }

  public int size() {
    return delegate.size();
  }

  /**
   * Wraps the delegate's own list iterator starting at index, so position tracking and range
   * checks are the delegate's. set, add and remove throw before ever touching it.
   */
  public ListIterator<String> listIterator(final int index) {
    return new ListIterator<String>() {
          ListIterator<String> delegate = UnmodifiableStringList.this.delegate.listIterator(index);

          public boolean hasNext() {
            return delegate.hasNext();
          }

          public boolean hasPrevious() {
            return delegate.hasPrevious();
          }

          public String next() {
            return delegate.next();
          }

          public int nextIndex() {
            return delegate.nextIndex();
          }

          public String previous() {
            return delegate.previous();
          }

          public int previousIndex() {
            return delegate.previousIndex();
          }

          public void set(String o) {
            throw new UnsupportedOperationException();
          }

          public void add(String o) {
            throw new UnsupportedOperationException();
          }

          public void remove() {
            throw new UnsupportedOperationException();
          }

        };
  }

  /**
   * Overridden so that remove cannot reach the delegate's iterator.
   */
  public Iterator<String> iterator() {
    return new Iterator<String>() {
          Iterator<String> delegate = UnmodifiableStringList.this.delegate.iterator();

          public boolean hasNext() {
            return delegate.hasNext();
          }

          public String next() {
            return delegate.next();
          }

          public void remove() {
            throw new UnsupportedOperationException();
          }

        };
  }

  @Override
  public List<?> getUnmodifiableList() {
    return delegate.getUnmodifiableList();
  }

  /**
   * Returns this, since the view already rejects every change.
   */
  @Override
  public StringList getUnmodifiableView() {
    return this;
  }
}
