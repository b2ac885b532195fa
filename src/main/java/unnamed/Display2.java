package unnamed;

import javax.microedition.lcdui.Screen;

public interface Display2
{

    /**
     * LoadScreen uses getHeight3 and getWidth3 to size its progress bar.
     */
    public int getWidth3();

    public int getHeight3();

    public int getRowWidth(int y);

    /**
     * Both row queries take a y coordinate.
     */
    public int[] getRowPixels(int y);

    // Viewport events
    // --------------------------------------------------

    /**
        Returns true if this viewport generates pointer events.
    */
    public boolean hasPointerEvents();

    // Viewport sync
    // --------------------------------------------------

    public void flush();

    // Viewport operations
    // --------------------------------------------------

    /**
        Marks this canvas as enabled or disabled.
    */
    public void setActive(boolean value);

    /**
     * The focus index is stored with setFocus and read back with getFocus.
     */
    public void setFocus(int focusIndex);

    public int getFocus();

    public void setMode(int aKey);
    public void show(Screen aScreen);

}
