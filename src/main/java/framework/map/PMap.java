/*
 * Reads a binary map stream into a grid of tile cells, a passability grid, three depth-sorted
 * sprite arrays and a set of background or foreground layers, then draws and queries that state.
 * loadMap runs the load in a fixed order: it releases the old map, allocates the palette, reads
 * tiles and sprites, reads role records, skips one byte and reads the layers. Drawing works from
 * viewX and viewY, which adjustViewPort clamps and turns into an inclusive tile range before tiles
 * are painted straight to the given Graphics. clear drops images but keeps the tile numbers and
 * sprite names, so reload can rebuild them; the pass checks read the pass grid, and some also test
 * in-screen platforms.
 */
package framework.map;

import com.nortator.superMarie.AreaXY;
import com.nortator.superMarie.map.Map;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.map.sprite.StillBlock;
import framework.storage.DataBase;
import framework.storage.Saveable;
import framework.util.ResManager;
import framework.util.ScFuncLib;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 地图类,负责地图的加载、图块绘制、精灵管理及通行判断<br>
 * <li>只会对mapSprite进行排序,透明精灵的排序进行优化,减少了排序次数和数组的拷贝<br>
 */
public class PMap extends ResManager implements Saveable
{
	public static boolean shutDownMap;

	/**
	 * Read as the last int of the stream by loadBgNFg; drawSurface fills empty cells of layer 0
	 * with it.
	 */
	protected int bgColor;
	/** 当前坡度数据-----策划用 */
	public byte[][] pass;
	/** 已拥有的地图(自动)配置文件 */
	public byte[][] paletPrecept;

	/** 地图的贴图 */
	private MapTile[][][] mapArray;
	/** 地图的宽和高像素 */
	public int mapRealWidth, mapRealHeight;

	/** NPC列表 */
	public RoleList roleList = new RoleList(this);
	
	/** 地图事件列表 */
	public Vector evtList = new Vector(10, 10);
	/** 可碰撞触发的事件触发源 */
	public Vector excitableBlock = new Vector(8, 8);
	/** 可攻击触发事件的触发源 */
	public Vector hittableBlock = new Vector(8, 8);
	
	
	/** 地图宽和高格子数 */
	public int tileXSum, tileYSum;
	/** 地图格子宽高 */
	public static int tileWH = 32;
	/**
	 * Inclusive tile range of the viewport, derived from viewX and viewY; with viewX 40, scrWidth
	 * 240 and tileWH 32 it is columns 1 to 8, since 40/32 is 1 and 280/32 is 8. flushBuffer
	 * compares a new range against these to find which columns and rows became exposed.
	 */
	private int viewTileXStart, viewTileYStart, viewTileXEnd, viewTileYEnd;
	/**
	 * Set by initMapData to the screen size rounded up to whole tiles plus spare tiles;
	 * drawSurface wraps tile indices modulo these sizes divided by tileWH.
	 */
	private int bufWidth, bufHeight;
	/** 地图层 */
	public MapLayer[] layer;
	/** 精灵层 分层是处理透明精灵 */
	public Block[] mapSprite_bottom, mapSprite, mapSprite_top;
	/** 精灵的最大数目 */
	public int spriteSum;
	/**
	 * Number of tile layers read by loadBaseMap; it is the first dimension of mapArray and the
	 * outer loop of every tile draw.
	 */
	public int tileLayer;
	/**
	 * Set to true by scrollTo whenever the view position is changed.
	 */
	public boolean needRepaintBuf;
	public String mapName;
	public String mapPlace;
	
	/** 视图左上角坐标 */
	public int viewX, viewY;
	/** 屏幕宽高 */
	public int scrWidth, scrHeight;
	/** 当前加载到第几个元素 */
	private int loadedIndex;
	public Image mapBuff;
	private Image bufferImg;
	private Graphics bufg;
	/**
	 * Row of paletPrecept used for still sprites; readPalet allocates a single row, so only 0 is
	 * in range.
	 */
	private int pIndex = 0;

	/**
	 * When set, flushBuffer only recomputes the visible range through adjustViewPort instead of
	 * drawing the exposed strips.
	 */
	public boolean needResetBuff;

	/**
	 * Set by clear and reset by reload; reload does nothing while it is false.
	 */
	public boolean cleared;

	/**
	 * Draw order of roles and normal-layer sprites built by drawSprites when needSortSpr is set
	 * and replayed on later frames; its length is kept at roleList.size plus mapSprite.length.
	 */
	public Block[] sortedSprite;
	public boolean needSortBottomSpr, needSortTopSpr;
	private boolean openRadar = false;
	public Image smallMapImg;
	public int no;
	private String[] imgName;
	public boolean pauseNpcAction;

	/** 小地图缩放倍数 */
	private final static int zoom = 2;
	
	public MapManager mm;
	
	public PMap(MapManager mapMgr)
	{
		this.mm = mapMgr;
	}

	/**
	 * pIndex is stored before loadMap runs, because loading each still sprite indexes
	 * paletPrecept[pIndex].
	 */
	public PMap(MapManager mapMgr,String mapName,int bornX,int bornY,boolean movieMode,boolean executeAutoScript,int pIndex)
	{
		this(mapMgr);
		this.pIndex = pIndex;
		loadMap(mapName,bornX,bornY);
	}


	public int getpIndex()
	{
		return pIndex;
	}
	
	public void setpIndex(int pIndex)
	{
		this.pIndex = pIndex;
	}
	
	/**
	 * Drops images but keeps mapArray, the tile numbers, the sprite arrays, the layers and pass,
	 * so reload can rebuild every image from the same data.
	 */
	public void clear()
	{
		if(Sys.ENABLE_LOG)
			System.out.println("PMap.clear()");
		
		if (mapBuff != null)
		{
			mapBuff = null;
		}
		if (bufferImg != null)
		{
			bufferImg = null;
		}
		// Sprite, layer and role clears run only inside this check, so the sprite arrays and
		// layers must exist whenever mapArray does, as they do after a completed load.
		if (mapArray != null)
		{
			for (int layer = 0; layer < mapArray.length; layer++)
			{
				for (int y = 0; y < mapArray[layer].length; y++)
				{
					for (int x = 0; x < mapArray[layer][y].length; x++)
					{
						if (mapArray[layer][y][x] != null && mapArray[layer][y][x].img != null)
						{
							mapArray[layer][y][x].img = null;
						}
					}
				}
			}
			for (int i = 0; i < mapSprite_bottom.length; i++)
			{
				mapSprite_bottom[i].clear();
			}
			for (int i = 0; i < mapSprite.length; i++)
			{
				mapSprite[i].clear();
			}
			for (int i = 0; i < mapSprite_top.length; i++)
			{
				mapSprite_top[i].clear();
			}
			for (int i = 0; i < layer.length; i++)
			{
				layer[i].clear();
			}
			
			for (Role role=roleList.start;role!=null;role=role.next)
			{
				role.clear();
			}
		}
		super.clear();
		// Asks the VM to collect now that the image references are dropped.
		System.gc();
		cleared = true;
	}

	/**
	 * 完全地释放所有的资源
	 */
	public void release()
	{
		// clear runs first while the arrays still exist; everything is nulled afterwards, so
		// reload can follow clear but not release.
		clear();
		if (mapArray != null)
		{
			for (int i = 0; i < mapArray.length; i++)
			{
				mapArray[i] = null;
			}
			mapArray = null;
			// pass and paletPrecept are nulled only when mapArray was set, since the same load
			// creates all three.
			for (int i = 0; i < pass.length; i++)
			{
				pass[i] = null;
			}
			pass = null;
			mapSprite_bottom = null;
			mapSprite = null;
			mapSprite_top = null;
			layer = null;
			for (int i = 0; i < paletPrecept.length; i++)
			{
				paletPrecept[i] = null;
			}
			paletPrecept = null;
		}
	}

