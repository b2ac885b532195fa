/*
 * Builds arrow-shaped pixel masks side wide and side/2 tall, stored by row; covered pixels hold
 * color minus 0x1000000 and the rest hold 0.
 */
package unnamed;

public class Buffers {
	public static int[] createUpArrow(int side, int color) {
		int len = side / 2;
		int[] mask = new int[side * len];
		for (int i = 0; i < side; i++)
			for (int j = 0; j < len; j++) {
				// With side 4, len is 2: row 0 fills only column 2 and row 1 fills columns 1 to 3,
				// so the triangle points up.
				if (i < len)
					mask[i + j * side] = (i < len - j) ? 0 : color - 0x1000000; 
				else
					mask[i + j * side] = (i - len > j) ? 0 : color - 0x1000000;
			}
		return mask;
	}
	
	public static int[] createDownArrow(int side, int color) {
		int len = side / 2;
		int[] mask = new int[side * len];
		for (int i = 0; i < side; i++)
			for (int j = 0; j < len; j++) {
				if (i < len)
					mask[i + j * side] = (i > j) ? color - 0x1000000 : 0; 
				else
					mask[i + j * side] = (i - len < len - j) ? color - 0x1000000 : 0;
			}	
		return mask;
	}
}
