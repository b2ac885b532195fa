/*
 * Mutable holder for one menu entry; activateSelection switches on its id.
 */
package unnamed;

public class MenuItem {
	public String text;
	public int id;
	public int row;
	public int column;
	public int slot;
	public int amount;
	public int x;
	public int y;
	public int width;
	public int height;
}
