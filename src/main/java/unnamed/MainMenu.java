/*
 * Main menu shown while the game state is 2. It is a ListBox of fixed entries: the arrow keys move
 * the selection and FIRE activates it. Depending on the item's id, activation either calls
 * transition with code 4 or sets a new game state. An event of type 2 and cause 2 rebuilds the
 * list with a LOAD GAME entry once the GAME_SAVED property exists.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MainMenu implements Component, Paintable, GameEventListener {
  private final InputState input;
  private final GameContext game;
  private final int width;
  private final int height;
  private final int color = 0x0400ff;
  private ListBox menu;

  private AnimatedSprite upSprite;
  private AnimatedSprite downSprite;

  public MainMenu(GameContext game, InputState input) {
    this.input = input;
    this.game = game;
    this.game.addListener(this);
    this.width = this.game.getCanvas().getScreenWidth();
    this.height = this.game.getCanvas().getScreenHeight();
    this.menu = new ListBox(0, 0, this.width, this.height, 0, 0, false, 0,
                            false, 0, this.color,
                            this.game.getFont(1));
    this.menu.padX = 2;

    // create menu icons
    this.upSprite = this.game.getLayer(53, 0);
    this.downSprite = this.game.getLayer(54, 0);
    this.menu.setIcons(this.upSprite, this.downSprite);

    // activateSelected reads only the first argument, the id.
    this.menu.addItem(101, 1, "NEW GAME");
    this.menu.addItem(104, 4, "OPTIONS");
    this.menu.addItem(107, 5, "ABOUT");
    this.menu.addItem(105, 6, "HELP");
    this.menu.addItem(106, 7,
                      "QUIT");

    this.menu.selectById(101);
  }

  public boolean isVisible() {
    return (this.game.getState() == 2);
  }

  public void draw(Graphics g) {
    this.menu.paintAll(g);
  }

  public void update(int dt) {
    if (isVisible() == true) {
      this.upSprite.update(dt);
      this.downSprite.update(dt);

      // LEFT acts as UP and RIGHT as DOWN. A key is taken only while the menu is visible.
      switch (this.input.takeKeyCode()) {
        case Canvas.UP:
        case Canvas.LEFT: this.menu.selectPrevious();
          break;
        case Canvas.RIGHT:
        case Canvas.DOWN: this.menu.selectNext();
          break;
        case Canvas.FIRE: activateSelected();
          break;
        default:
      }
    }
  }

  public void onEvent(byte type, byte cause, byte eventCode, byte eventParam) {
    // offer "LOAD GAME" once a saved game exists
    if (type == 2 && cause == 2 &&
        this.game.getProperty("GAME_SAVED") != null) {
      // Clearing first means repeated events do not duplicate entries. The selection goes back to
      // NEW GAME each time.
      this.menu.clearItems();

      this.menu.addItem(101, 1, "NEW GAME");
      this.menu.addItem(102, 2, "LOAD GAME");
      this.menu.addItem(104, 4, "OPTIONS");
      this.menu.addItem(107, 5, "ABOUT");
      this.menu.addItem(105, 6, "HELP");
      this.menu.addItem(106, 7, "QUIT");

      this.menu.selectById(101);
    }
  }

  public void onMessage(String message, String confirmMessage, String denyMessage) {
  }

  private void activateSelected() {
    MenuItem item = this.menu.getSelected();

    // getSelected may return null, in which case FIRE does nothing.
    if (item != null) {
      // Ids without a case are ignored. NEW GAME and LOAD GAME both use transition code 4 but pass
      // different parameters (112 and 110); the other items change the state directly.
      switch (item.id) {
        case 101:
          this.menu.selectById(100);
          this.game.transition((byte) 4, (byte) 112);
          break;
        case 102:
          this.game.transition((byte) 4, (byte) 110);
          break;
        case 104:
          this.game.setState((byte) 7);
          break;
        case 105:
          this.game.setState((byte) 9);
          break;
        case 106:
          this.game.setState((byte) 10);
          break;
        case 107:
          this.game.setState((byte) 8);
          break;
      }
    }
  }
}
