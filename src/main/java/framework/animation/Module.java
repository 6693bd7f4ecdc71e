/*
 * One drawable piece of a sprite frame, whose kind is chosen by a TYPE_* code. read parses the
 * stream fields for that type, and ActionGroup then attaches textureRegion to image modules. The
 * anchored paint overload draws only image modules. The float paint overload draws textureRegion
 * with a scale, an angle and one of eight rotate codes. The paintModule methods place coordinates
 * relative to the screen centre before calling that overload.
 */
package framework.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import framework.Global;
import framework.Sys;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;

public class Module {
	public static final int TYPE_IMG = 0;
	public static final int TYPE_LINE = 1;
	public static final int TYPE_RECT = 2;
	public static final int TYPE_RECT_FILL = 3;
	public static final int TYPE_TRI = 4;
	public static final int TYPE_TRI_FILL = 5;
	public static final int TYPE_ARC = 6;
	public static final int TYPE_ARC_FILL = 7;
	public static final int TYPE_R_RECT = 8;
	public static final int TYPE_R_RECT_FILL = 9;
	public static final int TYPE_STR = 10;
	
	public TextureAtlas.AtlasRegion atlasRegion;
	public TextureRegion textureRegion;
	
	public String str;
	public byte level;
	public short imgIndex;
	public short x;
	public short y;
	public short width;
	public short height;
	public int anchor;
	public short srcWidth;
	public short srcHeight;
	public int id;
	/**
	 * Image modules read no color, so they keep this default of -1.
	 */
	public int color = -1;
	public int attr3x;
	public int attr3y;
	
	public ActionGroup ag;
	public int type;
	

	public void paint(Graphics g, int locx, int locy, byte rotate)
	{
		g.setColor2D(color);
		switch (type) {
		default : break;
		}
	}

	/**
	 * Only TYPE_IMG draws here; every other type falls through and draws nothing.
	 */
	public void paint(Graphics g, int locx, int locy, int anchor)
	{
		switch (type) {
		case TYPE_IMG:
			g.draw(textureRegion, locx, locy,anchor);
			break;
		default : break;
		}
	}

	/**
	 * 从流中读取模块数据，字段随类型不同
	 */
	public void read(int id, DataInputStream din, ActionGroup data){
		ag = data;
		try{
			this.id = id;

			// The type byte comes first and decides which fields follow. An unknown type reads no
			// more bytes.
			type = din.readByte();
			switch (type) {
			// An image module takes four shorts and then imgIndex, which is a short or a byte
			// depending on the same flag that sets the width of ActionGroup's image count: 10
			// bytes or 9.
			case TYPE_IMG:		
				x = din.readShort();
				y = din.readShort();
				width = din.readShort();
				height = din.readShort();
				if (Sys.ENLARGE_SPRITE_IMAGE_NUM) {
					imgIndex = din.readShort();
				} else {
					imgIndex = din.readByte();
				}
				break;
			// Lines, rectangles and filled rectangles share one layout: an int color and two
			// shorts, 8 bytes.
			case TYPE_LINE:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				break;
			case TYPE_RECT:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				break;
			case TYPE_RECT_FILL:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				break;
			// Triangles read the color and then six shorts (x, y, width, height, attr3x, attr3y),
			// 16 bytes in all.
			case TYPE_TRI:
				color = din.readInt();
				x = din.readShort();
				y = din.readShort();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_TRI_FILL:
				color = din.readInt();
				x = din.readShort();
				y = din.readShort();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			// Arcs and rounded rectangles, filled or not, read the color and four shorts: width,
			// height, attr3x, attr3y.
			case TYPE_ARC:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_ARC_FILL:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_R_RECT:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			case TYPE_R_RECT_FILL:
				color = din.readInt();
				width = din.readShort();
				height = din.readShort();
				attr3x = din.readShort();
				attr3y = din.readShort();
				break;
			// A string module reads its color, a UTF string and an int anchor.
			case TYPE_STR:
				color = din.readInt();
				str = din.readUTF();
				anchor = din.readInt();
				
				break;
			default : break;
			}
		}
		catch(Exception e){
			// Fields read before the failure keep their values; the rest keep their defaults.
			e.printStackTrace();
		}
	}

	public void paintModule(Graphics g, float locx, float locy, float scaleX, float scaleY){
		// Half the screen size is added, so locx and locy count from the screen centre. For
		// example, with scrWidth 480, a locx of 10 draws at x 250.
		this.paint(g, locx + Global.scrWidth / 2, locy + Global.scrHeight / 2, 0, scaleX, scaleY, 0);
	}

	public void paintModule(Graphics g, float locx, float locy){
		// Same placement, but unscaled, with angle 0 and rotate code 0.
		this.paint(g, locx + Global.scrWidth / 2, locy + Global.scrHeight / 2, 0, 1, 1, 0);
	}

	// rotate 选择八种镜像/旋转变换之一
	public void paint(Graphics g, float locx, float locy, float rotateAngle, float scaleX, float scaleY, int rotate) {
		// Codes 0 to 7 each pick a mirror or turn. A negative scaleX mirrors the image, the angle
		// adds 90, 180 or 270, and the origin is shifted by width or height to offset the drawn
		// image. In code 0, width 40 at scaleX 0.5 shifts x by 10 so the shrunk image is centred.
		// Codes outside 0 to 7 draw nothing.
		switch (rotate) {
		case 0:
			g.draw(textureRegion, locx + width*(1-scaleX)/2, 
								  locy - height*(1-scaleY)/2, 
								  0, 0, width, height, scaleX, scaleY, rotateAngle);
			break;
		case 1:
			g.draw(textureRegion, locx, locy-height, 0, 0, width, height, -scaleX, scaleY, rotateAngle+180.0f);
			break;
		case 2:
			g.draw(textureRegion, locx+width, locy, 0, 0, width, height, -scaleX, scaleY, rotateAngle);	
			break;
		case 3:
			g.draw(textureRegion, locx+width, locy-height, 0, 0, width, height, scaleX, scaleY, rotateAngle+180.0f);
			break;
		case 4:
			g.draw(textureRegion, locx+height, locy-height, 0, 0, width, height,-scaleX, scaleY, rotateAngle+90);
			break;
		case 5:
			g.draw(textureRegion, locx, locy-height, 0, 0, width, height, scaleX, scaleY, rotateAngle+270.0f);
			break;
		case 6:
			g.draw(textureRegion, locx+height, width+locy-height, 0, 0, width, height, scaleX, scaleY, rotateAngle+90.0f);				
			break;
		case 7:
			g.draw(textureRegion, locx, width+locy-height, 0, 0, width, height, -scaleX, scaleY, rotateAngle+270.0f);					
			break;
		default : break;
		}
	}
}
