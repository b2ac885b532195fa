package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Wraps GameCanvas to track graphics buffer clipping area along with properties
 * of the device. Also implements double-tap on the touch screen and allows
 * adjusting the key auto-repeat interval.
 */
public class GameCanvasView extends GameCanvas implements Viewport {
  /**
   * Display controller
   */
  private final Display display;

  /**
   * Receives pause and resume notifications.
   */
  private final Lifecycle gameHost;

  /**
   * Screen shown instead of this canvas, if any.
   */
  private Screen screen;

  /**
   * Color used to clear the background.
   */
  private int backgroundColor;

  /**
   * If any of the paint flags are set to true, we force the buffer area to
   * clear itself in {@link #paint(Graphics)}.
   */
  private boolean needsRedraw;

  /**
   * Forces one background clear after {@link #setActive(boolean)} is called.
   */
  private boolean repaintPending;

  /**
   * Clipping area used when clipping is enabled. X coordinate, in pixels.
   */
  private int clipX;

  /**
   * Clipping area used when clipping is enabled. Y coordinate, in pixels.
   */
  private int clipY;

  /**
   * Clipping area used when clipping is enabled. Width of the clip area.
   */
  private int clipWidth;

  /**
   * Clipping area used when clipping is enabled. Height of the clip area.
   */
  private int clipHeight;

  /**
   * Measured canvas height.
   */
  private int canvasHeight;

  /**
   * Measured canvas width.
   */
  private int canvasWidth;

  /**
   * Minimum number of ticks between two reported key actions.
   */
  private int repeatInterval;

  /**
   * Maximum milliseconds between two pointer presses to count as a double tap.
   */
  private long doubleTapInterval;

  /**
   * Off-screen graphics of this canvas.
   */
  private final Graphics graphics;

  /**
   * Current pointer state: x, y, double-tapped. Only one pointer is tracked.
   */
  private final int[] pointerState = new int[3];

  /**
   * Root of the visualization hierarchy.
   */
  private final Paintable root;

  /**
   * Current game action, -1 for a key without a game action, 0 for none.
   */
  private int gameAction;

  /**
   * Flag to indicate that the pointer state has changed after the last game
   * loop tick.
   */
  private boolean pointerPending;

  /**
   * Last time measured in canvas ticks. We use this to adjust key auto repeat
   * intervals.
   */
  private int lastRepeatTime;

  /**
   * Last time measured in milliseconds. We use this to detect double-tapping.
   */
  private long lastPointerTime;

  /**
   * Flag that enables restricted clipping to a set area.
   */
  private boolean clipEnabled;

  /**
   * Set while switching to another screen so that the next show or hide
   * notification does not pause or resume the game.
   */
  private boolean ignoreShow;

  /**
   * Cleared when a key is pressed and set again once the action has been read.
   * A release while it is cleared is deferred.
   */
  private boolean noKeyHeld;

  /**
   * Key release to apply once the pending action has been read.
   */
  private boolean keyReleasePending;

  /**
   * Creates a default {@link GameCanvasView} instance
   */
  public GameCanvasView(Paintable root, Display display, Lifecycle gameHost) {
    // Defaults: background color 0, key repeat every 130 ticks, double tap within 400 ms.
    this(root, 0, 130, 400, display, gameHost);
  }

  /**
   * Creates a {@link GameCanvasView} instance.
   */
  public GameCanvasView(Paintable root, int backgroundColor, int repeatInterval,
                        long doubleTapInterval, Display display, Lifecycle gameHost) {
    // Passing false keeps key events delivered to keyPressed, keyRepeated and keyReleased.
    super(false);

    this.display = display;
    this.root = root;
    // The off-screen graphics is fetched once and reused by flush, so the canvas takes its
    // full-screen size first: the host may replace the buffer when the mode changes.
    setFullScreenMode(true);
    this.graphics = super.getGraphics();
    this.backgroundColor = backgroundColor;
    this.repeatInterval = repeatInterval;
    this.doubleTapInterval = doubleTapInterval;
    clipEnabled = false;
    noKeyHeld = true;
    keyReleasePending = false;

    this.gameHost = gameHost;
    ignoreShow = false;

    needsRedraw = true;
    // The measured size only grows: it takes the largest of the clip, the earlier value and the
    // reported size.
    canvasHeight = Math.max(graphics.getClipHeight(),
                            Math.max(canvasHeight, getHeight()));
    canvasWidth = Math.max(graphics.getClipWidth(),
                           Math.max(canvasWidth, getWidth()));
  }

  /**
   * {@inheritDoc}
   */
  public void keyPressed(int keyCode) {
    gameAction = getGameAction(keyCode);
    if (gameAction == 0) {
      // keys without a game action are reported as -1
      gameAction = -1;
    }

    // Stays cleared until pollGameAction reads the action, so a release arriving first is deferred
    // and a short press is still reported.
    noKeyHeld = false;
  }

  /**
   * {@inheritDoc}
   */
  public void keyRepeated(int keyCode) {
    gameAction = getGameAction(keyCode);
    if (gameAction == 0) {
      // keys without a game action are reported as -1
      gameAction = -1;
    }
  }

  /**
   * {@inheritDoc}
   */
  public void keyReleased(int keyCode) {
    if (noKeyHeld == true) {
      gameAction = 0;
    } else {
      keyReleasePending = true;
    }
  }

