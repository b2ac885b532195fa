package unnamed;

import java.util.Hashtable;

/**
 * Layered byte tile grid with per-index item states and entries. The entry tables from getEntry
 * are read and updated in place by callers.
 */
public interface TileMap extends Storable {
     
     public int getWidth();
     public int getTileHeight();
     public Hashtable getAttributes();

     public byte getTile(int layer, int x, int y);
     public void setTile(int layer, int x, int y, byte tile);
     public int getLayerValue(int layer);
     public void setLayerValue(int layer, byte value);

     public int getItemState(int index);
     public void setItemState(int index, byte value);

     public int getSeed();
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
