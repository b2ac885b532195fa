/*
 * Arrow image drawn centred on screen while the state is 1. The image loads on the first draw.
 * update closes the hint by setting state 2 on key 1, 2, 5, 6 or 8, or once more than 20000 time
 * units have passed since the first visible update. An event with arguments 2 and 1 drops the
 * image and unregisters the listener.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class NavigationHint implements Component, Paintable, GameEventListener {

    private final InputState input;
    private final GameContext context;

    private Image arrowImage;
    private int imageX;
    private int imageY;

    private int startTime;
    private final int timeout = 20000;

    public NavigationHint(GameContext context, InputState input) {
        this.input = input;
        this.context = context;
        this.context.addListener(this);
    }

    public boolean isVisible() {
        return context.getState() == 1;
    }

    public void draw(Graphics g) {

        if (arrowImage != null) {
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(),
                    arrowImage.getHeight(),
                    Sprite.TRANS_NONE, imageX, imageY, Graphics.TOP | Graphics.LEFT);
        } else {
            loadImage();   
        }
    }

    public void update(int currentTime) {

        if (!isVisible()) {
            return;
        }

        // startTime 0 means timing has not begun; loadImage resets it, so the countdown restarts
        // at the next update after the image loads.
        if (startTime == 0) {
            startTime = currentTime;
        } else {
            if ((currentTime - startTime) > timeout) {
                close();
                return;
            }
        }

        switch ((input.takeKeyCode())) {
            case 1:
            case 2:
            case 5:
            case 6:
            case 8:
                close();
                return;
        }
    }

    private void close() {
        context.setState((byte) 2);
    }

    public void onEvent(byte aspect, byte code, byte arg0, byte arg1) {
        if (arg0 == 2 && arg1 == 1) {
            arrowImage = null;
            context.removeListener(this);
        }
    }

    public void onMessage(String to, String event, String data) {
    }

    private void loadImage() {
        try {
            arrowImage = Image.createImage("/images/navig.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Centring: a 176-pixel-wide screen and a 32-pixel-wide image give imageX 72.
        imageX = (context.getCanvas().getScreenWidth() - arrowImage.getWidth()) / 2;
        imageY = (context.getCanvas().getScreenHeight() - arrowImage.getHeight()) / 2;
        startTime = 0;        
    }
}
