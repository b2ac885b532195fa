/*
 * Drives the player character while the game state is 103. Viewport input sets a step direction
 * and an animation frame, and the view scrolls when the player comes within a third-of-screen
 * margin of an edge; every 50 ticks the pending scroll and move are applied. Collisions arrive
 * through isBlockedBy and onCollide, which look up the touched sprite's map entry by its step
 * index and turn it into prizes, damage, exits or oracle dialogs. These change the health,
 * experience, weapon and artifact values in GameStore and post dialogs by filling table 36 and
 * setting state 107. Instances are pooled under kind 8, and init resets the per-run fields on each
 * reuse.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The hero: turns input tokens into player movement, scrolls the view after the player,
 * and applies collisions with map objects. It keeps its state in GameStore slots: 10/20 hold
 * position, 60 direction, 30 health, 31 experience, 32 the selected weapon, 34/35 the artifact and
 * weapon tables, 36 the message table.
 */
public class Hero extends LevelObject {
    /**
     * Pool key for takeFromPool and the value returned by getKind.
     */
    private static int KIND_ID = 8;

    /**
     * Pixels per movement step on each axis; updateScroll also uses these as the per-tick scroll
     * step.
     */
    private final int stepX = 3;
    private final int stepY = 3;

    /**
     * A third of the screen size, set in init; updateScroll starts scrolling once the player comes
     * within this distance of a view edge.
     */
    private int marginX;
    private int marginY;

    private Viewport viewport;
    private int dirX;
    private int dirY;
    /**
     * Token at which the last scroll and move were applied; update applies the next ones only once
     * the token has moved more than 50 past it.
     */
    private int lastScrollTime;
    /**
     * Scroll step chosen by updateScroll on every update; applyScroll uses it only at the 50-tick
     * pace.
     */
    private int scrollDx;
    private int scrollDy;

    /**
     * When true, input action 0 stops the player. tryExit clears it when an opened exit shows a
     * message, and consultOracle and init set it again.
     */
    private boolean exitOpen;
    private boolean dead;
    /**
     * Token of the last shot; handleTouch needs more than 700 between shots.
     */
    private int lastHitTime;

    /**
     * World and view sizes in pixels, cached in onAttach for updateScroll.
     */
    private int worldWidth;
    private int worldHeight;
    private int viewWidth;
    private int viewHeight;
    private int playerWidth;
    private int playerHeight;

    public int getKind() { return KIND_ID; }

    /**
     * Reuses a pooled Hero of kind 8 when one exists; init runs for both reused and new instances.
     */
    public static Hero create(GameContext ctx, Level scene, Container pkg, int id) {
        Hero inst = (Hero)takeFromPool(KIND_ID);
        if (inst == null) inst = new Hero();
        inst.init(ctx, scene, pkg, id);
        return inst;
    }

    public void init(GameContext ctx, Level scene, Container pkg, int id) {
        super.init(ctx, scene, pkg, 1, 0, id);
        lastHitTime = 0;
        lastScrollTime = 0;
        exitOpen = false;
        dead = false;
        viewport = game.getCanvas();
        // exitOpen is true when init returns.
        exitOpen = true;
        marginX = viewport.getScreenWidth() / 3;
        marginY = viewport.getScreenHeight() / 3;
    }

    public void advance() {
        // Drops the viewport reference; init fetches it again from game when the instance is set
        // up again.
        viewport = null;
        super.advance();
    }

