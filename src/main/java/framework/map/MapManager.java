/*
 * Manages a map's heroes and holds its lists of bullets, enemies, walls, stars, platforms, money
 * and flying money. Lifecycle, drawing and touch methods are empty hooks here. The hero logic
 * builds a fixed array of Hero roles once, while Global.walkHero is still null. setMainHeroId then
 * links them into a follow chain: the chosen leader has no target, and each other hero targets the
 * one linked before it. Global.walkHero always points at the current leader. Call resetSettings
 * (or initDefaultStart) before any method that loops over heroes, because those methods need the
 * array to exist.
 */
package framework.map;

import com.nortator.superMarie.Game;
import com.nortator.superMarie.bullet.Bullet;
import com.nortator.superMarie.bullet.BulletEnemy;
import com.nortator.superMarie.enemy.Enemy;
import com.nortator.superMarie.hero.Hero;
import com.nortator.superMarie.map.MoneyFly;

import framework.BaseSystem;
import framework.Global;
import framework.entity.Entity;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

public class MapManager extends BaseSystem {

    public Game game;

    public PMap map;
    
    public byte[][] pass;

    /**
     * Filled by initHero with heroSum entries. The slot at mainHeroId is the visible leader, and
     * the other heroes follow it through their target links.
     */
    public Hero[] heroes;

    /**
     * Index into heroes of the leader. setHero compares against it to decide whether
     * Global.walkHero must be updated.
     */
    public int mainHeroId = 1;

    public int lastState;

    Role start;

    public int state;

    public ArrayList<Bullet> bulletList = new ArrayList<Bullet>();
    public ArrayList<BulletEnemy> bulletEnemyList = new ArrayList<BulletEnemy>();
    public ArrayList<Enemy> enemyList = new ArrayList<Enemy>();
    public ArrayList<Hero> heroList = new ArrayList<Hero>();
    public ArrayList<Enemy> wallList = new ArrayList<Enemy>();
    public ArrayList<Enemy> starList = new ArrayList<Enemy>();
    public ArrayList<Enemy> pingtaiList = new ArrayList<Enemy>();
    public ArrayList<Enemy> moneyList = new ArrayList<Enemy>();
    public ArrayList<Enemy> bulletMapList = new ArrayList<Enemy>();
    public ArrayList<MoneyFly> moneyFly = new ArrayList<MoneyFly>();
    
    public Entity entity;

    /**
     * Length of the heroes array that initHero creates.
     */
    public int heroSum = 3;

    public MapManager(Game game) {
        super();
        this.game = game;
        map = new PMap(this);
    }
    
    public void loadRes() {

    }

    public void clear() {

    }
    
    public void setMapType() {
        
    }
    
    public void addBossEnemy(){
        
    }

    public void logic() {

    }

    public void paint(Graphics g) {

    }

    public void pointerDragged(float x, float y,int id) {

    }

    public void pointerPressed(float x, float y,int id) {
        
    }

    public void pointerReleased(float x, float y,int id) {

    }

    public void paintHUD(Graphics g) {

    }

    public void HUDPointerDragged(float x, float y,int id) {

    }

    public void HUDPointerPressed(float x, float y,int id) {
        
    }

    public void HUDPointerReleased(float x, float y,int id) {
        
    }

    public void init() {

    }

    public void pause() {

    }

    public void resume() {

    }

    /**
     * Moves every hero to the same point. For a hero that is being followed, Role.setLocation also
     * resets its recorded trail to that single point.
     */
    public void setHeroesLoc(int x, int y) {
        for (int i = 0; i < heroes.length; i++) {
            heroes[i].setLocation(x, y);
        }

    }

    /**
     * Does nothing until heroes exists, so it is safe to call before resetSettings.
     */
    public void clearFollowPath() {
        if (heroes != null) {
            for (int i = 0; i < heroes.length; i++) {
                heroes[i].clearFollowPath();
            }
        }
    }

    /**
     * Returns slot 0 whatever mainHeroId is, and null before the heroes array exists.
     */
    public Role getMainHero() {
        return heroes == null ? null : heroes[0];
    }

    /**
     * Unlinks every hero's pre/next first, then reloads each hero's animation and appends it to
     * heroList. A second call appends the same heroes again.
     */
    public void addHeroes(RoleList l) {
        int i;
        for (i = 0; i < heroes.length; i++) {
            heroes[i].pre = heroes[i].next = null;
        }
        for (i = 0; i < heroes.length; i++) {
            heroes[i].reload();
            heroList.add(heroes[i]);
        }
    }

    /**
     * Hides every hero so that setMainHeroId ends with only the leader visible.
     */
    public void resetSettings() {
        initHero();
        for (int i = 0; i < heroes.length; i++) {
            heroes[i].setVisible(false);
        }
        setMainHeroId(mainHeroId);
    }

    /**
     * Creates heroes only while Global.walkHero is null. Otherwise the heroes field is left as it
     * is. Each new hero starts with no target, the aStar move style and hidden.
     */
    protected void initHero() {
        if (Global.walkHero == null) {
            heroes = new Hero[heroSum];
            for (int i = 0; i < heroSum; i++) {
                heroes[i] = new Hero(i, null,entity,map);
                heroes[i].setMoveStyle(true);
                heroes[i].setVisible(false);
            }
            Global.walkHero = heroes[0];
        }
    }

    /**
     * Chains the followers in index order, skipping id. For example, with 3 heroes and id 1:
     * heroes[1] has no target, heroes[0] targets heroes[1], and heroes[2] targets heroes[0]. Each
     * setTarget gives the followed hero fresh trail vectors.
     */
    public void setMainHeroId(int id) {
        mainHeroId = id;
        Role last = heroes[id];
        last.setVisible(true);
        last.setMoveStyle(true);
        last.setTarget(null);
        for (int i = 0; i < heroes.length; i++) {
            if (id != i) {
                heroes[i].setMoveStyle(true);
                heroes[i].setTarget(last);
                last = heroes[i];
            }
        }
        Global.walkHero = heroes[id];
    }
    
    public void setHero(Role hero,int i){
        // Throws ClassCastException if hero is not a Hero. Replacing the leader slot also updates
        // Global.walkHero.
        heroes[i] = (Hero)hero;
        if(i == mainHeroId) Global.walkHero = (Hero)hero;
    }

    public void initDefaultStart() {
        resetSettings();
    }

    public void roleMove() {

    }

}
