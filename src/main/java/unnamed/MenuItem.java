package unnamed;

/**
 * One list entry; id is the value that menu activation switches on.
 */
public class MenuItem {
	public String label;
	public int id;
	public int row;
	public int column;
	public int slot;
	public int amount;
}
