/*
 * Serves as the libGDX application listener. create builds a CatStage whose input overrides
 * convert touches into game coordinates and pass keys on, then installs a multi-processor holding
 * that stage, followed by a gesture detector, as the input chain. Each frame clears the screen,
 * draws the stage, runs game logic and drawing once assets are loaded, and then sleeps to cap the
 * frame rate. Key events reach the map through Game.instance.
 */
package com.nortator.superMarie;

import cat.platform.android.CatStage;
import cat.platform.android.MultiInputProcessor;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.nortator.superMarie.android.AndroidData;

import framework.Global;
import framework.Sys;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class Main implements ApplicationListener, InputProcessor {
	public CatStage root;

	public OrthographicCamera camera;

	GestureDetector gestureDetector;

	GestureController controller;

	private MultiInputProcessor multiInputProcessor = new MultiInputProcessor();

	public Game game;

	AssetManager am;

	public static Main instance;
	
	private int fps = 60;
	/**
	 * Whole milliseconds per frame: 1000 / 60 gives 16, not 16.67.
	 */
	private int dur = 1000 / fps;
	/**
	 * Taken at the end of the previous frame. It starts at 0, so the first frame never sleeps.
	 */
	private long lastTime;
	private long lastFpsTime;
	public AndroidData data;

	public static boolean LOG_FPS = false;

	public Main(AndroidData data) {
		instance = this;
		this.data = data;
	}
	
	public void create() {
		
		// Allows textures whose sides are not powers of two.
		Texture.setEnforcePotImages(false);

		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		setFps(Sys.LIMIT_FPS_COUNT);

		am = new AssetManager();
		am.load("/td/pack/shangdian.png", Texture.class);

		root = new CatStage(Global.scrWidth, Global.scrHeight, true,new Graphics()) {
			// One vector shared by the three touch handlers, so no object is allocated per event.
			final Vector2 stageCoords = new Vector2();

			@Override
			public boolean keyDown(int keycode) {
				// Main.keyDown passes the key to the map first, and the stage's own handling then
				// supplies the return value.
				Main.this.keyDown(keycode);
				return super.keyDown(keycode);
			}

			@Override
			public boolean keyTyped(char character) {
				Main.this.keyTyped(character);
				return super.keyTyped(character);
			}

			@Override
			public boolean keyUp(int keycode) {
				Main.this.keyUp(keycode);
				return super.keyUp(keycode);
			}

			@Override
			public final boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// The camera is updated before unprojecting so the conversion uses its current
				// state. The y value is then flipped to a top-down axis: with scrHeight 480, stage
				// y 100 becomes 380.
				Main.this.camera.update();
				screenToStageCoordinates(stageCoords.set(screenX,screenY));
				Main.this.game.pointerPressed(stageCoords.x, Global.scrHeight - stageCoords.y, pointer);
				// Returning false leaves the touch unhandled by this stage.
				return false;
			}

			@Override
			public final boolean touchDragged(int screenX, int screenY, int pointer) {
				Main.this.camera.update();
				screenToStageCoordinates(stageCoords.set(screenX,screenY));

				Main.this.game.pointerDragged(stageCoords.x, Global.scrHeight - stageCoords.y,pointer);
				return false;
			}

			@Override
			public final boolean touchUp(int screenX, int screenY,int pointer,int button) {
				Main.this.camera.update();
				screenToStageCoordinates(stageCoords.set(screenX,screenY));
				Main.this.game.pointerReleased(stageCoords.x, Global.scrHeight - stageCoords.y, pointer);
				return false;
			}
		};
		camera = root.getCamera();
		registerInputProcessor(root);

		// The first use of Game runs its static audio and font loading here.
		game = new Game();

		controller = new GestureController();
		gestureDetector = new GestureDetector(controller);
		// The multi-processor gets events before the gesture detector, whose listener returns
		// false for every gesture.
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(multiInputProcessor);
		multiplexer.addProcessor(gestureDetector);

		Gdx.input.setInputProcessor(multiplexer);
	}

	public void registerInputProcessor(InputProcessor inputProcessor) {
		multiInputProcessor.registerInputProcessor(inputProcessor);
	}

	public void unregisterInputProcessor(InputProcessor inputProcessor) {
		multiInputProcessor.unregisterInputProcessor(inputProcessor);
	}

	public void dispose() {

	}

	public void pause() {

	}

	public void resize(int width, int height) {

	}

	public void resume() {

	}

	public void setFps(int fps) {
		this.fps = fps;
		// Zero turns limiting off. Otherwise integer division applies, so 30 fps gives 33 ms.
		dur = fps == 0 ? 0 : (1000 / fps);
	}

	/**
	 * Logic and drawing run only once Tool.assetManager.update() reports loading finished. A
	 * second check after logic skips drawing whenever the manager is no longer finished.
	 */
	public void render(Graphics g) {
		
		if(Tool.assetManager.update()) {
			Tool.setImageRes();
			Tool.setPlayerrRes();
			game.logic();
			if(Tool.assetManager.update()) {
				g.begin();
				g.enableBlending();
				game.render(g);
				g.end();
			}
		}

	}

	public void render() {

		GL10 gl = Gdx.graphics.getGL10();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glEnable(GL10.GL_BLEND);
		root.draw();
		render(root.getSpriteBatch());

		// 按目标帧率限速
		long elapsed = System.currentTimeMillis() - lastTime;
		if (fps > 0) {
			if (elapsed < dur) {
				try {
					Thread.sleep(dur - elapsed);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(0, 1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// Stamped after sleeping, so the next frame's elapsed time covers only its own work.
		lastTime = System.currentTimeMillis();
		// Prints at most once per 10 seconds, and only when LOG_FPS is true.
		if (LOG_FPS && (System.currentTimeMillis() - lastFpsTime) > 10000) {
			System.out.println("fps=" + Gdx.graphics.getFramesPerSecond());
			lastFpsTime = System.currentTimeMillis();		
		}
		// Blending is switched back on at the start of the next frame.
		gl.glDisable(GL10.GL_BLEND);
	}

	class GestureController implements GestureDetector.GestureListener {

		public boolean touchDown(float x, float y, int pointer, int button) {
			return false;
		}

		public boolean tap(float x, float y, int count, int button) {
			return false;
		}

		public boolean longPress(float x, float y) {
			return false;
		}

		public boolean fling(float velocityX, float velocityY, int button) {
			return false;
		}

		public boolean pan(float x, float y, float deltaX, float deltaY) {
			return false;
		}

		public boolean zoom(float initialDistance, float distance) {
			return false;
		}

		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
				Vector2 pointer1, Vector2 pointer2) {
			return false;
		}

		public boolean panStop(float x, float y, int pointer, int button) {
			return false;
		}
	}

	/**
	 * The CatStage override calls this. It relies on Game.instance and its map already being set.
	 */
	@Override
	public boolean keyDown(int arg0) {
		Game.instance.map.keyDown(arg0);
		return false;
	}

	@Override
	public boolean keyTyped(char arg0) {
		return false;
	}

	@Override
	public boolean keyUp(int arg0) {
		Game.instance.map.keyUp(arg0);
		return false;
	}

	@Override
	public boolean scrolled(int arg0) {
		return false;
	}

	/**
	 * Touches are handled by the CatStage overrides instead. These return false.
	 */
	@Override
	public boolean touchDown(int arg0, int arg1, int arg2, int arg3) {
		return false;
	}

	@Override
	public boolean touchDragged(int arg0, int arg1, int arg2) {
		return false;
	}

	@Override
	public boolean touchUp(int arg0, int arg1, int arg2, int arg3) {
		return false;
	}

	@Override
	public boolean mouseMoved(int arg0, int arg1) {
		return false;
	}
}
