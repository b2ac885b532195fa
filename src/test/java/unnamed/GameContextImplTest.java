/*
 * Tests GameContextImpl, using one host started once for the whole class and fresh contexts on new
 * canvases. The tests cover the order in which listeners hear transitions, object id lookup by
 * name and category, reuse of pooled layers, and named settings that tune the canvas and are read
 * back by a later context.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;


import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The context's rules: transitions and their listeners, object lookup, pooled sprites and the
 * named settings with what they do to the canvas.
 */
public class GameContextImplTest {
    /**
     * Started once in startHost; the tests that use host.game share that context's state.
     */
    private static MidletHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = MidletHost.startFresh();
    }

    /**
     * The two bytes are the starting aspect and state, which show up as the "<-2,1" old values in
     * the first test.
     */
    private static GameContextImpl newContext(GameCanvasView canvas) throws Exception {
        return new GameContextImpl(host.midlet, canvas, (byte) 2, (byte) 1);
    }

    @Test
    public void transitionsTellNewThenOldAndListenersMayLeaveWhileTold() throws Exception {
        final GameContextImpl game = newContext(host.newCanvas());
        final Vector seen = new Vector();
        GameEventListener leaving = new GameEventListener() {
            public void onEvent(byte a, byte s, byte oldA, byte oldS) {
                seen.addElement("leaving " + a + "," + s + "<-" + oldA + "," + oldS);
                // Removing itself while being notified does not stop the other listener from
                // hearing this event, and it hears no later ones.
                game.removeListener(this);
            }

            public void onMessage(String m, String y, String n) {
            }
        };
        GameEventListener staying = new GameEventListener() {
            public void onEvent(byte a, byte s, byte oldA, byte oldS) {
                seen.addElement("staying " + a + "," + s + "<-" + oldA + "," + oldS);
            }

            public void onMessage(String m, String y, String n) {
            }
        };
        game.addListener(leaving);
        game.addListener(staying);
        game.transition((byte) 4, (byte) 112);
        // setState changes only the state, so the old aspect in the third entry is 4 rather than
        // 2.
        game.setState((byte) 103);
        assertEquals(4, game.getAspect());
        assertEquals(103, game.getState());
        assertEquals("[leaving 4,112<-2,1, staying 4,112<-2,1, staying 4,103<-4,112]", seen.toString());
    }

    @Test
    public void objectsAreFoundByNameAndCategory() throws Exception {
        GameContextImpl game = host.game;
        // The same name maps to different ids per category; category 10 has no BOMB, and a null
        // name also gives -1.
        assertEquals(28, game.getObjectId("BOMB", 13));
        assertEquals(29, game.getObjectId("FIRESPELL", 13));
        assertEquals(12, game.getObjectId("BOMB", 12));
        assertEquals(37, game.getObjectId("BOMB", 11));
        assertEquals(-1, game.getObjectId("BOMB", 10));
        assertEquals(-1, game.getObjectId(null, 10));
    }

    @Test
    public void spritesTakeTheirFrameDataAndReturnToThePool() throws Exception {
        GameContextImpl game = host.game;
        // the hero: 14 x 20 frames, sequence 8 (dying) plays once
        AnimatedSprite hero = game.getLayer(10, 8);
        assertEquals(14, hero.getWidth());
        assertEquals(20, hero.getHeight());
        assertEquals(8, hero.getSequence());
        // After putLayer, getLayer of kind 10 returns the same instance with the new sequence
        // applied.
        game.putLayer(10, hero);
        AnimatedSprite again = game.getLayer(10, 1);
        assertSame(hero, again);
        assertEquals(1, again.getSequence());
    }

    @Test
    public void settingsTuneTheCanvasAndOutliveTheContext() throws Exception {
        GameCanvasView canvas = host.newCanvas();
        GameContextImpl game = newContext(canvas);
        game.setProperty("KEYS", "NORMAL");
        game.setProperty("STYLUS", "NORMAL");
        assertEquals(130, canvas.getRepeatInterval());
        assertEquals(400L, MidletHost.field(canvas, "doubleTapInterval"));
        game.setProperty("KEYS", "HARDER");
        game.setProperty("STYLUS", "SOFTER");
        assertEquals(70, canvas.getRepeatInterval());
        assertEquals(600L, MidletHost.field(canvas, "doubleTapInterval"));
        // A new context's init reads the stored KEYS and STYLUS values back and applies 70 and 600
        // to its own canvas.
        game.flush();

        GameCanvasView other = host.newCanvas();
        GameContextImpl restarted = newContext(other);
        restarted.init();
        assertEquals("HARDER", restarted.getProperty("KEYS"));
        assertEquals(70, other.getRepeatInterval());
        assertEquals(600L, MidletHost.field(other, "doubleTapInterval"));
    }
}
