/*
 * Pooled kind-3 level object whose getStep returns the duration given at start. It acts only while
 * the game state is 103: the first update calls finishMove on its position. Once the position
 * reports finished, update removes it from the level, releases it and takes this object out of the
 * container.
 */
package unnamed;

public class Flame extends LevelObject {
	private boolean waiting;
	private int duration;
	private static int WAIT_STATE_ID = 3;
	
	public int getKind() {
		return WAIT_STATE_ID;	
	}
	
	public static Flame create(GameContext game, Level scene, 
			Container screen, int kind, int duration) {
		Flame state = (Flame)LevelObject.takeFromPool(WAIT_STATE_ID);
		if (state == null)
			state = new Flame();
		state.start(game, scene, screen, kind, duration);
		return state;
	}
	
	public void start(GameContext game, Level scene, Container screen,
			int kind, int duration) {
		super.init(game, scene, screen, 4, 0, kind);
		this.waiting = true;
		this.duration = duration;
	}
	
	public void onCollide(LevelSprite event) {
	}
	
	public void update(int actions) {
		if (game.getState() == 103) {
			if (position.isFinished()) {
				level.removeEntity((LevelSprite)position);
				position.release();
				container.remove(this);
			} else if (waiting) {
				position.finishMove();
				waiting = false;
			}
		}
	}

	public int getStep() {
		return duration;
	}
  

}
