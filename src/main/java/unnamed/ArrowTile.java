/*
 * Level exit tile: when a sprite with type code 2 in play state 1 collides with it, changeLevel
 * reads this object's map entry by its step. It then sets game state 105, jumps to a numbered
 * segment through state 111, or switches to the named next level and places the hero at that
 * level's matching entrance. create reuses a kind-2 instance from the pool when one is free, and
 * start rebinds the level controller on every reuse.
 */
package unnamed;

import java.util.Hashtable;

public class ArrowTile extends LevelObject {
	private LevelController levelController;
	private static int STATE_ID = 2;
	
	public int getKind() {
		return STATE_ID;
	}
	
	public static ArrowTile create(GameContext game, LevelController levelController, Level scene, Container screen, int row, int col) {
		ArrowTile state = (ArrowTile)LevelObject.takeFromPool(STATE_ID);
		if (state == null)
			state = new ArrowTile();
		state.start(game, levelController, scene, screen, row, col);
		return state;
	}

	public void start(GameContext game, LevelController levelController, Level scene, Container screen, int row, int col) {
		super.init(game, scene, screen, 5, row, col);
		this.levelController = levelController;
	}
	
	public void advance() {
		levelController = null;
		super.advance();
	}
	
	public void onCollide(LevelSprite event) {
		switch (event.getTypeCode()) {
		case 2:
			switch (event.getPlayState()) {
			case 1:
				changeLevel();
			}
		}	
	}
	
	private void changeLevel() {
		GameStore store = game.getStore();
		int step = getStep();
		Hashtable hashtable = level.getMap().getEntry(step);
		String nextLevel = (String)hashtable.get("next_level_id");
		String finish = (String)hashtable.get("exit_finish");
		if (finish != null) {
			game.setState((byte) 105);
		} else {
			String newSegment = (String)hashtable.get("new_segment");
			String currentLevel = store.getString(51);
			// Slot 50 gets the level being left and slot 51 the one being entered.
			store.setString(50, currentLevel);
			store.setString(51, nextLevel);

			if (newSegment == null) {
				// Place the hero at the entrance that leads back to the level just left
				TileMap map = levelController.getLevel(nextLevel);
				for (int i = 0; i < map.getEntityCount(); i++) {
					Hashtable entry = map.getEntry(i);
					if (((String)entry.get("type")).equals("ENTRANCE")) { 
						if (((String)(entry.get("previous_level_id"))).equals(currentLevel)) {
							int layer = map.getEntityColumn(i);
							int row = map.getEntityRow(i);
							// For example, column 4 with tile width 16 gives x = 67, 3 px into the
							// tile; y is the row's top edge.
							int x = layer * game.getTileWidth() + 3;
							int y = row * game.getTileHeight();
							store.setInt(10, x);
							store.setInt(20, y);
							// The first matching entrance wins; if none matches, slots 10 and 20
							// keep their old values.
							break;
						}
					}
				}
				container.changeLevel();
			} else {
				int index = 0;
				try {
					// Text that is not an integer prints the trace and leaves the index at 0.
					index = Integer.parseInt(newSegment);
				} catch (Exception e) {
					e.printStackTrace();
				}
				levelController.setLevelIndex(index);
				game.setState((byte) 111);
			}
		}
	}
}
