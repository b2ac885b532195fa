package unnamed;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Test helper: starts the MIDlet in MicroEmulator as the host does and drives it with keys. The
 * first start runs Headless; later starts run the MIDlet again in the same emulator, whose memory
 * record stores survive a restart.
 */
public final class MidletHost {
    static final String MIDLET = "com.mimetia.j2me.game.arcade.dyna.DynaMidlet";

    public final MIDlet midlet;
    public final GameApp app;
    public final GameContextImpl game;
    public final GameCanvasView canvas;

    private MidletHost(MIDlet midlet) throws Exception {
        this.midlet = midlet;
        this.app = (GameApp) field(midlet, "engine");
        this.game = (GameContextImpl) field(app, "gameContext");
        this.canvas = (GameCanvasView) Display.getDisplay(midlet).getCurrent();
    }

    /** Starts the MIDlet with empty record stores and waits for the start-up hint (state 1). */
    public static MidletHost startFresh() throws Exception {
        stopCurrent();
        if (MIDletBridge.getMicroEmulator() != null) {
            RecordStoreManager rms = MIDletBridge.getRecordStoreManager();
            String[] names = rms.listRecordStores();
            for (int i = 0; names != null && i < names.length; i++) {
                rms.deleteRecordStore(names[i]);
            }
        }
        return start();
    }

    /** Starts the MIDlet again, keeping the record stores, and waits for state 1. */
    public static synchronized MidletHost start() throws Exception {
        stopCurrent();
        MIDlet old = MIDletBridge.getCurrentMIDlet();
        if (MIDletBridge.getMicroEmulator() == null) {
            System.setProperty("java.awt.headless", "true");
            Thread host = new Thread(new Runnable() {
                public void run() {
                    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", MIDLET});
                }
            });
            host.setDaemon(true);
            host.start();
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            MIDlet m = MIDletBridge.getCurrentMIDlet();
            if (m != null && m != old && m.getClass().getName().equals(MIDLET)
                    && Display.getDisplay(m).getCurrent() instanceof GameCanvasView) {
                MidletHost host = new MidletHost(m);
                waitUntil(host.app, "state", new Integer(1));
                host.waitForState(1);
                return host;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the MIDlet did not start");
    }

    /** Ends the running MIDlet, if any, as the host does. */
    public static void stopCurrent() throws Exception {
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        if (m != null && m.getClass().getName().equals(MIDLET) && field(m, "engine") != null) {
            GameApp app = (GameApp) field(m, "engine");
            MIDletBridge.getMIDletAccess(m).destroyApp(true);
            waitUntil(app, "thread", null);
        }
    }

    /** A new canvas on this MIDlet's display that draws nothing. */
    public GameCanvasView newCanvas() {
        return new GameCanvasView(new Paintable() {
            public boolean isVisible() {
                return true;
            }

            public void draw(javax.microedition.lcdui.Graphics g) {
            }
        }, Display.getDisplay(midlet), app);
    }

    /** Presses and releases the key of a game action, or of no action for -1, and lets play run. */
    public void press(int gameAction) throws InterruptedException {
        hold(gameAction, 0);
        Thread.sleep(250);
    }

    /** Holds the key of a game action for the given time. */
    public void hold(int gameAction, long millis) throws InterruptedException {
        int key = gameAction == -1 ? Canvas.KEY_STAR : canvas.getKeyCode(gameAction);
        canvas.keyPressed(key);
        Thread.sleep(millis);
        canvas.keyReleased(key);
    }

    /** A condition polled while a key is held. */
    public interface Check {
        boolean ok() throws Exception;
    }

    /** Holds the key of a game action until the check holds, then releases it. */
    public void walkUntil(int gameAction, Check check) throws Exception {
        int key = canvas.getKeyCode(gameAction);
        canvas.keyPressed(key);
        try {
            waitUntil(check);
        } finally {
            canvas.keyReleased(key);
            Thread.sleep(250);
        }
    }

    /** Waits up to 10 s for the check to hold. */
    public static void waitUntil(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the goal was not reached in 10 s");
            }
            Thread.sleep(5);
        }
    }

    /** The world of the game scene. */
    public Level world() throws Exception {
        return (Level) field(field(app, "gameScene"), "world");
    }

    /** The level_id of the map shown. */
    public String mapId() throws Exception {
        return (String) world().getMap().getAttributes().get("level_id");
    }

    /** The component of the given class in the menu scene ("menuScene") or the game scene ("gameScene"). */
    public Object screen(String scene, Class type) throws Exception {
        java.util.Vector parts = (java.util.Vector) field(field(app, scene), "updatables");
        for (int i = 0; i < parts.size(); i++) {
            if (type.isInstance(parts.elementAt(i))) {
                return parts.elementAt(i);
            }
        }
        return null;
    }

    /** The hero's sprite on the map shown, or null. */
    public Actor hero() throws Exception {
        java.util.Vector entities = (java.util.Vector) field(world(), "entities");
        for (int i = 0; i < entities.size(); i++) {
            Object e = entities.elementAt(i);
            if (e instanceof Actor && field(e, "participant") instanceof Hero) {
                return (Actor) e;
            }
        }
        return null;
    }

    /** Starts a new game from the main menu and closes the level message. */
    public void newGame() throws Exception {
        press(Canvas.FIRE);
        waitForState(2);
        press(Canvas.FIRE);
        waitForState(107);
        press(Canvas.FIRE);
        waitForState(103);
    }

    public void waitForState(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (game.getState() != state && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        if (game.getState() != state) {
            throw new AssertionError("state " + game.getState() + ", expected " + state);
        }
    }

    public static Object field(Object owner, String name) throws Exception {
        for (Class c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static void waitUntil(Object owner, String name, Object value) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!String.valueOf(field(owner, name)).equals(String.valueOf(value)) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }
}
