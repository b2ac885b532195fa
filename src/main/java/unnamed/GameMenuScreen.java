/*
 * Centred in-game menu that is visible and takes input only while the game state is 106. The
 * constructor sizes a ListBox from the screen and font, fills it with six entries with ids 105 to
 * 110, and registers this object for game events. update animates the cursor and highlight icons,
 * then maps game actions: 1 or 2 selects the previous entry, 5 or 6 the next, and 8 runs
 * activateSelection. activateSelection sets a game state or starts a transition. Action -1, and a
 * matching event from sender 4, both leave through a transition to state 103.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class GameMenuScreen implements Component, Paintable, GameEventListener {
    private final GameContext game;
    private final Viewport viewport;
    private final LevelController levelController;
    private ListBox menu;
    private AnimatedSprite cursor;
    private AnimatedSprite highlight;

    public GameMenuScreen(GameContext game, LevelController levelController) {
        this.levelController = levelController;
        this.game = game;
        viewport = this.game.getCanvas();
        this.game.addListener(this);

        // Menu width is capped by the screen width and menu height by the screen height, and each is
        // then centred in that same span.
        int width = this.game.getCanvas().getScreenWidth();
        int height = this.game.getCanvas().getScreenHeight();

        cursor = this.game.getLayer(53, 0);
        highlight = this.game.getLayer(54, 0);

        BitmapFont font = this.game.getFont(2);
        // Eleven font lines tall. For example, font height 8 gives 88, clamped to the screen
        // height when that is smaller.
        int menuHeight = font.getHeight() * 11;
        String s = "INVENTORY";
        // Wide enough for "INVENTORY" plus a cursor on each side and 20 spare, but never more than
        // the screen width minus 10.
        int menuWidth = Math.min(width - 10,
                font.getStringWidth(s) + 2 * cursor.getWidth() + 20);
        menuHeight = (menuHeight > height) ? height : menuHeight;
        menuWidth = (menuWidth > width) ? width : menuWidth;

        // Example: a 240×320 screen with a 120×88 menu gives left 60 and top 116.
        int menuTop = (height - menuHeight) / 2;
        int menuLeft = (width - menuWidth) / 2;
        menu = new ListBox(menuLeft, menuTop, menuWidth, menuHeight,
                10, 10, true, 0xffffff, true, 0, 0x0400ff, font);

        menu.padX = 0;
        menu.setIcons(cursor, highlight);
        menu.setImages(this.game.getTileImage(3),
                this.game.getTileImage(4), this.game.getTileImage(5),
                this.game.getTileImage(6), this.game.getTileImage(8),
                this.game.getTileImage(7), this.game.getTileImage(9),
                this.game.getTileImage(10));
        // activateSelection switches on these ids, so renumbering an item means changing its case
        // too.
        menu.addItem(105, 1, "INVENTORY");
        menu.addItem(106, 2, "SAVE GAME");
        menu.addItem(107, 3, "LOAD GAME");
        menu.addItem(108, 4, "END GAME");
        menu.addItem(109, 5, "OPTIONS");
        menu.addItem(110, 6, "HELP");
        // Opens with INVENTORY selected.
        menu.selectById(105);
    }

    public boolean isVisible() {
        // Visibility comes from the game state alone, so update ignores keys in any other state.
        return game.getState() == 106;
    }

    public void draw(Graphics g) {
        menu.paintAll(g);
    }

    public void update(int key) {
        if (isVisible()) {
            // Both icons get the raw key on each visible update, before the key is turned into a
            // game action.
            cursor.update(key);
            highlight.update(key);
            switch (viewport.pollGameAction(key)) {
                case 1:
                case 2:
                    menu.selectPrevious();
                    break;
                case 5:
                case 6:
                    menu.selectNext();
                    break;
                case 8:
                    activateSelection();
                    break;
                // Action -1 leaves the menu with transition 4 to state 103, the same exit onEvent
                // uses.
                case -1:
                    game.transition((byte) 4, (byte) 103);
                    break;
            }
        }
    }

    public void onEvent(byte sender, byte event, byte id, byte info) {
        // Only events from sender 4 with event 106, id 2 and info 9 or 7 close the menu; all other
        // events are ignored.
        if (sender == 4 && event == 106) {
            if (id == 2) {
                if (info == 9 || info == 7) {
                    game.transition((byte) 4, (byte) 103);
                }
            }
        }
    }

    public void onMessage(String sender, String id, String category) {
    }

    private void activateSelection() {
        MenuItem selection = menu.getSelected();
        // A null selection does nothing.
        if (selection != null) {
            switch (selection.id) {
                case 106: // SAVE GAME
                    game.setState((byte) 109);
                    break;
                case 107: // LOAD GAME
                    // Load goes to state 110 only when a GAME_SAVED property exists, otherwise to
                    // state 112.
                    if (game.getProperty("GAME_SAVED") != null) {
                        game.setState((byte) 110);
                    } else {
                        game.setState((byte) 112);
                    }
                    break;
                case 105: // INVENTORY
                    game.setState((byte) 108);
                    break;
                case 108: // END GAME
                    game.setState((byte) 104);
                    break;
                case 109: // OPTIONS
                    // Options and help start a transition from 2 instead of setting a state,
                    // unlike the other entries.
                    game.transition((byte) 2, (byte) 7);
                    break;
                case 110: // HELP
                    game.transition((byte) 2, (byte) 9);
                    break;
            }
        }


    }

}
