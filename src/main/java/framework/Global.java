/*
 * Holds process-wide static state: pointer positions for the scene and the HUD, screen and device
 * sizes with scale factors derived from them, the current key code with predicates over it, and
 * tables loaded from binary files under Sys.defRoot. Key predicates compare keyState with both the
 * direction codes and the digit codes of a keypad layout. The loaders each open a DataInputStream
 * through Tool and fill static arrays in read order. setScreenResolution should run before
 * setDevSize, because the scale factors divide by the current screen size.
 */
package framework;

import com.nortator.superMarie.AreaXY;
import com.nortator.superMarie.hero.Hero;

import framework.beans.EnemyTemplate;
import framework.beans.Npc;
import framework.util.Tool;

import java.io.DataInputStream;

public class Global extends Sys
{

  public static float currX = -1, currY = -1;
  public static float pressX = -1, pressY = -1;
  public static float lastX = -1, lastY = -1;
  public static float HUDcurrX = -1, HUDcurrY = -1;
  public static float HUDpressX = -1, HUDpressY = -1;
  public static float HUDlastX = -1, HUDlastY = -1;
  public static float deadPoint = 0;

  public static float starHeroY = 0;
  public static boolean dragged = false;
  public static float mapRealHeight = 0;
  public static int winLine;
  public static EnemyTemplate[] enemys;
  /**
   * These fixed-length arrays start with every element null until other code assigns them.
   */
  public static AreaXY[] zhizhuXY = new AreaXY[5];
  public static AreaXY[] zhizhuBXY = new AreaXY[6];
  public static AreaXY[] moguXY = new AreaXY[2];
  public static AreaXY[] longXY = new AreaXY[4];
  public static AreaXY[] huaXY = new AreaXY[10];
  public static Hero walkHero;
  public static Npc[] npcList;
  public static boolean enableSound = false;

  public static int[] types;

  public static SpeedBean[] datas;

  /**
   * Each KEY_NUM and symbol constant is a char code, so it has the same value as its ORG_
   * counterpart (for example '0' is 48). Direction and command codes are negative and also match
   * their ORG_ values.
   */
  public static final int KEY_NUM0 = '0';

  public static final int KEY_NUM1 = '1';

  public static final int KEY_NUM2 = '2';

  public static final int KEY_NUM3 = '3';

  public static final int KEY_NUM4 = '4';

  public static final int KEY_NUM5 = '5';

  public static final int KEY_NUM6 = '6';

  public static final int KEY_NUM7 = '7';

  public static final int KEY_NUM8 = '8';

  public static final int KEY_NUM9 = '9';

  public static final int KEY_STAR = '*';

  public static final int KEY_POUND = '#';

  public static final int KEY_UP = -1;

  public static final int KEY_DOWN = -2;

  public static final int KEY_LEFT = -3;

  public static final int KEY_RIGHT = -4;

  public static final int KEY_FIRE = -5;

  public static final int KEY_CMDLEFT = -6;

  public static final int KEY_CMDRIGHT = -7;

  public static final int ORG_KEY_NUM0 = 48;

  public static final int ORG_KEY_NUM1 = 49;

  public static final int ORG_KEY_NUM2 = 50;

  public static final int ORG_KEY_NUM3 = 51;

  public static final int ORG_KEY_NUM4 = 52;

  public static final int ORG_KEY_NUM5 = 53;

  public static final int ORG_KEY_NUM6 = 54;

  public static final int ORG_KEY_NUM7 = 55;

  public static final int ORG_KEY_NUM8 = 56;

  public static final int ORG_KEY_NUM9 = 57;

  public static final int ORG_KEY_STAR = 42;

  public static final int ORG_KEY_POUND = 35;

  public static final int ORG_KEY_UP = -1;

  public static final int ORG_KEY_DOWN = -2;

  public static final int ORG_KEY_LEFT = -3;

  public static final int ORG_KEY_RIGHT = -4;

  public static final int ORG_KEY_FIRE = -5;

  public static final int ORG_KEY_CMDLEFT = -6;

  public static final int ORG_KEY_CMDRIGHT = -7;

