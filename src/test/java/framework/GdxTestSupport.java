package framework;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import framework.animation.ActionGroup;
import framework.animation.Playerr;
import framework.util.Tool;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Lets tests load data and atlases without native libraries, a display or GL: files resolve from
 * the working directory (the project root), GL calls go to a fake that does nothing, and
 * Tool.assetManager gives every atlas page a blank 1024x1024 texture instead of reading its PNG.
 * Call install() before building a Playerr or reading td/ files. For driving the game:
 * installApp (saves and sound), shareAtlases/shareImages (for game code that would read PNG files
 * itself) and keepStatics (to undo what the game changed).
 */
public class GdxTestSupport {

	public static void install() {
		// Reads files from the working directory without loading natives.
		Gdx.files = new LwjglFiles();
		// One fake serves as both Gdx.gl and Gdx.gl10.
		GL10 gl = fake(GL10.class);
		Gdx.gl = gl;
		Gdx.gl10 = gl;
		Gdx.graphics = fake(com.badlogic.gdx.Graphics.class);
		// Every Texture the asset manager loads, atlas pages included, comes from
		// BlankTextureLoader.
		Tool.assetManager.setLoader(Texture.class, new BlankTextureLoader());
	}

	/**
	 * A fake Gdx.app whose preferences are files in dir, and a silent Gdx.audio behind MusicPlayer
	 * and SoundPlayer with as many tracks (10) and sounds (16) as the game loads.
	 */
	public static void installApp(final File dir) {
		// Only getPreferences is answered; any other Application method returns null, which throws
		// on unboxing if its return type is primitive.
		Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(),
				new Class[] { Application.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("getPreferences")) {
							// Each preferences name is its own file in dir, so separate tests get
							// separate stores.
							return new LwjglPreferences(new FileHandle(new File(dir, (String) args[0])));
						}
						return null;
					}
				});
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[] { Audio.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						// newMusic gets a silent Music; every other call gets a silent Sound.
						return m.getName().equals("newMusic") ? fake(Music.class) : fake(Sound.class);
					}
				});
		// Sixteen sound paths; music takes the first ten, each with a false flag.
		String[] paths = new String[16];
		Arrays.fill(paths, "silent");
		MusicPlayer.init(Arrays.copyOf(paths, 10), new boolean[10]);
		SoundPlayer.init(paths);
	}

	/**
	 * Makes the atlases td/pack/<pack> shared ones, as Tool.setImageRes does, so that
	 * Tool.getImage(path, name, pack) finds them instead of reading their PNG pages itself.
	 */
	public static void shareAtlases(String... packs) {
		for (String pack : packs) {
			String path = Sys.texturePacker + pack;
			// Skips packs that are already shared, so the three parallel vectors never get a
			// duplicate entry.
			if (!Playerr.loadedPackFile.contains(path)) {
				Tool.assetManager.load(path, TextureAtlas.class);
				// Blocks until the atlas and its blank pages are loaded, so get returns at once.
				Tool.assetManager.finishLoading();
				Playerr.loadedPackFile.addElement(path);
				Playerr.loadedPackData.addElement(Tool.assetManager.get(path, TextureAtlas.class));
				Playerr.loadedPackFileSum.addElement(1);
			}
		}
	}

	/**
	 * Puts blank images for the PNG files into ActionGroup's image cache, where a sprite that is
	 * not packed (boss_hp) looks for its images before reading them itself.
	 */
	@SuppressWarnings("unchecked")
	public static void shareImages(String... paths) {
		try {
			// ActionGroup's private static caches, which are parallel by index: key, image, count.
			Vector<Object>[] cache = new Vector[3];
			String[] names = { "textureKeys", "textureBuffers", "textureSums" };
			for (int i = 0; i < 3; i++) {
				Field f = ActionGroup.class.getDeclaredField(names[i]);
				f.setAccessible(true);
				cache[i] = (Vector<Object>) f.get(null);
			}
			for (String path : paths) {
				// Already cached paths are skipped, so the three vectors stay aligned.
				if (!cache[0].contains(path)) {
					// The fields are set directly, so no image file is read.
					Image img = new Image(null, null);
					img.texture = blankTexture();
					img.region = new TextureRegion(img.texture);
					cache[0].add(path);
					cache[1].add(img);
					cache[2].add(1);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Records the 10-argument region draws that Module.paint makes and the vertex draws of a
	 * Sprite; made without running the SpriteBatch constructor, which needs natives.
	 */
	public static class RecordingGraphics extends Graphics {
		/**
		 * Set by recorder, since neither constructors nor field initialisers run on an allocated
		 * instance.
		 */
		public List<float[]> draws;

		@Override
		public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
				float scaleX, float scaleY, float rotation) {
			// Only x, y and scaleX are kept.
			draws.add(new float[] { x, y, scaleX });
		}

		@Override
		public void draw(Texture texture, float[] spriteVertices, int offset, int count) {
			// Copied, so later changes to the caller's vertex array do not alter what was
			// recorded.
			draws.add(Arrays.copyOfRange(spriteVertices, offset, offset + count));
		}
	}

	public static RecordingGraphics recorder() throws Exception {
		// Unsafe.allocateInstance builds the object without running any constructor, so the
		// natives that Graphics needs are never touched.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		RecordingGraphics g = (RecordingGraphics) unsafe.getClass().getMethod("allocateInstance", Class.class)
				.invoke(unsafe, RecordingGraphics.class);
		g.draws = new ArrayList<float[]>();
		return g;
	}

	/**
	 * A texture that reads no file, as the loader below makes them.
	 */
	public static Texture blankTexture() {
		return new Texture(new BlankTextureData());
	}

	/**
	 * Remembers the static fields of the classes (arrays copied) and returns what puts them back, so
	 * a test that drives the game leaves no state behind for the next one.
	 */
	public static Runnable keepStatics(Class<?>... types) {
		final List<Field> fields = new ArrayList<Field>();
		final List<Object> values = new ArrayList<Object>();
		try {
			for (Class<?> t : types) {
				for (Field f : t.getDeclaredFields()) {
					// Final fields are skipped; only static, non-final fields are saved and
					// restored.
					if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
						f.setAccessible(true);
						fields.add(f);
						// Arrays are copied on save and again on each restore, so the snapshot
						// survives changes to elements and can be restored twice; the copy is only
						// one level deep.
						values.add(copy(f.get(null)));
					}
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return new Runnable() {
			public void run() {
				try {
					for (int i = 0; i < fields.size(); i++) {
						fields.get(i).set(null, copy(values.get(i)));
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		};
	}

	private static Object copy(Object v) {
		if (v == null || !v.getClass().isArray()) {
			return v;
		}
		// Array and System.arraycopy copy primitive component types as well as object ones.
		int n = java.lang.reflect.Array.getLength(v);
		Object c = java.lang.reflect.Array.newInstance(v.getClass().getComponentType(), n);
		System.arraycopy(v, 0, c, 0, n);
		return c;
	}

	/**
	 * An object of the interface whose methods do nothing and return 0, false or null.
	 */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				Class<?> r = m.getReturnType();
				if (r.isPrimitive() && r != void.class) {
					// A new one-element array holds the zero value of r, giving 0, false or '\0';
					// a primitive return must not be null.
					return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(r, 1), 0);
				}
				return null;
			}
		});
	}

	/**
	 * Makes textures from BlankTextureData, so the PNG files are never read.
	 */
	static class BlankTextureLoader extends SynchronousAssetLoader<Texture, TextureParameter> {
		BlankTextureLoader() {
			super(new InternalFileHandleResolver());
		}

		public Texture load(AssetManager manager, String fileName, FileHandle file, TextureParameter parameter) {
			return new Texture(new BlankTextureData());
		}

		@SuppressWarnings("rawtypes")
		public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureParameter parameter) {
			// No dependencies: nothing is read besides the texture itself.
			return null;
		}
	}

	/**
	 * Compressed-type data that uploads nothing.
	 */
	static class BlankTextureData implements TextureData {
		public TextureDataType getType() {
			// Compressed, so the Texture calls consumeCompressedData, which does nothing, instead
			// of asking for a Pixmap.
			return TextureDataType.Compressed;
		}

		public boolean isPrepared() {
			return true;
		}

		public void prepare() {
		}

		public Pixmap consumePixmap() {
			return null;
		}

		public boolean disposePixmap() {
			return false;
		}

		public void consumeCompressedData(int target) {
		}

		public int getWidth() {
			// Every blank page is 1024x1024, whatever size the real PNG has.
			return 1024;
		}

		public int getHeight() {
			return 1024;
		}

		public Pixmap.Format getFormat() {
			return Pixmap.Format.RGBA8888;
		}

		public boolean useMipMaps() {
			return false;
		}

		public boolean isManaged() {
			// Not managed, so nothing tries to reload it when the context is lost.
			return false;
		}
	}
}
