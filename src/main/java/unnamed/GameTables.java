/*
 * Constant game data: three groups of level id strings, a one-row animation table shared by
 * single-image objects, and every game object's definition as a FrameData. Each definition takes a
 * numeric id, a list of image indices and an animation table, then seven numbers; all but six also
 * take a name string, and many add one more number. In each animation row the first value is 0 or
 * 1, and the rest alternate a position in that entry's image list with a number, so HERO 1's down
 * row plays positions 0, 1, 2, 1. Rows marked dead, explosion, attack or torch begin with 1, and
 * walking and standby rows begin with 0.
 */
package unnamed;

/**
 * As interface fields these are implicitly public, static and final, so they are read without an
 * instance. final fixes only the references: the arrays and their rows can still be written, and
 * any write would change the data for every reader.
 */
public interface GameTables {
	/**
	 * Nineteen level ids in three groups of five, nine and two, indexed by group and then
	 * position. The second group is not in sorted order, so levelGroups[1][0] is "m1_1" and not
	 * "m0_0"; reordering a group changes which id each position yields.
	 */
	public static final String[][] levelGroups = {
			{"l0_0", "l0_1", "l1_0", "l1_1", "l2_0"},
			{"m1_1", "m0_0", "m0_1", "m0_2", "m1_0", "m1_2", "m2_0", "m2_1", "m2_2"},
			{"k0", "k1"}
	};
	/**
	 * A single row: leading 0, then image position 0 paired with 100000. All twenty-three
	 * definitions whose image list has one element pass this same array rather than a copy, so a
	 * runtime change to it alters all of them at once. It must stay declared above
	 * objectDefinitions, because that initializer uses it by simple name and Java rejects forward
	 * references there.
	 */
	public static final int[][] defaultCounters = {
		{0, 0, 100000}
	};
	/**
	 * Forty-four definitions with ids 10 to 54, each id used once and 25 unused. The array is not
	 * in id order, so an entry's position is not its id. Every index in every row stays below the
	 * length of its own image list; for example, TORCH FIRE's index 7 is image 10, the last of
	 * eight. The five rows of TORCH FIRE, MEDITATION CANDLE and DANCING FIRE differ only in zero
	 * to four leading index-7 pairs, which start the 0-to-6 cycle that many steps late. Ids 53 and
	 * 54 are the values GameMenuScreen passes to getLayer for its cursor and highlight, and both
	 * play positions 0 to 5 and back to 1.
	 */
	public static final FrameData[] objectDefinitions = {
		// HERO 1
		new FrameData(10, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
		new int[][]{
			{0, 0, 150, 1, 75, 2, 150, 1, 75},  // down
			{0, 1, 150},  // standby down
			{0, 3, 150, 4, 75, 5, 150, 4, 75}, // up
			{0, 4, 150},  // standby up
			{0, 6, 150, 7, 75, 8, 150, 7, 75}, // left
			{0, 7, 150},  // standby left
			{0, 9, 150, 10, 75, 11, 150, 10, 75},// right
			{0, 10, 150},  // standby right
			{1, 4, 150, 12, 450, 13, 450, 14, 450, 15, 450}, // dead
		}, 0, 14, 20, 0, 0, 14, 20),
		// HERO 2
		new FrameData(11, new int[]{20, 21, 22, 23, 24, 25, 26, 27},
		new int[][]{
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // down
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // standby down
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200}, // up
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // standby up
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200}, // left
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // standby left
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},// right
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // standby right
		}, 0, 14, 20, 0, 0, 11, 17, "HEALING ORB", 13),
		// BOMB
		new FrameData(12, new int[]{28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40},
		new int[][]{
			{1, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 180, 7, 180, 8, 160, 9, 160, 10, 140, 11, 120, 12, 100}, // explosion
		}, 0, 20, 20, 0, 0, 20, 20, "BOMB", 12),
		// TORCH FIRE
		new FrameData(13, new int[]{42, 43, 44, 45, 46, 47, 48, 10},
		new int[][]{
			{1, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 7, 100, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 7, 100, 7, 100, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
		}, 0, 20, 20, 0, 0, 20, 20),
		// MEDITATION CANDLE
		new FrameData(14, new int[]{56, 57, 58, 59, 60, 61, 62, 63},
		new int[][]{
			{1, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 7, 100, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 7, 100, 7, 100, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
		}, 0, 20, 20, 0, 0, 20, 20),
		// DANCING FIRE
		new FrameData(15, new int[]{70, 71, 72, 73, 74, 75, 76, 77},
		new int[][]{
			{1, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 7, 100, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
			{1, 7, 100, 7, 100, 7, 100, 7, 100, 0, 100, 1, 100, 2, 100, 3, 100, 4, 100, 5, 100, 6, 100},  // torch
		}, 0, 20, 20, 0, 0, 20, 20),
		// DUMMY
		new FrameData(16, new int[]{64}, defaultCounters, 0, 20, 20, 0, 0, 20, 20, "DUMMY"),
		// BLUE MONSTER
		new FrameData(17, new int[]{84, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 95, 98, 99, 100},
		new int[][]{
			{0, 0, 300, 1, 300, 2, 300, 1, 300},  // down
			{0, 1, 300},  // standby down
			{0, 3, 300, 4, 300, 5, 300, 4, 300}, // up
			{0, 4, 300},  // standby up
			{0, 6, 300, 7, 300, 8, 300, 7, 300}, // left
			{0, 7, 300},  // standby left
			{0, 9, 300, 10, 300, 11, 300, 10, 300},// right
			{0, 10, 300},  // standby right
			{1, 12, 400, 13, 200, 14, 200}, // dead
		}, 0, 20, 20, 5, 5, 10, 10, "BLUE_MONSTER"),
		// SLIME
		new FrameData(31, new int[]{49, 50, 51, 52, 53, 54, 55}, 
		new int[][]{
			{0, 0, 250, 1, 250, 2, 250, 1, 250},  // down
			{0, 1, 250},  // standby down
			{0, 0, 250, 1, 250, 2, 250, 1, 250}, // up
			{0, 1, 250},  // standby up
			{0, 0, 250, 1, 250, 2, 250, 1, 250}, // left
			{0, 1, 250},  // standby left
			{0, 0, 250, 1, 250, 2, 250, 1, 250},// right
			{0, 1, 250},  // standby right
			{1, 3, 250, 4, 250, 5, 250, 6, 250}, // dead 
		}, 0, 20, 20, 5, 5, 10, 10, "SLIME"),
		// SKELETON
		new FrameData(32, new int[]{154, 155, 156, 157, 158, 159, 160, 161, 162, 163, 164, 165, 166, 167},
		new int[][]{
			{0, 0, 300, 1, 150, 2, 300, 1, 150},  // down
			{0, 1, 300},  // standby down
			{0, 3, 300, 4, 150, 5, 300, 4, 150}, // up
			{0, 4, 300},  // standby up
			{0, 6, 300, 7, 150, 8, 150, 7, 150}, // left
			{0, 7, 300},  // standby left
			{0, 9, 300, 10, 150, 11, 150, 10, 150},// right
			{0, 10, 300},  // standby right
			{1, 4, 300, 4, 300}, // attack
		}, 0, 20, 20, 5, 5, 10, 10, "SKELETON"),
		// AXE DOWN
		new FrameData(18, new int[]{118, 119, 120, 121, 122, 123},
		new int[][]{
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200},
		}, 0, 20, 20, 2, 2, 16, 16, "DOWN"),
		// AXE UP
		new FrameData(19, new int[]{132, 133, 134, 135, 136, 137},
		new int[][]{
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200},
		}, 0, 20, 20, 2, 2, 16, 16, "UP"),
		// AXE LEFT
		new FrameData(20, new int[]{126, 127, 128, 129, 130, 131},
		new int[][]{
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200},
		}, 0, 20, 20, 2, 2, 16, 16, "LEFT"),
		// AXE RIGHT
		new FrameData(21, new int[]{112, 113, 114, 115, 116, 117},
		new int[][]{
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200},
		}, 0, 20, 20, 2, 2, 16, 16, "RIGHT"),
		new FrameData(53, new int[]{104, 105, 106, 107, 108, 109},
		new int[][]{
			{0, 0, 120, 1, 100, 2, 80, 3, 70, 4, 60, 5, 50, 4, 60, 3, 70, 2, 80, 1, 100},  // down
		}, 0, 20, 20, 2, 2, 16, 16),
		new FrameData(54, new int[]{177, 178, 179, 180, 181, 166},
		new int[][]{
			{0, 0, 120, 1, 100, 2, 80, 3, 70, 4, 60, 5, 50, 4, 60, 3, 70, 2, 80, 1, 100},  // down
		}, 0, 20, 20, 2, 2, 16, 16),
		// FIREBALL
		new FrameData(22, new int[]{64, 65, 66, 67},
		new int[][]{
			{0, 0, 100, 1, 100, 2, 100, 3, 100}, // down
			{0, 0, 100, 1, 100, 2, 100, 3, 100}, // down
			{0, 0, 100, 1, 100, 2, 100, 3, 100}, // down
			{0, 0, 100, 1, 100, 2, 100, 3, 100}, // down
		}, 0, 20, 20, 3, 3, 14, 14, "FIREBALL", 12),
		// FIRESPELL
		new FrameData(23, new int[]{68, 69},
		new int[][]{
			{0, 1, 150, 0, 150}, // down
			{0, 1, 150, 0, 150}, // down
			{0, 1, 150, 0, 150}, // down
			{0, 1, 150, 0, 150}, // down
		}, 0, 20, 20, 2, 2, 17, 17, "FIRESPELL", 12),
		// Hero with axe
		new FrameData(24, new int[]{20, 21, 22, 23, 24, 25, 26, 27},
		new int[][]{
			{0, 0, 60, 1, 60, 2, 60, 3, 60, 4, 60, 5, 60, 6, 60, 7, 60},  // up
			{0, 0, 60, 1, 60, 2, 60, 3, 60, 4, 60, 5, 60, 6, 60, 7, 60},  // down
			{0, 0, 60, 1, 60, 2, 60, 3, 60, 4, 60, 5, 60, 6, 60, 7, 60},  // right
			{0, 0, 60, 1, 60, 2, 60, 3, 60, 4, 60, 5, 60, 6, 60, 7, 60},  // left
		}, 0, 20, 20, 0, 0, 20, 20, "AXE", 12),
		// BOOK OF POWER
		new FrameData(26, new int[]{140},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "BOOK OF POWER", 13),
		// BOOK OF WISDOM
		new FrameData(39, new int[]{145},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "BOOK OF WISDOM", 13),
		// FIREBALL
		new FrameData(27, new int[]{141},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "FIREBALL", 13),
		// BOMB
		new FrameData(28, new int[]{142},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "BOMB", 13),
		// FIRESPELL
		new FrameData(29, new int[]{143},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "FIRESPELL", 13),
		// AXE
		new FrameData(49, new int[]{20},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "AXE", 13),
		// GOLDEN CUP
		new FrameData(30, new int[]{144},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "GOLDEN CUP", 13),
		// BLUE KEY
		new FrameData(40, new int[]{146},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "BLUE KEY", 13),
		// YELLOW KEY
		new FrameData(41, new int[]{147},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "YELLOW KEY", 13),
		// RED KEY
		new FrameData(42, new int[]{148},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "RED KEY", 13),
		// BLUE CRYSTALS
		new FrameData(43, new int[]{149},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "BLUE CRYSTALS", 13),
		// BLACK CRYSTALS
		new FrameData(44, new int[]{150},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "BLACK CRYSTALS", 13),
		// HEALING POTION
		new FrameData(45, new int[]{151},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "HEALING POTION", 13),
		//  ORB OF POWER
		new FrameData(46, new int[]{112, 113, 114, 115, 116, 117, 118, 119},
		new int[][]{
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // down
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // down
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // down
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // down
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // down
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // down
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // down
			{0, 0, 200, 1, 200, 2, 200, 3, 200, 4, 200, 5, 200, 6, 200, 7, 200},  // down
		}, 0, 14, 20, 0, 0, 11, 17, "ORB OF POWER", 13),
		// GOLD
		new FrameData(47, new int[]{152},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "GOLD", 13),
		// THE RING
		new FrameData(48, new int[]{153},
		defaultCounters,
		0, 20, 20, 5, 5, 10, 10, "THE RING", 13),
		
		new FrameData(33, new int[]{240, 241, 242, 243, 244, 245, 246, 247, 248, 249, 250, 251, 252},
		new int[][]{
			{0, 0, 300, 1, 150, 2, 300, 1, 150},  // down
			{0, 1, 300},  // standby down
			{0, 3, 300, 4, 150, 5, 300, 4, 150}, // up
			{0, 4, 300},  // standby up
			{0, 6, 300, 7, 150, 8, 300, 7, 150}, // left
			{0, 7, 300},  // standby left
			{0, 9, 300, 10, 150, 11, 300, 10, 150},// right
			{0, 10, 300},  // standby right
		}, 0, 14, 20, 0, 0, 14, 20, "BRUNETE_GIRL"),
		// BOMB 2
		new FrameData(37, new int[]{16}, defaultCounters, 0, 14, 14, 0, 0, 14, 14, "BOMB", 11),
		// FIRESPELL 2
		new FrameData(35, new int[]{19}, defaultCounters, 0, 14, 14, 0, 0, 14, 14, "FIRESPELL", 11),
		// FIREBALL 2
		new FrameData(34, new int[]{18}, defaultCounters, 0, 14, 14, 0, 0, 14, 14, "FIREBALL", 11),
		// AXE 2
		new FrameData(36, new int[]{17}, defaultCounters, 0, 14, 14, 0, 0, 14, 14, "AXE", 11),
		// BROWN MONSTER
		new FrameData(38, new int[]{182, 183, 184, 185, 186, 187, 188, 189, 190, 191, 192, 193, 194},
		new int[][]{
			{0, 0, 300, 1, 300, 2, 300, 1, 300},  // down
			{0, 1, 300},  // standby down
			{0, 3, 300, 4, 300, 5, 300, 4, 300}, // up
			{0, 4, 300},  // standby up
			{0, 6, 300, 7, 150, 8, 300, 7, 300}, // left
			{0, 7, 300},  // standby left
			{0, 9, 300, 10, 150, 11, 300, 10, 300},// right
			{0, 10, 300},  // standby right
			{1, 12, 300}, // dead
		}, 0, 20, 20, 5, 5, 10, 10, "BROWN_MONSTER"),
		// BLUE MAG
		new FrameData(50, new int[]{101}, defaultCounters, 0, 20, 20, 5, 5, 10, 10, "BLUE_MAG"),
		new FrameData(51, new int[]{102}, defaultCounters, 0, 20, 20, 5, 5, 10, 10, "BLACK_MAG"),
		// GREEN MAG
		new FrameData(52, new int[]{103}, defaultCounters, 0, 20, 20, 5, 5, 10, 10, "GREEN_MAG"),
	};
}
