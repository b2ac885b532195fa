package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The game context: the scene aspect (4 game scene, 2 menu scene) and the screen state, told to
 * every listener as onEvent(newAspect, newState, oldAspect, oldState); the canvas; the tile set,
 * frame pieces, sprite sheet and fonts; pooled sprites; the game store; and named settings kept in
 * the record store "DYNA_SETTINGS".
 */
public class GameContextImpl implements GameContext {
    private static final String SETTINGS = "DYNA_SETTINGS";
    /** Values of the KEYS and STYLUS options, from the most forgiving (longest key repeat
     * and double-tap interval) to the least. */
    private static final String[] LEVELS = {"SOFTER", "SOFT", "NORMAL", "HARD", "HARDER"};

    private final Viewport canvas;
    private byte aspect;
    private byte state;
    private final Vector listeners = new Vector();
    private GameEventListener listener;
    private SceneLifecycle scene;
    private GameStore store = new Settings();
    private final Hashtable properties = new Hashtable();
    /** Released sprites, a Vector for each FrameData id. */
    private final Hashtable sprites = new Hashtable();
    private final BitmapFont[] fonts = new BitmapFont[8];
    private final Image tiles;
    private final Image frame;
    private final Image[] sheets;

    public GameContextImpl(MIDlet midlet, Viewport canvas, byte aspect, byte state) throws IOException {
        this.canvas = canvas;
        this.aspect = aspect;
        this.state = state;
        int[] used = {1, 2, 4, 5, 7};
        for (int i = 0; i < used.length; i++) {
            fonts[used[i]] = BitmapFont.load("/fonts/font" + used[i] + ".png", Font.STYLE_PLAIN, 0, 32, 64);
        }
        tiles = Image.createImage("/images/tiles.png");
        frame = Image.createImage("/images/frame.png");
        sheets = new Image[] {Image.createImage("/images/sprites.png")};
    }

    /** Reads the named settings saved by flush and applies them. */
    public void init() {
        try {
            RecordStore rs = RecordStore.openRecordStore(SETTINGS, true);
            if (rs.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                for (int i = in.readInt(); i > 0; i--) {
                    setProperty(in.readUTF(), in.readUTF());
                }
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            logError("Cannot read the settings", e);
        }
    }

    public void shutdown() {
        flush();
    }

    public void setListener(GameEventListener listener) {
        this.listener = listener;
    }

    public void setScene(SceneLifecycle scene) {
        this.scene = scene;
    }

    public void sendEvent(byte type, byte arg) {
        ((GameEventListener) scene).onEvent(type, arg, aspect, state);
    }

    public byte getAspect() {
        return aspect;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        transition(aspect, state);
    }

    /**
     * Both values are set before anyone is told, and a copy of the list is told, so a listener may
     * remove itself or make a transition of its own.
     */
    public void transition(byte aspect, byte state) {
        byte oldAspect = this.aspect;
        byte oldState = this.state;
        this.aspect = aspect;
        this.state = state;
        Object[] told = new Object[listeners.size()];
        listeners.copyInto(told);
        for (int i = 0; i < told.length; i++) {
            ((GameEventListener) told[i]).onEvent(aspect, state, oldAspect, oldState);
        }
        if (listener != null) {
            listener.onEvent(aspect, state, oldAspect, oldState);
        }
    }

    public void addListener(GameEventListener listener) {
        listeners.addElement(listener);
    }

    public void removeListener(GameEventListener listener) {
        listeners.removeElement(listener);
    }

    public Viewport getCanvas() {
        return canvas;
    }

    public int getTileWidth() {
        return 20;
    }

    public int getTileHeight() {
        return 20;
    }

    public Image getTileSet() {
        return tiles;
    }

    /** Piece i of the frame strip, each as tall as the strip. */
    public Image getTileImage(int i) {
        int side = frame.getHeight();
        return Image.createImage(frame, i * side, 0, side, side, Sprite.TRANS_NONE);
    }

    public AnimatedSprite getLayer(int index, int defaultSequence) {
        for (int i = 0; i < GameTables.objectDefinitions.length; i++) {
            FrameData data = GameTables.objectDefinitions[i];
            if (data.id == index) {
                Vector pool = (Vector) sprites.get(new Integer(index));
                AnimatedSprite sprite;
                if (pool != null && pool.size() > 0) {
                    sprite = (AnimatedSprite) pool.lastElement();
                    pool.removeElement(sprite);
                } else {
                    sprite = new AnimatedSprite(sheets[data.imageIndex], data.frameWidth, data.frameHeight);
                    sprite.defineCollisionRectangle(data.collisionX, data.collisionY, data.collisionWidth, data.collisionHeight);
                }
                sprite.setAnimation(AnimationSequence.create(data.frameIds, data.sequences, defaultSequence));
                return sprite;
            }
        }
        return null;
    }

    public void putLayer(int index, AnimatedSprite c) {
        Vector pool = (Vector) sprites.get(new Integer(index));
        if (pool == null) {
            pool = new Vector();
            sprites.put(new Integer(index), pool);
        }
        pool.addElement(c);
    }

    /** The id of the FrameData with this name and priority, -1 where there is none. */
    public int getObjectId(String name, int category) {
        for (int i = 0; i < GameTables.objectDefinitions.length; i++) {
            FrameData data = GameTables.objectDefinitions[i];
            if (data.priority == category && data.name.equals(name)) {
                return data.id;
            }
        }
        return -1;
    }

    public BitmapFont getFont(int i) {
        return fonts[i];
    }

    /** Writes the named settings to the record store, in one record. */
    public void flush() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(properties.size());
            for (Enumeration keys = properties.keys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                out.writeUTF(key);
                out.writeUTF((String) properties.get(key));
            }
            byte[] record = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(SETTINGS, true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(record, 0, record.length);
            } else {
                rs.setRecord(1, record, 0, record.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            logError("Cannot save the settings", e);
        }
    }

    public String getProperty(String sectionName) {
        return (String) properties.get(sectionName);
    }

    /**
     * KEYS sets the canvas's key repeat and STYLUS its double-tap interval; NORMAL keeps the
     * canvas defaults of 130 and 400 ms.
     */
    public void setProperty(String sectionName, String value) {
        properties.put(sectionName, value);
        int level = 0;
        while (level < LEVELS.length && !LEVELS[level].equals(value)) {
            level++;
        }
        if (sectionName.equals("KEYS")) {
            canvas.setRepeatInterval(130 - 30 * (level - 2));
        } else if (sectionName.equals("STYLUS")) {
            canvas.setDoubleTapInterval(400 - 100 * (level - 2));
        }
    }

    public GameStore getStore() {
        return store;
    }

    public void setStore(GameStore store) {
        this.store = store;
    }

    public void logError(String message, Throwable t) {
        System.out.println("ERROR: " + message);
        if (t != null) {
            t.printStackTrace();
        }
    }
}
