/*
 * Something drawable that reports whether it should be drawn now.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface Paintable {
    boolean isVisible();

    void draw(Graphics graphics);
}
