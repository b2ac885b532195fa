package unnamed;

import javax.microedition.lcdui.Screen;

public interface Viewport
{

    public int getScreenHeight();

    public int getScreenWidth();

    public int pollGameAction(int tick);

    /**
     * Both polls take the scene time in milliseconds.
     */
    public int[] pollPointer(int tick);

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
     * The key repeat interval is stored with setRepeatInterval and read back with getRepeatInterval.
     */
    public void setRepeatInterval(int interval);

    public int getRepeatInterval();

    public void setDoubleTapInterval(int interval);
    public void show(Screen aScreen);

}