	/**
	 * 一般在玩游戏的时候调用该方法保证精灵的可使用性
	 */
	public void reload()
	{
		// Reset so still sprites read the same palette bytes, in the same order, as they did in
		// loadBaseMap.
		loadedIndex = 0;
		if (cleared)
		{
			if (Sys.ENABLE_LOG)
				System.out.println("=================map reload=================");
			
			Image[] mapImg = new Image[imgName.length];
			int[] endIndex = new int[imgName.length];
			int total = 0;
			for (int i = 0; i < mapImg.length; i++)
			{
				mapImg[i] = Tool.getImage(Sys.imgRoot + imgName[i],"mapImg");
				// Tiles per sheet: whole tiles across times whole tiles down. For sheets of 128x64
				// and 64x64 with 32-pixel tiles this gives 8 and 4, so endIndex becomes {8, 12}
				// and total is 12.
				int tileSum = (mapImg[i].getWidth() / getCellWidth())
						* ((mapImg[i].getHeight() / getCellHeight()));
				// endIndex holds the running total, so a tile number belongs to the first sheet
				// whose endIndex exceeds it; with {8, 12}, tile 9 is local cell 1 of sheet 1.
				endIndex[i] = i == 0 ? tileSum : endIndex[i - 1] + tileSum;
				total += tileSum;
			}

			Image[] imgCell = new Image[total];
			for (int i = 0; i < endIndex.length; i++)
			{
				int imgWidth = mapImg[i].getWidth() / tileWH;
				int start;
				if (i == 0)
					start = 0;
				else
					start = endIndex[i - 1];
				for (int j = start; j < endIndex[i]; j++)
				{
					// Local cells are laid out row by row; local cell 1 on a 64-pixel-wide sheet
					// is column 1, row 0, giving pixel offset (32, 0).
					int tilex = (j - start) % imgWidth * tileWH;
					int tiley = (j - start) / imgWidth * tileWH;
					imgCell[j] = Image.createImage(mapImg[i], tilex, tiley, tileWH, tileWH,
							0);
				}
			}

			for (int layer = 0; layer < mapArray.length; layer++)
			{
				for (int y = 0; y < mapArray[layer].length; y++)
				{
					for (int x = 0; x < mapArray[layer][y].length; x++)
					{
						// Only cells holding a non-negative tile number get an image; empty cells
						// stay null, as loadBaseMap left them.
						if (mapArray[layer][y][x] != null && mapArray[layer][y][x].no >= 0)
						{
							mapArray[layer][y][x].img = imgCell[mapArray[layer][y][x].no];
						}
					}
				}
			}
			// Buffer sizes are recomputed from the current screen and tile size.
			initMapData();

			// The temporary cell array is cleared; each tile keeps its own image reference.
			for (int i = 0; i < total; i++)
			{
				imgCell[i] = null;
			}
			// Still sprites reload their image from the palette; animated sprites reload
			// themselves. The three loops keep the load order of bottom, normal, top.
			for (int i = 0; i < mapSprite_bottom.length; i++)
			{
				if (mapSprite_bottom[i] instanceof StillBlock)
				{
					StillBlock st = ((StillBlock) mapSprite_bottom[i]);
					st.img = getImage(st.name, paletPrecept[pIndex][loadedIndex++]);
				}
				else
				{
					AnimatedBlock s = ((AnimatedBlock) mapSprite_bottom[i]);
					s.reload();
				}
			}
			for (int i = 0; i < mapSprite.length; i++)
			{
				if (mapSprite[i] instanceof StillBlock)
				{
					StillBlock st = ((StillBlock) mapSprite[i]);
					st.img = getImage(st.name, paletPrecept[pIndex][loadedIndex++]);
				}
				else
				{
					AnimatedBlock s = ((AnimatedBlock) mapSprite[i]);
					s.reload();
				}
			}
			for (int i = 0; i < mapSprite_top.length; i++)
			{
				if (mapSprite_top[i] instanceof StillBlock)
				{
					StillBlock st = ((StillBlock) mapSprite_top[i]);
					st.img = getImage(st.name, paletPrecept[pIndex][loadedIndex++]);
				}
				else
				{
					AnimatedBlock s = ((AnimatedBlock) mapSprite_top[i]);
					s.reload();
				}
			}
			
			for (Role role=roleList.start;role!=null;role=role.next)
			{
				role.reload();
			}
			// Re-clamps the view and visible tile range for the restored map.
			adjustViewPort();
			cleared = false;
		}
	}

	/**
	 * 加载某个地图
	 * @param mapName
	 */
	public void loadMap(String mapName,int bornX,int bornY)
	{
		// loadingStop rises through 10, 20, 40 and 80 to loadingMax between stages, with a forced
		// repaint after each stage.
		SimpleGame.loadingProgress = 0;
		SimpleGame.loadingStop = 10;
		mm.game.repaint();
		loadedIndex = 0;
		// A name without the suffix gets it added, so "w1" opens "w1.map"; the full name is kept
		// in mapName.
		if (!mapName.endsWith(".map"))
			mapName = mapName + ".map";
		this.mapName = mapName;
		// The stream is opened before the old map is released; the reads below must follow the
		// file layout: base map, role records, one event byte, then the layers.
		DataInputStream din = Tool.getDataInputStream(Sys.mapRoot + mapName);
		mm.game.forceRepaint();
		release();
		// These lists are emptied because loadBaseMap appends animated sprites to the first two.
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
		evtList.removeAllElements();
		roleList.removeAll();
		// The palette must exist before loadBaseMap, since each still sprite indexes it.
		readPalet(mapName);
		mm.game.forceRepaint();
		try
		{
			// 读取地图数据部分
			loadBaseMap(din);
			SimpleGame.loadingStop = 20;
			mm.game.forceRepaint();
			// 读取NPC
			boolean heroLoaded = loadNpc(din);
			SimpleGame.loadingStop = 40;
			mm.game.forceRepaint();
			// 事件标志,读取后不处理
			din.readByte();
			mm.game.forceRepaint();
			loadBgNFg(din);
			SimpleGame.loadingStop = 80;
			mm.game.forceRepaint();
			
			// Without a role record the hero goes to the centre of the born tile; bornX 3 with
			// tileWH 32 gives x = 96 + 16 = 112.
			if (!heroLoaded)
			{
				mm.setHeroesLoc(tileWH * bornX + tileWH / 2, tileWH * bornY + tileWH / 2);
			}
			mm.game.forceRepaint();
			
			mm.clearFollowPath();
			mm.game.forceRepaint();
			// Sized to hold every role plus every normal-layer sprite, and needSortSpr makes the
			// next drawSprites call rebuild the order.
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			mm.game.forceRepaint();

			// Buffer sizes are computed here only while bufferImg is null.
			if (bufferImg == null)
				initMapData();
			mm.game.forceRepaint();
			
			mm.game.forceRepaint();
			SimpleGame.loadingStop = SimpleGame.loadingMax;
			mm.game.forceRepaint();
			// setCurrSys is called with different flags depending on whether mm is already the
			// current subsystem.
			if (mm.equals(mm.game.currSubSys))
			{
				mm.game.setCurrSys(mm, SimpleGame.CHANGE_BLOCK, false, false,
						true);
			}
			else
			{
				mm.game.setCurrSys(mm, SimpleGame.CHANGE_BLOCK, true, true,
						true);
			}
			// Makes the next setFocusByRole call centre the view on a role.
			needResetOffset = true;
			din.close();
		}
		catch (IOException e)
		{
			// On IOException the trace is printed and loading stops at the failing stage; later
			// stages, setCurrSys and close do not run.
			e.printStackTrace();
		}
	}

