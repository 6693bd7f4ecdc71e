/*
 * Checks MusicPlayer and SoundPlayer against fake libGDX audio and file services built from
 * dynamic proxies. setUp swaps Gdx.audio and Gdx.files for proxies that append every call to one
 * shared log. tearDown puts the real services back and turns sound off again, so this static state
 * does not leak into other tests. Each test clears the log after init, so only the calls made by
 * play and pause are compared.
 */
package cat.platform.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import framework.Global;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Music and sounds play only while Global.enableSound is on, through a fake Gdx.audio whose
 * tracks log their calls as "name.method[args]" ("name.method" without args).
 */
public class AudioPlayersTest {
	private final List<String> log = new ArrayList<String>();
	/**
	 * Counts the tracks made so far, so the first proxy is named music0 or sound0, the next
	 * music1, and so on.
	 */
	private int made;
	private Audio oldAudio;
	private Files oldFiles;

	@Before
	public void setUp() {
		oldAudio = Gdx.audio;
		oldFiles = Gdx.files;
		Gdx.files = fake(Files.class, "files");
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(),
				new Class[] {Audio.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("newMusic")) {
							return fake(Music.class, "music" + made++);
						}
						return fake(Sound.class, "sound" + made++);
					}
				});
	}

	@After
	public void tearDown() {
		Global.enableSound = false;
		Gdx.audio = oldAudio;
		Gdx.files = oldFiles;
	}

	@SuppressWarnings("unchecked")
	private <T> T fake(Class<T> type, final String name) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						// Methods with no arguments get null args, which is why the log holds
						// "music0.play" with no brackets.
						String shown = args == null ? "" : Arrays.toString(args);
						log.add(name + "." + m.getName() + shown);
						// A proxy may not return null for a primitive return type, so long,
						// boolean and float results get zero values, while object results such as
						// a FileHandle are null.
						Class<?> r = m.getReturnType();
						return r == long.class ? 0L
								: r == boolean.class ? false : r == float.class ? 0f : null;
					}
				});
	}

	@Test
	public void musicPlaysOnlyWithSoundOnAndOneTrackAtATime() {
		MusicPlayer.init(new String[] {"a.ogg", "b.ogg"}, new boolean[] {true, false});
		log.clear();
		MusicPlayer.play(0);
		assertTrue(log.toString(), log.isEmpty());

		Global.enableSound = true;
		MusicPlayer.play(0);
		assertTrue(log.toString(), log.contains("music0.setLooping[true]"));
		assertTrue(log.toString(), log.contains("music0.play"));
		log.clear();
		MusicPlayer.play(1);
		// Switching tracks stops music0 first. The looping flag false comes from the second init
		// flag, and the volume is 1.0.
		assertEquals(Arrays.asList("music0.stop", "music1.setLooping[false]",
				"music1.setVolume[1.0]", "music1.play"), log);

		// Turning sound off pauses through the player even though play is gated.
		Global.enableSound = false;
		log.clear();
		MusicPlayer.pause();
		assertEquals(Arrays.asList("music1.pause"), log);
	}

	@Test
	public void soundsPlayOnlyWithSoundOn() {
		SoundPlayer.init(new String[] {"a.ogg"});
		SoundPlayer.setSoundVolume(0.5f);
		log.clear();
		SoundPlayer.play(0, true);
		assertTrue(log.toString(), log.isEmpty());

		Global.enableSound = true;
		SoundPlayer.play(0, true);
		assertEquals(Arrays.asList("sound0.play[0.5]"), log);
	}
}
