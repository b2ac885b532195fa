/*
 * Plays the jobs on the shipped maps by holding keys until a position, a map id or a state is
 * reached, then checks the game store. Store key 30 holds health, 31 experience and 32 the
 * selected weapon. Table 34 holds the artifacts, 35 the weapon counts and 36 the message text. The
 * helpers chain these walks, so each relies on the hero starting at the spawn of l0_0 and on where
 * the map's prizes, doors and exits lie. Positions are in pixels on 20-pixel tiles.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/**
 * Jobs 7 to 14, each played with keys from the main menu on the maps that ship with the game.
 * The first map, l0_0, has its spawn at tile (3, 5); the prizes lie above and below it.
 */
public class PlayJobsTest {

    /**
     * Fetched from the context on every call, so each check sees the store the game holds at that
     * moment.
     */
    private static GameStore store(MidletHost h) {
        return h.game.getStore();
    }

    /** New game, then the two weapons below the spawn: three bombs, then five fireballs. */
    private static MidletHost withWeapons() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.newGame();
        for (int i = 0; i < 2; i++) {
            // Each walk down ends at the next pickup message (state 107), and FIRE closes it
            // before the next walk.
            h.walkUntil(Canvas.DOWN, () -> h.game.getState() == 107);
            h.press(Canvas.FIRE);
        }
        return h;
    }

    /** From the spawn of l0_0 through the exit on the right into l0_1. */
    private static void toMonsterRoom(final MidletHost h) throws Exception {
        final Actor hero = h.hero();
        // withWeapons leaves the hero below the spawn row. Walking up until y is at most 100
        // brings him back to row 5, the row of the exit he then walks right into.
        h.walkUntil(Canvas.UP, () -> hero.getY() <= 100);
        h.walkUntil(Canvas.RIGHT, () -> "l0_1".equals(h.mapId()));
    }

    /** From the spawn of l0_0: the blue key, then the locked door below into l1_0. */
    private static void throughLockedDoor(final MidletHost h) throws Exception {
        final Actor hero = h.hero();
        // Left to x 20 and up to the key's message, then down through the door until the map is
        // l1_0. The FIRE presses close the key message and the message shown on arrival.
        h.walkUntil(Canvas.LEFT, () -> hero.getX() <= 20);
        h.walkUntil(Canvas.UP, () -> h.game.getState() == 107);
        h.press(Canvas.FIRE);
        h.walkUntil(Canvas.DOWN, () -> "l1_0".equals(h.mapId()));
        h.press(Canvas.FIRE);
        h.waitForState(103);
    }

    @Test
    public void newGameStartsOnTheFirstMapWithItsMessage() throws Exception {
        MidletHost h = MidletHost.startFresh();
        h.press(Canvas.FIRE);
        h.press(Canvas.FIRE);
        h.waitForState(107);
        assertEquals("l0_0", h.mapId());
        // The spawn tile (3, 5) gives x 3 * 20 + 3 = 63 and y 5 * 20 = 100.
        assertEquals(3 * 20 + 3, h.hero().getX());
        assertEquals(5 * 20, h.hero().getY());
        // The first map's message, kept in table 36, asks for the blue key.
        assertTrue(((String) store(h).getTable(36).get("TEXT")).startsWith("Find the blue key"));
        assertTrue(((WeaponHud) h.screen("gameScene", WeaponHud.class)).isVisible());
        // A new game starts with health 80 and experience 10.
        assertEquals(80, store(h).getInt(30));
        assertEquals(10, store(h).getInt(31));
        h.press(Canvas.FIRE);
        h.waitForState(103);
    }

    @Test
    public void theHeroWalksTheViewFollowsAndWallsStopHim() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.newGame();
        final Actor hero = h.hero();
        // Walking right until the view scrolls off x 0 must take the hero past his spawn x of 63.
        h.walkUntil(Canvas.RIGHT, () -> h.world().getViewX() > 0);
        assertTrue(hero.getX() > 63);
        int left = hero.getX();
        // y 20 means he stops one tile below the top of the map.
        h.hold(Canvas.UP, 2500);
        // flush against the wall above, and not pushed sideways on the way
        assertEquals(20, hero.getY());
        assertEquals(left, hero.getX());
    }

    @Test
    public void prizesGiveHealthAndExperienceWithTheirText() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.newGame();
        // The first prize above the spawn raises health from 80 to 95, the +15 its text names. The
        // second adds 10 experience, taking 10 to 20.
        h.walkUntil(Canvas.UP, () -> h.game.getState() == 107);
        assertEquals(95, store(h).getInt(30));
        assertEquals("A healing potion. Health +15.", store(h).getTable(36).get("TEXT"));
        h.press(Canvas.FIRE);
        h.walkUntil(Canvas.UP, () -> h.game.getState() == 107);
        assertEquals(20, store(h).getInt(31));
    }

    @Test
    public void weaponsFlyOrExplodeAndTheCountGoesDown() throws Exception {
        final MidletHost h = withWeapons();
        // The same table object shows the counts changed by play, so it is not fetched again
        // below.
        Hashtable weapons = store(h).getTable(35);
        // After both pickups the selected weapon is FIREBALL, with five shots.
        assertEquals("FIREBALL", store(h).getString(32));
        // down against the stone wall at (3, 10)
        h.hold(Canvas.DOWN, 1500);
        // y 180 is row 9, the row just above the stone at (3, 10).
        assertEquals(180, h.hero().getY());
        h.press(Canvas.FIRE);
        // One shot takes the five fireballs to four.
        assertEquals(new Integer(4), weapons.get("FIREBALL"));
        // a count of four digits is shown in full
        weapons.put("FIREBALL", new Integer(1000));
        final Object hud = h.screen("gameScene", WeaponHud.class);
        // The HUD picks up the changed count by itself, and the wait ends once its text reads
        // 1000.
        MidletHost.waitUntil(() -> "1000".equals(MidletHost.field(hud, "ammoText")));
        // GAME_A switches the selected weapon to BOMB.
        h.press(Canvas.GAME_A);
        assertEquals("BOMB", store(h).getString(32));
        // a weapon is used at most every 700 ms
        Thread.sleep(500);
        h.press(Canvas.FIRE);
        // Three bombs less one leave two. Layer 2 at (3, 10) reads 3 right after the drop and
        // later 0. Health then falls from 80 to 70.
        assertEquals(new Integer(2), weapons.get("BOMB"));
        assertEquals(3, h.world().getMap().getTile(2, 3, 10));
        MidletHost.waitUntil(() -> h.world().getMap().getTile(2, 3, 10) == 0);
        MidletHost.waitUntil(() -> store(h).getInt(30) == 70);
    }

    @Test
    public void aMonsterTouchCostsHealthAndAFireballKillsOne() throws Exception {
        final MidletHost h = withWeapons();
        toMonsterRoom(h);
        // facing right at the entrance, the monster on the same row
        h.press(Canvas.FIRE);
        // The kill raises experience from 10 to 11 and sets map entry 2 to type NONE.
        MidletHost.waitUntil(() -> store(h).getInt(31) == 11);
        assertEquals("NONE", h.world().getMap().getEntry(2).get("type"));
        // Walking down afterwards ends once a touch drops health below 80.
        h.walkUntil(Canvas.DOWN, () -> store(h).getInt(30) < 80);
    }

    @Test
    public void oraclesInformGiveOnceAndExchangeOnYes() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.newGame();
        throughLockedDoor(h);
        final Actor hero = h.hero();
        Hashtable artifacts = store(h).getTable(34);
        // Three oracles are met at x 60, 100 and 140 on l1_0, each by walking right to that x and
        // then down until its message shows.
        h.walkUntil(Canvas.RIGHT, () -> hero.getX() >= 60);
        h.walkUntil(Canvas.DOWN, () -> h.game.getState() == 107);
        assertEquals("The ring lies beyond the next floors.", store(h).getTable(36).get("TEXT"));
        h.press(Canvas.FIRE);
        h.walkUntil(Canvas.RIGHT, () -> hero.getX() >= 100);
        h.walkUntil(Canvas.DOWN, () -> h.game.getState() == 107);
        assertEquals(new Integer(1), artifacts.get("GOLD"));
        h.press(Canvas.FIRE);
        // Stepping up and down again meets the same oracle, which now gives nothing and leaves
        // GOLD at 1.
        h.hold(Canvas.UP, 200);
        h.walkUntil(Canvas.DOWN, () -> h.game.getState() == 107);
        assertEquals("I have nothing more for you.", store(h).getTable(36).get("TEXT"));
        assertEquals(new Integer(1), artifacts.get("GOLD"));
        h.press(Canvas.FIRE);
        h.walkUntil(Canvas.RIGHT, () -> hero.getX() >= 140);
        h.walkUntil(Canvas.DOWN, () -> h.game.getState() == 107);
        // NO is preselected
        h.press(Canvas.FIRE);
        h.waitForState(103);
        assertEquals(new Integer(1), artifacts.get("GOLD"));
        assertNull(artifacts.get("GOLDEN CUP"));
        // Meeting the last oracle again, RIGHT moves the choice to YES, and the exchange swaps
        // GOLD for GOLDEN CUP.
        h.hold(Canvas.UP, 200);
        h.walkUntil(Canvas.DOWN, () -> h.game.getState() == 107);
        h.press(Canvas.RIGHT);
        h.press(Canvas.FIRE);
        h.waitForState(103);
        assertNull(artifacts.get("GOLD"));
        assertEquals(new Integer(1), artifacts.get("GOLDEN CUP"));
    }

    @Test
    public void exitsLeadToEntrancesLockedDoorsSegmentsAndTheFinish() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.newGame();
        // a reload, as a new_segment exit starts one, keeps the store within group 0 too
        GameStore before = store(h);
        // Setting state 111 by hand, with no exit walked through, leads through the level message
        // (107) back to play on the same map.
        h.game.setState((byte) 111);
        h.waitForState(107);
        h.press(Canvas.FIRE);
        h.waitForState(103);
        assertSame(before, store(h));
        assertEquals("l0_0", h.mapId());
        toMonsterRoom(h);
        // at the entrance (1, 5) that names l0_0
        assertTrue(h.hero().getX() >= 20 && h.hero().getX() < 40);
        assertEquals(5 * 20, h.hero().getY());
        h.walkUntil(Canvas.LEFT, () -> "l0_0".equals(h.mapId()));
        // back at the entrance beside the exit, at (14, 5)
        assertTrue(h.hero().getX() >= 14 * 20 && h.hero().getX() < 15 * 20);

        final Actor hero = h.hero();
        // Without the key, the door below answers with a message and the map stays l0_0.
        h.walkUntil(Canvas.LEFT, () -> hero.getX() <= 20);
        h.walkUntil(Canvas.DOWN, () -> h.game.getState() == 107);
        assertEquals("The door is locked. Find the blue key.", store(h).getTable(36).get("TEXT"));
        assertEquals("l0_0", h.mapId());
        h.press(Canvas.FIRE);
        // UP from the door reaches the key's message. The same walk down then passes into l1_0,
        // and the key leaves the artifact table.
        h.walkUntil(Canvas.UP, () -> h.game.getState() == 107);
        h.press(Canvas.FIRE);
        h.walkUntil(Canvas.DOWN, () -> "l1_0".equals(h.mapId()));
        assertFalse(store(h).getTable(34).containsKey("BLUE KEY"));
        h.press(Canvas.FIRE);

        // These walks end when store key 51 names the next map. Waiting for state 103 lets it load
        // before mapId is compared.
        h.walkUntil(Canvas.UP, () -> "m1_1".equals(store(h).getString(51)));
        h.waitForState(103);
        assertEquals("m1_1", h.mapId());
        h.walkUntil(Canvas.UP, () -> "k0".equals(store(h).getString(51)));
        h.waitForState(103);
        assertEquals("k0", h.mapId());
        // On k0 the walk up ends when the game reaches state 105.
        h.walkUntil(Canvas.UP, () -> h.game.getState() == 105);
    }

    @Test
    public void atNoHealthTheMissionFailsAndFireReturnsToTheMenu() throws Exception {
        final MidletHost h = MidletHost.startFresh();
        h.newGame();
        toMonsterRoom(h);
        // Without weapons, walking down keeps the hero in the monster room until health reaches
        // exactly 0. That leads to state 104, and FIRE then returns to the main menu in aspect 2.
        h.walkUntil(Canvas.DOWN, () -> store(h).getInt(30) == 0);
        h.waitForState(104);
        h.press(Canvas.FIRE);
        h.waitForState(2);
        assertEquals(2, h.game.getAspect());
    }
}