    /**
     * Only sprites with type code 2 count, judged by their play state. State 1 gives false; 2, 3,
     * 4 and 6 give true; 5 depends on its map entry; 7 opens the oracle dialog and gives false.
     * Any other state or type gives false.
     */
    public boolean isBlockedBy(LevelSprite spr) {
        switch(spr.getTypeCode()) {
            case 2:
                switch(spr.getPlayState()) {
                    case 1:
                        return false;

                    case 2:
                    case 3:
                    case 4:
                    case 6:
                        return true;

                    case 5:
                    {
                        // The sprite's step is its index into the map's entry list.
                        int idx = spr.getStep();
                        Hashtable data = level.getMap().getEntry(idx);
                        String kind = (String)data.get("type");
                        // An EXIT entry gives true only in state 103 and when tryExit allows it,
                        // and then slot 60 is set to the current frame plus one. Any other kind of
                        // state-5 entry gives true.
                        if (kind.equals("EXIT")) {
                            if (game.getState() != 103) return false;
                            if (! tryExit(idx)) return false;
                            game.getStore().setInt(60,
                                position.getFrame() + 1);
                        }
                        return true;
                    }

                    case 7:
                        if (game.getState() == 103) {
                            consultOracle(spr.getStep());
                        }
                        return false;

                    default:
                        return false;
                }

            default:
                return false;
        }
    }

    /**
     * Acts only on type-2 sprites, by their step value: state 2 picks a prize, state 4 takes
     * damage from the sprite as an Actor, and state 6 applies the monster effect.
     */
    public void onCollide(LevelSprite spr) {
        switch (spr.getTypeCode()) {
            case 2:
                switch(spr.getPlayState()) {
                    case 2:
                        pickPrize(spr.getStep());
                        break;

                    case 4:
                        takeDamage((Actor)spr);
                        break;

                    case 6:
                        hitMonster(spr.getStep());
                        break;
                }
                break;
        }
    }

    /**
     * token is compared as elapsed ticks: moves come at most every 50 and shots every 700.
     */
    public void update(int token) {
        if (game.getState() != 103) return;

        // A dead hero ignores input and waits until its animation reports finished before state
        // 104 is set.
        if (! dead) {
            handleTouch(token);
        } else if (position.isFinished()) {
            game.setState((byte) 104);
        }

        // The scroll direction is recomputed on every call but applied only at the 50-tick pace
        // below.
        updateScroll();
        if (token - lastScrollTime > 50) {
            applyScroll();
            lastScrollTime = token;

            if (dirX != 0 || dirY != 0) {
                // Position and frame are saved before the move, so onAttach later restores the
                // position from before the last move.
                GameStore store = game.getStore();
                store.setInt(10, position.getX());
                store.setInt(20, position.getY());
                store.setInt(60, position.getFrame());

                // A failed move can run collision code that changes the game state, so the retry
                // is skipped once the state is no longer 103.
                if (! position.tryMove(dirX, dirY)) {
                    if (game.getState() != 103) return;

                    // Retry with a step of 1 on each axis of the move until the next move fails, so
                    // the player ends flush against the obstacle, then stop.
                    dirX = dirX > 0 ? 1 : (dirX < 0 ? -1 : 0);
                    dirY = dirY > 0 ? 1 : (dirY < 0 ? -1 : 0);
                    // Example: with dirX 3 and 2 pixels of space, the 3-pixel move fails, then two
                    // 1-pixel moves succeed and the third fails.
                    while ((dirX != 0 || dirY != 0) && position.tryMove(dirX, dirY)) {
                        // keep sliding
                    }
                    // After contact the hero stops and shows the idle frame of its facing.
                    dirX = 0;
                    dirY = 0;
                    alignDirection();
                }
            }
        }
    }

    public void reset() { super.reset(); }

    /**
     * Places the player at slots 10 and 20 and turns its frame to idle. It then caches the world
     * size (map tiles times tile size) and the view and player sizes, which updateScroll reads.
     */
    public void onAttach() {
        GameStore store = game.getStore();
        int startX = store.getInt(10);
        int startY = store.getInt(20);
        position.setPosition(startX, startY);
        alignDirection();

        TileMap map = level.getMap();
        worldWidth = map.getWidth() * level.getTileWidth();
        worldHeight = map.getHeight() * level.getTileHeight();
        viewWidth = level.getViewWidth();
        viewHeight = level.getViewHeight();
        playerWidth = position.getWidth();
        playerHeight = position.getHeight();
    }

