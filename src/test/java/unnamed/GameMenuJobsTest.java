/*
 * Drives the in-game menu, the inventory, save and load, and pause and resume through MidletHost
 * key presses, waiting on the game's state numbers between steps. Each test starts its own MIDlet
 * with empty record stores. The save test then restarts it and relies on the memory record stores
 * surviving in the same emulator. The in-game menu keeps its selected row between openings, so
 * each sequence of DOWN and UP presses depends on the row left by the step before. A Recorder
 * listener collects transitions, so the tests can check which state led to which and not only
 * where play ended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Jobs 15 to 18: the in-game menu, the inventory, save and load, pause and resume.
 */
public class GameMenuJobsTest {

    /** Records every transition as "newAspect,newState<-oldAspect,oldState". */
    private static class Recorder implements GameEventListener {
        /**
         * Entries pile up in call order with duplicates kept, and tests look a transition up with
         * indexOf.
         */
        final Vector seen = new Vector();

        public void onEvent(byte aspect, byte state, byte oldAspect, byte oldState) {
            seen.addElement(aspect + "," + state + "<-" + oldAspect + "," + oldState);
        }

        public void onMessage(String message, String yes, String no) {
        }
    }

    /** New game, then left and up to the blue key. */
    private static MidletHost withKey() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.newGame();
        final Actor hero = h.hero();
        // The walk up stops as soon as the pickup message puts the game in state 107, and FIRE
        // closes it back to play in 103.
        h.walkUntil(Canvas.LEFT, () -> hero.getX() <= 20);
        h.walkUntil(Canvas.UP, () -> h.game.getState() == 107);
        h.press(Canvas.FIRE);
        h.waitForState(103);
        return h;
    }

    @Test
    public void theInGameMenuOpensOptionsHelpAndEndsTheGame() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.newGame();
        Recorder recorder = new Recorder();
        h.game.addListener(recorder);
        // -1 makes MidletHost press KEY_STAR, which opens the in-game menu as state 106.
        h.press(-1);
        h.waitForState(106);
        // Four steps down from the first row select the options, which switch to aspect 2, state
        // 7, the same state the main menu's options reach.
        for (int i = 0; i < 4; i++) {
            h.press(Canvas.DOWN);
        }
        h.press(Canvas.FIRE);
        h.waitForState(7);
        assertEquals(2, h.game.getAspect());
        // UP from the first option row reaches BACK, as it does in the main menu's options.
        h.press(Canvas.UP);
        h.press(Canvas.FIRE);
        // BACK returns to the in-game menu, and play goes on from it
        h.waitForState(103);
        // The recorded pairs show the return went through the in-game menu (aspect 4, state 106)
        // before play resumed in 103.
        assertTrue(recorder.seen.indexOf("4,106<-2,7") >= 0);
        assertTrue(recorder.seen.indexOf("4,103<-4,106") >= 0);
        final Actor hero = h.hero();
        // The hero moving right afterwards shows that play runs again, not only that the state
        // number changed.
        final int x = hero.getX();
        h.walkUntil(Canvas.RIGHT, () -> hero.getX() > x);

        // The menu kept the options row, so one DOWN now reaches help, state 9.
        h.press(-1);
        h.press(Canvas.DOWN);
        h.press(Canvas.FIRE);
        h.waitForState(9);
        h.press(Canvas.FIRE);
        h.waitForState(103);
        assertTrue(recorder.seen.indexOf("4,106<-2,9") >= 0);

        // From the help row, two UP presses reach the row that ends the game, leading to state
        // 104.
        h.press(-1);
        h.press(Canvas.UP);
        h.press(Canvas.UP);
        h.press(Canvas.FIRE);
        h.waitForState(104);
    }

    @Test
    public void theInventoryListsEachArtifactWithItsIconAndCount() throws Exception {
        // withKey leaves exactly one artifact, so the panel holds one line.
        final MidletHost h = withKey();
        // GAME_B opens the inventory directly as state 108.
        h.press(Canvas.GAME_B);
        h.waitForState(108);
        // The panel is the private menu field of the game scene's MessageScreen, read by
        // reflection.
        InventoryPanel panel = (InventoryPanel) MidletHost.field(h.screen("gameScene", MessageScreen.class), "menu");
        assertEquals(1, panel.lines.size());
        assertEquals("BLUE KEY", panel.lines.elementAt(0));
        assertNotNull(((Vector) MidletHost.field(panel, "sprites")).elementAt(0));
        assertEquals(new Integer(1), ((java.util.Hashtable) MidletHost.field(panel, "quantities")).get("BLUE KEY"));
        // Painting onto a 176x220 image checks that drawing runs both before and after the count
        // is raised to 1000.
        h.canvas.paint(Image.createImage(176, 220).getGraphics());
        // a count of four digits is drawn in full
        ((java.util.Hashtable) MidletHost.field(panel, "quantities")).put("BLUE KEY", new Integer(1000));
        h.canvas.paint(Image.createImage(176, 220).getGraphics());
        // FIRE closes the inventory and returns to play.
        h.press(Canvas.FIRE);
        h.waitForState(103);

        // Star then FIRE with no move picks the first row of this menu, which opens the same
        // inventory state 108.
        h.press(-1);
        h.press(Canvas.FIRE);
        h.waitForState(108);
        h.press(Canvas.FIRE);
        h.waitForState(103);
    }

    @Test
    public void aSavedGameLoadsInPlayAndAfterARestart() throws Exception {
        final MidletHost h = withKey();
        // From the first row, one DOWN selects save.
        h.press(-1);
        h.press(Canvas.DOWN);
        h.press(Canvas.FIRE);
        h.waitForState(103);
        assertEquals("saved", h.game.getProperty("GAME_SAVED"));
        // Store keys 10 and 20 hold the saved hero position, compared below with where the hero
        // stands after each load.
        int x = h.game.getStore().getInt(10);
        int y = h.game.getStore().getInt(20);

        // Walking away and clearing the artifact table make the load, not the live state,
        // responsible for the position and the key checked next.
        h.hold(Canvas.DOWN, 1000);
        h.game.getStore().getTable(34).clear();
        // The selection stayed on save, so one more DOWN selects load.
        h.press(-1);
        h.press(Canvas.DOWN);
        h.press(Canvas.FIRE);
        h.waitForState(103);
        assertEquals(x, h.hero().getX());
        assertEquals(y, h.hero().getY());
        assertEquals(new Integer(1), h.game.getStore().getTable(34).get("BLUE KEY"));

        // The restart keeps the memory record stores, so the main menu can offer the saved game.
        MidletHost.stopCurrent();
        MidletHost again = MidletHost.start();
        // FIRE passes the start-up hint. With a save stored, the row after NEW GAME is LOAD GAME,
        // where MenuJobsTest finds OPTIONS.
        again.press(Canvas.FIRE);
        again.waitForState(2);
        again.press(Canvas.DOWN);
        ListBox menu = (ListBox) MidletHost.field(again.screen("menuScene", MainMenu.class), "menu");
        assertEquals("LOAD GAME", menu.getSelected().text);
        again.press(Canvas.FIRE);
        again.waitForState(103);
        assertEquals("l0_0", again.mapId());
        assertEquals(x, again.hero().getX());
        assertEquals(y, again.hero().getY());
        assertEquals(new Integer(1), again.game.getStore().getTable(34).get("BLUE KEY"));
        // the key picked up before the save stays picked up
        assertEquals("NONE", again.world().getMap().getEntry(9).get("type"));
    }

    @Test
    public void playStopsWhenTheHostPausesAndGoesOnWhenItResumes() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.newGame();
        final Actor hero = h.hero();
        // pauseApp through the emulator's MIDlet access ends the game loop, and the engine's
        // thread field going null marks that.
        MIDletBridge.getMIDletAccess(h.midlet).pauseApp();
        MidletHost.waitUntil(() -> MidletHost.field(h.app, "thread") == null);
        int x = hero.getX();
        // Holding RIGHT for 500 ms while paused must leave x unchanged.
        h.hold(Canvas.RIGHT, 500);
        assertEquals(x, hero.getX());

        // startApp restarts the loop, and play goes on in state 103 with no menu in between.
        MIDletBridge.getMIDletAccess(h.midlet).startApp();
        h.walkUntil(Canvas.RIGHT, () -> hero.getX() > x);
        assertEquals(103, h.game.getState());

        // hideNotify stops the thread as a pause does, and showNotify lets play move the hero
        // again.
        h.canvas.hideNotify();
        MidletHost.waitUntil(() -> MidletHost.field(h.app, "thread") == null);
        h.canvas.showNotify();
        final int x2 = hero.getX();
        h.walkUntil(Canvas.RIGHT, () -> hero.getX() > x2);
    }
}