	private void readPalet(String mapName)
	{
		// BYTE 材质配置文件个数
		int[] dims = new int[] { 1, 512 };

		// Allocates one row of 512 bytes; mapName is not read, and each map holds at most 512
		// still sprites across all three layers before the row index runs out.
		paletPrecept = (byte[][]) Array.newInstance(byte.class, dims);
	}

	private void runAutoEvent()
	{
	}

	protected void loadBgNFg(DataInputStream din) throws IOException
	{
		// The layer count is a signed byte, so the stream can hold at most 127 layers; the
		// background colour int follows them.
		int sum = din.readByte();
		layer = new MapLayer[sum];
		for (int i = 0; i < sum; i++)
		{
			layer[i] = new MapLayer(this);
			layer[i].read(din);
		}
		bgColor = din.readInt();
	}

	private void skipEvent(DataInputStream din) throws IOException
	{
		// Each event record is three ints, a boolean, a UTF string, one int and a boolean; the
		// skips walk the same layout.
		int evtSum = din.readInt();
		for (int i = 0; i < evtSum; i++)
		{
			din.skip(4 * 3);
			din.readBoolean();
			din.readUTF();
			din.skip(4);
			din.readBoolean();
		}
	}
	/**
	 * Bytes per role record: three ints and two bytes, 12 + 2 = 14, matching what loadNpc reads.
	 */
	private static final int npcDataLen =14;
	private void skipNpc(DataInputStream din) throws IOException
	{
		int npcSum = din.readInt();
		int skipSize = npcSum * npcDataLen;
		
		din.skip(skipSize);
	}
	
	/**
	 * 如果在read带下来的npc数据中有hero位置信息,需要将hero移动到制定位置
	 * @param din
	 * @return 
	 * @throws IOException
	 */
	protected boolean loadNpc(DataInputStream din) throws IOException
	{
		// The heroes join roleList and the main hero's movement is zeroed and applied before any
		// record is read.
		boolean foundHero=false;
		mm.addHeroes(roleList);
		mm.getMainHero().moveX=0;
		mm.getMainHero().moveY=0;
		mm.getMainHero().move(this);
		
		// Each record is x, y, an ignored int, a move-style byte and an ignored byte. Every record
		// moves the main hero, so with several records the last one wins, and any record count
		// above 0 makes the method return true.
		int npcSum = din.readInt();
		for (int i = 0; i < npcSum; i++)
		{
			// INT *2 坐标
			int x = din.readInt();
			int y = din.readInt();
			din.readInt();

			byte moveStyle = din.readByte();
			din.readByte();
			Role r = mm.getMainHero();
			mm.setHeroesLoc(x, y);
			foundHero=true;
			if(Sys.ENABLE_LOG)
				System.out.println("hero load at " + x +" "+ y);
			r.setLocation( x, y);
			// Any positive move-style byte gives true; 0 or negative gives false.
			r.setMoveStyle(moveStyle > 0 ? true : false);
		}
		return foundHero;
	}

	public void addRole(Role r)
	{
		roleList.add(r);
	}

