/*
 * Drives the start-up hint and the main menu through MidletHost key presses, checking the game
 * state after each step. Through reflection it also checks the selected ListBox row and the help
 * text's scroll offset. It checks the options' KEYS property and the canvas repeat interval that
 * follows it. Every test starts with empty record stores except the one restart that checks the
 * KEYS choice was stored.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Jobs 1 to 6: start, main menu, options, about, help and quit, each driven with keys.
 */
public class MenuJobsTest {

    /**
     * Reads the current row's text from the main menu's private ListBox by reflection.
     */
    private static String selected(MidletHost h) throws Exception {
        ListBox menu = (ListBox) MidletHost.field(h.screen("menuScene", MainMenu.class), "menu");
        return menu.getSelected().text;
    }

    @Test
    public void startShowsTheHintThenAKeyOpensTheMainMenu() throws Exception {
        MidletHost h = MidletHost.startFresh();
        // A fresh start waits in state 1, and any key, here LEFT, moves on to the main menu.
        assertEquals(1, h.game.getState());
        h.press(Canvas.LEFT);
        h.waitForState(2);
    }

    @Test
    public void theHintGivesWayToTheMainMenuAfterTwentySeconds() throws Exception {
        MidletHost h = MidletHost.startFresh();
        // At 19 s the hint must still show, and waitForState's 10 s limit then covers the switch
        // near 20 s.
        Thread.sleep(19000);
        assertEquals(1, h.game.getState());
        h.waitForState(2);
    }

    @Test
    public void upAndDownMoveThroughTheMainMenuAndFireOpensTheItem() throws Exception {
        MidletHost h = MidletHost.startFresh();
        h.press(Canvas.FIRE);
        h.waitForState(2);
        assertEquals("NEW GAME", selected(h));
        // UP from the first row wraps to the last row, QUIT.
        h.press(Canvas.UP);
        assertEquals("QUIT", selected(h));
        // an ordinary press of about 100 ms at the default options moves one item
        h.hold(Canvas.DOWN, 100);
        // From QUIT one step down wraps back to NEW GAME, and the 250 ms wait gives any extra
        // repeat time to show up.
        Thread.sleep(250);
        assertEquals("NEW GAME", selected(h));
        // Two more presses step through OPTIONS to ABOUT, which opens as state 8.
        h.press(Canvas.DOWN);
        h.press(Canvas.DOWN);
        assertEquals("ABOUT", selected(h));
        h.press(Canvas.FIRE);
        h.waitForState(8);
    }

    @Test
    public void theKeysOptionCyclesIsAppliedAndOutlivesARestart() throws Exception {
        MidletHost h = MidletHost.startFresh();
        h.press(Canvas.FIRE);
        // DOWN from NEW GAME selects OPTIONS, and FIRE opens it as state 7.
        h.press(Canvas.DOWN);
        h.press(Canvas.FIRE);
        h.waitForState(7);
        assertEquals("SOFTER", h.game.getProperty("KEYS"));
        // The repeat interval follows KEYS: 190 ms at SOFTER and 130 ms at NORMAL.
        assertEquals(190, h.canvas.getRepeatInterval());
        // Each FIRE on the keys row advances KEYS, and two presses take it from SOFTER to NORMAL.
        h.press(Canvas.FIRE);
        h.press(Canvas.FIRE);
        assertEquals("NORMAL", h.game.getProperty("KEYS"));
        assertEquals(130, h.canvas.getRepeatInterval());
        // up from the first row reaches BACK
        h.press(Canvas.UP);
        h.press(Canvas.FIRE);
        h.waitForState(2);
        // OPTIONS is still selected: up twice reaches QUIT
        h.press(Canvas.UP);
        h.press(Canvas.UP);
        h.press(Canvas.FIRE);
        // QUIT leads to state 10. Starting again with the stores kept shows that NORMAL was saved
        // and applied at once.
        h.waitForState(10);

        h = MidletHost.start();
        assertEquals("NORMAL", h.game.getProperty("KEYS"));
        assertEquals(130, h.canvas.getRepeatInterval());
    }

    @Test
    public void aboutReturnsToTheMainMenu() throws Exception {
        MidletHost h = MidletHost.startFresh();
        h.press(Canvas.FIRE);
        h.press(Canvas.DOWN);
        h.press(Canvas.DOWN);
        h.press(Canvas.FIRE);
        h.waitForState(8);
        h.press(Canvas.FIRE);
        h.waitForState(2);
    }

    @Test
    public void helpScrollsAndBackReturnsToTheMainMenu() throws Exception {
        MidletHost h = MidletHost.startFresh();
        h.press(Canvas.FIRE);
        h.press(Canvas.UP);
        h.press(Canvas.UP);
        h.press(Canvas.FIRE);
        h.waitForState(9);
        // The offset counts lines: each DOWN adds one and each UP takes one away.
        TextPanel text = (TextPanel) MidletHost.field(h.screen("menuScene", HelpScreen.class), "text");
        h.press(Canvas.DOWN);
        h.press(Canvas.DOWN);
        assertEquals(2, text.lineScrollOffset);
        h.press(Canvas.UP);
        assertEquals(1, text.lineScrollOffset);
        h.press(Canvas.FIRE);
        h.waitForState(2);
    }

    @Test
    public void quitEndsTheMidlet() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.press(Canvas.FIRE);
        h.press(Canvas.UP);
        h.press(Canvas.FIRE);
        // Engine state 3 with a null thread shows the game ended, and the emulator's current
        // MIDlet is then another one.
        MidletHost.waitUntil(() -> new Integer(3).equals(MidletHost.field(h.app, "state")));
        assertNull(MidletHost.field(h.app, "thread"));
        assertTrue(org.microemu.MIDletBridge.getCurrentMIDlet() != h.midlet);
    }
}