    /**
     * Maps the viewport's action code for this token: 1 up, 6 down, 2 left, 5 right, 8 fire, 9
     * next weapon, 0 stop, while -1 and 10 change the game state. Frames pair a moving and an idle
     * pose per facing: 0/1 up, 2/3 down, 4/5 left, 6/7 right.
     */
    private void handleTouch(int token) {
        switch (viewport.pollGameAction(token)) {
            case -1:
                game.setState((byte) 106);
                break;
            case 0:
                if ((exitOpen) && (dirX != 0 || dirY != 0)) {
                    dirX = 0;
                    dirY = 0;
                    alignDirection();
                }
                break;
            case 1:
                // A press across the current motion turns onto this axis, a press against it stops
                // and shows the idle frame of the old facing, and otherwise the hero moves.
                // Example: while moving down (dirY 3), action 1 sets dirY to 0 and frame to 3.
                if (dirX != 0) {
                    dirX = 0;
                    dirY = -stepY;
                    position.setFrame(0);
                } else if (dirY > 0) {
                    dirY = 0;
                    position.setFrame(3);
                } else {
                    dirY = -stepY;
                    position.setFrame(0);
                }
                break;
            case 6:
                if (dirX != 0) {
                    dirX = 0;
                    dirY = stepY;
                    position.setFrame(2);
                } else if (dirY < 0) {
                    dirY = 0;
                    position.setFrame(1);
                } else {
                    dirY = stepY;
                    position.setFrame(2);
                }
                break;
            case 2:
                if (dirY != 0) {
                    dirX = -stepX;
                    dirY = 0;
                    position.setFrame(4);
                } else if (dirX > 0) {
                    dirX = 0;
                    position.setFrame(7);
                } else {
                    dirX = -stepX;
                    position.setFrame(4);
                }
                break;
            case 5:
                if (dirY != 0) {
                    dirX = stepX;
                    dirY = 0;
                    position.setFrame(6);
                } else if (dirX < 0) {
                    dirX = 0;
                    position.setFrame(5);
                } else {
                    dirX = stepX;
                    position.setFrame(6);
                }
                break;
            case 8:
                if (token - lastHitTime > 700) {
                    lastHitTime = token;
                    useWeapon();
                }
                break;
            case 9:
            {
                // Moves slot 32 to the key after the current weapon in the table's enumeration
                // order, wrapping to the first key when the current weapon is last. With keys A,
                // B, C, a current C gives A. A name not in the table, or an empty table, leaves
                // slot 32 unchanged.
                GameStore store = game.getStore();
                Hashtable weapons = store.getTable(35);
                String weapon = store.getString(32);
                boolean nextWeapon = false;
                Enumeration names = weapons.keys();
                while (names.hasMoreElements()) {
                    String entry = (String)names.nextElement();
                    if (nextWeapon) {
                        weapon = entry;
                        nextWeapon = false;
                        break;
                    } else if (entry.equals(weapon)) {
                        nextWeapon = true;
                    }
                }
                if (nextWeapon) {
                    weapon = (String)weapons.keys().nextElement();
                }
                store.setString(32, weapon);
                break;
            }
            case 10:
                game.setState((byte) 108);
                break;
        }
    }

    /**
     * Turns a moving frame (0, 2, 4, 6) into the idle frame of the same facing (1, 3, 5, 7); other
     * frames stay as they are.
     */
    private void alignDirection() {
        switch (position.getFrame()) {
            case 0:
                position.setFrame(1);
                break;
            case 2:
                position.setFrame(3);
                break;
            case 4:
                position.setFrame(5);
                break;
            case 6:
                position.setFrame(7);
                break;
        }
    }

