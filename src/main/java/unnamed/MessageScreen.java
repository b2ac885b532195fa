/*
 * Message panel shown in state 108. When an aspect 4 event with code 108 arrives, onEvent loads
 * table 34 from the store into an InventoryPanel framed by tile images 3 to 10. update reads one
 * timed game action per tick to scroll or page. On action 8 it transitions through aspect 4 to
 * code 103.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public class MessageScreen implements Component, Paintable, GameEventListener {
    private final GameContext context;
    private final Viewport canvas;
    private final LevelController levelController;

    private InventoryPanel menu;
    private byte pendingCode;
    private byte pendingArg;
    private AnimatedSprite scrollUp;
    private AnimatedSprite scrollDown;

    public MessageScreen(GameContext context, LevelController levelController) {

        this.levelController = levelController;
        this.context = context;
        this.canvas = this.context.getCanvas();

        this.context.addListener(this);

        int width = this.context.getCanvas().getScreenWidth();
        int height = this.context.getCanvas().getScreenHeight();

        BitmapFont boldFont = this.context.getFont(5);
        // Inset two pixels from each screen edge.
        menu = new InventoryPanel(2, 2, width - 4, height - 4,
                10, 10,
                true, 0xffffff,
                true, 0, 0, this.context.getFont(2), 0xffffff, boldFont);
        menu.setImages(this.context.getTileImage(3),
                this.context.getTileImage(4),
                this.context.getTileImage(5),
                this.context.getTileImage(6),
                this.context.getTileImage(8),
                this.context.getTileImage(7),
                this.context.getTileImage(9),
                this.context.getTileImage(10));
        menu.addItem(201, 1, "OK");
        // The single OK item is selected from the start.
        menu.selectById(201);

        scrollUp = this.context.getLayer(53, 0);
        scrollDown = this.context.getLayer(54, 0);
        menu.setIcons(scrollUp, scrollDown);
    }

    public boolean isVisible() {
        return context.getState() == 108;
    }

    public void draw(Graphics g) {
        menu.paintAll(g);
    }

    public void update(int currentTime) {
        if (!isVisible()) {
            return;
        }

        scrollUp.update(currentTime);
        scrollDown.update(currentTime);

        // Input comes from the viewport's timed game actions: 1 scrolls up, 2 pages up, 5 pages
        // down, 6 scrolls down, and any other action does nothing.
        switch (canvas.pollGameAction(currentTime)) {
            case 1:
                menu.scrollUp();
                return;

            case 2:
                menu.pageUp();
                return;

            case 5:
                menu.pageDown();
                return;

            case 6:
                menu.scrollDown();
                return;

            case 8:
                context.transition((byte) 4, (byte) 103);
                return;
        }
    }

    public void onEvent(byte aspect, byte code, byte arg0, byte arg1) {

        if (aspect == 4) {

            if (code == 108) {
                pendingCode = arg0;
                pendingArg = arg1;
                // The table is reread on every such event, so the panel shows what the store holds
                // at that moment.
                Hashtable props = context.getStore().getTable(34);
                menu.load(props, context);
            }
        }

        // Checked for every event whatever its aspect: one whose arguments are 4 and 108 resets
        // the panel.
        if (arg0 == 4 && arg1 == 108) {
            menu.reset();
        }
    }

    public void onMessage(String to, String event, String data) {
    }
}
