/*
 * Checks the rules below the jobs directly on the game's classes, with one MIDlet started once for
 * the class to supply the game context and a display. Key polling is driven with explicit times in
 * ms, so repeats and once-only reports are checked without waiting. The store and map formats are
 * written to a byte stream and read back. Animations, collisions and scene order run on bare
 * objects. The last test walks the level-group table and checks each shipped map's entrances,
 * exits and object names.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Rules under the jobs: key reading, the save formats, animations, collisions with map cells,
 * and the shipped maps.
 */
public class RulesTest {
    /**
     * Started once and shared. The tests use only its newCanvas and its game context.
     */
    private static MidletHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        host = MidletHost.startFresh();
    }

    /**
     * Loads a shipped map from the /levels resources by its id.
     */
    private static LevelData load(String id) throws Exception {
        LevelData level = new LevelData();
        level.read(RulesTest.class.getResourceAsStream("/levels/" + id));
        return level;
    }

    @Test
    public void keysRepeatAfterTheIntervalFireDoesNotAndAShortPressCounts() {
        GameCanvasView canvas = host.newCanvas();
        // Each poll passes the current time in ms. The poll at 1100 reports nothing, and the one
        // at 1130, 130 ms after the first, reports UP again.
        canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
        assertEquals(Canvas.UP, canvas.pollGameAction(1000));
        assertEquals(0, canvas.pollGameAction(1100));
        assertEquals(Canvas.UP, canvas.pollGameAction(1130));
        canvas.keyReleased(canvas.getKeyCode(Canvas.UP));
        // Once the key is released, nothing is reported.
        assertEquals(0, canvas.pollGameAction(2000));

        canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
        // FIRE is reported once and not repeated, even a second later while still held.
        assertEquals(Canvas.FIRE, canvas.pollGameAction(3000));
        assertEquals(0, canvas.pollGameAction(4000));

        // released before the loop read it: still reported once
        canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
        canvas.keyReleased(canvas.getKeyCode(Canvas.DOWN));
        assertEquals(Canvas.DOWN, canvas.pollGameAction(5000));
        assertEquals(0, canvas.pollGameAction(6000));

        // KEY_STAR has no game action and is reported as -1.
        canvas.keyPressed(Canvas.KEY_STAR);
        assertEquals(-1, canvas.pollGameAction(7000));
    }

    @Test
    public void theStoreReadsBackWhatItWrote() throws Exception {
        Settings store = new Settings();
        // Health 150 comes back as 100, so the value is limited to 100 between write and read.
        store.setInt(30, 150);
        store.setInt(31, 42);
        store.setInt(10, 63);
        store.setInt(52, 1);
        store.setString(51, "l1_0");
        store.getTable(34).put("BLUE KEY", new Integer(2));
        store.getTable(35).put("BOMB", new Integer(3));
        // Table 36 does not come back: the read store has it empty, and key 32, never set, reads
        // null.
        store.getTable(36).put("TEXT", "a message");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        store.write(out);

        Settings read = new Settings();
        read.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(100, read.getInt(30));
        assertEquals(42, read.getInt(31));
        assertEquals(63, read.getInt(10));
        assertEquals(1, read.getInt(52));
        assertEquals("l1_0", read.getString(51));
        assertNull(read.getString(32));
        assertEquals(new Integer(2), read.getTable(34).get("BLUE KEY"));
        assertEquals(new Integer(3), read.getTable(35).get("BOMB"));
        assertTrue(read.getTable(36).isEmpty());
    }

    @Test
    public void aMapReadsBackWhatItWroteAndTellsItsListenersOfChangedTiles() throws Exception {
        LevelData map = load("l0_0");
        final Vector told = new Vector();
        map.addListener(new TileMap.Listener() {
            public void onLayerChanged(int layer) {
                told.addElement(new Integer(layer));
            }
        });
        // Of the four changes only setTile tells the listener, with its layer 2. Entries, entity
        // columns and attributes do not.
        map.setTile(2, 3, 10, (byte) 0);
        map.getEntry(5).put("type", "NONE");
        map.setEntityColumn(0, (byte) 4);
        map.getAttributes().put("viewportX", "20");
        assertEquals("[2]", told.toString());
        // Columns -1 and 16 lie outside the 16-column width and read as 0 rather than throwing.
        assertEquals(0, map.getTile(1, -1, 0));
        assertEquals(0, map.getTile(1, 16, 0));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        map.write(out);
        LevelData read = new LevelData();
        read.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(16, read.getWidth());
        assertEquals(12, read.getHeight());
        assertEquals(0, read.getTile(2, 3, 10));
        // Tile (0, 0) on layer 1 keeps its loaded value 2 through the round trip.
        assertEquals(2, read.getTile(1, 0, 0));
        assertEquals(map.getEntityCount(), read.getEntityCount());
        assertEquals("NONE", read.getEntry(5).get("type"));
        assertEquals(4, read.getEntityColumn(0));
        // The entity's row stays 5 when only its column was changed to 4.
        assertEquals(5, read.getEntityRow(0));
        assertEquals("20", read.getAttributes().get("viewportX"));
        assertEquals("l0_0", read.getAttributes().get("level_id"));

        // read again into the same map: one of four empty layers, then l0_1 and its items
        byte[] deeper = new byte[4 + 16 * 12 * 4 + 1];
        // The first three bytes give width 16, height 12 and 4 layers, followed by 16 * 12 * 4
        // zero tiles and one more zero byte. Reading them into the used map leaves it with no
        // entities, and a later read of l0_1 fills them again.
        deeper[0] = 16;
        deeper[1] = 12;
        deeper[2] = 4;
        read.read(new ByteArrayInputStream(deeper));
        assertEquals(0, read.getEntityCount());
        read.read(RulesTest.class.getResourceAsStream("/levels/l0_1"));
        assertEquals("EXIT", read.getEntry(1).get("type"));
    }

    @Test
    public void anAnimationPlaysItsLoopsThenFinishesUnlessItLoopsForever() {
        // The same two rows are played with a last argument of 0 and of 1. After updates up to t
        // 991 in 10 ms steps, only the first has finished.
        int[][] rows = {{2, 0, 100, 1, 100}, {0, 0, 100, 1, 100}};
        AnimationSequence once = AnimationSequence.create(new int[] {5, 6}, rows, 0);
        AnimationSequence forever = AnimationSequence.create(new int[] {5, 6}, rows, 1);
        for (int t = 1; t <= 1000; t += 10) {
            once.update(t);
            forever.update(t);
        }
        assertTrue(once.isFinished());
        assertFalse(forever.isFinished());
        // Switching the sequence clears the finished flag and goes back to frame 0.
        once.setSequence(1);
        assertFalse(once.isFinished());
        assertEquals(0, once.getFrame());
    }

    @Test
    public void spritesHitTheCellsTheirCornersLieIn() throws Exception {
        LevelData map = load("l0_0");
        Sprite hero = new Sprite(Image.createImage(14, 20));
        // against the stone at (3, 10), from the cell above
        hero.setPosition(63, 180);
        // The 20-pixel-tall sprite at y 180 covers rows up to pixel 199, just above row 10 at 200,
        // so nothing blocks it. One pixel lower, its bottom lies in the stone's row.
        assertFalse(CollisionUtil.hitsBlockedCell(hero, 2, map, 20, 20));
        hero.setPosition(63, 181);
        assertTrue(CollisionUtil.hitsBlockedCell(hero, 2, map, 20, 20));
        // the border on layer 1, and its gap for the exit at (15, 5)
        hero.setPosition(290, 90);
        // At (290, 90) the sprite spans columns 14 and 15 and rows 4 and 5, meeting the border. At
        // (303, 100) it lies wholly in column 15, row 5, the gap.
        assertTrue(CollisionUtil.hitsBlockedCell(hero, 1, map, 20, 20));
        hero.setPosition(303, 100);
        assertFalse(CollisionUtil.hitsBlockedCell(hero, 1, map, 20, 20));
        assertTrue(CollisionUtil.occupiesCell(hero, 15, 5, 20, 20));
        assertFalse(CollisionUtil.occupiesCell(hero, 15, 4, 20, 20));
    }

    @Test
    public void aSceneKeepsItsItemsInPriorityOrder() {
        Scene scene = new Scene();
        LevelSprite high = new LevelSprite(1, 0), low = new LevelSprite(1, 0), middle = new LevelSprite(1, 0);
        // Priorities 5, 1 and 3 come back highest first, whatever the insert order.
        scene.insert(high, 5);
        scene.insert(low, 1);
        scene.insert(middle, 3);
        assertSame(high, scene.get(0));
        assertSame(middle, scene.get(1));
        assertSame(low, scene.get(2));
    }

    @Test
    public void aBlockedMoveSlidesOntoTheGridAndTheLevelIsToldOfIt() throws Exception {
        // A Level with a CollisionList dispatcher and an ObstacleLayer added is enough for
        // tryMoveBy to test the walker against map cells.
        Level level = new Level(host.game);
        level.setMap(load("l0_0"));
        level.setDispatcher(new CollisionList(level));
        level.addEntity(new ObstacleLayer(host.game, 1), 1);
        final Vector moves = new Vector();
        // The walker is blocked by no other sprite, so only map cells can stop it, and it records
        // each onMove call.
        LevelSprite walker = new LevelSprite(1, 0) {
            public boolean isBlockedBy(LevelSprite other) {
                return false;
            }

            public void onMove(int dx, int dy) {
                moves.addElement(dx + "," + dy);
            }
        };
        walker.setLayer(new Sprite(Image.createImage(14, 20)));
        walker.moving = true;
        walker.setLevel(level);
        // over the columns 1 and 2 above the door gap at (1, 11): down slides left into the gap
        walker.getLayer().setPosition(30, 198);
        // At x 30 the 14-pixel sprite spans columns 1 and 2 (30 to 43), and the move down is
        // blocked there. It slides 4 pixels left to x 26, spanning 26 to 39, wholly inside column
        // 1, and the level hears of the 0,3 move.
        assertTrue(walker.tryMoveBy(0, 3));
        assertEquals(26, walker.getLayer().getX());
        assertEquals("[0,3]", moves.toString());
    }

    @Test
    public void everyMapOfTheTableLoadsAndItsExitsLeadToAnEntranceBack() throws Exception {
        // For every level group, each map must load under its own id, and the group's first map
        // needs an entrance whose previous_level_id is its own id.
        for (int group = 0; group < GameTables.levelGroups.length; group++) {
            String[] ids = GameTables.levelGroups[group];
            Hashtable maps = new Hashtable();
            for (int i = 0; i < ids.length; i++) {
                LevelData map = load(ids[i]);
                assertEquals(ids[i], map.getAttributes().get("level_id"));
                maps.put(ids[i], map);
            }
            assertTrue(ids[0], entrance((LevelData) maps.get(ids[0]), ids[0]) >= 0);
            for (int i = 0; i < ids.length; i++) {
                LevelData map = (LevelData) maps.get(ids[i]);
                for (int e = 0; e < map.getEntityCount(); e++) {
                    Hashtable entry = map.getEntry(e);
                    String where = ids[i] + " item " + e;
                    String next = (String) entry.get("next_level_id");
                    // Each exit that is not a finish needs an arrow_direction that getObjectId
                    // finds under 10. Without new_segment it leads to a map in the same group with
                    // an entrance naming this map. With new_segment it must lead to the first map
                    // of that group.
                    if ("EXIT".equals(entry.get("type")) && entry.get("exit_finish") == null) {
                        assertTrue(where, host.game.getObjectId((String) entry.get("arrow_direction"), 10) >= 0);
                        if (entry.get("new_segment") == null) {
                            assertTrue(where, entrance((LevelData) maps.get(next), ids[i]) >= 0);
                        } else {
                            String[] nextGroup = GameTables.levelGroups[Integer.parseInt((String) entry.get("new_segment"))];
                            assertEquals(where, nextGroup[0], next);
                        }
                    }
                    // Monsters, oracles and prizes must name objects that getObjectId finds, under
                    // 10, 10 and 13.
                    String[][] objects = {{"MONSTER", "monster_object", "10"}, {"ORACLE", "oracle_object", "10"},
                        {"PRIZE", "prize_object", "13"}};
                    for (int k = 0; k < objects.length; k++) {
                        if (objects[k][0].equals(entry.get("type"))) {
                            assertTrue(where, host.game.getObjectId((String) entry.get(objects[k][1]),
                                    Integer.parseInt(objects[k][2])) >= 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first ENTRANCE whose previous_level_id equals from, or -1. A null
     * map throws here, so an exit to a map outside the group fails the test.
     */
    private static int entrance(LevelData map, String from) {
        for (int e = 0; e < map.getEntityCount(); e++) {
            Hashtable entry = map.getEntry(e);
            if ("ENTRANCE".equals(entry.get("type")) && from.equals(entry.get("previous_level_id"))) {
                return e;
            }
        }
        return -1;
    }
}