    /**
     * Picks -step, +step or 0 on each axis. Example: with view width 240 and marginX 80 at viewX
     * 0, a 16-pixel player at x 170 has its right edge at 186, past 160, so scrollDx becomes 3
     * unless the view already reaches worldWidth.
     */
    private void updateScroll() {
        int px = position.getX();
        int py = position.getY();
        int viewX = level.getViewX();
        int viewY = level.getViewY();

        if (px < viewX + marginX && viewX > 0) {
            scrollDx = -stepX;
        } else if (px + playerWidth > viewX + viewWidth - marginX
            && viewX + viewWidth < worldWidth) {
            scrollDx = stepX;
        } else {
            scrollDx = 0;
        }

        if (py < viewY + marginY && viewY > 0) {
            scrollDy = -stepY;
        } else if (py + playerHeight > viewY + viewHeight - marginY
            && viewY + viewHeight < worldHeight) {
            scrollDy = stepY;
        } else {
            scrollDy = 0;
        }
    }

    private void applyScroll() {
        if (scrollDx != 0 || scrollDy != 0) {
            level.scrollBy(scrollDx, scrollDy);
        }
    }

    /**
     * Needs a weapon name in slot 32 with a count above zero in table 35. The count drops by one
     * before the object id is looked up, and the hero's experience becomes the shot power.
     */
    private void useWeapon() {
        int wType = -1;
        GameStore store = game.getStore();
        String weaponName = store.getString(32);
        if (weaponName == null) return;

        Hashtable weapons = store.getTable(35);
        Integer amount = (Integer)weapons.get(weaponName);
        if (amount == null || amount.intValue() <= 0) return;

        weapons.put(weaponName, new Integer(amount.intValue() - 1));
        wType = game.getObjectId(weaponName, 12);
        if (wType < 0) {
            reportFatal("Cannot recognize the type of the weapon: " + weaponName);
            return;
        }

        // BOMB is placed under the hero; any other weapon is fired in the facing direction.
        if (weaponName.equals("BOMB")) {
            dropBomb(getExperience());
        } else {
            fireWeapon(wType, getExperience());
        }
    }

    /**
     * The Actor sits on the tile under the hero's centre, the pixel centre divided by the tile
     * size: a centre x of 52 with 16-pixel tiles gives column 3.
     */
    private void dropBomb(int power) {
        Actor evt = Actor.create(game,
            (position.getX() + position.getWidth() / 2) / game.getTileWidth(),
            (position.getY() + position.getHeight() / 2) / game.getTileHeight(),
            12);
        Bomb mov = Bomb.create(game, level, container, power);
        evt.setParticipant(mov);
        container.add(mov);
        level.addEntity(evt, 3);
    }

    /**
     * Starts the shot 20 pixels outside the facing edge; for up and down it is centred on the hero
     * across its path. Example: a 16-pixel-wide hero at x 100 facing up gives wx = 100 + ((16 -
     * 20) >> 1) = 98 and wy = y - 20. Direction codes are 0 up, 1 right, 2 down, 3 left.
     */
    private void fireWeapon(int wType, int power) {
        int wDirection = 0;
        int wx = 0;
        int wy = 0;

        switch(position.getFrame()) {
            case 0:
            case 1:
                wDirection = 0;
                wx = position.getX() + ((position.getWidth() - 20) >> 1);
                wy = position.getY() - 20;
                break;
            case 2:
            case 3:
                wDirection = 2;
                wx = position.getX() + ((position.getWidth() - 20) >> 1);
                wy = position.getY() + playerHeight;
                break;
            case 4:
            case 5:
                wDirection = 3;
                wx = position.getX() - 20;
                wy = position.getY();
                break;
            case 6:
            case 7:
                wDirection = 1;
                wx = position.getX() + playerWidth;
                wy = position.getY();
                break;
        }

        Actor evt = Actor.create(game, (position.getX() + playerWidth / 2) / game.getTileWidth(), (position.getY() + playerHeight / 2) / game.getTileHeight(), wType);
        Projectile mov = Projectile.obtain(game, level, container, wx, wy, wDirection, 0, power);
        evt.setParticipant(mov);
        container.add(mov);
        level.addEntity(evt, 7);
    }

