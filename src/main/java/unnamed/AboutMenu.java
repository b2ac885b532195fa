/*
 * Shows a scrollable about screen with a version line and a BACK item while the game state is 8.
 * It registers itself as a game listener so that an event of type 2 and cause 8 can store the code
 * and parameter that FIRE later passes to transition.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class AboutMenu implements Component, Paintable, GameEventListener {
  private final InputState input;
  private final GameContext game;
  private final TextPanel menu;

  private byte eventCode;
  private byte eventParam;

  private AnimatedSprite upSprite;
  private AnimatedSprite downSprite;

  public AboutMenu(GameContext game, InputState input) {
    this.input = input;
    this.game = game;
    this.game.addListener(this);

    int width = this.game.getCanvas().getScreenWidth();
    int height = this.game.getCanvas().getScreenHeight();
    this.menu = new TextPanel(0, 0, width, height, 0, 3, false, 0, false, 0, 0,
                              this.game.getFont(1), 0xffffff,
                              this.game.getFont(5));
    this.menu.addItem(201, 0, "BACK");
    this.menu.setText("V1.0 EXAMPLE GAMES, 2005");

    this.upSprite = this.game.getLayer(53, 0);
    this.downSprite = this.game.getLayer(54, 0);
    this.menu.setIcons(this.upSprite, this.downSprite);

    this.menu.wrapLines();
  }

  public boolean isVisible() {
    return (this.game.getState() == 8);
  }

  public void draw(Graphics g) {
    this.menu.paintAll(g);
  }

  public void update(int dt) {
    // Sprites animate and keys are taken only while visible, so when hidden a pending key stays in
    // InputState for another component to take.
    if (isVisible() == true) {
      this.upSprite.update(dt);
      this.downSprite.update(dt);

      switch (this.input.takeKeyCode()) {
        case Canvas.UP:
        case Canvas.LEFT: this.menu.scrollUp();
          break;
        case Canvas.RIGHT:
        case Canvas.DOWN: this.menu.scrollDown();
          break;
        // Until an event of type 2 and cause 8 arrives, both stored values are still 0 and
        // transition receives (0, 0).
        case Canvas.FIRE: this.game.transition(this.eventCode, this.eventParam);
          break;
        default:
      }
    }
  }

  public void onEvent(byte type, byte cause, byte eventCode, byte eventParam) {
    if (type == 2 && cause == 8) {
      this.eventCode = eventCode;
      this.eventParam = eventParam;
    }
  }

  public void onMessage(String message, String confirmMessage, String denyMessage) {
  }
}
