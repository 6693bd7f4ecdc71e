/*
 * A map sprite with an animation, a tile position, accumulated movement, an optional follow target
 * and collision queries. The constructor links the target and map, records a base location and
 * calls init. When id is above -1, init loads the animation named in Global.npcList and sizes
 * width and height from frame 0. Each tick, move advances any forced action and refreshes xTile
 * and yTile. The move methods never change x or y themselves; they only add oneMove to moveX or
 * moveY for the caller to apply. Pass queries turn pixel positions into tiles by dividing by
 * PMap.tileWH and then ask PMap about those cells.
 */
package framework.map.sprite;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.PMap;
import framework.util.Rectangle;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Role extends Block implements RoleType {
    int
    STAND = 0,
    MOVE = 1;

    public int type = 2;
    
    public String name;

    public boolean targeted;

    public boolean locked;

    public float moveX, moveY;

    
    /**
     * Allocated by another role's setTarget when this role becomes a target. setLocation and
     * clearFollowPath reset it.
     */
    public Vector<Float> lastLocX, lastLocY;
    
    public Playerr anim;

    public CollisionArea area;

    /**
     * While this is true, playAniState keeps stepping the forced action and then restores
     * lastAction.
     */
    private boolean playActionForce;

    private int lastAction;

    public Role target;

    public boolean isDead;

    public boolean isTurnX,isTurnY;

    public int angle;
    protected int action;

    /**
     * The point last given to setLocation, or the position at construction.
     */
    protected float baseX, baseY;

    public float clarity = 1.0F;

    protected int areaX = 4, areaY = 4;

    private boolean collidable = true;
    
    private boolean pixCollide = true;
    
    /**
     * oneMove copies this value at construction and on every setSpeed call, and each move call
     * adds oneMove once.
     */
    protected float speed = 4;

    public float oneMove = speed;

    private boolean aStar = false;

    public boolean notifyChangedTile = true;

    public Role pre, next;

    public int xTile;

    public int yTile;

    /**
     * A default 4x2 table of zeros that setStateTable can replace.
     */
    private int[][] states = new int[][]{
            new int[2],
            new int[2],
            new int[2],
            new int[2]
    };

    public PMap map;

    public Entity entity;

    public int enemyid;
    
    /**
     * Look-ahead padding that getAheadDistance adds to oneMove when probing the next tile
     * sideways.
     */
    private int collideArea = 4;

    /**
     * Tile radius used by the collideWith methods when pixel collision is off.
     */
    public int extraCollideArea = 2;
    
    public int pIndex;
    
    /**
     * Waypoint list. pIndex is the next entry, and inPath holds while pIndex is below the path
     * length.
     */
    public int[] path;
    protected Role() {
        
    }

    public Role(int id,Role target,Entity entity,PMap map) {
        this.setTarget(target);
        this.entity = entity;
        this.map = map;
        this.id = id;
        // Records the current inherited x and y as the base point before init runs.
        setBaseLoc(x, y);
        init();
    }

    public void paint(Graphics g, int offx, int offy) {
        if (isVisible()) {
            // Uses this role's own flip flags and an angle of 0.
            drawBody(g, offx, offy, isTurnX,isTurnY,0);
        }
    }

    public void drawBody(Graphics g, int offx, int offy) {
        // Anchors the animation at the feet: y plus depth, as returned by getBottomY.
        anim.paint(g, x - offx, getBottomY() - offy);
    }

    public void paint(Graphics g, float offx, float offy, boolean flipX, boolean flipY,int angle) {
        if (isVisible()) {
            drawBody(g, offx, offy, flipX,flipY,angle);
        }
    }

    public void drawBody(Graphics g, float offx, float offy, boolean flipX, boolean flipY,int angle) {
        anim.paint(g, x - offx, getBottomY() - offy, flipX,flipY);
    }
    
    public void drawBody(Graphics g, float offx, float offy, boolean flipX, boolean flipY, int angle,float scaleX,float scaleY) {
        anim.paint(g, x - offx, getBottomY() - offy, flipX, flipY,angle,scaleX,scaleY);
    }
    
    public void drawBody(Graphics g, float offx, float offy,float scaleX,float scaleY) {
        anim.paint(g, x - offx, getBottomY() - offy, scaleX,scaleY);
    }

    public final void paint(Graphics g, int offx, int offy, boolean isRole) {
        if (isVisible()) {
            drawBody(g, offx, offy, isRole);
        }
    }

    public void drawBody(Graphics g, int offx, int offy, boolean isRole) {
        anim.paint(g, x - offx, getBottomY() - offy, isRole);
    }

    public boolean firePressed() {
        return false;
    }

    protected void playAniState(PMap map) {
        if (playActionForce) {
            anim.playAction();
            if (anim.isEnd()) {
                resetAction();
            }
        } else if (anim == null) {
            init();
        }
    }

    /**
     * Skips loading for negative ids, which leaves anim null and width and height unchanged.
     */
    public void init() {
        if(id > -1){
            name = Global.npcList[id].name;
            anim = new Playerr(Sys.spriteRoot + Global.npcList[id].aniFile, "npc");
            setRect();
        }
    }

    public float getBottomY() {
        return y + depth;
    }

    public void move(PMap map) {
        playAniState(map);
        updateTile();
    }

    protected void logic(PMap map){}

    protected void setDead(){}

    protected void setHurt(){}

    protected boolean extraMove(PMap map) {
        return false;
    }

    public void setRect() {
        // Size comes from frame 0, truncated to int, whatever the current frame is.
        Rectangle bounds = anim.getFrame(0).getRectangle();
        width = (int) (bounds.width);
        height = (int) (bounds.height);
    }

    public void setCollidable(boolean collidable) {
        this.collidable = collidable;
    }

    public void setPixCollide(boolean collidable) {
        this.pixCollide = collidable;
    }

    public boolean collidable() {
        // Also needs the role to be visible and the global Sys.NPC_COLLIDABLE switch to be on.
        return isVisible() && collidable && Sys.NPC_COLLIDABLE;
    }

    public void clearFollowPath() {
        if (lastLocX != null) {
            lastLocX.removeAllElements();
            lastLocY.removeAllElements();
        }
        moveY =  moveX = 0;
    }

    public void clear() {
        if (anim != null) {
            anim.clear();
            anim = null;
        }
    }

    public void reload() {
        init();
    }

    public boolean isStand() {
        return moveX == 0 && moveY == 0;
    }

    public void setSpeed(float speed) {
        
        if (this.speed != speed) {
            this.speed = speed;
            oneMove = speed;
            resetMovement();
        }
    }

    private void resetMovement() {
        moveX = 0;
        moveY = 0;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * A role that is newly targeted loses its previous trail, because it gets new empty vectors.
     */
    public void setTarget(Role target) {
        this.target = target;
        if (target != null) {
            target.lastLocX = new Vector<Float>();
            target.lastLocY = new Vector<Float>();
            target.targeted = true;
        }
    }

    public void clearWayPoint() {
        resetMovement();
        path = null;
        pIndex = 0;
    }

    public void setMoveStyle(boolean aStar) {
        // Switching the move style also discards the current path and pending movement.
        clearWayPoint();
        this.aStar = aStar;        
    }

    protected void setBaseLoc(float x,float y) {
        baseX = x;
        baseY = y;
    }

    public void setLocation(float x, float y) {
        super.setLocation(x, y);
        updateTile();
        // Only roles that are being followed keep a trail. Teleporting restarts that trail at the
        // new point.
        if (lastLocX != null) {
            lastLocX.removeAllElements();
            lastLocY.removeAllElements();
            lastLocX.addElement(x);
            lastLocY.addElement(y);
        }
        setBaseLoc(x, y);
    }

    /**
     * Integer division truncates toward zero, so x = 2.5 tiles gives column 2, and a small
     * negative x still gives column 0. notifyChangedTile is true only on the call that enters a
     * new cell.
     */
    public void updateTile() {
        int xtile = (int) (x / PMap.tileWH);
        int ytile = (int) (y / PMap.tileWH);
        if (xTile == xtile && yTile == ytile) {
            notifyChangedTile = false;
        } else {
            notifyChangedTile = true;
            xTile = xtile;
            yTile = ytile;
        }
    }

    public boolean inPath() {
        return path != null && pIndex < path.length;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setStateTable(int[][] states) {
        this.states = states;
    }

    public void playActionForce(int action, int time) {
        // Saves the current action so that resetAction can resume it with time -1 once the forced
        // one ends.
        lastAction = anim.currActionId;
        playActionForce = true;
        anim.playAction(action, time);
    }

    private void resetAction() {
        playActionForce = false;
        anim.playAction(lastAction, -1);
    }

    public void moveDown(PMap map) {
        int xtile = (int) (x / PMap.tileWH);
        int ytile = (int) (getBottomY() / PMap.tileWH);
        int xRem = (int) (x) % PMap.tileWH;
        int yRem = (int) (getBottomY()) % PMap.tileWH;
        
        // Probes the row below the one holding getBottomY(). It adds oneMove only when that row is
        // inside the map and canPass allows it.
        if (ytile >= map.getRows() || !map.canPass(this, xtile, ytile+1) ) {
        } else {
            moveY += oneMove;
        }
    }

    public void moveLeft(PMap map) {
        // isTurnX set to true means facing left, and getAheadDistance then returns a negative
        // look-ahead.
        isTurnX = true;
        int xtile = (int) (x / PMap.tileWH);
        int ytile = (int) (getBottomY() / PMap.tileWH);
        int xadd = (int) (x) % PMap.tileWH;
        int yRem = (int) (getBottomY()) % PMap.tileWH;
        
        if (xtile <= -1 ) {
        } else {
            // At the default oneMove 4 and collideArea 4, the look-ahead is -8. With xadd = 5, the
            // sum is -3, so the left neighbour tile decides. With xadd = 10, the sum is 2, and the
            // role moves as long as it is not in column 0.
            if (xadd + getAheadDistance(isTurnX) < 0) {
                if (map.canPass(this, xtile-1 , ytile)) {
                    moveX -= oneMove;
                }
            }else if(xtile > 0){
                moveX -= oneMove;
            }
            System.out.println("moveX =left= " + moveX);
        }
    }

    public void moveRight(PMap map) {
        // Facing right gives a look-ahead of oneMove plus collideArea, which is 8 by default.
        isTurnX = false;
        int xtile = (int) (x / PMap.tileWH);
        int ytile = (int) (getBottomY() / PMap.tileWH);
        int xadd = (int) (x) % PMap.tileWH;
        int yRem = (int) (getBottomY()) % PMap.tileWH;
        
        // No movement is added once xtile reaches the column count.
        if (xtile >= map.getColumns() ) {
        } else {
            // Crossing into the next tile is checked against canPass on that tile (xtile+1, ytile).
            if (xadd + getAheadDistance(isTurnX) >= PMap.tileWH) {
                if (map.canPass(this, xtile + 1, ytile)) {
                    moveX += oneMove;
                }
            }else{
                moveX += oneMove;
            }
        }
    }

    private float getAheadDistance(boolean isleft) {
        // The sign follows the facing: negative when facing left, positive when facing right.
        return isleft?-oneMove-collideArea:oneMove+collideArea;
    }

    public int getDistance(Role t) {
        // Euclidean distance between positions, truncated to int.
        return (int) (Math.sqrt((x - t.x) * (x - t.x) + (y - t.y) * (y - t.y)));
    }

    public int getDistance(float tx, float ty) {
        return (int) (Math.sqrt((x - tx) * (x - tx) + (y - ty) * (y - ty)));
    }

    
    /**
     * Treats x as the horizontal centre of a box width wide. The vertical tests use y (getBottomY
     * minus depth) and y minus height.
     */
    public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
        return !(x + (width >> 1) < viewX ||
                x - (width >> 1) > viewX + scrWidth ||
                getBottomY() - depth < viewY ||
                getBottomY()- depth - height > viewY + scrHeight
           );
    }
    
    public void setExtraCollideArea(int area){
        extraCollideArea = area;
    }


    /**
     * Pixel mode tests this sprite's area 0 against the other's first area of group 0; tile mode
     * treats roles within extraCollideArea tiles on both axes as touching.
     */
    public boolean collideWith(Role role) {
        boolean collided = false;
        if (pixCollide) {
            CollisionArea thisMainArea = anim.getCurrFrame().getCollisionArea(0);
            CollisionArea[] objAreas = role.anim.getCurrFrame().getCollisionAreas(0);
            if(objAreas.length != 0&&Playerr.isCollision(
                    thisMainArea,
                    x, y,0,
                    objAreas[0], role.x, role.y,0
                    )){
                collided = true;
            }
        } else {
            if (Math.abs(role.x / PMap.tileWH - this.x / PMap.tileWH) < extraCollideArea
                    && Math.abs(role.y / PMap.tileWH - this.y / PMap.tileWH) < extraCollideArea) {
                collided = true;
            }
        }
        return collided;
    }
    /**
     * Same as collideWith, except it tests against the other role's first area of group 2 and
     * passes 2 to isCollision.
     */
    public boolean collideWith2(Role role) {
        boolean collided = false;
        if (pixCollide) {
            CollisionArea thisMainArea = anim.getCurrFrame().getCollisionArea(0);
            CollisionArea[] objAreas = role.anim.getCurrFrame().getCollisionAreas(2);
            if(objAreas.length != 0&&Playerr.isCollision(
                    thisMainArea,
                    x, y,0,
                    objAreas[0], role.x, role.y,2
                    )){
                collided = true;
            }
        } else {
            if (Math.abs(role.x / PMap.tileWH - this.x / PMap.tileWH) < extraCollideArea
                    && Math.abs(role.y / PMap.tileWH - this.y / PMap.tileWH) < extraCollideArea) {
                collided = true;
            }
        }
        return collided;
    }
    /**
     * Tests against the other role's group 4 area, with that role's y raised by 15 pixels.
     */
    public boolean collideWith3(Role role) {
        boolean collided = false;
        if (pixCollide) {
            CollisionArea thisMainArea = anim.getCurrFrame().getCollisionArea(0);
            CollisionArea[] objAreas = role.anim.getCurrFrame().getCollisionAreas(4);
            if(objAreas.length != 0&&Playerr.isCollision(
                    thisMainArea,
                    x, y,0,
                    objAreas[0], role.x, role.y-15,4
                    )){
                collided = true;
            }
        } else {
            if (Math.abs(role.x / PMap.tileWH - this.x / PMap.tileWH) < extraCollideArea
                    && Math.abs(role.y / PMap.tileWH - this.y / PMap.tileWH) < extraCollideArea) {
                collided = true;
            }
        }
        return collided;
    }
    /**
     * Samples the row holding y at the centre column and at columns 10 pixels inside each
     * half-width edge. If canPassBullet holds on any of the three, y is moved to 2 pixels below
     * that row's top and the method returns true. If none passes, it returns false.
     */
    public boolean canPassDown(){
        int xtile = (int)(x / PMap.tileWH);
        int ytile = (int)(y / PMap.tileWH);
        int rightXTile = (int)(x + anim.getCurrFrame().getRectangle().width / 2 - 10) / PMap.tileWH;
        int leftXTile = (int)(x - anim.getCurrFrame().getRectangle().width / 2 + 10) / PMap.tileWH;
        boolean result =
                (!map.canPassBullet(this, xtile, ytile)&&
                !map.canPassBullet(this, rightXTile, ytile)&&
                !map.canPassBullet(this, leftXTile, ytile)
                );
        if(!result){
            // snap onto the tile row
            if(y != PMap.tileWH * ytile + 2) y = PMap.tileWH * ytile + 2;
            return true;
        }
        return false;
    }
    /**
     * Returns 0 when canPass2 holds for the head tile, 1 after nudging x 5 pixels away from a side
     * tile for which it holds, and -1 when it holds for none. The game's pass data makes canPass2
     * true on solid tiles (PMap.loadBaseMap), so 0 means the head hits a block.
     */
    public int canPassUp(){
        int result = 1;
        int xtile = (int)(x / PMap.tileWH);
        // The head row is y minus the current frame height, plus 15 pixels.
        int ytile = (int)(y-anim.getCurrFrame().getRectangle().height+15) / PMap.tileWH;
        // The side probes sit 8 pixels either side of x.
        int rightXTile = (int)((x+16-8) / PMap.tileWH);
        int leftXTile = (int)((x-16+8) / PMap.tileWH);
        if (map.canPass2(this, xtile,ytile)) {
           result = 0;
        }else if (map.canPass2(this, leftXTile,ytile)) {
            x += 5;
        }else if(map.canPass2(this, rightXTile,ytile)) {
            x -= 5;
        }else{
            result = -1;
        }
        return result;
    }
    public boolean canPassUpBullet(){
        int xtile = (int)(x / PMap.tileWH);
        // Head row for bullets uses a 10-pixel allowance instead of 15.
        int ytile = (int)(y-anim.getCurrFrame().getRectangle().height+10) / PMap.tileWH;
        return map.canPassBullet(this,xtile,ytile);
    }
    public int canPassRL(){
        // Default that always reports -1.
        return -1;
    }
    public boolean canPassRLBullet(){
        int xtile;
        // Picks the leading column from the walking hero's horizontal velocity, 1 pixel past the
        // half-width edge. When that velocity is zero, it falls back to this role's own facing.
        if(Global.walkHero.vX < 0){
            xtile = (int)((x-anim.getCurrFrame().getRectangle().width/2-1)) / PMap.tileWH;
        }else if(Global.walkHero.vX > 0){
            xtile = (int)((x+anim.getCurrFrame().getRectangle().width/2+1)) / PMap.tileWH;
		}else{
		    if(isTurnX)xtile = (int)((x-anim.getCurrFrame().getRectangle().width/2)) / PMap.tileWH;
			else xtile = (int)((x+anim.getCurrFrame().getRectangle().width/2)) / PMap.tileWH;
		}
        // The probe row is at half the frame height above y.
        int ytile = (int)((y-anim.getCurrFrame().getRectangle().height/2)) / PMap.tileWH;
        return map.canPassRLBullet(this,xtile,ytile);
    }
    public boolean canPassBullet(){
        int xtile;
        int ytile;
        // Probes the column at the front edge on the facing side, at mid-height, and asks
        // map.canPassRL.
        if(isTurnX){
            xtile = (int)((x-anim.getCurrFrame().getRectangle().width/2)) / PMap.tileWH;
            ytile = (int)((y-anim.getCurrFrame().getRectangle().height/2)) / PMap.tileWH;
        }else{
            xtile = (int)((x+anim.getCurrFrame().getRectangle().width/2)) / PMap.tileWH;
            ytile = (int)((y-anim.getCurrFrame().getRectangle().height/2)) / PMap.tileWH;
        }
        return map.canPassRL(this,xtile,ytile);
    }
    /**
     * Uses xTile and yTile from the last updateTile call. When isTurnX is set it tests column
     * xTile+1, otherwise xTile-1, one row up, and returns true when that cell cannot be passed.
     */
    public boolean canPassRLEnemy(){
        boolean result = false;
        if(isTurnX){
            if(!map.canPass(this,xTile+1,yTile-1)) result = true;
        }else{
            if(!map.canPass(this,xTile-1,yTile-1)) result = true;
        }
        return result;
    }
    /**
     * Same sides as canPassRLEnemy, but on the role's own row.
     */
    public boolean canPassRLEnemy2(){
        boolean result = false;
        if(isTurnX){
            if(!map.canPass(this,xTile+1,yTile)) result = true;
        }else{
            if(!map.canPass(this,xTile-1,yTile)) result = true;
        }
        return result;
    }
    /**
     * Tests the opposite sides from canPassRLEnemy2: xTile-1 when isTurnX is set, otherwise
     * xTile+1.
     */
    public boolean canPassRL2(){
        boolean result = false;
        if(isTurnX){
            if(!map.canPass(this,xTile-1,yTile)) result = true;
        }else{
            if(!map.canPass(this,xTile+1,yTile)) result = true;
        }
        return result;
    }
    /**
     * Fixed-side checks one row up, using the cached tile: left for this method, right for
     * canPassREnemy.
     */
    public boolean canPassLEnemy(){
        return !map.canPass(this,xTile-1,yTile-1);
    }
    public boolean canPassREnemy(){
        return !map.canPass(this,xTile+1,yTile-1);
    }
}
