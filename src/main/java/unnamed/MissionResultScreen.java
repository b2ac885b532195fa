package unnamed;

import javax.microedition.lcdui.Graphics;

/** This is an overlay that's drawn when a mission ends with the outcome of the mission. */
public class MissionResultScreen implements Component, Paintable
{
    /** A reference to the game context. */
    private final GameContext game;
    /** Reference to the device's viewport. */
    private final Viewport viewport;
    /** The level controller passed in at construction. */
    private final LevelController levelController;
    /** The game's font. */
    private final BitmapFont font;
    /** The screen width. */
    private int screenWidth;
    /** The screen height. */
    private int screenHeight;

    /** Constructs a new mission result screen.
        @param game     the game context
        @param levelController the level controller
    */
    public MissionResultScreen(final GameContext game, final LevelController levelController)
    {
        super();
        this.game = game;
        this.levelController = levelController;
        viewport = this.game.getCanvas();
        screenWidth = this.game.getCanvas().getScreenWidth();
        screenHeight = this.game.getCanvas().getScreenHeight();
        font = this.game.getFont(5);
    }

    /**
     * Shown only in states 104 (failed) and 105 (completed).
     */
    public boolean isVisible()
    {
        switch(game.getState())
        {
            case 104:
            case 105:
                return true;
        }
        return false;
    }

    public void draw(final Graphics g)
    {
        final int oldColor = g.getColor();
        String s = "";
        switch(game.getState())
        {
            case 104:
                s = "MISSION FAILED!";
                break;
            case 105:
                s = "MISSION COMPLETED!";
                break;
        }
        final int stringWidth = font.getStringWidth(s);
        final int stringHeight = font.getHeight();
        final int x = (screenWidth-stringWidth)/2;
        // Centers a block two lines tall, so the single line ends at the vertical middle; e.g.
        // height 208 and line height 10 give y 94.
        final int y = (screenHeight-stringHeight*2)/2;
        g.translate(x, y);
        font.drawText(g, s, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.translate(-x, -y);
        g.setColor(oldColor);
    }

    public void update(final int keyCode)
    {
        // Keys are ignored while hidden. Only a key that pollGameAction maps to 8 calls transition(2,
        // 2).
        if (isVisible())
            switch(viewport.pollGameAction(keyCode))
            {
                case 8:
                    game.transition((byte) 2, (byte) 2);
                    break;
            }
    }
}
