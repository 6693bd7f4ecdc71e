package framework.storage;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Something whose state can be written to a DataBase and read back.
 */
public interface Saveable {

	public void save(DataBase db);

	/**
	 * load reads from a stream, not from the DataBase that save takes.
	 */
	public void load(DataInputStream din) throws IOException;
}
