/*
 * Runs a libGDX test screen that combines a Box2D world, a scene2d stage and SpriteBatch text. The
 * constructor calls init, which builds the camera, batch, stage actors, label, button and a world
 * holding one dynamic circle. Each render call steps the world and draws centred text that depends
 * on whether the screen is touched. It then acts and draws the stage, overlays Box2D debug
 * outlines, and moves the first actor to the circle's projected screen position. dispose releases
 * every resource init created.
 */
package com.caltavik.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class App implements Screen {
	OrthographicCamera camera;
	SpriteBatch sb;
	BitmapFont bf;
	Box2DDebugRenderer renderer = new Box2DDebugRenderer();
	World w;
	Body b;
	Stage stage;
	MyActor actor;
	Label label;
	Sprite s1, s2;

	public App() {
		super();
		init();
	}
	
	public void init() {
		// The viewport is 48 by 32 world units, so centred at (0, 15) it shows x from -24 to 24
		// and y from -1 to 31.
		camera = new OrthographicCamera(48, 32);
		camera.position.set(0, 15, 0);
		camera.update();
		sb = new SpriteBatch();
		bf = new BitmapFont();
		stage = new Stage(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true) {
			@Override
			public boolean touchDown(int screenX, int screenY, int pointer, int button) {
				// every touch spawns a new actor at the touch point; it takes no touches, so this
				// touch and later ones still reach what lies under it, such as the button
				Actor actor = new MyActor();
				actor.setTouchable(Touchable.disabled);
				// Touch coordinates have y pointing down while stage coordinates have y pointing
				// up, so the touch point is converted first.
				Vector2 p = screenToStageCoordinates(new Vector2(screenX, screenY));
				actor.setPosition(p.x, p.y);
				addActor(actor);
				// Passing the touch on keeps normal hit dispatch, so the button still receives its
				// click.
				return super.touchDown(screenX, screenY, pointer, button);
			}
		};
		actor = new MyActor();
		stage.addActor(actor);
		
		// The label gets its own font, which dispose frees through the label style.
		Label.LabelStyle ls = new Label.LabelStyle(new BitmapFont(), Color.GREEN);
		label = new Label("abcdef", ls);
		label.setX(stage.getWidth() / 4);
		label.setY(stage.getHeight() / 4);
		stage.addActor(label);

		s1 = new Sprite(new Texture(Gdx.files.internal("td/pack/bullet.png")));
		SpriteDrawable sd = new SpriteDrawable(s1);
		s2 = new Sprite(new Texture(Gdx.files.internal("td/pack/plus.png")));
		SpriteDrawable sd1 = new SpriteDrawable(s2);
		// Arguments are up, down and checked, so the plus image shows only while pressed.
		Button.ButtonStyle bs = new Button.ButtonStyle(sd, sd1, sd);
		Button button = new Button(bs);
		button.setX(100);
		button.setY(100);
		button.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x,
					float y) {
				super.clicked(event, x, y);
				System.out.println("click!!!!");
			}
		});
		stage.addActor(button);
		
		// Without this, neither the touchDown override nor the button listener would receive
		// input.
		Gdx.input.setInputProcessor(stage);
		
		w = new World(new Vector2(0, -9.8f), true);
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		// (2, 10) lies inside the camera view, so the circle is visible as it falls.
		bodyDef.position.set(2, 10);
		
		w.setContactListener(new ContactListener(){

			@Override
			public void beginContact(Contact contact) {
				contact.getFixtureA();
			}

			@Override
			public void endContact(Contact contact) {
				
			}

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
				
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
				
			}
			
		});
		b = w.createBody(bodyDef);
		CircleShape cs = new CircleShape();
		cs.setRadius(1);
		b.createFixture(cs, 1);
		// Box2D copies the shape into the fixture, so the shape can be disposed here.
		cs.dispose();
	}

	@Override
	public void render(float delta) {
		// Uses a variable frame time with 3 velocity and 3 position iterations per step.
		w.step(Gdx.graphics.getDeltaTime(), 3, 3);
		String info = null;
		if (Gdx.input.isTouched()) {
			info = "Hello Gdx";
		} else {
			info = "你好";
		}
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		sb.begin();
		bf.setColor(Color.YELLOW);
		// The batch keeps its default pixel projection, so these are window pixel coordinates.
		bf.draw(sb, info, Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2);
		sb.end();
		
		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
		
		renderer.render(w, camera.combined);
		Vector2 v2 = b.getPosition();
		System.out.println(v2.x + "--" + v2.y);
		// Body position is in world units and the actor is in stage pixels, so the camera projects
		// it to the screen, whose pixels the stage uses.
		Vector3 p = new Vector3(v2.x, v2.y, 0);
		// With an 800 by 480 window, a body at (2, 10) maps to x = 26/48·800 ≈ 433 and y =
		// 11/32·480 = 165.
		camera.project(p);
		actor.setPosition(p.x, p.y);
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		sb.dispose();
		bf.dispose();
		label.getStyle().font.dispose();
		s1.getTexture().dispose();
		s2.getTexture().dispose();
		stage.dispose();
		w.dispose();
		renderer.dispose();
	}

}