	/**
	 * 地图处理部分
	 * @param din
	 * @throws IOException
	 */
	protected void loadBaseMap(DataInputStream din) throws IOException
	{
		// 加载图片精灵
		imgName = new String[din.readByte()];
		for (int i = 0; i < imgName.length; i++)
		{
			imgName[i] = din.readUTF();
		}
		mapPlace = din.readUTF();
		int tileW = din.readInt();
		int tileH = din.readInt();
		// tileWH is static, so this changes the cell size for every PMap and for getCellWidth and
		// getCellHeight; it ends up holding tileH.
		tileWH = tileW;
		tileWH = tileH;
			
		Image[] mapImg = new Image[imgName.length];
		int[] endIndex = new int[imgName.length];
		int total = 0;
		for (int i = 0; i < mapImg.length; i++)
		{
			mapImg[i] = Tool.getImage(Sys.texturePacker + imgName[i],imgName[i],"mapImg");
			// Counted with tileW and tileH from the stream; for a 256x64 sheet and 32-pixel tiles
			// that is 8 * 2 = 16 tiles.
			int tileSum = (mapImg[i].getWidth() / tileW) * ((mapImg[i].getHeight() / tileH));
			total += tileSum;
			endIndex[i] = total;
		}
		// 加载地图数据
		// INT *2 地图宽和高
		tileXSum = din.readInt();
		tileYSum = din.readInt();
		// With 15 rows this is 11.
		Global.starHeroY=tileYSum-4;
		// BYTE 地图的所有地图层
		tileLayer = din.readByte();
		// data;
		mapRealWidth = tileWH * tileXSum;
		mapRealHeight = tileWH * tileYSum;
		scrWidth = Global.scrWidth;
		scrHeight = Global.scrHeight;
		int[] dims = new int[] { tileLayer, tileYSum, tileXSum };
		mapArray = (MapTile[][][]) Array.newInstance(MapTile.class, dims);
		// Uses a literal 32 rather than tileWH; 15 rows give 32 * 19 = 608.
		Global.deadPoint=32*(tileYSum+4);
		Image[] imgCell = new Image[total];
		for (int i = 0; i < endIndex.length; i++)
		{
			int imgWidth = mapImg[i].getWidth() / tileWH;
			int start;
			if (i == 0)
				start = 0;
			else
				start = endIndex[i - 1];
			for (int j = start; j < endIndex[i]; j++)
			{
				int tilex = (j - start) % imgWidth * tileWH;
				int tiley = (j - start) / imgWidth * tileWH;
				imgCell[j] = Image
						.createImage(mapImg[i], tilex, tiley, tileWH, tileWH, 0);

			}
		}

		// Tile numbers are stored column by column (x outer, y inner) per layer, while mapArray is
		// indexed [layer][y][x]. A negative number leaves the cell empty; any other number must be
		// below total.
		for (int layer = 0; layer < tileLayer; layer++)
		{
			for (int x = 0; x < tileXSum; x++)
			{
				for (int y = 0; y < tileYSum; y++)
				{
					int no = din.readInt();
					if (no >= 0)
					{
						mapArray[layer][y][x] = new MapTile(imgCell[no], no);
						// Global.mapRealHeight only grows here and is never lowered. It keeps the
						// pixel top of the lowest non-empty row seen so far.
						if(Global.mapRealHeight <tileWH*y){
							Global.mapRealHeight=tileWH*y;
						}
					}
				}
			}
		}
		// One rotation byte exists per cell, empty cells included, so the byte is read even when
		// there is no tile, to keep the stream aligned.
		for (int layer = 0; layer < tileLayer; layer++)
		{
			for (int x = 0; x < tileXSum; x++)
			{
				for (int y = 0; y < tileYSum; y++)
				{
					byte rotate = din.readByte();
					if(mapArray[layer][y][x]!=null){
						mapArray[layer][y][x].setRotate(rotate);
					}
				}
			}
		}
		// Every slot of these Global arrays is reset to x = -1 and y = -1, which marks it free for
		// the scan below.
		for ( int i = 0 ; i< Global.zhizhuXY.length ; i++ ){
			Global.zhizhuXY[i]=new AreaXY();
			Global.zhizhuXY[i].x=-1;
			Global.zhizhuXY[i].y=-1;
		}
		for ( int i = 0 ; i< Global.zhizhuBXY.length ; i++ ){
			Global.zhizhuBXY[i]=new AreaXY();
			Global.zhizhuBXY[i].x=-1;
			Global.zhizhuBXY[i].y=-1;
		}
		for ( int i = 0 ; i< Global.moguXY.length ; i++ ){
			Global.moguXY[i]=new AreaXY();
			Global.moguXY[i].x=-1;
			Global.moguXY[i].y=-1;
		}
		for ( int i = 0 ; i< Global.longXY.length ; i++ ){
			Global.longXY[i]=new AreaXY();
			Global.longXY[i].x=-1;
			Global.longXY[i].y=-1;
		}
		for ( int i = 0 ; i< Global.huaXY.length ; i++ ){
			Global.huaXY[i]=new AreaXY();
			Global.huaXY[i].x=-1;
			Global.huaXY[i].y=-1;
		}
		// Starts at -1 so after the first code 11 it is 0, the index of the last filled slot.
		Global.huaNum=-1;
		int[] dim = new int[] { tileYSum, tileXSum };
		pass = (byte[][]) Array.newInstance(byte.class, dim);
		Global.winLine=1000;
		for (int x = 0; x < tileXSum; x++)
		{
			for (int y = 0; y < tileYSum; y++)
			{
				// Codes 7 to 11 store a position in the first free slot of the matching array and
				// leave via i = length; once an array is full, further markers of that code are
				// dropped. Code 11 stores tile coordinates (x, y - 1), the others pixel
				// coordinates with a literal 32: code 9 at tile (3, 5) gives (128, 160), code 10
				// at (3, 5) gives (96, 288).
				int num = din.readByte();
				switch (num) {
				case 11 :
					for ( int i = 0 ; i< Global.huaXY.length ; i++ ){
						if(Global.huaXY[i].x==-1){
							Global.huaXY[i].x=x;
							Global.huaXY[i].y=y-1;
							i=Global.huaXY.length;
							Global.huaNum++;
						}
					}
					break;
				case 10 :
					for ( int i = 0 ; i< Global.zhizhuBXY.length ; i++ ){
						if(Global.zhizhuBXY[i].x==-1){
							Global.zhizhuBXY[i].x=x*32;
							Global.zhizhuBXY[i].y=(y+4)*32;
							i=Global.zhizhuBXY.length;
						}
					}
					break;
				case 9 :
					for ( int i = 0 ; i< Global.zhizhuXY.length ; i++ ){
						if(Global.zhizhuXY[i].x==-1){
							Global.zhizhuXY[i].x=(x+1)*32;
							Global.zhizhuXY[i].y=y*32;
							i=Global.zhizhuXY.length;
						}
					}
					break;
				case 8 :
						for ( int i = 0 ; i< Global.moguXY.length ; i++ ){
							if(Global.moguXY[i].x==-1){
								Global.moguXY[i].x=(x+1)*32;
								Global.moguXY[i].y=y*32;
								i=Global.moguXY.length;
							}
						}
						break;
				case 7 :
					for ( int i = 0 ; i< Global.longXY.length ; i++ ){
						if(Global.longXY[i].x==-1){
							Global.longXY[i].x=(x+1)*32;
							Global.longXY[i].y=y*32;
							i=Global.longXY.length;
						}
					}
					break;
				case 5 :
					// The last code-5 cell in scan order sets winLine to its pixel x, and num is
					// reset to 0 so the cell is stored like a zero byte.
					if(Global.winLine!=x*32){
						Global.winLine = x*32;
					}
					num=0;
					break;
				}
				
				// Bytes of 1 or more are stored as 0 and everything below 1, including a reset
				// code 5, as 1; the canPass family returns true only where the value is 0.
				pass[y][x] = num >= 1 ? (byte) 0 : (byte) 1;
			}
		}
		// CHAR 是否加载怪物文件
		boolean loadMonster = din.readBoolean();
		// Each monster record is id, xTile and yTile, handed to ScFuncLib.loadEnemy before any
		// sprite is read.
		if (loadMonster)
		{
			int size = din.readInt();
			for (int i = 0; i < size; i++)
			{
				int id = din.readInt();
				int xTile = din.readInt();
				int yTile = din.readInt();
				
				ScFuncLib.loadEnemy(mm, id, xTile, yTile);
			}
		}
		// The Map flag arrays are allocated only once, using the counts held at that moment, and
		// the counts are then reset to 0 for this map.
		if (Map.MoneyIs == null)
			Map.MoneyIs = new boolean[Map.MoneyNum];
		if (Map.BoxIs == null)
			Map.BoxIs = new boolean[Map.BoxNum];
		if (Map.BulletIs == null)
			Map.BulletIs = new boolean[Map.BulletNum];
		Map.MoneyNum = 0;
		Map.BoxNum = 0;
		Map.BulletNum = 0;
		// INT 精灵个数
		int spriteCount = din.readInt();
		mapSprite_bottom = new Block[spriteCount];
		for (int i = 0; i < spriteCount; i++)
		{
			Block sprite;
			// CHAR 是否动画
			if (din.readBoolean())
			{// 动态精灵数据
				// INT 动画号
				int aniNo = din.readInt();
				// UTF 动画信息(接口导出)
				String location = din.readUTF();

				AnimatedBlock s = new AnimatedBlock();
				s.setAni(location, aniNo);
				
				// Animated sprites are added to excitableBlock and hittableBlock according to s.ag
				// for their animation number; one sprite can end up in both.
				if (s.ag.withCollisionBlock(aniNo))
					excitableBlock.addElement(s);
				if (s.ag.withHurtBlock(aniNo))
					hittableBlock.addElement(s);

				sprite = s;
			}
			else
			{// 静态精灵数据
				StillBlock s = new StillBlock();
				// CHAR 旋转标志
				s.setRotate(din.readByte());
				// UTF 材质数据(接口导出)
				s.name = din.readUTF();
				// The palette byte comes from loadedIndex, which counts still sprites across all
				// three arrays, not within this array.
				s.img = getImage(s.name, paletPrecept[pIndex][loadedIndex++]);
				
				sprite = s;
			}
			// 精灵ID=在精灵数组中的下标
			sprite.id = i;
			// 对应精灵的坐标与属性
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue=din.readShort();
			sprite.depth = din.readShort();
			
			
			mapSprite_bottom[i] = sprite;
		}
		// INT 精灵个数
		spriteCount = din.readInt();
		// Same record layout as the bottom array; ids restart at 0, so an id is unique only within
		// its own array.
		mapSprite = new Block[spriteCount];
		for (int i = 0; i < spriteCount; i++)
		{
			Block sprite;
			// CHAR 是否动画
			if (din.readBoolean())
			{// 动态精灵数据
				// INT 动画号
				int aniNo = din.readInt();
				// UTF 动画信息(接口导出)
				String location = din.readUTF();

				AnimatedBlock s = new AnimatedBlock();
				s.setAni(location, aniNo);
				
				if (s.ag.withCollisionBlock(aniNo))
					excitableBlock.addElement(s);
				if (s.ag.withHurtBlock(aniNo))
					hittableBlock.addElement(s);

				sprite = s;
			}
			else
			{// 静态精灵数据

				StillBlock s = new StillBlock();
				// CHAR 旋转标志
				s.setRotate(din.readByte());
				// UTF 材质数据(接口导出)
				s.name = din.readUTF();
				s.img = getImage(s.name, paletPrecept[pIndex][loadedIndex++]);

				sprite = s;
			}
			// 精灵ID=在精灵数组中的下标
			sprite.id = i;
			// 对应精灵的坐标与属性
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue=din.readShort();
			sprite.depth = din.readShort();
			
			mapSprite[i] = sprite;
		}
		// INT 精灵个数
		spriteCount = din.readInt();
		// Same record layout again for the top array, still advancing the shared loadedIndex.
		mapSprite_top = new Block[spriteCount];
		for (int i = 0; i < spriteCount; i++)
		{
			Block sprite;
			// CHAR 是否动画
			if (din.readBoolean())
			{// 动态精灵数据
				// INT 动画号
				int aniNo = din.readInt();
				// UTF 动画信息(接口导出)
				String location = din.readUTF();

				AnimatedBlock s = new AnimatedBlock();
				s.setAni(location, aniNo);
				
				if (s.ag.withCollisionBlock(aniNo))
					excitableBlock.addElement(s);
				if (s.ag.withHurtBlock(aniNo))
					hittableBlock.addElement(s);

				sprite = s;
			}
			else
			{// 静态精灵数据

				StillBlock s = new StillBlock();
				// CHAR 旋转标志
				s.setRotate(din.readByte());
				// UTF 材质数据(接口导出)
				s.name = din.readUTF();
				s.img = getImage(s.name, paletPrecept[pIndex][loadedIndex++]);

				sprite = s;
			}
			// 精灵ID=在精灵数组中的下标
			sprite.id = i;
			// 对应精灵的坐标与属性
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue=din.readShort();
			sprite.depth = din.readShort();

			mapSprite_top[i] = sprite;
		}
	}