    /**
     * Applies a prize entry. HEALTH and EXPERIENCE add prize_value and clamp to 0..100, so health
     * 90 plus 25 stores 100. WEAPON adds the value to the count of prize_object and selects it in
     * slot 32; ARTIFACT adds it and records the name in slot 33. A missing or non-numeric
     * prize_value throws before any change and is only logged.
     */
    private void pickPrize(int idx) {
        GameStore store = game.getStore();
        Hashtable data = level.getMap().getEntry(idx);
        Hashtable notes = store.getTable(36);
        String effect = (String)data.get("interaction_text");
        String kind = (String)data.get("prize_effect");
        String payload = (String)data.get("prize_value");
        try {
            int val = Integer.parseInt(payload);
            if (kind.equals("HEALTH")) {
                int health = store.getInt(30);
                health += val;
                health = (health > 100) ? 100 : health;
                health = (health < 0) ? 0 : health;
                store.setInt(30, health);
            } else if (kind.equals("EXPERIENCE")) {
                int experience = store.getInt(31);
                experience += val;
                experience = (experience > 100) ? 100 : experience;
                experience = (experience < 0) ? 0 : experience;
                store.setInt(31, experience);
            } else if (kind.equals("WEAPON")) {
                String object = (String)data.get("prize_object");
                Hashtable weapons = store.getTable(35);
                Integer count = (Integer)weapons.get(object);
                Integer imageResource = (count == null) ? new Integer(val) : new Integer(val + count.intValue());
                weapons.put(object, imageResource);
                store.setString(32, object);
            } else if (kind.equals("ARTIFACT")) {
                String artifact = (String)data.get("prize_object");
                Hashtable artifacts = store.getTable(34);
                Integer count = (Integer)artifacts.get(artifact);
                Integer possessionQty = (count == null) ? new Integer(val) : new Integer(val + count.intValue());
                artifacts.put(artifact, possessionQty);
                store.setString(33, artifact);
            }

            // A message is posted whenever interaction_text exists, even for an unknown effect
            // kind, and state 107 follows it.
            if (effect != null) {
                notes.put("TEXT", effect);
                notes.put("TYPE", "M");
                game.setState((byte) 107);
            }
        } catch(Exception ex) {
            reportError("Failed to pick up the prize", ex);
        }
    }

