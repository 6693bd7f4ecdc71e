/*
 * Builds a centred window with a nine-patch background and its own bitmap font, and adds it to or
 * removes it from a Stack on each back-key press.
 */
package com.nortator.superMarie;

import cat.platform.android.resource.CatFileReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import framework.Sys;

public class Dialog {
	BitmapFont bf;
	boolean hasdialog;
	Stack stage;
	Window dialog;
	/**
	 * Reads the .fnt and .png pair named italicFnt from Sys.fontRoot. The style colour is new
	 * Color(), which has all components zero.
	 */
	public Dialog(String italicFnt){
		bf = new BitmapFont(CatFileReader.read(Sys.fontRoot + italicFnt+".fnt"), 
				CatFileReader.read(Sys.fontRoot + italicFnt+".png"), false);
		// The 10×10 corner of xiezi.png becomes a nine-patch with only a centre part, so it
		// stretches over the whole window.
		TextureRegion txr = new TextureRegion(new Texture(Gdx.files.internal("xiezi.png")),10,10);
		dialog = new Window("dialog",new Window.WindowStyle(bf, 
		new Color(), new NinePatchDrawable(new NinePatch(txr))));
		// Both sizes scale with screen width alone. At width 800 the window is 614.4 by 307.2, and
		// at 1600 it is 1228.8 by 614.4.
		dialog.setWidth(614.4f * Gdx.graphics.getWidth() / 800f);
		dialog.setHeight(307.2f * Gdx.graphics.getWidth() / 800f);
		// Centring uses the size set just above, so the size must be set first.
		dialog.setX((Gdx.graphics.getWidth() - dialog.getWidth()) / 2f);
		dialog.setY((Gdx.graphics.getHeight() - dialog.getHeight()) / 2f);
	}
	
	/**
	 * stage must be assigned before the first back press. hasdialog flips on every press, and the
	 * method returns false either way.
	 */
	public boolean keyDown(int arg0) {
		// 判断为返回键 
		if(arg0 == Keys.BACK)
		{
			if(!hasdialog){
				stage.addActor(dialog);
				hasdialog = true;
			}else{
				stage.removeActor(dialog);
				hasdialog = false;
			}
		}
		return false;
	}
}