	/**
	 * 对mapSprite进行基于y深度的排序
	 */
	public void sortSprite(Block[] sprite)
	{
		// Exchange sort by ascending bottom Y in place: [50, 30, 40] becomes [30, 50, 40] after i
		// = 0 and [30, 40, 50] after i = 1. Swaps happen only on a strict greater-than, and the
		// cost grows with the square of the length.
		for (int i = 0; i < sprite.length; i++)
		{
			for (int j = i + 1; j < sprite.length; j++)
			{
				Block block1 = sprite[i];
				Block block2 = sprite[j];
				if (block1.getBottomY() > block2.getBottomY())
				{
					sprite[i] = block2;
					sprite[j] = block1;
				}
			}
		}
	}

	/**
	 * 插入精灵
	 * @param spr 待插入的精灵
	 * @param level =ID in {LEVEL_BOTTOM,LEVEL_NORMAL,LEVEL_TOP}
	 */
	public void insertSprites(Block[] spr, int level)
	{
		// level must be one of the three LEVEL constants, otherwise block stays null. The old
		// entries are copied first and the new ones appended, then the new array replaces the
		// field.
		Block[] block = null;
		switch (level)
		{
		case LEVEL_BOTTOM:
			block = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			block = mapSprite;
			break;
		case LEVEL_TOP:
			block = mapSprite_top;
			break;
		}
		Vector vec = new Vector(block.length + spr.length);
		for (int i = 0; i < block.length; i++)
		{
			vec.addElement(block[i]);
		}
		for (int i = 0; i < spr.length; i++)
		{
			vec.addElement(spr[i]);
		}
		block = new Block[vec.size()];
		vec.copyInto(block);
		switch (level)
		{
		case LEVEL_BOTTOM:
			mapSprite_bottom = block;
			break;
		case LEVEL_NORMAL:
			mapSprite = block;
			// Only the normal layer shares sortedSprite with the roles, so only this case resizes
			// it and requests a re-merge.
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = block;
			break;
		}
		// block now refers to the stored field, so sorting it sorts the layer in place.
		sortSprite(block);
	}

	/**
	 * 插入精灵
	 * @param spr 待插入的精灵
	 * @param level =ID in {LEVEL_BOTTOM,LEVEL_NORMAL,LEVEL_TOP}
	 */
	public void insertSprite(Block spr, int level)
	{
		// Same rebuild as insertSprites for a single sprite; the whole array is copied and
		// re-sorted on every call.
		Block[] block = null;
		switch (level)
		{
		case LEVEL_BOTTOM:
			block = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			block = mapSprite;
			break;
		case LEVEL_TOP:
			block = mapSprite_top;
			break;
		}
		Vector vec = new Vector(block.length + 1);
		for (int i = 0; i < block.length; i++)
		{
			vec.addElement(block[i]);
		}
		vec.addElement(spr);
		block = new Block[vec.size()];
		vec.copyInto(block);
		switch (level)
		{
		case LEVEL_BOTTOM:
			mapSprite_bottom = block;
			break;
		case LEVEL_NORMAL:
			mapSprite = block;
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			
			break;
		case LEVEL_TOP:
			mapSprite_top = block;
			break;
		}
		sortSprite(block);
	}

	/**
	 * 删除精灵
	 * @param spr 待删除的精灵
	 * @param level =ID in {LEVEL_BOTTOM,LEVEL_NORMAL,LEVEL_TOP}
	 */
	public void removeSprites(Block[] spr, int level)
	{
		Block[] block = null;
		switch (level)
		{
		case LEVEL_BOTTOM:
			block = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			block = mapSprite;

			break;
		case LEVEL_TOP:
			block = mapSprite_top;
			break;
		}
		// An entry is dropped when equals matches any element of spr; each dropped entry is
		// cleared, and entries not in the layer are ignored.
		Vector vec = new Vector(block.length - 1);
		for (int i = 0; i < block.length; i++)
		{
			Block block2 = block[i];
			boolean needRemove = false;
			for (int j = 0; j < spr.length; j++)
			{
				if (block2.equals(spr[j]))
				{
					needRemove = true;
					break;
				}
			}
			if (needRemove)
			{
				block2.clear();
			}
			else
			{
				vec.addElement(block2);
			}
		}
		block = new Block[vec.size()];
		vec.copyInto(block);
		switch (level)
		{
		case LEVEL_BOTTOM:
			mapSprite_bottom = block;
			break;
		case LEVEL_NORMAL:
			mapSprite = block;
			
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			break;
		case LEVEL_TOP:
			mapSprite_top = block;
			break;
		}
		sortSprite(block);
	}

	/**
	 * 删除精灵
	 * @param spr 待删除的精灵
	 * @param level =ID in {LEVEL_BOTTOM,LEVEL_NORMAL,LEVEL_TOP}
	 */
	public void removeSprite(Block spr, int level)
	{
		Block[] block = null;
		switch (level)
		{
		case LEVEL_BOTTOM:
			block = mapSprite_bottom;
			break;
		case LEVEL_NORMAL:
			block = mapSprite;
			break;
		case LEVEL_TOP:
			block = mapSprite_top;
			break;
		}
		Vector vec = new Vector(block.length - 1);
		for (int i = 0; i < block.length; i++)
		{
			Block block2 = block[i];
			if (!block2.equals(spr))
				vec.addElement(block2);
		}
		// spr is cleared whether or not it was found in the layer.
		spr.clear();
		block = new Block[vec.size()];
		vec.copyInto(block);
		switch (level)
		{
		case LEVEL_BOTTOM:
			mapSprite_bottom = block;
			break;
		case LEVEL_NORMAL:
			mapSprite = block;
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			
			break;
		case LEVEL_TOP:
			mapSprite_top = block;
			break;
		}
		sortSprite(block);
	}

