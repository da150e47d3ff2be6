/*
 * A map character that queues pixel offsets, walks them off a few pixels per frame, and rolls back
 * any step that overlaps another visible role in the map's role list. move() is the per-frame
 * driver. It lets extraMove take over; otherwise it asks the AI for new offsets while standing,
 * advances x and y, validates the step with checkLocationUpdate, and then refreshes animation,
 * tile and delayLogic. The slide-aware moveUp/Down/Left/Right only queue offsets into moveX/moveY
 * after tile passability probes, while the distance overloads move at once in speed-sized steps.
 * Tile coordinates are always x or y divided by PMap.tileWH.
 */
package framework.map.sprite;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.Box;
import framework.entity.Entity;
import framework.map.MapManager;
import framework.map.perspective.MapLink;
import framework.map.perspective.PMap;
import framework.map.sprite.ai.AI;
import framework.map.sprite.ai.AIList;
import framework.util.ImgFont;
import framework.util.Rectangle;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class Role extends Block implements RoleType, IntelligentMove, Direction,
		RoleAction {

	public static final int ANGRY = 2;
	public static final int CRY = 7;
	public static final int DONE = 2;
	public static final int DOTDOT = 4;
	public static final int EXT_DONE = 4;
	public static final int EXT_TODO = 3;
	public static final int HAN = 6;
	public static final int HAPPY = 5;
	public static final int LOVE = 3;
	public static final int QUES = 0;
	public static final int TANHAO = 1;
	public static final int TODO = 1;

	public int type = NPC;

	public int jingtoujuli = 50;
	public String name;

	/**
	 * Nonzero makes drawBody mirror the body with paintFlipX; move sets 0 when facing LEFT and 1
	 * when facing RIGHT, and both collideWith overloads pass it to Playerr.isCollision.
	 */
	public int rot = 0;// rot == 1 角色的掉头处理

	/** 精灵状态 */
	public int status;

	/**
	 * Column into the state tables; playAniState only drives the body animation while this is
	 * below 2, and move sets it to WALK or STAND each frame.
	 */
	public int action;

	/**
	 * Selects fengStates instead of states in playAniState; setFeng also changes the speed.
	 */
	public boolean fengFlag = false;

	// 基准点坐标
	protected int baseX;
	protected int baseY;

	// 表情和状态设置
	public Playerr stateAg;
	public Playerr emoAg;

	// 碰撞区域的宽度和高度
	protected int areaX = 4;
	/**
	 * Half-extents returned by getCollideX/getCollideY, signed by the facing direction.
	 */
	protected int areaY = 4;

	/**
	 * When false, collideWith(Role) reports no collision and collidable() returns false.
	 */
	private boolean collidable = true;

	/**
	 * Chooses frame collision-area testing over same-tile comparison in collideWith(Role).
	 */
	private boolean pixCollide = false;

	/**
	 * The same choice for the typed collideWith overload; it starts true.
	 */
	private boolean pixCollide1 = true;

	public boolean clearSt = false;

	// 基本速度相关
	public int speed = 4;
	/**
	 * Offset that one slide-aware move request adds to moveX or moveY; setSpeed keeps it equal to
	 * speed.
	 */
	public int oneMove = speed;

	/**
	 * Set by showEmo; paint plays the emotion once and clears this flag when the animation ends.
	 */
	public boolean showEmo;
	public int emo;
	public int randomProb = 10;
	/**
	 * updateTile sets this true only when the tile actually changed and false otherwise; it starts
	 * true.
	 */
	public boolean notifyChangedTile = true;

	// 当前角色的朝向（0下，1上，2左，3右）
	public int direct;

	/**
	 * Rows are indexed by direct (0 to 3) and columns by action (0 or 1); the default table plays
	 * action 0 or 1 in every direction, and setStateTable can replace it.
	 */
	private int[][] states = new int[][] { { 0, 1 }, { 0, 1 },
			{ 0, 1 }, { 0, 1 }, };

	/**
	 * Same layout as states, used while fengFlag is set, with a separate action for each
	 * direction.
	 */
	private int[][] fengStates = new int[][] { { 28, 32 }, { 29, 33 }, { 30, 34 }, { 31, 35 } };

	// tile According to ground
	public int xTile;
	/**
	 * With a tile width of 16, x = 50 gives column 3; checkLocationUpdate may briefly change these
	 * while testing a step.
	 */
	public int yTile;

	// logic/data related
	public boolean locked;

	protected PMap map;

	/**
	 * Extra pixels getAheadDistance adds beyond oneMove when probing the tile ahead.
	 */
	private int collideArea = 4;

	/**
	 * closeTo2 never reports a role as close while that role has this set.
	 */
	protected boolean zhuaFlag;

	public int moveX;
	/**
	 * Pending pixel offsets still to walk; move consumes speed per frame and drops any remainder
	 * smaller than speed, and isStand is true only when both are 0.
	 */
	public int moveY;

	/**
	 * Links in the map's role list; collision checks and firePressed walk next from
	 * map.roleList.start.
	 */
	public Role pre;
	public Role next;
	public Role target;
	/**
	 * Set by setTarget on the role being targeted; nothing here resets it.
	 */
	public boolean targeted;

	public int closeupEyeSight;
	public int goawayEyeSight;

	public boolean cansiFlag = true;

	/**
	 * Index of the next waypoint in path; inPath is true while it is below path.length.
	 */
	public int pIndex;

	// logic params
	private int lastAction;
	/**
	 * While set, playAniState only advances the current action, and when that action ends it
	 * restores lastAction.
	 */
	private boolean playActionForce;

	public boolean goAI;

	public String scriptNameString = "C1S1";
	/** walking path */
	public int[] path;
	public AI ai;
	/** entity */
	public Entity entity;

	/**
	 * ag is the body animation loaded by init, arcAg is created on the first drawArc, and fireAg
	 * is created only for id 0.
	 */
	public Playerr ag, arcAg, fireAg;

	/**
	 *
	 * constructor
	 */
	public Role(int id, Role target, Entity entity, PMap map) {
		setTarget(target);
		this.entity = entity;
		this.map = map;
		this.id = id;
		// Records x and y as they are before any setLocation call.
		setBaseLoc(x, y);
		goAI = true;
		// init only loads a name and body animation for ids of 0 or more, so roles with a negative
		// id keep ag null and drawBody draws nothing for them.
		init();

		if (id == 0) {
			fireAg = new Playerr("/rpg/sprite/A_39");
		}

	}

	/** painter */
	@Override
	public void paint(Graphics g, int offx, int offy) {
		if (Sys.DEBUG_ON) {
			g.setColor(0xff00ff00);

			// Fills a square 2 pixels larger than the current tile on every side, drawn before the
			// body so it shows behind it.
			g.fillRect(xTile * PMap.tileWH - offx - 2, yTile
							* PMap.tileWH
							- offy - 2, PMap.tileWH + 4, PMap.tileWH + 4);

			if (path != null) {
				g.setColor(0xffff0000);
				// Draws a line between the centres of each pair of consecutive waypoints, taking
				// the low 16 bits as the column and the high bits as the row.
				for (int i = 0; i < path.length - 1; i++) {
					int nextx = (path[i] & 0xffff) * PMap.tileWH
							+ (PMap.tileWH >> 1);
					int nexty = (path[i] >>> 16) * PMap.tileWH
							+ (PMap.tileWH >> 1);
					int nnextx = (path[i + 1] & 0xffff)
							* PMap.tileWH + (PMap.tileWH >> 1);
					int nnexty = (path[i + 1] >>> 16)
							* PMap.tileWH + (PMap.tileWH >> 1);
					g.drawLine(nextx - offx, nexty - offy, nnextx
							- offx, nnexty - offy);
				}
			}
		}
		if (isVisible()) {
			this.drawBody(g, offx, offy);
			if (status != 0) {

				if (stateAg == null) {
					stateAg = new Playerr("/rpg/sprite/"
							+ Sys.roleTask);
				}
				stateAg.playAction(status - 1, -1);
				// Anchored at getBottomY - height, the top of the body's frame rectangle.
				stateAg.paint(g, x - offx, this
						.getBottomY()
						- offy - height);
			}
			if (showEmo) {
				if (emoAg == null) {
					emoAg = new Playerr("/rpg/sprite/"
							+ Sys.roleEmo);
				}
				// Plays the emotion once; when it finishes the player is freed, so the next
				// showEmo loads it again.
				emoAg.playAction(emo, 1);
				emoAg.paint(g, x - offx, this.getBottomY()
						- offy);
				if (emoAg.isEnd()) {
					showEmo = false;
					emoAg.clear();
					emoAg = null;
				}
			}
		}
	}

	/**
	 * Places the body by its feet at (x, getBottomY), relative to the view offset.
	 */
	public void drawBody(Graphics g, int offx, int offy) {
		if (ag != null) {
			if (rot == 0) {
				ag.paint(g, x - offx, this.getBottomY() - offy);
			} else {
				ag.paintFlipX(g, x - offx, this.getBottomY()
						- offy);
			}
		}
	}

	public void showEmo(int emo) {
		this.showEmo = true;
		this.emo = emo;
	}

	/**
	 * Walks every role in order and acts on the first one this role faces according to towards. Id
	 * -2 is cast to Box and opened; id 16 switches the game to its info system with state 12.
	 * Returns true on that first match and false if no role matches.
	 */
	public boolean firePressed(PMap map) {
		Role r = map.roleList.start;
		while (r != null) {
			if (r.id == -2 && this.towards(r)) {
				if (Sys.ENABLE_LOG) {
					System.out.println("towards box");
				}
				Box box = (Box) r;
				box.open();
				return true;
			}

			if (r.id == 16 && this.towards(r)) {
				map.mm.game.setCurrSys(map.mm.game.info, -1,
						false, true, true);
				map.mm.game.info
						.setSta(12);
				map.mm.game.info.saveBackSta = 0;

				return true;
			}

			r = r.next;
		}
		return false;
	}

	/**
	 * Uses speed 12 when on and 8 when off; setSpeed clears pending offsets only if the value
	 * actually changes.
	 */
	public void setFeng(boolean feng) {
		this.fengFlag = feng;
		if (feng) {
			setSpeed(12);
		} else {
			setSpeed(8);
		}
	}

	public void playAniInterface(PMap map) {
		playAniState(map);
	}

	/**
	 * Forced playback takes priority. Otherwise the body action is looked up in the state table
	 * chosen by fengFlag, using direct as the row and action as the column.
	 */
	protected void playAniState(PMap map) {
		if (playActionForce) {
			if (ag != null) {
				ag.playAction();
				if (ag.isEnd()) {
					resetAction();
				}
			}
		} else {
			// For id 26 the direction number itself is played as the action, and the state-table
			// call below still runs when action is below 2.
			if (id == 26 && ag != null) {
				ag.playAction(direct, -1);
			}

			if (action < 2 && ag != null) {
				if (this.fengFlag) {
					ag.playAction(fengStates[direct][action],
							-1);
				} else {
					ag.playAction(states[direct][action], -1);
				}
			}
		}
	}

	/**
	 * Directions of 4 or more, or a forced action, block setDirect; setDirForce bypasses this
	 * check.
	 */
	public boolean couldSetDirect() {
		return direct < 4 && !playActionForce;
	}

	@Override
	public int getBottomY() {
		// The feet line used for drawing, screen tests and probes: y + depth, lifted by 40 pixels
		// for id 16.
		return id == 16 ? this.y + depth - 40 : this.y + depth;
	}

	public int getCollideX(int direct) {
		// Every direction other than LEFT gives +areaX.
		return (direct == LEFT) ? -areaX : areaX;
	}

	public int getCollideY(int direct) {
		// Every direction other than UP gives +areaY.
		return (direct == UP) ? -areaY : areaY;
	}

	/**
	 * Advances at most speed pixels per axis per frame. For example, with speed 4 and moveX 10,
	 * the first frame moves 4 and leaves 6, the second moves 4 and leaves 2, and the remainder of
	 * 2 is then dropped.
	 */
	public void move(PMap map) {

		/* 根据方向设置翻转 */
		if (this.direct == LEFT) {
			this.rot = 0;
		} else if (this.direct == RIGHT) {
			this.rot = 1;
		}

		boolean exmove = false;
		// An exception from extraMove is printed and treated as false, so normal movement runs
		// that frame.
		try {
			exmove = extraMove(map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (!exmove) {
			// The AI is only asked for new offsets once the previous ones are used up.
			if (this.isStand()) {
				autoMove(map);
			}

			boolean currFrameMoved = false;
			int orgx = x;
			int orgy = y;
			// Locals shadow the fields so the combined step can be tested before it is committed.
			int x = this.x;
			int y = this.y;

			if (moveX > 0) {
				x += getSpeed();
				moveX -= getSpeed();
				currFrameMoved = true;
			} else if (moveX < 0) {
				x -= getSpeed();
				moveX += getSpeed();
				currFrameMoved = true;
			}
			if (moveY > 0) {
				y += getSpeed();
				// Draw order is re-sorted as soon as y changes, before the step is validated.
				map.sortSpr(this, true);
				moveY -= getSpeed();
				currFrameMoved = true;
			} else if (moveY < 0) {
				y -= getSpeed();
				map.sortSpr(this, false);
				moveY += getSpeed();
				currFrameMoved = true;
			}

			if (Math.abs(moveX) < getSpeed()) {
				moveX = 0;
			}
			if (Math.abs(moveY) < getSpeed()) {
				moveY = 0;
			}

			if (currFrameMoved) {
				action = WALK;

				// The x and y step is tested as one; if blocked, both axes revert, but moveX and
				// moveY have already been reduced.
				boolean canMove = this.checkLocationUpdate(orgx,
						orgy, x, y);
				if (canMove) {
					this.x = x;
					this.y = y;
					if (Global.focusNpc == this.id)
						map.needResetOffset = true;
				} else {
					this.x = orgx;
					this.y = orgy;
				}

			} else {
				action = STAND;
			}
		}
		// Animation, tile refresh and delayLogic run every frame, even when extraMove handled the
		// movement.
		playAniState(map);
		updateTile();
		delayLogic();
	}

	/**
	 * Empty per-frame hook that move calls last.
	 */
	public void delayLogic() {

	}

	/**
	 * Returning true replaces the standard movement for that frame; the default returns false.
	 */
	public boolean extraMove(PMap map) {
		return false;
	}

	/**
	 * True only when faceTo(role) holds and the centre distance is under 48 pixels.
	 */
	public boolean closeTo(Role role) {

		faceTo(role);
		if (getDistance(role) < 48) {

		}
		if (!faceTo(role) || getDistance(role) >= 48) {
			return false;
		}
		return true;
	}

	/* 相邻 */
	public boolean closeTo1(Role role) {

		int x0 = xTile;
		int y0 = yTile;
		int x1 = role.xTile;
		int y1 = role.yTile;

		if ((x0 == x1 + 1 && y0 == y1) || (x0 == x1 - 1 && y0 == y1)
				|| (x0 == x1 && y0 == y1 + 1)
				|| (x0 == x1 && y0 == y1 - 1)) {
			return true;

		} else {
			return false;
		}

	}

	/* 距离在 d像素 */
	public boolean closeTo2(Role role, int d) {

		if (!role.zhuaFlag

				&& this.getDistance(role) < d) {
			return true;

		} else {
			return false;
		}

	}

	/**
	 * Compares only the facing axis against the link's position. It returns 2 for DOWN, 1 for UP,
	 * 3 for LEFT and 4 for RIGHT when the link lies strictly on that side, and 0 otherwise.
	 */
	public int faceTo(MapLink maplink) {
		switch (direct) {
			case DOWN :
				if (maplink.y > this.y) {
					return 2;
				}
				break;
			case UP :
				if (maplink.y < this.y) {
					return 1;
				}
				break;
			case LEFT :
				if (maplink.x < this.x) {
					return 3;
				}
				break;
			case RIGHT :
				if (maplink.x > this.x) {
					return 4;
				}
				break;
		}
		return 0;
	}

	/**
	 * Only the facing axis is compared; for example, facing DOWN, any role with a larger y counts,
	 * however far it is to the side.
	 */
	public boolean faceTo(Role role) {
		switch (direct) {
			case DOWN :
				if (role.y > this.y) {
					return true;
				}
				break;
			case UP :
				if (role.y < this.y) {
					return true;
				}
				break;
			case LEFT :
				if (role.x < this.x) {
					return true;
				}
				break;
			case RIGHT :
				if (role.x > this.x) {
					return true;
				}
				break;
		}
		return false;
	}

	/**
	 * True when role stands on the tile directly ahead or on this role's own tile; never true for
	 * itself.
	 */
	public boolean towards(Role role) {
		if (role.equals(this)) {
			return false;
		}
		int targetXTile = role.xTile;
		int targetYTile = role.yTile;
		if (towards(targetXTile, targetYTile)
				|| (role.xTile == this.xTile && role.yTile == this.yTile)) {
			return true;
		}
		return false;
	}

	/**
	 * Moves the given tile one step back against the facing direction and compares it with this
	 * role's tile. For example, facing RIGHT at (3,5), target (4,5) becomes (3,5) and gives true.
	 * A direction above 3 shifts nothing.
	 */
	public boolean towards(int xTile, int yTile) {
		if (direct == RIGHT) {
			xTile--;
		} else if (direct == LEFT) {
			xTile++;
		} else if (direct == DOWN) {
			yTile--;
		} else if (direct == UP) {
			yTile++;
		}

		if (this.xTile != xTile || this.yTile != yTile) {
			return false;
		}
		return true;
	}

	public void drawArc(Graphics g, MapManager mm) {
		if (this.arcAg == null) {
			arcAg = new Playerr("/rpg/sprite/A_37");
		}
		arcAg.playAction();
		arcAg.paint(g, this.getPaintX() - mm.map.viewX,
				this.getPaintY() - mm.map.viewY);

	}

	public void drawName(Graphics g, MapManager mm) {
		if (this.name != null && !this.name.equals("")) {
			// The x position is (scrWidth - (stringWidth - length * 10)) / 2, and the name is
			// drawn at fontHeight + 40.
			ImgFont.drawYellowString(g, name,
					(Global.scrWidth
							- (Global.font.stringWidth(name) - name
							.length()
							* 10)) >> 1,
					Global.fontHeight + 40);
		}
	}

	/**
	 * Releases any previous body player before loading the one named in Global.npcList[id], so
	 * reload replaces it; it then plays the current state and sizes the role.
	 */
	public void init() {
		if (id > -1) {
			name = Global.npcList[id].name;

			if (ag != null) {
				ag.clear();
				ag = null;
			}
			ag = new Playerr("/rpg/sprite/"
					+ Global.npcList[id].aniFile);
			playAniState(map);
			setRect();
		}
	}

	public void setRect() {
		// Width and height come from the rectangle that ag.getRectangle(0) returns.
		Rectangle rect = ag.getRectangle(0);
		width = rect.width;
		height = rect.height;
	}

	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}

	public void setPixCollide(boolean pixCollide) {
		this.pixCollide = pixCollide;
	}

	public boolean collidable() {
		// A hidden role is never collidable, whatever the flag says.
		return this.isVisible() && collidable;
	}

	public void clearFollowPath() {
		moveY = 0;
		moveX = 0;
	}

	@Override
	public void clear() {
		if (stateAg != null) {
			stateAg.clear();
			stateAg = null;
		}

		if (emoAg != null) {
			emoAg.clear();
			emoAg = null;
		}

		if (arcAg != null) {
			arcAg.clear();
			arcAg = null;
		}

		if (ag != null) {
			ag.clear();
			ag = null;
		}

		clearSt = true;
	}

	@Override
	public void reload() {
		init();
	}

	public boolean isStand() {
		return moveX == 0 && moveY == 0;
	}

	/**
	 * Changing the speed clears pending offsets, so a role in the middle of a step stops; setting
	 * the same speed keeps them.
	 */
	public void setSpeed(int speed) {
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

	public int getSpeed() {
		return speed;
	}

	// entity related
	public void setTarget(Role target) {
		this.target = target;
		if (target != null) {
			target.targeted = true;
		}
	}

	public void walkTo(int x, int y) {
		// Route finding is left entirely to entity.request.
		entity.request(this, x, y);
	}
	/**
	 * Builds a straight two-leg tile path, walking the shorter axis first. From tile (2,3) to tile
	 * (5,4), dx is 3 and dy is 1, so the path is (2,4) then (3,4), (4,4) and (5,4), each packed as
	 * (row << 16) + column. A target on the same tile gives an empty path, so inPath is false.
	 */
	public void walkTo1(int x, int y) {
		int tx=x/PMap.tileWH;
		int ty=y/PMap.tileWH;
		int xjuli=tx-xTile;
		int yjuli=ty-yTile;
		path=new int[Math.abs(xjuli)+Math.abs(yjuli)];
		if(Math.abs(xjuli)>Math.abs(yjuli)){
			int tempx=xTile;
			int tempy=ty;
			int i;
			for( i=0;i<Math.abs(yjuli);i++){
				if(yjuli>0){
					path[i]=((yTile+i+1)<<16)+tempx;
				}else{
					path[i]=((yTile-i-1)<<16)+tempx;
				}
			}
			for( i=0;i<Math.abs(xjuli);i++){
				if(xjuli>0){
					path[Math.abs(yjuli)+i]=(tempy<<16)+tempx+i+1;
				}else{
					path[Math.abs(yjuli)+i]=(tempy<<16)+tempx-i-1;
				}
			}
		}else{
			int tempx=tx;
			int tempy=yTile;
			int i;
			for( i=0;i<Math.abs(xjuli);i++){
				if(xjuli>0){
					path[i]=(tempy<<16)+xTile+i+1;
				}else{
					path[i]=(tempy<<16)+xTile-i-1;
				}
			}
			for( i=0;i<Math.abs(yjuli);i++){
				if(yjuli>0){
					path[Math.abs(xjuli)+i]=((tempy+i+1)<<16)+tempx;
				}else{
					path[Math.abs(xjuli)+i]=((tempy-i-1)<<16)+tempx;
				}
			}
		}
		pIndex=0;
	}

	public void clearWayPoint() {
		resetMovement();
		path = null;
		pIndex = 0;
	}

	/**
	 * Clears the path and swaps in the AI from AIList; the switch below always returns.
	 */
	public void setMoveStyle(int moveStyle) {
		this.clearWayPoint();

		ai = AIList.getAI(moveStyle, this);

		switch (moveStyle) {
			default :
				return;
		}
	}

	private void setBaseLoc(int x, int y) {
		baseX = x;
		baseY = y;
	}

	/**
	 * Refreshes the tile, which also sets notifyChangedTile, and moves the base point along with
	 * the role.
	 */
	@Override
	public void setLocation(int x, int y) {
		super.setLocation(x, y);
		this.updateTile();
		setBaseLoc(x, y);
	}

	protected void updateTile() {
		int xtile = x / PMap.tileWH;
		int ytile = y / PMap.tileWH;
		if (xTile == xtile && yTile == ytile) {
			notifyChangedTile = false;
		} else {
			notifyChangedTile = true;
			xTile = xtile;
			yTile = ytile;
		}
	}

	@Override
	public boolean autoMove(PMap map) {
		return this.ai.move(map);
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

	public void setDirect(int dir) {
		if (couldSetDirect()) {
			direct = dir;
		}
	}

	/**
	 * Sets direct without the couldSetDirect guard; a dir of 4 or more turns forced playback on,
	 * and the body plays action number dir.
	 */
	public void setDirForce(int dir) {
		this.direct = dir;

		if (dir < 4) {
			playActionForce = false;
		} else {
			playActionForce = true;
		}

		ag.setLoopCount(-1);
		ag.playAction(direct, -1);
	}

	public void playActionForce(int action, int time) {
		// Remembers the running action so resetAction can restore it when the forced one ends.
		lastAction = ag.currActionId;
		playActionForce = true;
		ag.playAction(action, time);
	}

	private void resetAction() {
		playActionForce = false;
		ag.playAction(lastAction, -1);
	}

	public int getDirect() {
		return direct;
	}

	/**
	 * Queues one oneMove step into moveY instead of moving. If the probe oneMove + collideArea
	 * above the feet leaves the current tile (yadd - 8 < 0 with the default values), it checks
	 * tile (xtile, ytile - 2). When that is blocked and slide is set, it nudges sideways toward
	 * the nearer half of the tile if the diagonal tile above passes. Nothing is queued on row 0,
	 * and the result is always true.
	 */
	public boolean moveUp(PMap map, boolean slide) {
		direct = UP;
		if (direct != UP) {
			direct = UP;
		} else {
			int xtile = x / PMap.tileWH;

			int ytile = getBottomY() / PMap.tileWH;

			int xadd = x % PMap.tileWH;
			int yadd = getBottomY() % PMap.tileWH;
			if (ytile > 0) {
				if (getAheadDistance(UP) + yadd < 0) {
					if (map.canPass(this, xtile, ytile - 2)) {
						moveY -= oneMove;
						moveX = 0;
					} else if (slide) {
						if (xadd < PMap.tileWH >> 1
								&& xtile > 0
								&& map.canPass(this, xtile - 1,
								ytile - 1)) {
							moveX -= oneMove;
						} else if (xadd > PMap.tileWH >> 1
								&& xtile < map.tileXSum - 1
								&& map.canPass(this, xtile + 1,
								ytile - 1)) {
							moveX += oneMove;
						}
					}
				} else {
					moveY -= oneMove;
					moveX = 0;
				}
			}
		}
		return true;
	}

	/**
	 * Mirror of the upward case: it crosses the tile when yadd + ahead reaches tileWH, checks row
	 * ytile + 2 and slides using the diagonal tile below.
	 */
	public boolean moveDown(PMap map, boolean slide) {
		direct = DOWN;
		if (direct != DOWN) {
			direct = DOWN;
		} else {
			int xtile = x / PMap.tileWH;

			int ytile = getBottomY() / PMap.tileWH;

			int xadd = x % PMap.tileWH;
			int yadd = getBottomY() % PMap.tileWH;
			if (ytile < map.getRows()) {
				if (getAheadDistance(DOWN) + yadd >= PMap.tileWH) {
					if (map.canPass(this, xtile, ytile + 2)) {
						moveY += oneMove;
						moveX = 0;
					} else if (slide) {
						if (xadd < PMap.tileWH >> 1
								&& xtile > 0
								&& map.canPass(this, xtile - 1,
								ytile + 1)) {
							moveX -= oneMove;
						} else if (xadd > PMap.tileWH >> 1
								&& xtile < map.tileXSum - 1
								&& map.canPass(this, xtile + 1,
								ytile + 1)) {
							moveX += oneMove;
						}
					}
				} else {
					moveY += oneMove;
					moveX = 0;
				}
			}

		}
		return true;
	}

	/**
	 * Horizontal version: it probes xadd - ahead, checks column xtile - 2, and may slide
	 * vertically; inside the tile it only queues a step when the column is above 0.
	 */
	public boolean moveLeft(PMap map, boolean slide) {
		direct = LEFT;
		if (direct != LEFT) {
			direct = LEFT;
		} else {
			int xtile = x / PMap.tileWH;

			int ytile = getBottomY() / PMap.tileWH;

			int xadd = x % PMap.tileWH;
			int yadd = getBottomY() % PMap.tileWH;
			if (xtile > -1) {
				if (getAheadDistance(LEFT) + xadd < 0) {
					if (map.canPass(this, xtile - 2, ytile)) {
						moveX -= oneMove;
					} else if (slide) {
						if (yadd < PMap.tileWH >> 1
								&& ytile > 0
								&& map.canPass(this, xtile - 1,
								ytile - 1)) {
							moveY -= oneMove;
						} else if (yadd > PMap.tileWH >> 1
								&& ytile < map.tileYSum - 1
								&& map.canPass(this, xtile - 1,
								ytile + 1)) {
							moveY += oneMove;
						}
					}
				} else if (xtile > 0) {
					moveX -= oneMove;
				}
			}
		}
		return true;
	}

	/**
	 * Crosses the tile when xadd + ahead reaches tileWH and checks column xtile + 2; otherwise it
	 * steps freely within the tile.
	 */
	public boolean moveRight(PMap map, boolean slide) {
		direct = RIGHT;
		if (direct != RIGHT) {
			direct = RIGHT;
		} else {
			int xtile = x / PMap.tileWH;

			int ytile = getBottomY() / PMap.tileWH;

			int xadd = x % PMap.tileWH;
			int yadd = getBottomY() % PMap.tileWH;
			if (xtile < map.getColumns()) {
				if (getAheadDistance(RIGHT) + xadd >= PMap.tileWH) {
					if (map.canPass(this, xtile + 2, ytile)) {
						moveX += oneMove;
					} else if (slide) {
						if (yadd < PMap.tileWH >> 1
								&& ytile > 0
								&& map.canPass(this, xtile + 1,
								ytile - 1)) {
							moveY -= oneMove;
						} else if (yadd > PMap.tileWH >> 1
								&& ytile < map.tileYSum - 1
								&& map.canPass(this, xtile + 1,
								ytile + 1)) {
							moveY += oneMove;
						}
					}
				} else {
					moveX += oneMove;
				}
			}
		}
		return true;
	}

	/**
	 * Moves at once in speed-sized steps, then tries any remainder in one smaller step; for
	 * example, distance 10 at speed 4 tries 4, 4 and then 2. Each step needs map.getPassable at
	 * the row of getBottomY() offset by the step, plus checkLocationUpdate. A negative distance
	 * moves up. Because orgx and orgy never advance, a collision puts the role back where this
	 * call began.
	 */
	public void moveDown(PMap map, int distance, boolean turn) {
		int orgx = x;
		int orgy = y;
		int x = this.x;
		int y = this.y;
		if (turn) {
			setDirect(DOWN);
		}
		int speed = getSpeed();
		if (distance > 0) {
			while (distance >= speed) {

				int xtile = x / PMap.tileWH;
				int ytile = (getBottomY() + speed) / PMap.tileWH;

				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x, y
						+ speed)) {
					y += speed;
					distance -= speed;
				} else {
					break;
				}
			}
			if (distance > 0) {
				int xtile = x / PMap.tileWH;
				int ytile = (getBottomY() + distance)
						/ PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x, y
						+ distance)) {
					y += distance;
				}
			}
		} else if (distance < 0) {
			while (distance <= -speed) {

				int xtile = x / PMap.tileWH;
				int ytile = (getBottomY() - speed) / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x, y
						- speed)) {
					y -= speed;
					distance += speed;
				} else {
					break;
				}
			}
			if (distance < 0) {
				int xtile = x / PMap.tileWH;
				int ytile = (getBottomY() + distance)
						/ PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x, y
						+ distance)) {
					y += distance;
				}
			}
		}
		if (Global.focusNpc == this.id)
			map.needResetOffset = true;
		updateTile();
		map.sortSpr(this, true);
	}

	/**
	 * Same scheme as the distance-based moveDown with the signs reversed; it re-sorts draw order
	 * with false.
	 */
	public void moveUp(PMap map, int distance, boolean turn) {
		int orgx = x;
		int orgy = y;
		int x = this.x;
		int y = this.y;
		if (turn) {
			setDirect(UP);
		}
		int speed = getSpeed();
		if (distance > 0) {
			while (distance >= speed) {

				int xtile = x / PMap.tileWH;
				int ytile = (getBottomY() - speed) / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x, y
						- speed)) {
					y -= speed;
					distance -= speed;
				} else {
					break;
				}
			}
			if (distance > 0) {
				int xtile = x / PMap.tileWH;
				int ytile = (getBottomY() - distance)
						/ PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x, y
						- distance)) {
					y -= distance;
				}
			}
		} else if (distance < 0) {
			while (distance <= -speed) {

				int xtile = x / PMap.tileWH;
				int ytile = (getBottomY() + speed) / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x, y
						+ speed)) {
					y += speed;
					distance += speed;
				} else {
					break;
				}
			}
			if (distance < 0) {
				int xtile = x / PMap.tileWH;
				int ytile = (getBottomY() - distance)
						/ PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x, y
						- distance)) {
					y -= distance;
				}
			}
		}
		if (Global.focusNpc == this.id)
			map.needResetOffset = true;
		updateTile();
		map.sortSpr(this, false);
	}

	/**
	 * Horizontal counterpart that probes the column of x offset by the step; draw order is not
	 * re-sorted.
	 */
	public void moveRight(PMap map, int distance, boolean turn) {
		int orgx = x;
		int orgy = y;
		int x = this.x;
		int y = this.y;
		if (turn) {
			setDirect(RIGHT);
		}
		int speed = getSpeed();
		if (distance > 0) {
			while (distance >= speed) {

				int xtile = (x + speed) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x
						+ speed, y)) {
					x += speed;
					distance -= speed;

				} else {
					break;
				}
			}
			if (distance > 0) {
				int xtile = (x + distance) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;

				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x
						+ distance, y)) {
					x += distance;
				}
			}
		} else if (distance < 0) {
			while (distance <= -speed) {

				int xtile = (x - speed) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x
						- speed, y)) {
					x -= speed;
					distance += speed;
				} else {
					break;
				}
			}
			if (distance < 0) {
				int xtile = (x + distance) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x
						+ distance, y)) {
					x += distance;
				}
			}
		}
		if (Global.focusNpc == this.id)
			map.needResetOffset = true;
		updateTile();
	}

	/**
	 * Leftward counterpart; a negative distance moves right.
	 */
	public void moveLeft(PMap map, int distance, boolean turn) {
		int orgx = x;
		int orgy = y;
		int x = this.x;
		int y = this.y;
		if (turn) {
			setDirect(LEFT);
		}
		int speed = getSpeed();
		if (distance > 0) {
			while (distance >= speed) {

				int xtile = (x - speed) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x
						- speed, y)) {
					x -= speed;
					distance -= speed;
				} else {
					break;
				}
			}
			if (distance > 0) {
				int xtile = (x - distance) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x
						- distance, y)) {
					x -= distance;
				}
			}
		} else if (distance < 0) {
			while (distance <= -speed) {

				int xtile = (x + speed) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x
						+ speed, y)) {
					x += speed;
					distance += speed;

				} else {
					break;
				}
			}
			if (distance < 0) {
				int xtile = (x - distance) / PMap.tileWH;
				int ytile = getBottomY() / PMap.tileWH;
				if (map.getPassable(xtile, ytile)
						&& checkLocationUpdate(orgx, orgy, x
						- distance, y)) {
					x -= distance;
				}
			}
		}
		if (Global.focusNpc == this.id)
			map.needResetOffset = true;
		updateTile();
	}

	/**
	 * Puts the role at the destination, then scans every role with an id above -100 that is
	 * visible and reports a collision with it. On a hit the original position is restored and
	 * false is returned. On success x and y stay at the destination, but the tiles return to the
	 * original ones, so the next updateTile sees the change.
	 */
	protected boolean checkLocationUpdate(int orgx, int orgy, int dstx,
										  int dsty) {
		this.x = dstx;
		this.y = dsty;
		this.xTile = x / PMap.tileWH;
		this.yTile = y / PMap.tileWH;
		Role role = map.roleList.start;
		while (role != null) {
			if (role.id > -100 && role.collideWith(this)
					&& role.isVisible()) {
				this.x = orgx;
				this.y = orgy;
				this.xTile = x / PMap.tileWH;
				this.yTile = y / PMap.tileWH;
				return false;
			}
			role = role.next;
		}
		this.xTile = orgx / PMap.tileWH;
		this.yTile = orgy / PMap.tileWH;
		return true;
	}

	/**
	 * Signed probe offset: oneMove + collideArea, negative for UP and LEFT; with the defaults 4 +
	 * 4 this is 8, and any other direction gives 0.
	 */
	private int getAheadDistance(int dir) {
		int i = 0;

		switch (dir) {
			case DOWN :
				i = oneMove + collideArea;
				break;
			case UP :
				i = -oneMove - collideArea;
				break;
			case LEFT :
				i = -oneMove - collideArea;
				break;
			case RIGHT :
				i = oneMove + collideArea;
				break;

			default :
				break;
		}

		return i;
	}

	public int getDistance(Role t) {
		// Integer Euclidean centre distance, computed with Tool.sqrt.
		return Tool.sqrt((x - t.x) * (x - t.x) + (y - t.y)
				* (y - t.y));
	}

	/**
	 * True if any of the four tiles beside this role can be passed by walker.
	 */
	public boolean touchable(Role walker, PMap map) {
		return map.canPass(walker, xTile - 1, yTile)
				|| map.canPass(walker, xTile + 1, yTile)
				|| map.canPass(walker, xTile, yTile - 1)
				|| map.canPass(walker, xTile, yTile + 1);
	}

	/**
	 * DOWN, and any value outside the four directions, map to UP.
	 */
	public int getOppoDirect() {
		int i = UP;
		switch (direct) {
			case UP :
				i = DOWN;
				break;
			case LEFT :
				i = RIGHT;
				break;
			case RIGHT :
				i = LEFT;
				break;
			default :
				break;
		}
		return i;
	}

	@Override
	public boolean inScreen(int viewX, int viewY, int scrWidth,
							int scrHeight) {
		// The body spans x ± width/2 horizontally and from getBottomY - height to getBottomY
		// vertically; it counts as on screen if it overlaps the view widened by 50 pixels on every
		// side.
		return x + (width >> 1) >= viewX - 50 && x - (width >> 1) <= viewX
				+ scrWidth + 50 && this.getBottomY() >= viewY - 50
				&& this.getBottomY() - height <= viewY + scrHeight + 50;
	}

	/**
	 * Never reports a collision with itself or while collidable is off. Otherwise it compares the
	 * current frames' collision areas at both positions and mirror states, or, without pixCollide,
	 * only whether the tiles match.
	 */
	public boolean collideWith(Role role) {
		boolean result = false;
		if (collidable && !equals(role)) {
			if (pixCollide) {
				CollisionArea[] c1 = ag.getCurrFrame()
						.getCollisionAreas();
					CollisionArea[] c2=role.ag.getCurrFrame().getCollisionAreas();
					if (Playerr.isCollision(c1,x,y,0,c2,role.x,role.y,0,rot,role.rot)) {
						result = true;
					}
				} else {
					if(role.xTile==xTile&&role.yTile==yTile){
						result=true;
					}
				}
		}
		return result;
	}

		/**
		 * Ignores collidable and identity, and passes type0 and type1 to select the area types
		 * compared on each side.
		 */
		public boolean collideWith(Role role,int type0,int type1) {
			boolean collision;
			if(pixCollide1){
				CollisionArea[] c1=ag.getCurrFrame().getCollisionAreas();
				CollisionArea[] c2=role.ag.getCurrFrame().getCollisionAreas();
				collision=Playerr.isCollision(c1,x,y,type0,c2,role.x,role.y,type1,rot,role.rot);
			}else{
				collision=(role.xTile==xTile&&role.yTile==yTile);
			}
			return collision;
		}

	/**
	 * Empty in this class.
	 */
	public void hit(PMap map){

	}

	public void ji(int i) {
	}

	public void aida(int vx,int vy,Role wu) {
	}

		public void  setCansiFlag(boolean cansiFlag){
			this.cansiFlag=cansiFlag;
		}

		/**
		 * Always false in this class.
		 */
		public boolean noaida(){
			return false;
		}


}
