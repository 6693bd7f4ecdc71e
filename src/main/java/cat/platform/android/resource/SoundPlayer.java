package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import framework.Global;

/**
 * Short sound effects by index, played only while Global.enableSound is on.
 */
public class SoundPlayer {
	private static Sound[] sounds;
	private static float volume = 1f;

	public static void init(String[] paths) {
		sounds = new Sound[paths.length];
		for (int i = 0; i < paths.length; i++) {
			sounds[i] = Gdx.audio.newSound(Gdx.files.internal(paths[i]));
		}
	}

	/**
	 * Fire and forget. Every caller passes true for the flag, whose meaning the callers do not
	 * show; it is ignored.
	 */
	public static void play(int index, boolean b) {
		if (Global.enableSound) {
			// Each call starts a new instance, so overlapping plays of one sound do not cut each
			// other off.
			sounds[index].play(volume);
		}
	}

	/**
	 * Volume 0..1 of later plays.
	 */
	public static void setSoundVolume(float v) {
		// Sounds already playing keep their old volume.
		volume = v;
	}
}
