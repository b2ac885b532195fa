/*
 * Loads a group of tile maps, builds the playable level shown by a Level view, runs that level's
 * actors each tick, and saves or restores the whole group in a record store. newGame and reload
 * call buildLevel, which reads every map of the group at levelIndex from resources and resets
 * store values. changeLevel then tears down the current map and fills the map named by store key
 * 51 with layers and actors. update drives those actors while the game state allows it. saveGame
 * and loadGame hold the saving flag so update leaves actors alone during record work, and onEvent
 * switches the camera and view on state changes.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class LevelController implements Container, Component, GameEventListener
{

    private final Level view;
    /**
     * Participants of the current map in creation order; update steps them, clearLevel resets and
     * empties the list, and the add* methods append to it.
     */
    private final Vector actors;
    /**
     * Maps of the current group: buildLevel keys them by their names in GameTables.levelGroups,
     * loadGame by each map's level_id attribute; switchLevel, getLevel and saveGame look them up
     * here.
     */
    private final Hashtable levels;

    private final GameContext game;
    private final Viewport camera;
    /**
     * Holds the camera's repeat interval while onEvent has set it to 0, so the matching later
     * event can put it back.
     */
    private int scroller;
    /**
     * Index into GameTables.levelGroups choosing the group buildLevel loads and saveGame writes;
     * it is saved as a single byte.
     */
    private int levelIndex;
    /**
     * True while saveGame or loadGame runs; update skips actors and the view while it is set.
     */
    private boolean saving;

    /**
     * Set by applyLevelMessage; the next update consumes it to switch the game to state 107
     * instead of updating actors.
     */
    private boolean pendingMessage;


    public LevelController(GameContext gameContext,  Level map)
    {
        levels = new Hashtable();

        this.game = gameContext;
        this.view = map;
        // The camera is the game's canvas; registering as a listener is what makes onEvent receive
        // the game's state changes.
        this.camera = game.getCanvas();
        actors = new Vector(128);
        game.addListener(this);
    }



    public void add(Participant a)
    {
        actors.addElement(a);
    }

    public void remove(Participant a)
    {
        // The participant leaves the update list first and then gets advance(); this method does
        // not take its Actor out of the view.
        actors.removeElement(a);
        a.advance();
    }



    public void changeLevel()
    {
        // Order matters: clearLevel stores the old map's scroll position in that map's attributes
        // before the new map is installed, and applyViewport reads the same attributes from the
        // new map, so returning to a map visited earlier restores where it was scrolled.
        clearLevel();
        switchLevel(game.getStore().getString(51));
        TileMap level = view.getMap();
        applyViewport(level);
        applyLevelMessage(level);
    }



    public TileMap getLevel(String key)
    {
        // Returns null for a key that is not loaded in the current group.
        return ((TileMap) levels.get(key));
    }



    public void setLevelIndex(int aIndex)
    {
        levelIndex = aIndex;
    }



    public void update(int time)
    {
        // States 109 to 112 freeze the level entirely; in any other state a pending level message
        // uses up one tick to switch to state 107, and otherwise actors update before the view
        // unless a save or load is running.
        switch (game.getState())
        {
            case 109:
            case 110:
            case 111:
            case 112:
                break;
            default:
                {
                    if (this.pendingMessage)
                    {
                        this.pendingMessage = false;
                        game.setState((byte) 107);
                    }
                    else
                    {
                        if (!saving)
                        {
                            // size() is read on each pass, so a participant added during this loop
                            // is updated in the same tick.
                            for (int idx = 0; idx < actors.size(); idx++)
                            {
                                ((Component) actors.elementAt(idx)).update(time);
                            }
                            this.view.update(time);
                        }
                    }
                }
        }
    }

    public void onMessage(String typeofmessage, String key, String value)
    {
    }

    public void onEvent(byte aFromState, byte anAction, byte aToState, byte aCurrentState)
    {
        // Going from state 4 to 2 makes the view fill the screen from origin 0,0 and stops the
        // camera; going back from 2 to 4 starts the camera again.
        if (aFromState == 4 && aToState == 2)
        {
            this.view.setViewport(0, 0, this.camera.getScreenWidth(), this.camera.getScreenHeight());
            this.camera.setActive(false);
        }
        if (aFromState == 2 && aToState == 4)
        {
            this.camera.setActive(true);
        }

        // Action 103 from state 4 parks the camera's repeat interval in scroller and zeroes it
        // while the view is active; entering state 4 while the current state is 103 restores it,
        // so the two events must come in pairs or scroller hands back an older value.
        if (aFromState == 4 && anAction == 103)
        {
            this.scroller = this.camera.getRepeatInterval();
            this.camera.setRepeatInterval(0);
            this.view.setActive(true);
        }
        if (aToState == 4 && aCurrentState == 103)
        {
            this.camera.setRepeatInterval(this.scroller);
            this.view.setActive(false);
        }
    }

    /**
     * Calls reset on every participant without removing any; saveGame uses it so that, for
     * example, a MovingOracle stores its step and position through saveMove before the maps are
     * written.
     */
    private void finishActors()
    {
        for (int index = 0; index < this.actors.size(); index++)
        {
            ((Participant) this.actors.elementAt(index)).reset();
        }
    }

    /**
     * Resets and drops every participant; then, if a map is shown, it writes the view's scroll
     * position into that map's attributes as decimal strings (a view X of 48 becomes "48") before
     * closing it, and finally empties the view.
     */
    private void clearLevel()
    {

        for (int index = 0; index < this.actors.size(); index++)
        {

            ((Participant) this.actors.elementAt(index)).reset();

        }
        this.actors.removeAllElements();
        TileMap level = this.view.getMap();
        if (level != null)
        {
            Hashtable attributes = level.getAttributes();
            attributes.put("viewportX", this.view.getViewX() + "");
            attributes.put("viewportY", this.view.getViewY() + "");
            level.close();

        }
        this.view.clear();
    }

    private void switchLevel(String key)
    {
        // The map object comes from levels and is reused, so data written into it on an earlier
        // visit, such as the stored viewport or a removed level_message, carries over; it is reset
        // before the view shows it and gets its layers and actors.
        TileMap tilemap = (TileMap) this.levels.get(key);
        if (tilemap != null)
        {
            tilemap.reset();
        }
        this.view.setMap(tilemap);
        populateLevel();
    }

    private void buildLevel(boolean coldStart)
    {
        GameStore gameSession = this.game.getStore();
        // Every map of the group is read again from /levels/ and the maps held before are
        // discarded, so changes made to them while playing are lost.
        this.levels.clear();
        TileMap level;
        for (int idx = 0; idx < GameTables.levelGroups[this.levelIndex].length; idx++)
        {

            level = readLevel("/levels/" + GameTables.levelGroups[this.levelIndex][idx]);

            validateLevel(GameTables.levelGroups[this.levelIndex][idx], level);
            this.levels.put(GameTables.levelGroups[this.levelIndex][idx], level);
        }
        // A cold start (a new game) starts from a new Settings store, so nothing from a previous
        // run is carried over.
        if (coldStart)
        {
            gameSession = new Settings();
            this.game.setStore(gameSession);
            gameSession.setString(50, GameTables.levelGroups[this.levelIndex][0]);
            gameSession.setString(51, GameTables.levelGroups[this.levelIndex][0]);
        }
        // Key 60 set here is the value addEntrance later passes to Hero.create as health.
        gameSession.setInt(60, 3);
        gameSession.setInt(30, 80);
        gameSession.setInt(31, 10);
        gameSession.getTable(35).clear();
        gameSession.setString(32, null);
        // Inventory table 34 is emptied except for THE RING: a positive count comes back as
        // exactly 1, so a count of 3 becomes 1, while a count of 0 or no entry leaves it out.
        Hashtable inventoryItems = gameSession.getTable(34);
        boolean ringEquipped = inventoryItems.get("THE RING") != null && ((Integer) inventoryItems.get("THE RING")).intValue() > 0;
        inventoryItems.clear();
        if (ringEquipped)
        {
            inventoryItems.put("THE RING", new Integer(1));
        }
        TileMap targetLevel = null;
        String levelId = null;
        // The target is the group's first map on a cold start, identified by its level_id
        // attribute, or otherwise the map named by key 51; key 50 is set to the same id, which is
        // what populateLevel compares entrances against.
        if (coldStart)
        {
            targetLevel = getLevel(GameTables.levelGroups[this.levelIndex][0]);
            levelId = (String) targetLevel.getAttributes().get("level_id");
            gameSession.setString(50, levelId);
            gameSession.setString(51, levelId);
        }
        else
        {
            levelId = gameSession.getString(51);
            gameSession.setString(50, levelId);
            targetLevel = (TileMap) this.levels.get(levelId);
        }
        int itemIdx;
        Hashtable item;
        String itemType;
        String previousLevelId;
        int tileX;
        int tileY;
        // The first matching ENTRANCE writes a pixel start position to keys 10 and 20: column 4
        // and row 2 with 16-pixel tiles give x = 4*16+3 = 67 and y = 32. Without a match both keys
        // keep their earlier values.
        for (itemIdx = 0; itemIdx < targetLevel.getEntityCount(); itemIdx++)
        {
            item = targetLevel.getEntry(itemIdx);
            itemType = (String) item.get("type");
            if (itemType.equals("ENTRANCE"))
            {
                previousLevelId = (String) item.get("previous_level_id");
                if ((coldStart && previousLevelId.equals(GameTables.levelGroups[this.levelIndex][0])) || (!coldStart && previousLevelId.equals(levelId)))
                {

                    tileX = targetLevel.getEntityColumn(itemIdx) * this.game.getTileWidth() + 3;

                    tileY = targetLevel.getEntityRow(itemIdx) * this.game.getTileHeight();

                    gameSession.setInt(10, tileX);
                    gameSession.setInt(20, tileY);
                    return;
                }
            }
        }
    }

    private void populateLevel()
    {
        // Each freshly shown map gets three layers, floor at 0 through addObject and blockers at 1
        // and walls at 4 through addEntity, with the floor layer also listening to the map; actors
        // go in at 6 (hero, monsters) or 3 (exits, prizes, oracles).
        BackgroundLayer floorLayer = new BackgroundLayer(this.game, this.view, 0);
        ObstacleLayer blockerLayer = new ObstacleLayer(this.game, 1);
        Wall wallLayer = new Wall(this.game, 2);
        this.view.addObject(floorLayer, 0);
        this.view.addEntity(blockerLayer, 1);
        this.view.addEntity(wallLayer, 4);
        this.view.getMap().addListener(floorLayer);
        TileMap tilemap = this.view.getMap();
        String incomingLevelId = this.game.getStore().getString(50);
        // Only the ENTRANCE whose previous_level_id equals key 50 spawns the hero; other entrances
        // and NONE entries create nothing, and an unknown type goes to fatalError, which prints
        // and logs, after which the loop goes on.
        for (int tileIndex = 0; tileIndex < tilemap.getEntityCount(); tileIndex++)
        {
            Hashtable tileData = tilemap.getEntry(tileIndex);
            String tileType = (String) tileData.get("type");
            if (tileType.equals("ENTRANCE"))
            {
                String linkedLevelId = (String) tileData.get("previous_level_id");
                if (linkedLevelId.equals(incomingLevelId))
                {
                    addEntrance(tilemap, tileIndex);
                }
            }
            else if (tileType.equals("EXIT"))
            {
                addExit(tilemap, tileIndex);
            }
            else if (tileType.equals("MONSTER"))
            {
                addMonster(tilemap, tileIndex);
            }
            else if (tileType.equals("PRIZE"))
            {
                addPrize(tilemap, tileIndex);
            }
            else if (tileType.equals("ORACLE"))
            {
                addOracle(tilemap, tileIndex);
            }
            else if (!tileType.equals("NONE"))
            {
                fatalError("Cannot recognize type of item#" + tileIndex);
            }
        }

    }

    private TileMap readLevel(String resourcePath)
    {
        // On IOException the failure is reported and the LevelData, however much of it was read,
        // is still returned.
        LevelData level;
        level = new LevelData();
        InputStream inputStream = null;
        try
        {
            inputStream = getClass().getResourceAsStream(resourcePath);
            level.read(inputStream);
            inputStream.close();
        }
        catch (IOException exception)
        {
            reportFailure("Cannot load the level: " + resourcePath, exception);
        }
        return level;
    }



    private void addEntrance(TileMap m, int i)
    {
        int tx = m.getEntityColumn(i);
        int ty = m.getEntityRow(i);
        // The hero's health comes from store key 60; its Actor is made at the entry's tile with
        // object 10 and placed at view layer 6, while the Hero joins actors so update steps it.
        int health = game.getStore().getInt(60);
        
        Actor actor = Actor.create(game, tx, ty, 10);
        Hero partic = Hero.create(game, view, this, health);
        actor.setParticipant(partic);
        this.actors.addElement(partic);
        //register actor
        this.view.addEntity(actor, 6);
    }

    private void addExit(TileMap m, int i)
    {
        int tx = m.getEntityColumn(i);
        int ty = m.getEntityRow(i);
        Hashtable e = m.getEntry(i);
        String arrowDirection = (String) e.get("arrow_direction");
        int arrowType = game.getObjectId(arrowDirection, 10);
        // Unlike the other entries, the exit's Actor is built from the object id of its
        // arrow_direction, with 10 as the default argument, and the entry index rather than from a
        // tile position.
        Actor actor = Actor.create(game, arrowType, i);
        ArrowTile partic = ArrowTile.create(this.game, this, this.view, this, i, 0);
        actor.setParticipant(partic);
        this.actors.addElement(partic);
        this.view.addEntity(actor, 3);
    }

    private void addMonster(TileMap m, int i)
    {
        int tx = m.getEntityColumn(i);
        int ty = m.getEntityRow(i);
        // monster_object is a property name resolved by getObjectId with 10 as default; a
        // negative result is reported.
        int initialDirection = getMoveDirection(i);
        String typeOfMonster = (String) m.getEntry(i).get("monster_object");
        int monsterType = game.getObjectId(typeOfMonster, 10);
        if (monsterType < 0)
        { // no monster is defined
            fatalError("Cannot recognize monster_object in item#" + i);
        }
        Actor actor = Actor.create(game, tx, ty, monsterType);
        Monster p = Monster.create(this.game, this.view, this, i, initialDirection);
        actor.setParticipant(p);
        this.actors.addElement(p);
        this.view.addEntity(actor, 6);
    }

    private void addPrize(TileMap m, int i)
    {
        int tx = m.getEntityColumn(i);
        int ty = m.getEntityRow(i);
        int initialDirection = 0;
        Hashtable entry = m.getEntry(i);
        
        // prize_type picks the behaviour: STILL prizes are obtained facing 0, MOVING prizes are
        // created facing move_direction, and prize_object is resolved with 13 as the default
        // argument.
        String prizeType = (String) entry.get("prize_type");
        String typeOfPrize = (String) entry.get("prize_object");
        int prizeMapObj = game.getObjectId(typeOfPrize, 13);
        if (prizeMapObj < 0)
        { // no prize item is defined
            fatalError("Cannot recognize prize_object in item#" + i);
        }
        Actor actor = Actor.create(game, tx, ty, prizeMapObj);
        LevelObject p = null;
        if (prizeType.equals("STILL"))
        {
            p = StillPrize.obtain(this.game, this.view, this, i, initialDirection);
        }
        else if (prizeType.equals("MOVING"))
        {
            initialDirection = this.getMoveDirection(i);
            p = MovingPrize.create(this.game, this.view, this, i, initialDirection);
        }
        else
        { // unknown prize type
            fatalError("Cannot recognize prize_type in item#" + i);
        }
        actor.setParticipant(p);
        this.actors.addElement(p);
        this.view.addEntity(actor, 3);
    }

    private void addOracle(TileMap m, int i)
    {
        int tx = m.getEntityColumn(i);
        int ty = m.getEntityRow(i);
        int initialDirection = 0;
        Hashtable entry = m.getEntry(i);
        String oracleState = (String) entry.get("oracle_state");
        String typeOfPrize = (String) entry.get("oracle_object");
        int prizeMapObj = game.getObjectId(typeOfPrize, 10);
        if (prizeMapObj < 0)
        { // no oracle item is defined
            fatalError("Cannot recognize oracle_object in item#" + i);
        }
        Actor actor = Actor.create(game, tx, ty, prizeMapObj);
        LevelObject p = null;
        // The oracle's behaviour is chosen by oracle_state: STILL makes a StillOracle facing 0, MOVING
        // a MovingOracle using move_direction.
        if (oracleState.equals("STILL"))
        {
            p = StillOracle.create(this.game, this.view, this, i, initialDirection);

        }
        else if (oracleState.equals("MOVING"))
        {
            initialDirection = this.getMoveDirection(i);
            // The entry index is passed in MovingOracle's aLayer position and the direction as its
            // aType, which its init hands to setDirection.
            p = MovingOracle.create(this.game, this.view, this, i, initialDirection);
        }
        else
        { // unknown oracle state
            fatalError("Cannot recognize oracle_type in item#" + i);
        }
        actor.setParticipant(p);
        this.actors.addElement(p);
        this.view.addEntity(actor, 3);
    }

    /**
     * A missing or unknown move_direction gives 0 (up); down, left and right give 2, 4 and 6, the
     * same numbers MovingOracle uses as facing frames.
     */
    private int getMoveDirection(int i)
    {
        int move = 0;
        Hashtable entry = view.getMap().getEntry(i);
        String moveDirection = (String) entry.get("move_direction");
        if (moveDirection == null)
        {
            moveDirection = "UP";
        }
        if (moveDirection.equals("UP"))
            move = 0;
        else if (moveDirection.equals("DOWN"))
            move = 2;
        else if (moveDirection.equals("LEFT"))
            move = 4;
        else if (moveDirection.equals("RIGHT"))
            move = 6;
        return move;
    }

    private void validateLevel(String s, TileMap m)
    {

        if (m == null)
        {
            System.out.println("validateLevel(): aLevel == null");
            return;
        }

    }

    public void reload()
    {
        // Rebuilds the current group from resources but keeps the store, so play resumes on the
        // map named by key 51, with the inventory and counters reset as buildLevel does.
        buildLevel(false);
        this.changeLevel();
    }


    public void newGame()
    {
        // Always restarts at the first group, with a fresh Settings store created by buildLevel.
        levelIndex = 0;
        buildLevel(true);
        this.changeLevel();
    }



    private void applyViewport(TileMap level)
    {
        // The scroll position defaults to 0,0 when the map has no viewportX; when it has one, both
        // values are parsed, and a parse failure goes to fatalError, keeping whatever had been
        // parsed before it.
        Hashtable attrs = level.getAttributes();
        String xValue = (String) attrs.get("viewportX");
        String yValue = (String) attrs.get("viewportY");

        int x = 0;
        int y = 0;
        if (xValue != null) { try { x = Integer.parseInt(xValue); y = Integer.parseInt(yValue); } catch (Exception ex) { fatalError(ex.getMessage()); } }
        view.setViewport(x, y, camera.getScreenWidth(), camera.getScreenHeight());
    }





    /**
     * Writes one record of type 1 holding levelIndex and the store, then one record of type 2 for
     * each map of the current group; loadGame tells them apart by that leading type byte.
     */
    public void saveGame() throws Exception
    {
        byte[] singleRecord = null;

        ByteArrayOutputStream outputData = new ByteArrayOutputStream(3000);

        RecordStore record = null;

        boolean success = false;

        Vector<byte[]> storeData = new Vector();
        String gameSaved = game.getProperty("GAME_SAVED");
        try
        {
            // saving stays true until the outer finally, so update leaves actors and the view
            // alone for the whole save, whether it succeeds or fails.
            saving = true;
            try
            {
                finishActors();
            }
            catch (Exception anException)
            {
                throw new RuntimeException("saveLevel() error");
            }
            GameStore session = this.game.getStore();
            if (session == null)
            {
                throw new RuntimeException("session == null error");
            }
            session.setInt(52, this.levelIndex);

            // write the properties
            outputData.reset();
            // write(int) keeps only the low 8 bits, so levelIndex is stored as one byte, matching
            // the single read() in loadGame.
            outputData.write(1);
            outputData.write(this.levelIndex);
            session.write(outputData);
            singleRecord = outputData.toByteArray();

            if (singleRecord == null)
            {
                throw new RuntimeException("record == null error");
            }
            byte[] singleRecordCopy = new byte[singleRecord.length];
            System.arraycopy(singleRecord, 0, singleRecordCopy, 0, singleRecord.length);
            storeData.addElement(singleRecordCopy);

            TileMap tilemap;
            for (int idx1 = 0; idx1 < GameTables.levelGroups[this.levelIndex].length; idx1++)
            {
                tilemap = (TileMap) this.levels.get(GameTables.levelGroups[this.levelIndex][idx1]);
                // Every map of the group has to be in levels; a missing one ends the save before
                // the record store is touched.
                if (tilemap == null)
                {
                    String errMsg = "level == null error:" + GameTables.levelGroups[this.levelIndex][idx1];
                    System.out.println("levels.size(): " + this.levels.size());
                    System.out.println("levels(): " + this.levels);
                    throw new RuntimeException(errMsg);
                }
                // write the level
                outputData.reset();
                outputData.write(2);
                tilemap.write(outputData);
                singleRecord = outputData.toByteArray();
                if (singleRecord == null)
                {
                    throw new RuntimeException("record == null error(2)");
                }
                byte[] copiedData = new byte[singleRecord.length];
                System.arraycopy(singleRecord, 0, copiedData, 0, singleRecord.length);
                storeData.addElement(copiedData);

                // short pause between levels
                try
                {
                    Thread.sleep(10);
                }
                catch (Exception exception)
                {
                }
            }
            // Records are built in memory first, and an old save is dropped only once every map was
            // written, so a failure while writing keeps it. The store is then deleted and made
            // again, since addRecord only appends and old records would otherwise be read back too.
            if (gameSaved != null)
            {
                RecordStore.deleteRecordStore("DYNA_STORE2");
            }
            record = RecordStore.openRecordStore("DYNA_STORE2", true);
            if (record == null)
            {
                throw new RuntimeException("store == null error");
            }
            int storeSize = storeData.size();
            for (int j = 0; j < storeSize; ++j)
            {
                byte[] storeRecord = (byte[]) storeData.elementAt(j);
                record.addRecord(storeRecord, 0, storeRecord.length);
            }
            // Set the game save flag
            if (gameSaved == null)
            {
                game.setProperty("GAME_SAVED", "saved");
            }
            success = true;
        }
        catch (Exception exception2)
        {
            exception2.printStackTrace();
            throw exception2;

        }
        finally
        {
            // Only a successful save drops the buffers and requests a collection; in every case
            // the store is closed, game.flush runs and saving is cleared.
            if (success)
            {
                storeData = null;
                outputData = null;
                System.gc();
            }
            try
            {
                if (record != null)
                {
                    record.closeRecordStore();
                }
                game.flush();

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                saving = false;
            }
        }
    }



    public void loadGame() throws Exception
    {
        // The current map is torn down and every held map forgotten before the maps are rebuilt
        // from the records saveGame wrote.
        clearLevel();
        this.levels.clear();

        Settings gameSession = null;

        RecordStore record = null;

        try
        {
            this.saving = true;

            // open the RecordStore
            record = RecordStore.openRecordStore("DYNA_STORE2", true);

            // Opening with create set to true makes an empty store when none exists; records are
            // read only once GAME_SAVED is set, otherwise levels stays empty.
            String gameSaved = game.getProperty("GAME_SAVED");
            if (gameSaved != null)
            {
                // An enumeration without a comparator has no defined order, so each record is
                // decoded by its type byte: type 1 replaces the store with a new Settings and sets
                // levelIndex (0 to 255), type 2 adds a map keyed by its level_id, and any other
                // type ends the load with an exception.
                RecordEnumeration enumRec = record.enumerateRecords(null, null, false);
                while (enumRec.hasNextElement())
                {
                    byte[] singleRecord = enumRec.nextRecord();
                    ByteArrayInputStream input = new ByteArrayInputStream(singleRecord);

                    int typeOfData = input.read();
                    switch (typeOfData)
                    {
                        case 1:
                            {
                                gameSession = new Settings();
                                levelIndex = input.read();
                                gameSession.read(input);
                                this.game.setStore(gameSession);
                                break;
                            }
                        case 2:
                            {
                                LevelData aLevel = new LevelData();
                                aLevel.read(input);
                                this.levels.put(aLevel.getAttributes().get("level_id"), aLevel);
                                break;
                            }
                        default:
                            throw new Exception("Unknow record type : " + typeOfData);
                    }

                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            throw exception;
        }
        finally
        {

            try
            {
                if (record != null)
                    record.closeRecordStore();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                this.saving = false;
            }
        }
        // The map shown follows key 51 of the store set by a type-1 record or, if none was read,
        // of the store that was already there.
        switchLevel(this.game.getStore().getString(51));
        TileMap level = this.view.getMap();
        applyViewport(level);
        applyLevelMessage(level);
    }

    private void applyLevelMessage(TileMap show)
    {
        // Removing level_message after copying it means each map object shows its message once;
        // the text and type M go into store table 36, and pendingMessage makes the next update
        // switch to state 107.
        Hashtable attrs = show.getAttributes();
        String get = (String) attrs.get("level_message");
        if (get != null)
        {
            attrs.remove("level_message");
            Hashtable table = game.getStore().getTable(36);
            table.put("TEXT", get);
            table.put("TYPE", "M");
            this.pendingMessage = true;
        }
    }

    private void fatalError(String aMessage)
    {
        // Only prints and forwards to game.logError; callers carry on once it returns.
        System.out.println("FATAL ERROR:" + aMessage);

        game.logError("FATAL: " + aMessage, null);
    }


    private void reportFailure(String aMessage, Throwable t)
    {
        System.out.println("Failure reported. Message: " + aMessage + ", " + "Exeption: " + t.getMessage());
        t.printStackTrace();
        game.logError(aMessage, t);
    }







}
