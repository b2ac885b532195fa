package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * Enemy character that alternates between chasing the player and wandering,
 * and shows a health bar.
 */
public class Monster extends Mover {
  /**
   * Pool kind of this type.
   */
  private static int typeId = 5;

  /**
   * Time of the last movement update; updates are spaced by
   * {@link #speedTime}.
   */
  private int lastAttackTime;

  /**
   * Movement strategy: 1 stupid, 2 average, 3 smart.
   */
  private int strategy;

  /**
   * Flag to notify the level that this monster should be removed from the scene.
   * This way we allow monster to finish animation before removing it.
   */
  private boolean dead;

  /**
   * Movement state: 1 chases the player, 2 wanders.
   */
  private int state;

  /**
   * The time the current state started.
   */
  private int stateStart;

  /**
   * Minimum time between two movement updates.
   */
  private int speedTime = 100;

  /**
   * Current health that can vary between 0 and {@link #maxHealth}.
   */
  private int health = 100;

  /**
   * Max health: 100 multiplied by the endurance.
   */
  private int maxHealth = 100;

  /**
   * Width of the filled part of the health bar.
   */
  private int healthBarWidth;

  /**
   * Color of the health bar to choose depending on the health state (green, then
   * yellow then red).
   */
  private int healthBarColor;

  /**
   * Height of the health bar.
   */
  private int barHeight = 4;

  public int getKind() {
    return typeId;
  }

  public static Monster create(GameContext game, Level level,
                               Container container, int type, int coord) {
    // A pooled kind-5 instance is reused before a new one is made.
    Monster monster = (Monster) LevelObject.takeFromPool(typeId);

    if (monster == null) {
      monster = new Monster();
    }

    monster.init(game, level, container, type, coord);
    return monster;
  }

  //------------------------- SUPER CLASS OVERRIDES --------------------------
  public void init(GameContext game, Level level, Container container,
                   int type, int coord) {
    super.init(game, level, container, 6, type, coord);

    // A pooled instance keeps its old values, so every field is reset here.
    lastAttackTime = 0;
    strategy = 0;
    dead = false;
    state = 0;
    stateStart = 0;
    speedTime = 100;
    health = 100;
    maxHealth = 100;
    healthBarWidth = 0;
    healthBarColor = 0;
    barHeight = 4;

    setDirection(coord, 2);

    Hashtable properties = super.level.getMap().getEntry(type);
    // The map entry must define monster_strategy. An unrecognized value is logged and leaves
    // strategy 0, under which update never moves the monster.
    String strategyStr = (String) properties.get("monster_strategy");
    if (strategyStr.equals("STUPID") == true) {
      strategy = 1;
    } else if (strategyStr.equals("AVERAGE") == true) {
      strategy = 2;
    } else if (strategyStr.equals("SMART") == true) {
      strategy = 3;
    } else {
      reportError("FATAL ERROR: cannot recognize monster_strategy for item# " + type);
    }

    // A missing or unparsable speed keeps the default of 100.
    String mspeed_str = (String) properties.get("monster_speed_time");
    if (mspeed_str != null) {
      try {
        speedTime = Integer.parseInt(mspeed_str);
      } catch (Exception e) {
        reportError("Cannot parse monster_speed_time  for item# " + type);
      }
    }

    int endurance = 1;
    String monsterEndurance = (String) properties.get("monster_endurance");
    if (monsterEndurance != null) {
      try {
        endurance = Integer.parseInt(monsterEndurance);
      } catch (Exception e) {
        reportError("Cannot parse monster_health_str  for item# " + type);
      }
    }

    // For example, endurance 3 gives maxHealth 300 and full health unless a saved value follows.
    maxHealth *= endurance;
    health = maxHealth;

    // adjust health if it is saved with the room
    String mhealth_str = (String) properties.get("monster_health");
    if (mhealth_str != null) {
      try {
        health = Integer.parseInt(mhealth_str);
      } catch (Exception e) {
        reportError("Cannot parse monster_health_str  for item# " + type);
      }
    }

    state = 1;

    updateHealthBar();
  }

  /**
   * Stores position and health in the map entry so that the next init restores them.
   */
  public void reset() {
    // store current location of this monster in the current scene
    saveMove(getStep(), super.position);

    // save current health with the level data
    level.getMap().getEntry(getStep()).put("monster_health", health + "");
  }

  public void draw(Graphics g) {
    if (dead != true) {
      // The bar starts at the sprite's horizontal center, half a tile above its top, and is one
      // tile wide.
      int x = this.position.getX() + (this.position.getWidth() / 2);
      int y = this.position.getY() - (game.getTileHeight() / 2);

      g.translate(x, y);
      int color = g.getColor();

      g.setColor(0);
      g.fillRect(0, 0, game.getTileWidth(), barHeight);
      g.setColor(healthBarColor);
      // The fill is inset by 1 pixel, leaving a black frame.
      g.fillRect(1, 1, healthBarWidth, barHeight - 2);
      g.setColor(color);
      g.translate(-x, -y);
    }
  }

  public void onCollide(LevelSprite participant) {
    switch (participant.getTypeCode()) {
      case 2:
        switch (participant.getPlayState()) {
          case 4:

            // decrease health unless already dying
            if (dead != true) {
              // Damage equals the participant's step value.
              health -= participant.getStep();
              updateHealthBar();
              // turn to the next direction
              direction = (direction + 1) % 4;
              applyDirection();

              // once dead, show the dying frame and remove the monster's type
              // from the map
              if (health <= 0) {
                this.position.setFrame(8);

                dead = true;

                // The map type is cleared at once, while dead keeps later hits from counting
                // during the dying animation.
                resetType(getStep());
              }
            }
            return;
          default:
            return;
        }
      default:
        break;
    }
  }

