/*
 * Holds a layered byte tile map, map-level string properties and a list of entities, each with a
 * column, row and attribute table. read and write use the same DataInput/DataOutput layout: width,
 * height, depth and property count as bytes; the property key/value pairs; tiles by layer, then
 * row, then column; the entity count; then for each entity its column, row, attribute count and
 * pairs. setTile notifies every registered listener with the layer, including once per tile during
 * read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Loads and stores level data including tiles, entities, and properties.
 */
public class LevelData implements TileMap {
	private int width;
	private int height;
	private int depth;
	private byte[][][] tiles;
	private final Vector listeners = new Vector();
	private int entityCount;
	private byte[] entityColumns;
	private byte[] entityRows;
	private final Hashtable properties = new Hashtable();
	private final Vector entityProps = new Vector();

	public void reset() {
	}

	public void close() {
		this.listeners.removeAllElements();
	}

	public void read(InputStream stream) throws IOException {
		DataInputStream in = new DataInputStream(stream);
		// Sizes are read as signed bytes, so the format carries dimensions of at most 127.
		this.width = in.readByte();
		this.height = in.readByte();
		this.depth = in.readByte();
		byte propCount = in.readByte();
		this.properties.clear();
		for(int i = 0; i < propCount; i++) {
			String key = in.readUTF();
			String value = in.readUTF();
			this.properties.put(key, value);
		}
		// The tile array is reused when its depth, height and width match the new ones.
		if(this.tiles == null || this.tiles.length != this.depth || this.tiles.length == 0 || this.tiles[0].length != this.height || this.tiles[0][0].length != this.width) {
			// A zero depth always reallocates, which keeps the tiles[0] lookups in the condition
			// from running on an empty array.
			this.tiles = new byte[this.depth][][];
			for(int layer = 0; layer < this.depth; layer++) {
				this.tiles[layer] = new byte[this.height][];
				for(int y = 0; y < this.height; y++) {
					this.tiles[layer][y] = new byte[this.width];
				}
			}
		}
		// Every tile goes through setTile, so listeners receive one call per tile; for example, 2
		// layers of 10x10 give 200 calls.
		for(int layer = 0; layer < this.depth; layer++) {
			for(int y = 0; y < this.height; y++) {
				for(int x = 0; x < this.width; x++) {
					byte tile = in.readByte();
					setTile(layer, x, y, tile);
				}
			}
		}
		// The column, row and attribute lists are rebuilt together so that index i refers to the
		// same entity in all three.
		this.entityCount = in.readByte();
		this.entityColumns = new byte[this.entityCount];
		this.entityRows = new byte[this.entityCount];
		this.entityProps.removeAllElements();
		for(int i = 0; i < this.entityCount; i++) {
			byte column = in.readByte();
			this.entityColumns[i] = column;
			byte row = in.readByte();
			this.entityRows[i] = row;
			byte attrCount = in.readByte();
			Hashtable attrs = new Hashtable();
			for(int j = 0; j < attrCount; j++) {
				String key = in.readUTF();
				String value = in.readUTF();
				attrs.put(key, value);
			}
			this.entityProps.addElement(attrs);
		}
	}

	public void write(OutputStream stream) throws IOException {
		prepareWrite();
		DataOutputStream out = new DataOutputStream(stream);
		out.writeByte(this.width);
		out.writeByte(this.height);
		out.writeByte(this.depth);
		// writeByte keeps only the low 8 bits of each count, and read takes them back as a signed
		// byte.
		out.writeByte(this.properties.size());
		// Pairs are written in Hashtable enumeration order; read places them into a table, so the
		// order does not matter.
		Enumeration keys = this.properties.keys();
		while(keys.hasMoreElements()) {
			String key = (String)keys.nextElement();
			String value = (String)this.properties.get(key);
			out.writeUTF(key);
			out.writeUTF(value);
		}
		for(int layer = 0; layer < this.depth; layer++) {
			for(int y = 0; y < this.height; y++) {
				for(int x = 0; x < this.width; x++) {
					out.writeByte(getTile(layer, x, y));
				}
			}
		}
		out.writeByte(this.entityCount);
		for(int i = 0; i < this.entityCount; i++) {
			out.writeByte(this.entityColumns[i]);
			out.writeByte(this.entityRows[i]);
			Hashtable attrs = (Hashtable)this.entityProps.elementAt(i);
			out.writeByte((byte)attrs.size());
			Enumeration akeys = attrs.keys();
			while(akeys.hasMoreElements()) {
				String key = (String)akeys.nextElement();
				String value = (String)attrs.get(key);
				out.writeUTF(key);
				out.writeUTF(value);
			}
		}
		out.flush();
	}

	private void prepareWrite() {
	}

	public int getWidth() {
		return this.width;
	}

	public int getHeight() {
		return this.height;
	}

	/**
	 * An x or y outside the map returns 0, but the layer index is not checked.
	 */
	public byte getTile(int layer, int x, int y) {
		if(x >= this.width || x < 0 || y < 0 || y >= this.height) {
			return 0;
		}
		return this.tiles[layer][y][x];
	}

	/**
	 * The write has no bounds check, and listeners are told only the layer, not the cell.
	 */
	public void setTile(int layer, int x, int y, byte tile) {
		this.tiles[layer][y][x] = tile;
		notifyListeners(layer);
	}

	private void notifyListeners(int layer) {
		for(int i = 0, n = this.listeners.size(); i < n; i++) {
			TileMap.Listener item = (TileMap.Listener)this.listeners.elementAt(i);
			item.onLayerChanged(layer);
		}
	}

	public void addListener(TileMap.Listener item) {
		this.listeners.addElement(item);
	}

	public void removeListener(TileMap.Listener item) {
		this.listeners.removeElement(item);
	}

	/**
	 * Valid indices run from 0 to getEntityCount()-1 of the last read.
	 */
	public int getEntityColumn(int index) {
		return this.entityColumns[index];
	}

	public void setEntityColumn(int index, byte value) {
		this.entityColumns[index] = value;
	}

	public int getEntityRow(int index) {
		return this.entityRows[index];
	}

	public void setEntityRow(int index, byte row) {
		this.entityRows[index] = row;
	}

	public int getEntityCount() {
		return this.entityCount;
	}

	/**
	 * Returns the live table, so changes made by callers appear in the next write.
	 */
	public Hashtable getAttributes() {
		return this.properties;
	}

	/**
	 * Returns the live attribute table of the entity at that index.
	 */
	public Hashtable getEntry(int index) {
		return (Hashtable)this.entityProps.elementAt(index);
	}
}