  /**
   * {@inheritDoc}
   */
  public void pointerPressed(int x, int y) {
    pointerState[0] = x;
    pointerState[1] = y;

    long t = System.currentTimeMillis();
    // lastPointerTime starts at 0, so the first press is never a double tap. Presses at 1000 and
    // 1300 ms with the 400 ms default set the flag to 1.
    if ((t - lastPointerTime) < doubleTapInterval) {
      pointerState[2] = 1;
    } else {
      pointerState[2] = 0;
    }

    pointerPending = true;
    // Every press updates the time, so a third quick press also counts as a double tap.
    lastPointerTime = t;
  }

  /**
   * {@inheritDoc}
   */
  public void pointerDragged(int x, int y) {
    pointerState[0] = x;
    pointerState[1] = y;
    pointerPending = true;
  }

  /**
   * Returns the pointer state if it changed since the last call, otherwise
   * null.
   */
  public int[] pollPointer(int tick) {
    int[] ptr = null;

    if (pointerPending == true) {
      // The array itself is returned, not a copy; later pointer events change what the caller
      // holds.
      ptr = pointerState;
      pointerPending = false;
    }

    return ptr;
  }

  /**
   * Returns the current game action, or 0 if there is none or the repeat
   * interval has not passed yet.
   */
  public int pollGameAction(int tick) {
    int action = gameAction;
    if (action != 0) {
      // With interval 130 and the last report at tick 1000, tick 1100 returns 0; tick 1130 returns
      // the action and records 1130.
      if ((tick - lastRepeatTime) < repeatInterval) {
        // auto-repeat interval has not expired yet
        action = 0;
      } else {
        lastRepeatTime = tick;
      }

      if (action == Canvas.FIRE ||
          action == Canvas.GAME_A ||
          action == Canvas.GAME_B ||
          action == Canvas.GAME_C ||
          action == Canvas.GAME_D ||
          action == -1) {
        // these actions do not auto-repeat
        gameAction = 0;
        // Resetting to 0 lets the next press be reported at once, as long as the tick is at least
        // the interval.
        lastRepeatTime = 0;
      }

      if (keyReleasePending == true) {
        gameAction = 0;
        lastRepeatTime = 0;
        keyReleasePending = false;
      }

      // Marks the action as read, so a release from now on clears it immediately.
      noKeyHeld = true;
    }

    return action;
  }

  /**
   * {@inheritDoc}
   */
  public void flush() {
    paint(graphics);
    flushGraphics();
  }

  /**
   * {@inheritDoc}
   */
  public int getScreenHeight() {
    return canvasHeight;
  }

  /**
   * {@inheritDoc}
   */
  public int getScreenWidth() {
    return canvasWidth;
  }

  /**
   * {@inheritDoc}
   */
  public void setRepeatInterval(int interval) {
    this.repeatInterval = interval;
    // Drops the current action so the new interval starts with the next press.
    gameAction = 0;
  }

  /**
   * {@inheritDoc}
   */
  public int getRepeatInterval() {
    return repeatInterval;
  }

  /**
   * {@inheritDoc}
   */
  public void setDoubleTapInterval(int interval) {
    this.doubleTapInterval = interval;
  }

  /**
   * {@inheritDoc}
   */
  public void setActive(boolean needsRedraw) {
    this.needsRedraw = needsRedraw;
    // Forces one clear on the next paint even when needsRedraw is false.
    repaintPending = true;
  }

  /**
   * {@inheritDoc}
   */
  public void show(Screen nextScreen) {
    screen = nextScreen;

    // The screen is shown only while this canvas is current. ignoreShow then stays set through
    // hideNotify and is cleared by the next showNotify, so the round trip neither pauses nor
    // resumes the game.
    if (display.getCurrent() != this || screen == null) {
      display.setCurrent(this);
    } else {
      // the next show or hide notification belongs to this switch
      ignoreShow = true;
      display.setCurrent(screen);
    }
  }

  /**
   * Clears the background when requested, then draws the root.
   */
  public void paint(Graphics g) {
    // The clip set here stays in effect while the root draws.
    if (needsRedraw == true || repaintPending == true) {
      g.setColor(backgroundColor);
      if (repaintPending == true) {
        repaintPending = false;
      }

      if (clipEnabled == true) {
        g.setClip(clipX, clipY, clipWidth, clipHeight);

        g.fillRect(clipX, clipY, clipWidth, clipHeight);
      } else {
        g.setClip(0, 0, canvasWidth, canvasHeight);

        g.fillRect(0, 0, canvasWidth, canvasHeight);
      }
    }

    root.draw(g);
  }

  /**
   * {@inheritDoc}
   */
  public void sizeChanged(int w, int h) {
    canvasHeight = Math.max(graphics.getClipHeight(),
                            Math.max(canvasHeight, getHeight()));
    canvasWidth = Math.max(graphics.getClipWidth(),
                           Math.max(canvasWidth, getWidth()));
  }

  /**
   * {@inheritDoc}
   */
  public void showNotify() {
    canvasHeight = Math.max(graphics.getClipHeight(),
                            Math.max(canvasHeight, getHeight()));
    canvasWidth = Math.max(graphics.getClipWidth(),
                           Math.max(canvasWidth, getWidth()));

    if (ignoreShow == false) {
      try {
        gameHost.setPaused(false);
      } catch (Throwable t) {
        // print and ignore any exception here
        t.printStackTrace();
      }
    } else {
      ignoreShow = false;
    }
  }

  /**
   * {@inheritDoc}
   */
  public void hideNotify() {
    // ignoreShow is left set so that the matching showNotify also skips the resume.
    if (ignoreShow == false) {
      try {
        gameHost.setPaused(true);
      } catch (Throwable t) {
        // print and ignore any exception here
        t.printStackTrace();
      }
    }
  }
}
