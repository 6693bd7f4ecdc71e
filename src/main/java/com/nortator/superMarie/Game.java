/*
 * Loads the shared music, sounds and fonts once in a static block, the first time the class is
 * used. When loading finishes, it builds the map, the map manager and the cover screen, loads NPC,
 * enemy and speed tables, and then restores the saved hero choice, progress and achievements. The
 * constructor publishes the instance statically, and Main routes key events through it to map. Any
 * ogg or font file that is missing fails during class initialisation, before any Game exists.
 */
package com.nortator.superMarie;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.nortator.superMarie.map.Map;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.Playerr;
import framework.map.MapManager;

public class Game extends SimpleGame{
	public static Playerr loadRes;
	public static Game instance; 
	
	static {
		// Ten tracks indexed 0 to 9. The boolean array passed with them gives one flag per path,
		// in the same order.
		final String[] musicPaths =new String[]{
			Sys.soundRoot+"Music_0.ogg",
			Sys.soundRoot+"Music_1.ogg",
			Sys.soundRoot+"Music_2.ogg",
			Sys.soundRoot+"Music_3.ogg",
			Sys.soundRoot+"Music_4.ogg",
			Sys.soundRoot+"Music_5.ogg",
			Sys.soundRoot+"Music_6.ogg",
			Sys.soundRoot+"Music_7.ogg",
			Sys.soundRoot+"Music_8.ogg",
			Sys.soundRoot+"Music_9.ogg"
		};
		
		MusicPlayer.init(musicPaths, new boolean[]{true,true,true,true,true,true,true,false,false,false});
		
		
		
		// Sound indices 13 to 15 reuse Music_7 to Music_9, the same three tracks whose music flags
		// are false, so they can also play through SoundPlayer.
		SoundPlayer.init(new String[]{
				Sys.soundRoot+"Sound_0.ogg",
				Sys.soundRoot+"Sound_1.ogg",
				Sys.soundRoot+"Sound_2.ogg",
				Sys.soundRoot+"Sound_3.ogg",
				Sys.soundRoot+"Sound_4.ogg",
				Sys.soundRoot+"Sound_5.ogg",
				Sys.soundRoot+"Sound_6.ogg",
				Sys.soundRoot+"Sound_7.ogg",
				Sys.soundRoot+"Sound_8.ogg",
				Sys.soundRoot+"Sound_9.ogg",
				Sys.soundRoot+"Sound_10.ogg",
				Sys.soundRoot+"Sound_11.ogg",
				Sys.soundRoot+"Sound_12.ogg",
				Sys.soundRoot+"Music_7.ogg",
				Sys.soundRoot+"Music_8.ogg",
				Sys.soundRoot+"Music_9.ogg"
		});
		
		MusicPlayer.setMusicVolume(1f);
		SoundPlayer.setSoundVolume(1f);


		// Each font texture gets linear filtering before its BitmapFont wraps it. Map.Font and
		// Map.Font1 are class fields, so every Map shares them.
		TextureRegion region = new TextureRegion(new Texture(Sys.fontRoot+"font.png"));
		region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Map.Font = new BitmapFont(Gdx.files.internal(Sys.fontRoot+"font.fnt"), region, false);
		
		region = new TextureRegion(new Texture(Sys.fontRoot+"font1.png"));
		region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Map.Font1 = new BitmapFont(Gdx.files.internal(Sys.fontRoot+"font1.fnt"), region, false);
	}

	public Game() {
		instance = this;
	}

	/**
	 * Cover is made current only after map and mm exist. The Global tables and
	 * map.initDefaultStart come next.
	 */
	public void onLoadFinish() {
		super.onLoadFinish();

		map = new Map(this);

		mm = new MapManager(this);
		

		cover = new Cover(this);

		setCurrSys(cover, -1, true, true, false);

		Global.loadNpc();

		Global.loadEnemy();
		Global.loadSpeed();

		map.initDefaultStart();
		
		// Needs Main.instance, which Main's constructor sets. readChose runs before chooseNum is
		// read, and the hero id is set before progress and achievements are read.
		Main.instance.data.readChose();
		map.setMainHeroId(ConstData.chooseNum);
		Main.instance.data.read();
		Main.instance.data.readAchievement();
	}
	
}
