/*
 * Holds the last key code and pointer data passed to its setters. takeKeyCode returns the key once
 * and resets it to 0, so each press reaches one reader.
 */
package unnamed;

public class InputState implements Component, GameTables {
  private GameContext game;
  private int keyCode;
  private int[] pointerData;

  public InputState(GameContext game) {
    this.game = game;
  }

  public void setKeyCode(int keyCode, int repeat, long when) {
    this.keyCode = keyCode;
  }

  public void setPointerData(int[] data, int action, long when) {
    this.pointerData = data;
  }

  public int takeKeyCode() {
    int keyCode = this.keyCode;
    this.keyCode = 0;

    return keyCode;
  }

  public void update(int dt) {

  }
}
