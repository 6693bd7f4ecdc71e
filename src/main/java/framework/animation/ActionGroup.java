/*
 * Loads a binary sprite file into tables of images, modules, frames and actions, and shares
 * decoded images between instances through a static reference-counted cache. The constructor opens
 * the file and calls read, which parses in stream order: image names, then modules, then frames,
 * then actions. Each module gets a TextureRegion cut from the image it indexes. Unpacked images
 * are cached by full path; clear releases this instance's references, and clearAll empties the
 * whole cache. A separate players array tracks the Playerr objects attached through addPlayer and
 * removePlayer.
 */
package framework.animation;

import cat.platform.android.resource.CatFileReader;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.Sys;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class ActionGroup{
	/**
	 * players and playerBuffSize must stay the same length; addPlayer doubles both together.
	 */
	public Playerr players[] = new Playerr[16];
	public int playerBuffSize = 16;
	/**
	 * These three vectors are parallel: the same index in each holds a key, its image and its
	 * reference count. Every insert or removal must touch all three at the same index.
	 */
	private static Vector<String> textureKeys = new Vector<String>();
	private static Vector<Image> textureBuffers = new Vector<Image>();
	private static Vector<Integer> textureSums = new Vector<Integer>();
	public byte paletIndex[] = null;
	public Image imgSource[];
	public String imgPath[];
	public Frame frames[];
	public Action actions[];
	public Module modules[];
	public String path;
	public boolean isLinkFile;
	public boolean isPack;
	private TextureAtlas atlas;
	public boolean enableFreeRotate;

	public int playerBuffIndex = 0;

	/**
	 * The atlas field is assigned before read because getTextureFromBuffer looks up regions in it
	 * when isPack is set. Any exception is printed and swallowed, so a failed load leaves the
	 * tables null or partly filled.
	 */
	public ActionGroup(String path, boolean enableRotate, boolean isPack, TextureAtlas atlas) {
		this.path = path;
		this.isPack = isPack;
		this.atlas = atlas; 
		this.enableFreeRotate = enableRotate;
		try {
			InputStream in = CatFileReader.read(path).read();
			DataInputStream din = new DataInputStream(in);
			read(din, enableRotate);
			din.close();
			
			if ("td/sprite/shangdian.bin".equals(path)) {
				System.out.println("!!!!!!!!!!!!!!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * While playerBuffIndex is below the buffer size, the player is written at that index, which
	 * then advances to the next slot.
	 */
	public void addPlayer(Playerr player) {
		boolean added = false;

		// When the buffer is full, a slot nulled by removePlayer is reused first. Only if no slot
		// is free does the array double. For example, at size 16 the new array has size 32, the
		// player goes to index 16, and playerBuffIndex becomes 17, so the next add writes index
		// 17.
		if (playerBuffIndex ==  playerBuffSize) {
			for (int i = 0; i < players.length; ++i) {
				if (players[i] == null) {
					players[i] = player;
					added = true;
					break;
				}
			}

			if (!added) {
				playerBuffSize = (playerBuffSize << 1);
				Playerr[] newPlayers = new Playerr[playerBuffSize];
				System.arraycopy(players, 0, newPlayers, 0, players.length);
				players = newPlayers;
				players[(playerBuffSize >> 1)] = player;
				playerBuffIndex += 1;
			}
		} else {
			players[playerBuffIndex++] = player;
		}
	}

	/**
	 * Matches by equals and clears only the first match. The slot is left null rather than
	 * shifted, so other players keep their indexes and playerBuffIndex is unchanged.
	 */
	public void removePlayer(Playerr player) {
		for (int i = 0; i < players.length; ++i) {
			if (players[i] != null) {
				if (players[i].equals(player)) {
					players[i] = null;
					break;
				}
			}
		}
	}

	private void read(DataInputStream din, boolean enableFreeRotate){
		try{
			int size;
			// The width of the image count must match how the file was written: a short when the
			// flag is on, otherwise one signed byte.
			if (Sys.ENLARGE_SPRITE_IMAGE_NUM) {
				size = din.readShort();// imagesize
			} else {
				size = din.readByte();// imagesize
			}
			System.out.println("ActionGroup_Size"+size);
			imgPath = new String[size];
			imgSource = new Image[size];
			int i;
			for (i=0;i<size;i++){
				// Packed images are bare region names plus ".png". Other images are prefixed with
				// Sys.spriteRoot, so the root must be set before loading.
				if (isPack) {
					imgPath[i] = din.readUTF()+".png";
				} else {
					imgPath[i] = Sys.spriteRoot + din.readUTF() + ".png";
				}
				imgSource[i] = getTextureFromBuffer(imgPath[i]);
			}
			int sum=din.readShort();
			System.out.println("num_module:"+sum);
			modules = new Module[sum];
			for (i = 0; i < sum; i++) {
				modules[i] = new Module();
				modules[i].read(i, din, this);
				// Each module's imgIndex selects an image loaded above. The packed case cuts from
				// that image's atlas region and the unpacked case from its whole texture, using
				// the module's x, y, width and height.
				if (isPack) {
					modules[i].textureRegion = new TextureRegion(imgSource[modules[i].imgIndex].region, modules[i].x, modules[i].y, modules[i].width, modules[i].height);
				} else {
					modules[i].textureRegion = new TextureRegion(imgSource[modules[i].imgIndex].texture, modules[i].x, modules[i].y, modules[i].width, modules[i].height);
				}
			}
			
			// The frame count and the action count are each a short, and they follow the modules
			// in this order in the stream.
			sum=din.readShort();
			System.out.println("ActionGroupRead_Frame:"+sum);
			frames=new Frame[sum];
			for (i=0;i<sum;i++){
				frames[i]=new Frame();
				frames[i].read(i,din,this);
			}		
			
			sum=din.readShort();	
			actions=new Action[sum];
			for (i=0;i<sum;i++){
				actions[i]=new Action();
				actions[i].read(i,din,this);
			}
	    }	    
		catch (Exception ex){ex.printStackTrace();}
	}
	
	/**
	 * 释放自身使用的图片引用，共享图片只减少引用计数
	 * */
	public void clear(){
		// Packed images are never placed in the cache, so this branch only drops the atlas and
		// clears isPack.
		if (isPack) {
			atlas = null;
			isPack = false;
		} else {
			for (int i = 0; i < imgPath.length; i++) {
				for ( int j = 0; j < textureKeys.size(); j++) {
					if ( textureKeys.get(j).equals(imgPath[i])) {
						int sum = textureSums.get(j).intValue();
						// A count of 1 means this instance is the last user, so the entry leaves
						// all three vectors and its image is recycled. A higher count is only
						// decremented. Keys are unique, so the loop stops at the first match.
						if (sum == 1) {
							textureKeys.removeElementAt(j);
							textureSums.removeElementAt(j);
							textureBuffers.removeElementAt(j);
							if (!isPack) {
								imgSource[i].recycle();
							} else {
								imgSource[i] = null;
							}
						} else if (sum > 1) {
							textureSums.setElementAt(sum-1, j);
						}
						break;
					}
				}
			}
		}
		// Nulled on both paths, so the images can no longer be drawn through this instance.
		this.imgSource = null;
	}

	/**
	 * Recycles every cached image regardless of its reference count.
	 */
	public static void clearAll() {
		textureKeys.clear();
		for (int i = 0; i < textureBuffers.size(); ++i) {
			textureBuffers.get(i).recycle();
		}
		textureBuffers.clear();
		textureSums.clear();
	}

	public Image getTextureFromBuffer(String key) {
		Image img = null;
		int targetIndex = -1;
		for (int i = 0; i < textureKeys.size(); i++) {
			if (textureKeys.get(i).equals(key)) {
				targetIndex = i;
				break;
			}
		}

		// A cache hit adds one to the count, so each load that finds an image here needs a
		// matching clear before the image can be recycled.
		if (targetIndex != -1) {
			int lastSum = textureSums.get(targetIndex).intValue();
			textureSums.set(targetIndex, (lastSum + 1));
			img = textureBuffers.get(targetIndex);
		} else {
			try {
				// The region name is the key up to its first dot: "hero.png" looks up "hero". This
				// image is not cached, so each load creates a new Image.
				if (isPack) {
					int dotIndex =  key.indexOf(".");
					TextureAtlas.AtlasRegion atlasRegion = atlas.findRegion(key.substring(0, dotIndex));
					img = new Image(atlasRegion, path);
				} else {
					// If createImage throws an IOException, img stays null and nothing is added to
					// the cache.
					img = Image.createImage(key);
					textureKeys.add(key);
					textureBuffers.add(img);
					textureSums.add(new Integer(1));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return img;
	}

	/**
	 * Prints the array lengths or "null", e.g. "frames=12 action=3".
	 */
	public String toString() {
		return "frames=" + (frames == null ? "null" : "" + frames.length) + " action=" + (actions == null ? "null" : "" + actions.length);
	}
}