  /**
   * A value of 0 means no key, as AnyKey and the default branch of standardKey both show.
   */
  public static int keyState;

  public static float SCALE_WIDTH;

  public static float SCALE_HEIGHT;
  
  public static boolean pointerPressed;

  public static int DEV_WIDTH;

  public static int DEV_HEIGHT;

  public static int huaNum, huaLoop, huaTime;

  /**
   * Accepts either the up code (-1) or digit 2 (code 50), so keypad digits double as directions;
   * Down, Left, Right and Fire follow the same pattern with 8, 4, 6 and 5.
   */
  public static final boolean Up()
  {
    return keyState == KEY_UP || keyState == ORG_KEY_NUM2;
  }

  public static final boolean Down()
  {
    return keyState == KEY_DOWN || keyState == ORG_KEY_NUM8;
  }

  public static final boolean Left()
  {
    return keyState == KEY_LEFT || keyState == ORG_KEY_NUM4;
  }

  public static final boolean Right()
  {
    return KEY_RIGHT == keyState || keyState == ORG_KEY_NUM6;
  }

  public static final boolean Fire()
  {
    return keyState == KEY_FIRE || keyState == ORG_KEY_NUM5;
  }

  /**
   * Confirm also accepts the left command key (-6), so that key confirms as well as fires.
   */
  public static final boolean Confirm()
  {
    return keyState == KEY_FIRE || keyState == ORG_KEY_NUM5
        || keyState == KEY_CMDLEFT;
  }

  public static final boolean LeftCmd()
  {
    return keyState == KEY_CMDLEFT;
  }

  public static final boolean Cancel()
  {
    return keyState == KEY_CMDRIGHT;
  }

  public static final boolean Star()
  {
    return keyState == KEY_STAR;
  }

  public static final boolean Pound()
  {
    return keyState == KEY_POUND;
  }

  public static final boolean AnyKey()
  {
    return keyState != 0;
  }


  public static int scrWidth = 800;
  public static int scrHeight = 480;

  /**
   * Computed once from the 800 default at class load (giving 400 and 240); only
   * setScreenResolution recomputes it, so assigning scrWidth directly leaves the halves stale.
   */
  public static int halfScrW = scrWidth >> 1;

  public static int halfScrH = scrHeight >> 1;

  public static int HUDWidth = 800;
  public static int HUDHeight = 480;

  public static String rmsName = "defendhome"; 

  public static String rmsPath = "/sdcard/NortatorGames/";

  public static boolean needItalicFont = false;

  public static boolean needBoldFont = false;

  public static void setScreenResolution(int width, int height)
  {

    scrWidth = width;
    scrHeight = height;

    halfScrW = scrWidth >> 1;
    halfScrH = scrHeight >> 1;

  }

  /**
   * Scale is device size over logical screen size: a 1280x720 device over 800x480 gives 1.6 and
   * 1.5. The division is in float, so a zero screen size yields infinity rather than an exception.
   */
  public static void setDevSize(int width, int height)
  {
    DEV_WIDTH = width;
    DEV_HEIGHT = height;
    SCALE_WIDTH = (float) DEV_WIDTH / scrWidth;
    SCALE_HEIGHT = (float) DEV_HEIGHT / scrHeight;

  }

  public static long last_timer = 0;

  public static short disp_frame_count = 0, frame_count = 0;

  public static void setFrameDuration(int duration)
  {
    MS_PER_FRAME = duration;
  }