  public boolean isBlockedBy(LevelSprite participant) {
    switch (participant.getTypeCode()) {
      case 2:
        switch (participant.getPlayState()) {
          // Only a type 2 participant in play state 1 blocks a monster.
          case 1:
            return true;
          case 2:
          case 3:
          case 4:
          case 5:
          case 6:
          case 7:
            return false;
          default:
            return false;
        }
      default:
        return false;
    }
  }

  public void update(int dt) {
    // Monsters act only in state 103.
    if (game.getState() == 103) {

      // once dead and the dying animation is done, reward the player
      // and remove the monster from the level
      if (dead == true) {
        if (position.isFinished() == true) {
          final GameStore store = game.getStore();

          // The reward equals the strategy: 1, 2 or 3 is added to store value 31.
          store.setInt(31, store.getInt(31) + strategy);

          // Removed from the level, then released, then removed from the container; returning at
          // once keeps the released sprite from being touched.
          level.removeEntity((LevelSprite) position);
          position.release();
          container.remove(this);
          return;
        }
      } else {
        // dt is a time stamp here: with speedTime 100 and the last update at 150, the next one
        // runs after 250.
        if (dt - lastAttackTime > speedTime) {
          lastAttackTime = dt;

          switch (strategy) {
            // The chase and wander durations: stupid 2000/8000, average 5000/5000, smart
            // 8000/2000.
            case 1: updateMovement(dt, 2000, 8000);
              break;
            case 2: updateMovement(dt, 5000, 5000);
              break;
            case 3: updateMovement(dt, 8000, 2000);
              break;
          }
        }
      }
    }
  }

  /**
   * While chasing, turns towards the player's location and moves; switches to
   * wandering when blocked or after attackTime, and back to chasing after
   * idleTime.
   */
  private void updateMovement(int dt, int attackTime, int idleTime) {
    if (state == 1) {
      if (dt - stateStart < attackTime) {
        // find player location coordinates
        GameStore store = game.getStore();
        int pcol = store.getInt(10);
        int prow = store.getInt(20);

        
        // Once the player is no more than 4 pixels ahead on the current axis, turn toward the
        // player's side on the other axis. For example, heading up, turn right if the player is to
        // the right, otherwise left.
        switch (direction) {
          case 0:
            if (prow + 4 > position.getY()) {
              direction = (pcol > position.getX() ? 1 :
                           3);
            }
            break;
          case 1:
            if (pcol - 4 < position.getX()) {
              direction = (prow > position.getY() ? 2 :
                           0);
            }
            break;
          case 2:
            if (prow - 4 < position.getY()) {
              direction = (pcol > position.getX() ? 1 :
                           3);
            }
            break;
          case 3:
            if (pcol + 4 > position.getX()) {
              direction = (prow > position.getY() ? 2 :
                           0);
            }
            break;
        }

        applyDirection();

        // Blocked while chasing: switch to wandering and restart the state timer.
        if (position.tryMove(velocityX, velocityY) == false) {
          state = 2;
          stateStart = dt;

          // blocked: choose a direction randomly
          direction = (direction +
                       Math.abs(random.nextInt())) % 4;
          applyDirection();
        }
      } else {
        state = 2;
        stateStart = dt;
      }
    } else {
      if (dt - stateStart < idleTime) {
        // move around randomly
        wander();
      } else {
        // try switching to the attack mode
        state = 1;
        stateStart = dt;
      }
    }
  }

  /**
   * Moves in the current direction; when blocked, keeps moving in half steps
   * while possible and then picks a random direction.
   */
  private void wander() {
    if (position.tryMove(velocityX, velocityY) == false) {
      // Halves the step (2 becomes 1, -2 becomes -1), then keeps moving until blocked before
      // turning.
      velocityX >>= 1;
      velocityY >>= 1;

      while ((velocityX != 0 || velocityY != 0) &&
             position.tryMove(velocityX, velocityY)) {

      }

      // choose direction randomly
      direction = (direction +
                   Math.abs(random.nextInt())) % 4;
      applyDirection();
    }
  }

  /**
   * Sets velocity based on the direction and updates sprite's frame.
   */
  private void applyDirection() {
    switch (direction) {
      case 0: velocityX = 0;
        velocityY = -2;
        position.setFrame(0);
        break;
      case 1: velocityX = 2;
        velocityY = 0;
        position.setFrame(6);
        break;
      case 2: velocityX = 0;
        velocityY = 2;
        position.setFrame(2);
        break;
      case 3: velocityX = -2;
        velocityY = 0;
        position.setFrame(4);
        break;
    }
  }

  //------------------------ PRIVATE HELPERS ---------------------------------
  /**
   * Sets the color and width of the health bar from the current health.
   */
  private void updateHealthBar() {
    // With maxHealth 100, third is 33: green above 66, yellow from 34 to 66, red at 33 or below.
    int third = ((maxHealth * 33) / 100);

    if (health > (third << 1)) {
      healthBarColor = 0xee00;
    } else if (health > third) {
      healthBarColor = 0xffff00;
    } else {
      healthBarColor = 0xff0000;
    }

    // With 16-pixel tiles and health 50 of 100, the width is 7; the minimum of 2 keeps the bar
    // visible at zero or negative health.
    healthBarWidth = ((health * (game.getTileWidth() - 2)) / maxHealth);
    healthBarWidth = (healthBarWidth < 2 ? 2 : healthBarWidth);
  }

  private void reportError(String text) {
    System.out.println("FATAL ERROR:" + text);
    game.logError("FATAL: " + text, null);
  }
}
