package cat.platform.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import framework.Global;

/**
 * Background music by track index. Only one track plays at a time, and only while
 * Global.enableSound is on; stopping and pausing always work.
 */
public class MusicPlayer {
	private static Music[] musics;
	private static boolean[] loops;
	private static float volume = 1f;
	/** Index of the track last played, -1 before the first. */
	private static int current = -1;

	/**
	 * Loads every track; loop[i] tells whether track i repeats.
	 */
	public static void init(String[] paths, boolean[] loop) {
		musics = new Music[paths.length];
		for (int i = 0; i < paths.length; i++) {
			musics[i] = Gdx.audio.newMusic(Gdx.files.internal(paths[i]));
		}
		// The array is kept as given. It needs an entry for every index passed to play.
		loops = loop;
	}

	/**
	 * Plays the track, stopping a different one; a paused track resumes. Does nothing while sound
	 * is off.
	 */
	public static void play(int index) {
		if (!Global.enableSound) {
			return;
		}
		// A track that is already current is not stopped when it is played again, so a paused
		// track resumes instead of restarting.
		if (current != -1 && current != index) {
			musics[current].stop();
		}
		current = index;
		Music music = musics[index];
		music.setLooping(loops[index]);
		music.setVolume(volume);
		music.play();
	}

	public static void stop() {
		if (current != -1) {
			musics[current].stop();
		}
	}

	/**
	 * Pauses the current track; a later play(n) resumes it.
	 */
	public static void pause() {
		if (current != -1) {
			musics[current].pause();
		}
	}

	/**
	 * Volume 0..1 of the current track and of later ones.
	 */
	public static void setMusicVolume(float v) {
		// Stored so that tracks played later get it too.
		volume = v;
		if (current != -1) {
			musics[current].setVolume(v);
		}
	}
}
