/*
 * Storable store of ints, strings and tables, each looked up by numeric id.
 */
package unnamed;

import java.util.Hashtable;

public interface GameStore extends Storable {
    int getInt(int i);

    void setInt(int id, int value);

    String getString(int i);

    void setString(int id, String value);

    Hashtable getTable(int id);
}