  /**
   * Because each ORG_ constant equals its KEY_ constant, every listed case returns its input
   * unchanged. Any other code returns 0, which the predicates read as no key.
   */
  public static int standardKey(int key)
  {
    switch (key)
    {
      case ORG_KEY_NUM0:
        return KEY_NUM0;
      case ORG_KEY_NUM1:
        return KEY_NUM1;
      case ORG_KEY_NUM2:
        return KEY_NUM2;
      case ORG_KEY_NUM3:
        return KEY_NUM3;
      case ORG_KEY_NUM4:
        return KEY_NUM4;
      case ORG_KEY_NUM5:
        return KEY_NUM5;
      case ORG_KEY_NUM6:
        return KEY_NUM6;
      case ORG_KEY_NUM7:
        return KEY_NUM7;
      case ORG_KEY_NUM8:
        return KEY_NUM8;
      case ORG_KEY_NUM9:
        return KEY_NUM9;
      case ORG_KEY_STAR:
        return KEY_STAR;
      case ORG_KEY_POUND:
        return KEY_POUND;
      case ORG_KEY_UP:
        return KEY_UP;
      case ORG_KEY_DOWN:
        return KEY_DOWN;
      case ORG_KEY_RIGHT:
        return KEY_RIGHT;
      case ORG_KEY_LEFT:
        return KEY_LEFT;
      case ORG_KEY_FIRE:
        return KEY_FIRE;
      case ORG_KEY_CMDLEFT:
        return KEY_CMDLEFT;
      case ORG_KEY_CMDRIGHT:
        return KEY_CMDRIGHT;
      default:
        return 0;
    }
  }

  public static class SpeedBean
  {
    public String name;
    public float value;
  }

  /**
   * Npc.bin layout: a header string that is discarded, an int count, then three UTF strings per
   * entry. Any exception is swallowed. If it happens after the array is allocated, npcList keeps
   * null slots from the failing entry onward.
   */
  public static void loadNpc()
  {
    try
    {

      DataInputStream din =
          Tool.getDataInputStream(Sys.defRoot +
              "Npc.bin");

      din.readUTF();

      int size = din.readInt();

      npcList = new Npc[size];

      for (int i = 0; i < size; i++)
      {
        npcList[i] = new Npc(din.readUTF(), din.readUTF(), din.readUTF());

      }

      din.close();

    } catch (Exception e)
    {

    }
  }


  /**
   * Opens Enemy.bin afresh on every call and skips id records before reading one. For example, id
   * 3 in a file of 10 skips three records and reads the fourth. Returns null when id is not below
   * the count or when reading throws.
   */
  public static EnemyTemplate getEnemy(int id)
  {
    EnemyTemplate enemy = null;
    try
    {

      DataInputStream din =
          Tool.getDataInputStream(Sys.defRoot +
              "Enemy.bin");

      din.readUTF();

      int size = din.readInt();

      if (id >= size)
      {
        din.close();
        return null;
      }

      for (int i = 0; i < id; i++)
      {
        EnemyTemplate.skip(din);
      }

      enemy = new EnemyTemplate(id);

      enemy.read(din);

      din.close();

    } catch (Exception e)
    {

    }
    return enemy;
  }

  /**
   * Records are read back to back, so EnemyTemplate.read must consume exactly one record for the
   * next to line up. getEnemy depends on skip keeping the same alignment.
   */
  public static void loadEnemy()
  {
    try
    {

      DataInputStream din =
          Tool.getDataInputStream(Sys.defRoot +
              "Enemy.bin");

      din.readUTF();

      int size = din.readInt();

      enemys = new EnemyTemplate[size];

      for (int i = 0; i < size; i++)
      {
        enemys[i] = new EnemyTemplate(i);
        enemys[i].read(din);

      }

      din.close();

    } catch (Exception e)
    {

    }
  }


  /**
   * Speed.bin layout: an int count of signed type bytes, then an int count of name/float rows.
   * Unlike the other loaders it has no header string.
   */
  public static void loadSpeed()
  {
    String path = Sys.defRoot + "Speed.bin";
    try
    {

      DataInputStream din =
          Tool.getDataInputStream(path);

      // Each type is read as a signed byte, so stored values range from -128 to 127.
      int len = din.readInt();

      types = new int[len];

      for (int i = 0; i < types.length; i++)
      {

        types[i] = din.readByte();

      }
      int dataLen = din.readInt();

      datas = new SpeedBean[dataLen];


      for (int i = 0; i < dataLen; i++)
      {
        SpeedBean row = new SpeedBean();
        row.name = din.readUTF();
        row.value = din.readFloat();

        datas[i] = row;

      }

      din.close();

    } catch (Exception e)
    {
      // This loader prints the failure, while the others stay silent. Either way, types or datas
      // may be left partly filled.
      e.printStackTrace();
    }

  }

}
