/*
 * Declares a paintable that is stepped with a long value, reports when done, and can be reset or
 * advanced.
 */
package unnamed;

public interface Steppable extends Paintable
{

    public void step(long v);

    public boolean isDone();

    public void reset();

    public void advance();

}
