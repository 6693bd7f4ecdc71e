/*
 * Turns numeric enemy ids from map data into enemy objects, places each one on the tile grid and
 * files it into one of the MapManager's lists; it also forwards map loading and computes the
 * launch velocity for id 101. For ids 4, 8, 22 and 23, loadEnemy reads Map's shared static flag
 * arrays and counters. An item whose flag is set is skipped, but its counter still advances.
 * Because each such call advances a counter, calls must come in the same order on every load so
 * that index i keeps naming the same item.
 */
package framework.util;

import com.nortator.superMarie.enemy.Enemy;
import com.nortator.superMarie.enemy.EnemyBossDapao;
import com.nortator.superMarie.enemy.EnemyBossLong;
import com.nortator.superMarie.enemy.EnemyBossMogu;
import com.nortator.superMarie.enemy.EnemyBossMuzhuang;
import com.nortator.superMarie.enemy.EnemyBossPaopao;
import com.nortator.superMarie.enemy.EnemyBossZhiZhu;
import com.nortator.superMarie.enemy.EnemyBossZhiZhuB;
import com.nortator.superMarie.enemy.EnemyLeftRight;
import com.nortator.superMarie.enemy.EnemyMoney;
import com.nortator.superMarie.enemy.EnemyPingTaiLeftRight;
import com.nortator.superMarie.enemy.EnemyPingTaiUpDown;
import com.nortator.superMarie.enemy.EnemyUpDown;
import com.nortator.superMarie.enemy.EnemyWall;
import com.nortator.superMarie.enemy.EnemyWater;
import com.nortator.superMarie.enemy.EnemyWeak;
import com.nortator.superMarie.enemy.EnemyWeak2;
import com.nortator.superMarie.enemy.EnemyWeak3;
import com.nortator.superMarie.enemy.EnemyWeak3Paopao;
import com.nortator.superMarie.enemy.EnemyWeakHuoXing;
import com.nortator.superMarie.map.Map;

import framework.Global;
import framework.SimpleGame;
import framework.beans.EnemyTemplate;
import framework.map.MapManager;
import framework.map.PMap;

public class ScFuncLib {
    /**
     * Passes the name and birth coordinates unchanged to the map held by the game's MapManager.
     */
    public static void loadMap(SimpleGame main, String name, int bornX, int bornY) {
        main.mm.map.loadMap(name, bornX, bornY);
    }

