package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

/**
 * Opens data files by their path relative to the working directory, e.g. "td/def/Npc.bin".
 */
public class CatFileReader {

	/**
	 * A missing file shows only when it is read, as an unchecked GdxRuntimeException.
	 */
	public static FileHandle read(String path) {
		// This only builds a handle; nothing is opened or checked here.
		return Gdx.files.internal(path);
	}
}
