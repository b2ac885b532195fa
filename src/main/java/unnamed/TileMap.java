package unnamed;

import java.util.Hashtable;

/**
 * Layered byte tile grid with entities, each a tile column, a row and an entry table. The entry
 * tables from getEntry are read and updated in place by callers.
 */
public interface TileMap extends Storable {
     
     public int getWidth();
     public int getHeight();
     public Hashtable getAttributes();

     public byte getTile(int layer, int x, int y);
     public void setTile(int layer, int x, int y, byte tile);
     public int getEntityColumn(int index);
     public void setEntityColumn(int index, byte value);

     public int getEntityRow(int index);
     public void setEntityRow(int index, byte value);

     public int getEntityCount();
     public Hashtable getEntry(int index);

     public void addListener(Listener l);
     public void removeListener(Listener l);
     public void reset();

     public void close();

     /** Told of a changed tile with the index of its layer. */
     public interface Listener {
          public void onLayerChanged(int layer);
     }
}
