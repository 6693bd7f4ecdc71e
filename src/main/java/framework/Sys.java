/*
 * Holds the program-wide settings as mutable static fields: debug and log switches, frame-rate
 * limits, resource directory paths and default fonts. Each path is built by putting rootSuffix in
 * front of a fixed subfolder name when the class loads, and setRootSuffix rebuilds all of them.
 * Code that reads a path keeps whatever value it finds at that moment, so the root has to be set
 * before any loading starts. For example, ActionGroup reads spriteRoot and
 * ENLARGE_SPRITE_IMAGE_NUM while it parses a sprite file.
 */
package framework;

import javax.microedition.lcdui.Font;

public class Sys {
	
	public static final boolean ENABLE_AVATAR = false;
	
	// 开启LOG
	public static boolean log = true;
	
	public static boolean ENABLE_LOG = false;		// 开启System.out功能
	public static boolean ALPHA = false;		//是否允许imagehelper
	public static boolean DEBUG_DRAW_ON = false;//显示debug物体
	public static boolean DEBUG_ON = false;		// 显示DEBUG信息
	public static boolean IMAGE_FORMAT_RGB565 = false;
	public static boolean LIMIT_FPS = true;		//是否限制帧数
	public static boolean SHOW_FPS = true;		//是否显示帧数
	public static int LIMIT_FPS_COUNT = 30;
	/**
	 * Computed once when the class loads, by integer division: 1000 / 30 gives 33 ms. Changing
	 * LIMIT_FPS_COUNT later does not update this value.
	 */
	public static int MS_PER_FRAME = 1000 / LIMIT_FPS_COUNT;
	public static boolean NPC_COLLIDABLE = true;//NPC有碰撞
	
	// sprite的图片数量是否强制用short
	public static boolean ENLARGE_SPRITE_IMAGE_NUM = false;

	/**
	 * The initial "td/" produces paths such as "td/sprite/" and "td/setting.ini" in the fields
	 * below.
	 */
	public static String rootSuffix = "td/";
	// 资源目录
	public static String avatarRoot = rootSuffix + "avatar/";
	public static String scriptRoot = rootSuffix + "script/";	
	public static String spriteRoot = rootSuffix + "sprite/";
	public static String achRoot = rootSuffix + "ach/";
	public static String fontRoot = rootSuffix + "font/";
	public static String imgRoot = rootSuffix + "img/";
	public static String mapRoot = rootSuffix + "map/";
	public static String defRoot = rootSuffix + "def/";
	public static String soundRoot = rootSuffix + "sound/";
	public static String physicsRoot = rootSuffix + "physics/";
	public static String particleRoot = rootSuffix + "particle/";	
	public static String sceneRoot = rootSuffix + "scene/";
	public static String infoRoot = rootSuffix;
	public static String addPngRoot = rootSuffix + "add/";
	public static String uiRoot = rootSuffix + "ui/";
	public static String xmlRoot = rootSuffix + "xml/";
	public static String setting = rootSuffix + "setting.ini";
	
	/**
	 * Like infoRoot, this is the root folder itself with no subfolder.
	 */
	public static String rmsRoot = rootSuffix;
	public static String debugFile = rootSuffix + "debug.property";
	public static String texturePacker = rootSuffix + "pack/";
	
	/**
	 * Subfolder names are appended directly, so the suffix should end with "/": "game/" gives
	 * "game/sprite/". Any path field added above must also be rebuilt here, or it keeps the old
	 * root.
	 */
	public static void setRootSuffix(String suffix) {
		rootSuffix = suffix;

		avatarRoot = rootSuffix + "avatar/";
		scriptRoot = rootSuffix + "script/";	
		spriteRoot = rootSuffix + "sprite/";
		achRoot = rootSuffix + "ach/";
		fontRoot = rootSuffix + "font/";
		imgRoot = rootSuffix + "img/";
		mapRoot = rootSuffix + "map/";
		defRoot = rootSuffix + "def/";
		soundRoot = rootSuffix + "sound/";
		physicsRoot = rootSuffix + "physics/";
		particleRoot = rootSuffix + "particle/";	
		sceneRoot = rootSuffix + "scene/";
		infoRoot = rootSuffix;
		addPngRoot = rootSuffix + "add/";
		uiRoot = rootSuffix + "ui/";
		xmlRoot = rootSuffix + "xml/";

		setting = rootSuffix + "setting.ini";
		rmsRoot = rootSuffix;
		debugFile = rootSuffix + "debug.property";
		texturePacker = rootSuffix + "pack/";
	}

	
	public static int initX = 0;
	public static int initY = 0;
	/**
	 * All three arguments are zero, so font and fontMedium request the same face, style and size;
	 * as in J2ME, size 0 is medium, 8 small and 16 large.
	 */
	public static Font font = Font.getFont(0, 0, 0);
	public static Font fontLarge = Font.getFont(0, 0, 16);
	public static Font fontMedium = Font.getFont(0, 0, 0);
	public static Font fontSmall = Font.getFont(0, 0, 8);
}
