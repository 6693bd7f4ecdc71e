package framework;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;

import framework.util.Tool;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Lets tests load data and atlases without native libraries, a display or GL: files resolve from
 * the working directory (the project root), GL calls go to a fake that does nothing, and
 * Tool.assetManager gives every atlas page a blank 1024x1024 texture instead of reading its PNG.
 * Call install() before building a Playerr or reading td/ files.
 */
public class GdxTestSupport {

	public static void install() {
		Gdx.files = new LwjglFiles();
		GL10 gl = fake(GL10.class);
		Gdx.gl = gl;
		Gdx.gl10 = gl;
		Gdx.graphics = fake(com.badlogic.gdx.Graphics.class);
		Tool.assetManager.setLoader(Texture.class, new BlankTextureLoader());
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
			return null;
		}
	}

	/**
	 * Compressed-type data that uploads nothing.
	 */
	static class BlankTextureData implements TextureData {
		public TextureDataType getType() {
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
			return false;
		}
	}
}
