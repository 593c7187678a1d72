/*
 * Abstract subclass of AbstractHandler that adds no members of its own.
 */
package unnamed;

public abstract class BaseHandler extends AbstractHandler {
}