    /**
     * Returns true at once when exit_status is present and not CLOSED, or when no artifact is
     * required. Otherwise the player must hold at least exit_artifact_value of exit_artifact,
     * counted as 1 when that value is missing or not a number. On success the count is deducted,
     * the key is removed at zero, and exit_status becomes OPEN so later calls pass at once.
     * Example: needing 2 while holding 3 leaves 1; holding 1 gives false.
     */
    private boolean tryExit(int idx) {
        boolean canExit = true;
        GameStore store = game.getStore();
        Hashtable data = level.getMap().getEntry(idx);
        String effect = (String)data.get("exit_artifact");
        String artifactValue = (String)data.get("exit_artifact_value");
        String artifactVal = (artifactValue == null) ? "1" : artifactValue;
        int finishPenalty = 1;
        try {
            finishPenalty = Integer.parseInt(artifactVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String mapVoyageResults = (String)data.get("exit_status");
        if ((mapVoyageResults != null && !mapVoyageResults.equals("CLOSED"))
                || (effect == null)) {
            // already open, or no artifact required
            return canExit;
        }

        Hashtable artifacts = store.getTable(34);
        Hashtable notes = store.getTable(36);
        String yesMessage = (String)data.get("exit_allowed");
        String noMessage = (String)data.get("exit_not_allowed");

        if (artifacts.containsKey(effect)) {
            Integer amount = (Integer)artifacts.get(effect);
            int playerCount = amount.intValue();
            if (playerCount >= finishPenalty) {
                if (playerCount > finishPenalty) {
                    Integer avail = new Integer(playerCount - finishPenalty);
                    artifacts.put(effect, avail);
                } else {
                    artifacts.remove(effect);
                }
                data.put("exit_status", "OPEN");

                if (yesMessage != null) {
                    notes.put("TEXT", yesMessage);
                    notes.put("TYPE", "M");
                    game.setState((byte) 107);
                    // exitOpen is cleared only when the allowed message is shown.
                    exitOpen = false;
                }

            } else {
                canExit = false;
                if (noMessage != null) {
                    notes.put("TEXT", noMessage);
                    notes.put("TYPE", "M");
                    game.setState((byte) 107);
                }
            }
        } else {
            canExit = false;
            if (noMessage != null) {
                notes.put("TEXT", noMessage);
                notes.put("TYPE", "M");
                game.setState((byte) 107);
            }
        }

        return canExit;
    }

    /**
     * Handles oracle entries by oracle_type. INFO shows message 1. GIFT gives oracle_give_artifact
     * once and marks the entry DONE, showing message 1 that time and message 2 afterwards.
     * EXCHANGE offers a trade. Each of these types ends in state 107 with exitOpen set.
     */
    private void consultOracle(int idx) {
        GameStore store = game.getStore();
        Hashtable data = level.getMap().getEntry(idx);
        Hashtable notes = store.getTable(36);
        String kind = (String)data.get("oracle_type");
        if (kind.equals("INFO")) {
            notes.put("TEXT", (String)data.get("oracle_message_1"));
            notes.put("TYPE", "M");
            game.setState((byte) 107);
            exitOpen = true;
        } else if (kind.equals("GIFT")) {
            String exchangeData = (String)data.get("oracle_exchange_state");
            if (exchangeData == null || exchangeData.equals("NONE")) {
                String objectType = (String)data.get("oracle_give_artifact");
                String artifacts = (String)data.get("oracle_give_artifact_number");

                Hashtable artifactTable = store.getTable(34);
                Integer artifact = (Integer)artifactTable.get(objectType);
                // parseCount gives 1 when the number is missing and 0 when it cannot be parsed.
                int artifactNumber = parseCount(artifacts);
                Integer qty = (artifact == null) ? new Integer(artifactNumber) : new Integer(artifactNumber + artifact.intValue());
                artifactTable.put(objectType, qty);
                store.setString(33, objectType);
                data.put("oracle_exchange_state", "DONE");
                notes.put("TEXT", (String)data.get("oracle_message_1"));
                notes.put("TYPE", "M");
            } else {
                notes.put("TEXT", (String)data.get("oracle_message_2"));
                notes.put("TYPE", "M");
            }
            game.setState((byte) 107);
            exitOpen = true;
        } else if (kind.equals("EXCHANGE")) {
            String exchangeData = (String)data.get("oracle_exchange_state");
            // On the first visit, a player holding at least oracle_get_artifact_number of
            // oracle_get_artifact gets a confirm dialog (TYPE C) with message 2 and its callback
            // under CB; otherwise message 1 is shown. Once the entry is DONE, message 3 is shown.
            if (exchangeData == null || exchangeData.equals("NONE")) {
                String targetArtifact = (String)data.get("oracle_give_artifact");
                String artifactNumData = (String)data.get("oracle_give_artifact_number");
                String baseArtifact = (String)data.get("oracle_get_artifact");
                String artifactNr = (String)data.get("oracle_get_artifact_number");

                Hashtable artifactTable = store.getTable(34);
                Integer ytArtifact = (Integer)artifactTable.get(baseArtifact);

                int num1 = parseCount(artifactNumData);
                int num2 = parseCount(artifactNr);
                // Copied into final locals because an anonymous class can capture only final local
                // variables.
                final Integer ytArtifactNumber = ytArtifact;
                final int artifactNr2 = num2;
                final Hashtable artifacts = artifactTable;
                final String artifactToRemove = baseArtifact;
                final String artifactToAdd = targetArtifact;
                final int numToAdd = num1;
                final GameStore gameStore = store;
                final Hashtable artifactMap = data;
                if (ytArtifact != null && ytArtifact.intValue() >= num2) {
                    ConfirmCallback eh = new ConfirmCallback() {
                        public void onConfirm(boolean yes) {
                            if (yes) {
                                // Uses the count captured when the dialog was posted. The taken
                                // kind drops by the trade amount, or its key is removed when
                                // nothing would remain, and the given kind grows by its number.
                                // Example: holding 5 and trading 3 leaves 2; trading 5 removes the
                                // key.
                                if (ytArtifactNumber.intValue() > artifactNr2) {
                                    artifacts.put(artifactToRemove, new Integer(ytArtifactNumber.intValue() - artifactNr2));
                                } else {
                                    artifacts.remove(artifactToRemove);
                                }
                                Integer quantity = (Integer)artifacts.get(artifactToAdd);
                                Integer newQuantity = (quantity == null) ? new Integer(numToAdd) : new Integer(numToAdd + quantity.intValue());
                                artifacts.put(artifactToAdd, newQuantity);
                                gameStore.setString(33, artifactToAdd);
                                artifactMap.put("oracle_exchange_state", "DONE");
                            }
                        }
                    };
                    notes.put("TEXT", (String)data.get("oracle_message_2"));
                    notes.put("TYPE", "C");
                    notes.put("CB", eh);
                } else {
                    notes.put("TEXT", (String)data.get("oracle_message_1"));
                    notes.put("TYPE", "M");
                }
            } else {
                notes.put("TEXT", (String)data.get("oracle_message_3"));
                notes.put("TYPE", "M");
            }
            game.setState((byte) 107);
            exitOpen = true;
        }
    }

    /**
     * Applies a monster entry. HEALTH subtracts monster_value and kills the hero at zero or below.
     * EXPERIENCE stores the absolute difference, so 5 minus 8 stores 3. A bad value is only
     * logged.
     */
    private void hitMonster(int idx) {
        GameStore store = game.getStore();
        Hashtable data = level.getMap().getEntry(idx);
        String effectType = (String)data.get("monster_effect");
        String effectValue = (String)data.get("monster_value");

        try {
            int val = Integer.parseInt(effectValue);
            if (effectType.equals("HEALTH")) {
                int health = store.getInt(30) - val;
                if (health <= 0) {
                    health = 0;
                    store.setInt(30, health);
                    die();
                } else {
                    store.setInt(30, health);
                }
            } else if (effectType.equals("EXPERIENCE")) {
                int experience = store.getInt(31);
                experience = Math.abs(experience - val);
                store.setInt(31, experience);
            }
        } catch(Exception ex) {
            reportError("Failed to pick up the prize", ex);
        }
    }

    /**
     * The damage is the actor's step value; health is floored at 0, and reaching it kills the
     * hero.
     */
    private void takeDamage(Actor evt) {
        GameStore store = game.getStore();
        int harm = evt.getStep();
        int health = store.getInt(30) - harm;
        if (health <= 0) {
            health = 0;
            store.setInt(30, health);
            die();
        } else {
            store.setInt(30, health);
        }
    }

    private int getExperience() {
        return game.getStore().getInt(31);
    }

    /**
     * Stops movement and shows frame 8. update then waits for the player to report dead.
     */
    private void die() {
        dirX = 0;
        dirY = 0;
        position.setFrame(8);
        dead = true;
    }

    /**
     * A null string counts as 1; a string that fails to parse gives 0 after logging.
     */
    private int parseCount(String data) {
        int result = 0;
        try {
            result = (data == null) ? 1 : Integer.parseInt(data);
        } catch (Exception e) {
            reportError("cannot parse int", e);
        }
        return result;
    }

    /**
     * Prints the message and stack trace, then passes both to the game's error log.
     */
    private void reportError(String fmt, Throwable t) {
        System.out.println("FATAL ERROR: Message: " + fmt + ", " + "Exception: " + t);
        t.printStackTrace();
        game.logError(fmt, t);
    }

    private void reportFatal(String fmt) {
        System.out.println("FATAL ERROR:" + fmt);
        game.logError("FATAL: " + fmt, (Throwable) null);
    }
}
