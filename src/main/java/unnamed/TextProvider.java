/*
 * Single-method interface for anything that can supply its text as a CharSequence.
 */
package unnamed;

public interface TextProvider {
    CharSequence getText();
}
