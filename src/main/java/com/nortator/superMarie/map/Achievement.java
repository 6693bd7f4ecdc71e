/*
 * Holds achievement state in static arrays and grants achievements whose game conditions hold.
 * setAchievement scans an inclusive index range and checks each unset flag against ConstData. For
 * each newly granted flag it plays sound 12 and asks Main.instance.data to save, while
 * setAchievementBoolean sets a flag without either step.
 */
package com.nortator.superMarie.map;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.Main;

/**
 * Twenty achievement flags indexed in step with titles; triggering one saves all flags.
 */
public class Achievement
{
  public static boolean[] achievementBoolean = new boolean[20];
  public static String[] titles = { "通过第一大关", "通过第二大关", "通过第三大关", "通过第四大关", "通过第五大关", "通过第六大关", "通过第七大关", "通过第八大关", "获得30颗星星", "获得60颗星星", "获得90颗星星", "获得120颗星星", "提升生命上限", "购买更多生命", "购买更多子弹", "持有500颗子弹", "无损击败泡泡Boss", "无损击败冰蜘蛛Boss", "无损击败大炮Boss", "无损击败最终Boss" };
  
  public Achievement() {}
  
  public static void setAchievementBoolean(int index)
  {
    achievementBoolean[index] = true;
  }
  
  public static void setAchievement(int start, int end)
  {
    for (int i = start; i <= end; i++) {
      if (!achievementBoolean[i]) {
        // Skip achievements whose condition is not met yet
        switch (i)
        {
        case 0: 
        case 1: 
        case 2: 
        case 3: 
        case 4: 
        case 5: 
        case 6: 
        case 7: 
          if (ConstData.level[i] <= 0) {
            continue;
          }
          break;
        case 8: 
        case 9: 
        case 10: 
        case 11: 
          // Star thresholds step by 30: index 8 needs 30 in starAdd, 9 needs 60, 10 needs 90 and
          // 11 needs 120.
          if (ConstData.starAdd < (i - 7) * 30) {
            continue;
          }
          break;
        case 15: 
          if (ConstData.Bullet < 500) {
            continue;
          }
          break;
        }
        // Indices with no case (12 to 14 and 16 to 19) reach this point unchecked, so any of them
        // in the range is granted.
        achievementBoolean[i] = true;
        SoundPlayer.play(12, true);
        Main.instance.data.saveAchievement();
      }
    }
  }
  
  public static boolean getAchievementBoolean(int index)
  {
    return achievementBoolean[index];
  }
}