    public static void loadEnemy(MapManager mm, int id, int x, int y) {
        // The template is fetched once, before the switch, so every branch shares it; id 101 uses
        // its own template but builds its enemy with id 26.
        EnemyTemplate et = Global.getEnemy(id);
        Enemy enemy = null;
        switch (id) {
            case 0:
            case 5:
            case 12:
                enemy = new EnemyWeak(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 1:
            case 2:
                enemy = new EnemyWater(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 4:

                // With no MoneyIs array, every coin is created; otherwise a coin is created only
                // if its flag at MoneyNum is false. MoneyNum advances in both cases, keeping the
                // index tied to the coin's order in the map. MoneyIs must be longer than MoneyNum,
                // or indexing throws.
                if (Map.MoneyIs == null)
                {
                    enemy = new EnemyMoney(id, mm.entity, mm.getMainHero(),
                            mm.map, et,
                            Map.MoneyNum);
                }
                else if (!(Map.MoneyIs[Map.MoneyNum]))
                {
                    enemy = new EnemyMoney(id, mm.entity, mm.getMainHero(),
                            mm.map, et,
                            Map.MoneyNum);

                }
                Map.MoneyNum++;
                break;
            case 6:
                enemy = new EnemyLeftRight(id, mm.entity, mm.getMainHero(), mm.map,
                        et);
                break;
            case 7:
            case 24:
            case 25:
                enemy = new EnemyUpDown(id, mm.entity, mm.getMainHero(), mm.map,
                        et);
                break;
            case 8:
                // This follows the coin pattern but uses BulletIs and BulletNum, and still builds
                // an EnemyMoney.
                if (Map.BulletIs == null)
                {
                    enemy = new EnemyMoney(id, mm.entity, mm.getMainHero(),
                            mm.map, et,
                            Map.BulletNum);
                }
                else if(!(Map.BulletIs[Map.BulletNum]))
                {
                    enemy = new EnemyMoney(id, mm.entity, mm.getMainHero(),
                            mm.map, et,
                            Map.BulletNum);
                }
                Map.BulletNum++;
                break;
            case 9:
                enemy = new EnemyWeak2(id, mm.entity, mm.getMainHero(), mm.map, et);
                break;
            case 10:
                enemy = new EnemyPingTaiUpDown(id, mm.entity, mm.getMainHero(), mm.map, et);
                break;
            case 11:
                enemy = new EnemyPingTaiLeftRight(id, mm.entity, mm.getMainHero(), mm.map, et);
                break;
            case 13:
                enemy = new EnemyBossDapao(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 14:
                enemy = new EnemyBossMuzhuang(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 15:
            case 17:
                enemy = new EnemyBossLong(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 16:
                enemy = new EnemyWeakHuoXing(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 18:
                enemy = new EnemyBossMogu(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 19:
                enemy = new EnemyBossPaopao(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 20:
                enemy = new EnemyBossZhiZhu(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 21:
                enemy = new EnemyBossZhiZhuB(id, mm.entity, mm.getMainHero(),
                        mm.map, et);
                break;
            case 23:
            case 22:
                // Walls and boxes (ids 22 and 23) follow the same skip-but-count pattern, using
                // BoxIs and BoxNum.
                if ((Map.BoxIs == null))
                {
                    enemy = new EnemyWall(id, mm.entity, mm.getMainHero(),
                            mm.map, et, Map.BoxNum);
                }
                else if (!(Map.BoxIs[Map.BoxNum]))
                {
                    enemy = new EnemyWall(id, mm.entity, mm.getMainHero(),
                            mm.map, et, Map.BoxNum);
                }

                Map.BoxNum++;
                break;
            case 26:
                enemy = new EnemyWeak3(id, mm.entity, mm.getMainHero(), mm.map, et);
                break;
            case 100:
                // Id 100 passes the current BulletNum but neither checks BulletIs nor advances the
                // counter.
                enemy = new EnemyMoney(id, mm.entity, mm.getMainHero(),
                        mm.map, et, Map.BulletNum);
                break;
            case 101:
                // A random angle between 5 and 45 degrees and a random speed between 10 and 20 are
                // chosen. For example, l=10 and angle=30 give vX=-(10·cos30°)/2≈-4.33 and
                // vY=-(10·sin30°)·2=-10.
                int angle = Tool.getRandomIn(5, 45);
                int l = Tool.getRandomIn(10, 20);
                enemy = new EnemyWeak3Paopao(26, mm.entity, mm.getMainHero(),
                        mm.map, et,
                        getvX(l, false, angle),
                        getvY(l, angle));

                break;
            // Unlisted ids such as 3 leave enemy null, so nothing is placed or stored.
            default:
                break;
        }
        if (enemy != null) {
            // Coins and walls sit at the tile's centre; all other enemies sit at the horizontal
            // centre on the tile's bottom edge. With tileWH=32, x=2 and y=3, a coin lands at
            // (80,112) and any other enemy at (80,128).
            if ((id >= 22 && id <= 23) || id == 4) {
                enemy.setLocation(PMap.tileWH * x + (PMap.tileWH >> 1),
                        PMap.tileWH * y + (PMap.tileWH >> 1));
            } else {
                enemy.setLocation(PMap.tileWH * x + (PMap.tileWH >> 1),
                        PMap.tileWH * y + PMap.tileWH);
            }
            // Set after every successful creation so the map re-sorts its sprites to include the
            // new one.
            mm.map.needSortSpr = true;
            if (id == 4) {
                mm.moneyList.add(enemy);
            } else if (id == 8 || id == 100) {
                mm.bulletMapList.add(enemy);
            } else if (id >= 22 && id <= 23) {
                // The wall's tile gets passable value 0 before the wall is listed.
                mm.map.setPassable(x, y, 0);
                mm.wallList.add(enemy);
            } else if (id >= 10 && id <= 11) {
                mm.pingtaiList.add(enemy);
            } else {
                // Everything else lands here, including bosses and id 101's enemy.
                mm.enemyList.add(enemy);
            }
        }
    }

    /**
     * A negative angle is mirrored to its absolute value. The result is half of l·cos(angle); it
     * is positive when isLeft is true and negative when it is false.
     */
    public static double getvX(int l, boolean isLeft, int angle) {
        if (angle < 0) {
            angle = -angle;
        }
        return isLeft ? l * Math.cos(Math.toRadians(angle)) / 2 : -(l
                * Math.cos(Math.toRadians(angle))) / 2;
    }

    public static double getvY(int l, int angle) {
        // Uses the absolute angle, so for angles up to 180 degrees in size the result is zero or
        // negative: twice l·sin(angle), with its sign flipped.
        return -(l * Math.sin(Math.toRadians(angle < 0 ? -angle : angle))) * 2;
    }

}