	/**
	 * Scrolls the tile buffer by drawing only the newly exposed tile columns and rows into it. It
	 * does this unless needResetBuff is set, in which case only the visible tile range is
	 * recomputed. viewTileXEnd and viewTileYEnd hold the last visible tile index.
	 */
	private final void flushBuffer(int offx, int offy)
	{
		if (needResetBuff)
		{
			adjustViewPort();
		}
		else
		{
			// Clamps here run low bound first, unlike adjustViewPort, so on a map narrower than
			// the screen the upper clamp wins: mapRealWidth 200 and scrWidth 240 turn viewX 0 into
			// -40.
			if (viewX < 0)
				viewX = 0;
			if (viewY < 0)
				viewY = 0;
			if (viewX > mapRealWidth - scrWidth)
				viewX = mapRealWidth - scrWidth;
			if (viewY > mapRealHeight - scrHeight)
				viewY = mapRealHeight - scrHeight;

			int tile_x_start = viewX / tileWH;
			int tile_y_start = viewY / tileWH;
			int tile_x_end = (viewX + scrWidth) / tileWH;
			int tile_y_end = (viewY + scrHeight) / tileWH;
			// 重刷新x
			if (tile_x_start != viewTileXStart || tile_x_end != viewTileXEnd)
			{
				// Only one side per axis is drawn: the new columns past the old end when scrolling
				// right, otherwise the new columns before the old start.
				if (tile_x_end > viewTileXEnd)
				{
					drawSurface(viewTileXEnd + 1, tile_y_start, tile_x_end, tile_y_end);
				}
				else if (tile_x_start < viewTileXStart)
				{
					drawSurface(tile_x_start, tile_y_start, viewTileXStart - 1, tile_y_end);
				}
				viewTileXStart = tile_x_start;
				viewTileXEnd = tile_x_end;
			}

			// 重刷新y
			if (tile_y_start != viewTileYStart || tile_y_end != viewTileYEnd)
			{
				// The row strip uses the new column range, so the x pass has already moved the
				// column bounds.
				if (tile_y_end > viewTileYEnd)
				{
					drawSurface(tile_x_start, viewTileYEnd + 1, tile_x_end, tile_y_end);
				}
				else if (tile_y_start < viewTileYStart)
				{
					drawSurface(tile_x_start, tile_y_start, tile_x_end, viewTileYStart - 1);
				}
				viewTileYStart = tile_y_start;
				viewTileYEnd = tile_y_end;
			}
		}
	}

	private void scrollTo(int x, int y)
	{
		// No clamping happens here; callers clamp before calling.
		this.viewX = x;
		this.viewY = y;
		needRepaintBuf = true;
	}

	private final void initMapData()
	{
		bufWidth = scrWidth;
		bufHeight = scrHeight;

		// A screen width that is not a tile multiple is rounded down to whole tiles and then given
		// two spare tiles, otherwise one: 240 with 32-pixel tiles gives 7 * 32 + 64 = 288, and 320
		// gives 320 + 32 = 352.
		if ((scrWidth % tileWH) != 0)
			bufWidth = (scrWidth / tileWH) * tileWH + tileWH * 2;
		else
			bufWidth += tileWH;

		if ((scrHeight % tileWH) != 0)
			bufHeight = (scrHeight / tileWH) * tileWH + tileWH * 2;
		else
			bufHeight += tileWH;
	}

	public final void adjustViewPort()
	{
		// The lower clamp is applied after the upper one, so a map narrower than the screen is
		// drawn from its left edge, as setMapOffset keeps it.
		if (viewX > mapRealWidth - scrWidth)
			viewX = mapRealWidth - scrWidth;
		if (viewY > mapRealHeight - scrHeight)
			viewY = mapRealHeight - scrHeight;
		if (viewX < 0)
			viewX = 0;
		if (viewY < 0)
			viewY = 0;

		// With viewX 40 and tileWH 32 the start column is 1, and with scrWidth 240 the end column
		// is 280 / 32 = 8.
		viewTileXStart = viewX / tileWH;
		viewTileYStart = viewY / tileWH;
		viewTileXEnd = (viewX + scrWidth) / tileWH;
		viewTileYEnd = (viewY + scrHeight) / tileWH;
	}

	private final void drawSurface(int x_start, int y_start, int x_end, int y_end)
	{
		// The buffer holds tx by ty tiles and is filled as a ring, with tile x going to column x %
		// tx; for bufWidth 288, tx is 9, so tile 10 lands at clipX 32.
		int tx = bufWidth / tileWH;
		int ty = bufHeight / tileWH;
		for (int layer = 0; layer < tileLayer; layer++)
		{
			for (int y = y_start; y <= y_end && y < tileYSum; y++)
			{
				for (int x = x_start; x <= x_end && x < tileXSum; x++)
				{
					int clipX = x % tx * tileWH;
					int clipY = y % ty * tileWH;
					// Empty cells are filled with bgColor only on layer 0, so empty cells of
					// higher layers leave the lower layers showing; ranges are capped at the map
					// size but not below 0.
					if (mapArray[layer][y][x] != null)
					{
						mapArray[layer][y][x].drawCell(bufg, clipX, clipY);
					}
					else if (layer == LEVEL_BOTTOM)
					{
						bufg.setColor(bgColor);
						bufg.fillRect(clipX, clipY, tileWH, tileWH);
					}
				}
			}
		}
	}

	/**
	 * Draws only the tile layers at the current view; offx, offy and withNpc are not passed on.
	 */
	public void paint(Graphics g, int offx, int offy, boolean withNpc)
	{
		// 只绘制当前视图内的地图图块
		drawNormalTile(g, 0, 0);
	}

	public void drawExtra0(Graphics g)
	{
	}

	public void drawExtra1(Graphics g)
	{
	}

	public void drawExtra2(Graphics g)
	{
	}

	public void drawExtra3(Graphics g)
	{
	}

	public void setRadarState(boolean open)
	{
		this.openRadar = open;
	}

	private void drawSmallMap(Graphics g)
	{
		// The TOP|RIGHT anchor puts the small map in the top-right corner. Each tile becomes
		// a zoom x zoom dot.
		g.drawImage(smallMapImg, Global.scrWidth, 0, Graphics.TOP | Graphics.RIGHT);
		for (Role r=roleList.start;r!=null;r=r.next)
		{
			// Roles of type 2 and 3 set their own colour; any other role is drawn in whatever
			// colour was set last.
			if (r.type == 2)
				g.setColor(0xff0000ff);
			else if (r.type == 3)
				g.setColor(0xffff0000);
			g.fillRect(Global.scrWidth - smallMapImg.getWidth() + (r.x / tileWH) * zoom,
					(r.y / tileWH) * zoom, zoom, zoom);
		}
		g.setColor(0xff0000ff);
		// The hero multiplies before dividing while roles divide first, so at x = 50 with tileWH
		// 32 a role dot is at 2 and the hero dot at 3.
		g.fillRect(mm.getMainHero().x * zoom / tileWH + Global.scrWidth - smallMapImg.getWidth(),
				mm.getMainHero().y * zoom / tileWH, zoom, zoom);
	}

	public void sort(Block[] blocks)
	{
		// Same ascending bottom-Y exchange sort as sortSprite.
		for (int i = 0; i < blocks.length; i++)
		{
			for (int j = i + 1; j < blocks.length; j++)
			{
				if (blocks[i].getBottomY() > blocks[j].getBottomY())
				{
					Block temp = blocks[i];
					blocks[i] = blocks[j];
					blocks[j] = temp;
				}
			}
		}
	}

