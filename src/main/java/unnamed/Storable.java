package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface for reading and writing objects to persistent storage
 * or a data stream.
 */

public abstract interface Storable {

	/**
	 * Restore the object's state from storage.
	 * @param in
	 * @throws IOException
	 */
	public abstract void read(InputStream in) throws IOException; 

	/**
	 * Save the object's state to storage.
	 * @param out
	 * @throws IOException
	 */
	public abstract void write(OutputStream out) throws IOException; 
}
