package framework.beans;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One record of td/def/Enemy.bin: the enemy's name and its sprite under td/sprite/.
 */
public class EnemyTemplate {
	public int id;
	public String name;
	public String ani;

	public EnemyTemplate(int id) {
		this.id = id;
	}

	/**
	 * Reads one record: UTF name, UTF ani.
	 */
	public void read(DataInputStream din) throws IOException {
		name = din.readUTF();
		ani = din.readUTF();
	}

	/**
	 * Passes over exactly one record, by reading it.
	 */
	public static void skip(DataInputStream din) throws IOException {
		// Reading into a throwaway instance keeps skip in step with read's record layout if fields
		// are ever added or reordered.
		new EnemyTemplate(-1).read(din);
	}
}