	protected void drawNormalTile(Graphics g, int offx, int offy)
	{
		// Clamps the view first, so tiles are drawn from a valid range even right after the view
		// moved.
		adjustViewPort();

		// Sub-tile remainder shifts the whole grid left and up; viewX 40 gives an offset of 8, so
		// column 1 is drawn at -8 and column 2 at 24.
		int startOffx = viewX % tileWH;
		int startOffy = viewY % tileWH;

		for (int layer = 0; layer < tileLayer; layer++)
		{
			for (int y = viewTileYStart; y <= viewTileYEnd && y < tileYSum; y++)
			{
				for (int x = viewTileXStart; x <= viewTileXEnd && x < tileXSum; x++)
				{
					if (mapArray[layer][y][x] != null)
					{
						int clipX = -startOffx + (x - viewTileXStart) * tileWH;
						int clipY = -startOffy + (y - viewTileYStart) * tileWH;
						mapArray[layer][y][x].drawCell(g, clipX, clipY);
					}
				}
			}
		}
	}

	protected void drawBg(Graphics g, boolean bg)
	{
		// Paints, in array order, only the layers whose isBg equals bg.
		for (int i = 0; i < layer.length; i++)
		{
			if (layer[i].isBg == bg)
				layer[i].paint(g);
		}
	}

	private void drawSprites(Block[] mapSprite, Graphics g, int offx, int offy, boolean enableAlpha)
	{
		for (int i = 0; i < mapSprite.length; i++)
		{
			Block mapBlock = mapSprite[i];
			// Blocks outside the view are skipped; both branches end in the block's own paint.
			if (mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight))
			{
				if (enableAlpha)
					paintBlock(mapBlock, g, offx, offy);
				else
					mapBlock.paint(g, offx, offy);
			}
		}
	}
	
	/**是否需要重排序 */
	public boolean needSortSpr =true;
	/**
	 * Set by loadMap and cleared by setFocusByRole or setMapOffset; while set, setFocusByRole
	 * recentres the view.
	 */
	public boolean needResetOffset =true;

	private void drawSprites(RoleList list, Block[] mapSprite, Graphics g, int offx, int offy, boolean withNpc)
	{
		// When a re-merge is needed, roles from list (sorted by list.sort) and the normal-layer
		// sprites (kept sorted by bottom Y) are merged like a merge step, painted in that order
		// and recorded in sortedSprite; later frames replay the recorded order.
		if (needSortSpr)
		{
			if (sortedSprite.length != roleList.size + mapSprite.length)
			{
				sortedSprite = new Block[roleList.size + mapSprite.length];
			}
			list.sort();
			
			needSortSpr = false;
			spriteSum = 0;
			
			Role start=list.start;
			
			if (mapSprite == null || mapSprite.length == 0)
			{
				if (withNpc)
				{
					sortedSprite[spriteSum] = start;
					spriteSum++;
					if (start.inScreen(viewX, viewY, scrWidth, scrHeight))
					{
						start.paint(g, offx, offy);
					}
					while (start.next!=null)
					{
						start = start.next;
						sortedSprite[spriteSum] = start;
						spriteSum++;
						if (start.inScreen(viewX,viewY,  scrWidth, scrHeight))
						{
							start.paint(g, offx, offy);
						}
					}
				}
			}
			else
			{
				for (int i = 0; i < mapSprite.length; i++)
				{
					Block mapBlock = mapSprite[i];
					if (withNpc)
					{
						if (start!= null)
						{
							int roleBtm = (int) start.getBottomY();
							// A role goes before the current block when the block's bottom is
							// lower on screen, and i-- retries the same block. Role bottom 100
							// against blocks 80 and 120 gives the order 80, role, 120.
							if (mapBlock.getBottomY() > roleBtm)
							{
								sortedSprite[spriteSum] = start;
								spriteSum++;
								if (start.inScreen(viewX, viewY, scrWidth, scrHeight))
								{
									start.paint(g, offx, offy);
								}
								start=start.next;
								i--;
							}
							else
							{
								sortedSprite[spriteSum] = mapBlock;
								spriteSum++;
								if (mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight))
								{
									paintBlock(mapBlock, g, offx, offy);
								}
							}
						}
						else
						{
							sortedSprite[spriteSum] = mapBlock;
							spriteSum++;
							if (mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight))
							{
								paintBlock(mapBlock, g, offx, offy);
							}
						}
					}
					else
					{
						sortedSprite[spriteSum] = mapBlock;
						spriteSum++;
						if (mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight))
						{
							paintBlock(mapBlock, g, offx, offy);
						}
					}
				}
				// Roles still left once every block is placed are appended in list order.
				if (withNpc)
				{
					if (start!= null)
					{
						sortedSprite[spriteSum] = start;
						spriteSum++;
						if (start.inScreen(viewX, viewY, scrWidth, scrHeight))
						{
							start.paint(g, offx, offy);
						}
						while (start.next!=null)
						{
							start = start.next;
							sortedSprite[spriteSum] = start;
							spriteSum++;
							if (start.inScreen(viewX, viewY, scrWidth, scrHeight))
							{
								start.paint(g, offx, offy);
							}
						}
					}
				}
			}
		}
		else
		{
			// The replay does not re-compare positions, so moving roles keep their recorded place
			// until needSortSpr is set again.
			for (int i = 0; i < spriteSum; i++)
			{
				Block block = sortedSprite[i];
				if (block.inScreen(viewX, viewY, scrWidth, scrHeight))
				{
					paintBlock(block, g, offx, offy);
				}
			}
		}
	}

	private void paintBlock(Block mapBlock, Graphics g, int offx, int offy)
	{
		mapBlock.paint(g, offx, offy);
	}

	/**
	 * 随机获取一个可供通行的位置
	 * @return
	 */
	public int[] getAvailablePt()
	{
		// Draws random tile coordinates until canPass accepts one, so the map must hold at least
		// one passable cell; the result is {xTile, yTile}.
		int[] pt = new int[2];
		int x = Tool.getRandomIn(0, tileXSum);
		int y = Tool.getRandomIn(0, tileYSum);
		while (!canPass(null, x, y))
		{
			x = Tool.getRandomIn(0, tileXSum);
			y = Tool.getRandomIn(0, tileYSum);
		}
		pt[0] = x;
		pt[1] = y;
		return pt;
	}

	/**
	 * 判断某Role是否可以移动到这一点地图
	 * @param xTile
	 * @param yTile
	 * @return
	 */
	public boolean canPass(Role walker, int xTile, int yTile)
	{
		// Out-of-range tiles are never passable. Any in-screen platform colliding with
		// Global.walkHero makes the tile passable and records the platform index; the walker
		// argument is not used for this.
		if (xTile < 0 || yTile < 0 || xTile >= pass[0].length || yTile >= pass.length)
			return false;
		for (int i = 0; i < mm.pingtaiList.size(); i++)
		{
			if (mm.pingtaiList.get(i).inScreen(viewX, viewY, scrWidth, scrHeight))
			{
				if (mm.pingtaiList.get(i).collideWith(Global.walkHero))
				{
					Global.walkHero.UpPingTai = true;
					Global.walkHero.pingtaiNum = i;
					return true;
				}
				else
				{
					// A non-colliding in-screen platform clears UpPingTai, but a later colliding
					// one sets it again and returns.
					Global.walkHero.UpPingTai = false;
				}
			}
		}
		return pass[yTile][xTile] == 0;
	}
	

	/**
	 * 判断某Role是否可以移动到这一点地图
	 * @param xTile
	 * @param yTile
	 * @return
	 */
	public boolean canPassBullet(Role walker, int xTile, int yTile)
	{
		// Same as canPass but tests the given walker against platforms and changes no hero flags.
		if (xTile < 0 || yTile < 0 || xTile >= pass[0].length || yTile >= pass.length)
			return false;
		for (int i = 0; i < mm.pingtaiList.size(); i++)
		{
			if (mm.pingtaiList.get(i).inScreen(viewX, viewY, scrWidth, scrHeight))
			{
				if (mm.pingtaiList.get(i).collideWith(walker))
				{
					return true;
				}
			}
		}
		return pass[yTile][xTile] == 0;
	}

	/**
	 * 判断某Role是否可以移动到这一点地图
	 * @param xTile
	 * @param yTile
	 * @return
	 */
	public boolean canPass2(Role walker, int xTile, int yTile)
	{
		// Platforms are only checked for a non-null collidable walker, using collideWith2.
		if (xTile < 0 || yTile < 0 || xTile >= pass[0].length || yTile >= pass.length)
			return false;
		if (walker != null && walker.collidable())
		{
			for (int i = 0; i < mm.pingtaiList.size(); i++)
			{
				if (mm.pingtaiList.get(i).inScreen(viewX, viewY, scrWidth, scrHeight))
				{
					if (mm.pingtaiList.get(i).collideWith2(walker))
					{
						return true;
					}
				}
			}
		}
		return pass[yTile][xTile] == 0;
	}

	/**
	 * 判断某Role是否可以移动到这一点地图
	 * @param xTile
	 * @param yTile
	 * @return
	 */
	public boolean canPassRLBullet(Role walker, int xTile, int yTile)
	{
		// Tile-only test: in range and stored value 0.
		if (xTile < 0 || yTile < 0 || xTile >= pass[0].length || yTile >= pass.length)
			return false;
		return pass[yTile][xTile] == 0;
	}

	/**
	 * 判断某Role是否可以移动到这一点地图
	 * @param xTile
	 * @param yTile
	 * @return
	 */
	public boolean canPassRL(Role walker, int xTile, int yTile)
	{
		// Tile-only test identical to canPassRLBullet.
		if (xTile < 0 || yTile < 0 || xTile >= pass[0].length || yTile >= pass.length)
			return false;
		return pass[yTile][xTile] == 0;
	}

	/**
	 * 判断这一点的坡度是否允许通过
	 * @param xTile
	 * @param yTile
	 * @return
	 */
	public boolean getPassable(int xTile, int yTile)
	{
		// Tile-only test on the pass grid, without platforms.
		if (xTile < 0 || yTile < 0 || xTile >= pass[0].length || yTile >= pass.length)
			return false;
		return pass[yTile][xTile] == 0;
	}

	public void setPassable(int xTile, int yTile, int type)
	{
		// Out-of-range tiles are ignored, and type is narrowed to a byte, so 300 is stored as 44.
		if (xTile < 0 || yTile < 0 || xTile >= pass[0].length || yTile >= pass.length)
			return;
		pass[yTile][xTile] = (byte) type;
	}

	/**
	 * 判断这一点的坡度是否为type型
	 * @param xTile
	 * @param yTile
	 * @return
	 */
	public boolean isPassType(int xTile, int yTile, int type)
	{
		// Compares the stored signed byte with type, so any type above 127 never matches.
		if (xTile < 0 || yTile < 0 || xTile >= pass[0].length || yTile >= pass.length)
			return false;
		return pass[yTile][xTile] == type;
	}

	/**
	 * 获取在指定的位置上的NPC
	 * @param tileX
	 * @param tileY
	 * @return
	 */
	public Role getRole(int tileX, int tileY)
	{
		// Returns the first role in list order whose tile coordinates match, or null.
		Role link = roleList.start;
		while (link!=null)
		{
			if (link.xTile == tileX && link.yTile == tileY)
			{
				return link;
			}
			link = link.next;
		}
		return null;
	}

	///////////////////////////////////////////
	// 以下为重要get/set方法
	///////////////////////////////////////////

	public final int getCellWidth()
	{
		return tileWH;
	}

	public final int getCellHeight()
	{
		return tileWH;
	}

	public final int getRows()
	{
		return tileYSum;
	}

	public final int getColumns()
	{
		return tileXSum;
	}

	public void setFocusByRole()
	{
		if (needResetOffset)
		{
			// Centres on the first role in the list, or on the main hero when there is none.
			Role role = roleList.getRole(0);
			if (role == null)
			{
				role = mm.getMainHero();
			}
			// Half a screen is subtracted and the result clamped: role.x 500 with scrWidth 240
			// gives 380, capped to 360 on a 600-pixel map. The lower clamps run last, so a map
			// smaller than the screen is shown from 0.
			int offx = (int) (role.x - (scrWidth >> 1) > 0 ? role.x - (scrWidth >> 1) : 0);
			int offy = (int) (role.y - (scrHeight >> 1) > 0 ? role.y - (scrHeight >> 1) : 0);
			if (offx >= mapRealWidth - scrWidth)
			{
				offx = mapRealWidth - scrWidth;
			}
			if (offy >= mapRealHeight - scrHeight)
			{
				offy = mapRealHeight - scrHeight;
			}
			if (offx <= 0)
				offx = 0;
			if (offy <= 0)
				offy = 0;
			scrollTo(offx, offy);
			// Runs once per request; loadMap sets the flag again.
			needResetOffset = false;
		}
	}

	public void setMapOffset(int x, int y)
	{
		// Same clamping as setFocusByRole, and clearing needResetOffset keeps a later
		// setFocusByRole from overriding this offset.
		int offx = x > 0 ? x : 0;
		int offy = y > 0 ? y : 0;
		if (offx >= mapRealWidth - scrWidth)
		{
			offx = mapRealWidth - scrWidth;
		}
		if (offy >= mapRealHeight - scrHeight)
		{
			offy = mapRealHeight - scrHeight;
		}
		if (offx <= 0)
			offx = 0;
		if (offy <= 0)
			offy = 0;
		scrollTo(offx, offy);
		needResetOffset = false;
	}

	/**
	 * Indices of the three sprite arrays used by the insert and remove methods; drawSurface also
	 * compares LEVEL_BOTTOM with a tile layer index.
	 */
	public final static int LEVEL_BOTTOM = 0;
	public final static int LEVEL_NORMAL = 1;
	public final static int LEVEL_TOP = 2;
	
	/** 早上 */
	public final static int MORNING = 0;
	/** 中午 */
	public final static int NOON = 1;
	/** 傍晚 */
	public final static int SUNSET = 2;
	/** 夜晚 */
	public final static int NIGHT = 3;

	public void load(DataInputStream din) throws IOException{}

	public void save(DataBase dataBase){}
	
	private void readNPC(DataInputStream din,PMap map) throws IOException{}
	private void saveNPC(DataBase dataBase,Role roles){}

	public void checkJump(int x,int y){}

	/**
	 * @param time 更换地图采光时间MORNING, SUNSET, NOON， NIGHT
	 */
	public void setTime(int time){}
	
	/**
	 * Only requests a re-merge; the next drawSprites call rebuilds sortedSprite.
	 */
	public void sortSpr(Role hero,boolean fixRlxOffset){
		needSortSpr = true;
	}
	
	public void sortAllSpr(){
		// Same as sortSpr: marks the merged order stale.
		needSortSpr = true;
	}
}
