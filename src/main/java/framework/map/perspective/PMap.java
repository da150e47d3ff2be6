/*
 * Loads one scene from a binary map resource and then serves as its renderer, walkability grid and
 * role container. loadMap releases the previous scene, reads the stream section by section and
 * places the hero and the camera; clear and reload later drop and rebuild every image in the same
 * paletPrecept order. Each paint copies visible tiles from a wrap-around buffer in which only
 * newly exposed rows and columns are redrawn. It then draws bottom sprites, roles merged with
 * middle sprites by bottom edge, top sprites, the combat UI and an optional radar. Most other
 * methods read pass, mapArray or the sprite arrays, which exist only after loadMap.
 */
package framework.map.perspective;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.Box;
import framework.map.MapManager;
import framework.map.event.Event;
import framework.map.fight.AHero;
import framework.map.fight.DanClass;
import framework.map.fight.DiaoWu;
import framework.map.fight.Enemy;
import framework.map.fight.FightXiaoGuo;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Block;
import framework.map.sprite.Role;
import framework.map.sprite.RoleList;
import framework.map.sprite.StillBlock;
import framework.script.ScFuncLib;
import framework.storage.DataBase;
import framework.storage.Saveable;
import framework.util.CatLog;
import framework.util.ImageEffect;
import framework.util.ImgFont;
import framework.util.ResManager;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PMap extends ResManager implements Saveable {
  /**
   * Level selectors accepted by insertSprite(s) and removeSprite(s); those methods leave their
   * target array null for any other value, so callers must pass one of these three.
   */
  public static final int LEVEL_BOTTOM = 0; /* 低层 */
  public static final int LEVEL_NORMAL = 1; /* 中层 */
  public static final int LEVEL_TOP = 2; /* 高层 */
  public String mapPlace;/* 地图所在地区 */
  /**
   * Set by clear and lowered again by loadMap and reload; reload does nothing unless it is true.
   */
  public boolean cleared;
  public Image smallMapImg;
  // 精灵是否需要重新排序
  public boolean needSortSpr = true;
  /**
   * These two flags make paint re-sort mapSprite_bottom or mapSprite_top by bottom edge on its
   * next call and then lower themselves; callers raise them after moving blocks in those layers.
   */
  public boolean needSortBottomSpr; /* 底层精灵是否需要排序 */
  public boolean needSortTopSpr; /* 顶层精灵是否需要排序 */

  /**
   * Wrap-around tile cache of bufWidth by bufHeight pixels: tile (x, y) is kept at buffer cell (x
   * mod columns, y mod rows), so scrolling only needs the newly exposed strip redrawn. clear nulls
   * it and initMapData recreates it when it is null.
   */
  private Image bufferImg;

  /**
   * Raised by loadMap before it focuses the camera on a role, and lowered by setMapOffset after an
   * explicit camera position.
   */
  public boolean needResetOffset = true;

  /**
   * Left edge of the camera in map pixels; the drawing paths clamp it into
   * 0..mapRealWidth-scrWidth before using it.
   */
  public int viewX;

  /**
   * Top edge of the camera in map pixels, clamped into 0..mapRealHeight-scrHeight by the drawing
   * paths.
   */
  public int viewY;

  Image map_bg;

  /**
   * Set together with map_bg by loadBeiJing: an origin and a second point one screen width to its
   * right.
   */
  int[][] map_bg_xy = null;
  // 摄像机视图范围参数
  private int scrWidth,
    scrHeight;
  // 地图全局待排序的扩展精灵列表
  public int spriteSum;

  /**
   * Draw order of roles and middle-layer sprites produced by the last sorting pass of
   * drawSprites(RoleList, ...); only the first spriteSum entries are valid. Its length must equal
   * roleList.size + mapSprite.length, which is why every change to mapSprite reallocates it.
   */
  public Block[] sortedSprite;

  public Block[] mapSprite_top;

  public Block[] mapSprite_bottom;

  public Block[] jumpSprite; /* 传送块 */

  /**
   * Middle layer; its blocks are interleaved with roles by bottom edge when painting.
   */
  public Block[] mapSprite; /* 中层精灵 */

  /**
   * Animated blocks whose animation reports a hurt area for their animation number; filled from
   * all three layers in loadBaseMap and emptied at the start of loadMap.
   */
  public Vector hittableBlock = new Vector(8, 8);

  /**
   * Animated blocks whose animation reports a collision area for their animation number; filled in
   * loadBaseMap and emptied by loadMap.
   */
  public Vector excitableBlock = new Vector(8, 8);

  /**
   * Raised by scrollTo; the next paint first calls flushBuffer to redraw newly exposed tiles and
   * then lowers it.
   */
  public boolean needRepaintBuf;

  // 地图所用图片资源表
  private String[] imgName;

  /**
   * Map size in pixels, tileWH times the tile counts; e.g. 40 columns of 16-pixel tiles give 640.
   */
  public int mapRealWidth,
    mapRealHeight; /* 地图全局宽与高 */

  /**
   * Tile range currently held in bufferImg. The two Sum fields hold the last tile index
   * (inclusive), not a count: viewX 20 with scrWidth 240 and tileWH 16 gives start 1 and end 16.
   */
  private int viewTileXSum,
    viewTileXStart,
    viewTileYSum,
    viewTileYStart;

  public int tileXSum,
    tileYSum; /* 地图块的列数, 行数 */

  /**
   * Walkability grid indexed [row][column]; 0 is walkable and any other value blocks. loadBaseMap
   * turns the marker value 99 into 0 after recording its cell in worldmapreturnxy.
   */
  public byte[][] pass;

  /**
   * Static, so every PMap shares it; loadMap stores it with its ".map" suffix, and the boss prefix
   * check, the box record lookup and the hero-init prefix all test this form with startsWith or
   * indexOf.
   */
  public static String mapName; /* 地图名 */

  /**
   * Linked list of every role on the map, including heroes, NPCs, enemies and the negative-id jump
   * and arrow roles; drawing, collision queries and save all walk it from start through next.
   */
  public RoleList roleList = new RoleList(this);

  // NPC和玩家等活动体
  public Vector evtList = new Vector(10, 10);

  public int tileLayer; /* 地圖總層數 */

  /**
   * Background and foreground layers read by loadBgNFg, each MapLayer reading its own record.
   */
  public MapLayer[] layer;

  // 地图中的物品
  public Vector items = new Vector(4, 4);

  /**
   * Size of bufferImg in pixels, computed by initMapData as one or two tiles more than the screen.
   */
  private int bufWidth,
    bufHeight;

  public Enemy xueBoss; // 血条boss类

  /**
   * Static switch checked by paint: while true, the background and tiles are skipped and only
   * on-screen roles are drawn. paint lowers it once no splash remains.
   */
  public static boolean shutDownMap;

  public int xuetemp;

  public static final int MORNING = 0, NOON = 1, SUNSET = 2, NIGHT = 3;

  /**
   * Per-image bytes handed to the image loaders, indexed [pIndex][loadedIndex]. Every image load
   * consumes the next entry, so loadBaseMap and reload must load tilesets and still blocks in
   * exactly the same order to give each image the same entry.
   */
  public byte[][] paletPrecept;

  /**
   * Static tile size shared by all maps; loadBaseMap overwrites it from the map header, and every
   * pixel/tile conversion in this class multiplies or divides by it.
   */
  public static int tileWH = 16; // 场景块的宽和高

  /**
   * Tile column and row of the cell marked 99 in the pass data; loadMap spawns the hero at its
   * center when bornX and bornY are both -1 and the NPC data did not place the hero.
   */
  public int[] worldmapreturnxy = new int[2];

  /**
   * Holds two entries per stored link: even indices are read from the stream, odd ones are copies
   * of the entry before them. checkJump scans only the even entries.
   */
  public MapLink[] mapLinkList; /* 地圖的超鏈接 */

  // 场景层
  private MapTile[][][] mapArray; /* 地图图块数据 */

  /**
   * Graphics of bufferImg; drawSurface draws every buffered tile through it.
   */
  private Graphics bufg; /* 缓存图像的Graphics */

  // 该层背景色
  private int bgColor;

  public int no;

  /**
   * Row of paletPrecept used by image loads; the second constructor sets it before loading.
   */
  private int pIndex = 0;

  /**
   * Cursor into the paletPrecept row; reset to 0 at the start of loadMap and reload and advanced
   * by one per image loaded.
   */
  private int loadedIndex;

  public MapManager mm;

  /**
   * drawUI shows it while isShowLianji is set and resets it to 0 when the combo timer runs out.
   */
  public int lianjiCount; // 玩家连击数

  /**
   * Remaining combo time, counted down by 2 per frame in drawUI from lianjitotal; both combo bar
   * widths scale by lianjiflip / lianjitotal.
   */
  public int lianjiflip = 100;

  /**
   * Copy of the initial timer value (100) taken at construction; drawUI uses it as the bar
   * denominator and as the reset value, so it must stay non-zero.
   */
  int lianjitotal = lianjiflip;

  public boolean isShowLianji;

  /**
   * Bonus shown as "+n" under the combo count; drawUI takes it from the second column of the
   * ljValue row whose first column equals lianjiCount, e.g. a count of 40 gives 4, and clears it
   * when the combo ends.
   */
  public int fightValue;

  /**
   * Raised when lianjiCount sits on an ljValue threshold; the same drawUI call then resets the
   * lianjiWord animation and lowers it.
   */
  boolean ljWordAniFlag;

  // 连击数与对应的奖励值
  private int[][] ljValue = {{10, 1, 1}, {20, 2, 2}, {30, 3, 3}, {40, 4, 4},
    {50, 5, 5}, {60, 6, 6}, {70, 7, 7}, {80, 8, 8}, {90, 9, 9},
    {100, 10, 10}, {110, 11, 11}, {120, 12, 12}, {130, 13, 13},
    {140, 14, 14}, {150, 15, 15}, {160, 16, 16}, {170, 17, 17},
    {180, 18, 18}, {190, 19, 19}, {200, 20, 20}, {210, 21, 21},
    {220, 22, 22}, {230, 23, 23}, {240, 24, 24}, {250, 25, 25}};

  // ui中所用到参数
  Playerr zdui; // ui的精灵
  /**
   * Boss bar sprite: frame 0 supplies the bar rectangle and name position, and frame 1 is
   * pre-rendered into uibosshp.
   */
  Playerr bossHpBar; // bossHpBar精灵
  Playerr lianjiBar;
  Playerr lianjiWord;
  /**
   * Off-screen copy of the boss bar fill, made in initZDUI at the bar rectangle size so drawUI can
   * clip it to the current hp proportion.
   */
  public Image uibosshp; // bossHpBar的image
  /**
   * Off-screen copy of the combo bar fill, pre-rendered from lianjiBar frame 1 at its first
   * collision area's size.
   */
  public Image lianjitiao;

  /**
   * tiaokuang holds the zdui frame 3 areas used for the three hero bars (entries 0, 1 and 2);
   * boosHpBarcl holds the bossHpBar frame 0 areas, entry 0 being the bar and entry 1 the name
   * anchor.
   */
  CollisionArea[] uikuang, tiaokuang, boosHpBarcl;

  /**
   * Marker drawn at the current end of the hero hp bar and of the combo timer bar.
   */
  public Image uidian;

  public Image iceskill;

  public Image skillicon;

  public Image[] mengban;

  Image img_u22 = Tool.getImage("/rpg/img/u_22");

  int[] icons = {31, 30, 32, 33};

  /**
   * One flag per mapLinkList entry; loadMap sets each to true, setMapjumpFlag changes one, and
   * only flagged entries are matched by checkJump2 and drawn on the radar.
   */
  boolean[] mapjumpFlag; // 设置maplink的标记

  public Image uitiao;

  /**
   * UI origin, set in initZDUI to half the scene width and half the screen height; every UI frame
   * and collision area in drawUI is offset by it.
   */
  int ux, uy; // ui的绘制原点

  public boolean pauseNpcAction;

  // 进入后关闭存档的boss地图
  String[] boss_map = {"Map05", "Map17", "Map47", "Map49", "Map95", "Map45", "Map78"};

  /**
   * Reset to false by loadMap for each new map.
   */
  public boolean haveBoss = false;

  int tishiDelay = 23;

  public void setTime(int time) {
    switch (time) {
      case MORNING:
        break;

      case NOON:
        break;

      case NIGHT:
        break;

      case SUNSET:
        break;

      default:
        break;
    }
  }

  public int getpIndex() {
    return pIndex;
  }

  /**
   * Selects the paletPrecept row used by later image loads; it only affects loadMap or reload
   * calls made afterwards.
   */
  public void setpIndex(int pIndex) {
    this.pIndex = pIndex;
  }

  /**
   * Drops image references but keeps tile numbers, the pass grid and the sprite lists, so reload
   * can rebuild the same scene from memory; it marks the map cleared, which is the condition
   * reload checks.
   */
  @Override
  public void clear() {
    System.out.println("-------------------------------PMap.clear()");
    bufferImg = null;
    smallMapImg = null;
    // The sprite arrays are walked only when mapArray exists, since loadBaseMap creates them
    // together; a map that was never loaded goes straight to super.clear.
    if (mapArray != null) {
      for (int layer = 0; layer < mapArray.length; layer++) {
        for (int i = 0; i < mapArray[layer].length; i++) {
          for (int j = 0; j < mapArray[layer][i].length; j++) {
            if (mapArray[layer][i][j] != null) {
              mapArray[layer][i][j].img = null;
            }
          }
        }
      }
      for (int i = 0; i < mapSprite_bottom.length; i++) {
        mapSprite_bottom[i].clear();
      }
      for (int i = 0; i < mapSprite.length; i++) {
        mapSprite[i].clear();
      }
      for (int i = 0; i < mapSprite_top.length; i++) {
        mapSprite_top[i].clear();
      }
      for (Role r = roleList.start; r != null; r = r.next) {
        r.clear();
      }
    }
    super.clear();
    if (map_bg != null) {
      map_bg = null;
    }
    cleared = true;
  }

  /**
   * Clears images, then drops the structural arrays; loadMap calls it before reading a new map.
   * Afterwards only loadMap can restore a scene, because reload depends on mapArray and the sprite
   * arrays nulled here.
   */
  public void release() {
    clear();
    // The null check makes a release before the first load do nothing beyond clear.
    if (mapArray != null) {
      for (int i = 0; i < mapArray.length; i++)
        mapArray[i] = null;
      mapArray = null;
      for (int i = 0; i < pass.length; i++)
        pass[i] = null;
      pass = null;
      jumpSprite = null;
      mapSprite_bottom = null;
      mapSprite = null;
      mapSprite_top = null;
      mapLinkList = null;
      layer = null;
      for (int i = 0; i < paletPrecept.length; i++)
        paletPrecept[i] = null;
      paletPrecept = null;
    }
  }

  /**
   * Rebuilds everything clear dropped without rereading the map stream: tilesets are reloaded and
   * cut again, tile images reassigned by their stored numbers, the buffer recreated, still-block
   * images refetched, animated blocks and roles without animation reloaded, and the whole view
   * redrawn into the buffer.
   */
  public void reload() {
    loadedIndex = 0;
    if (cleared) {
      System.out.println("=================map reload=================");
      loadBeiJing(mapName);
      Image[] mapImg = new Image[imgName.length];
      int[] endIndex = new int[imgName.length];
      int total = 0;
      int start;

      for (int i = 0; i < mapImg.length; i++) {

        // Each tileset takes the next palette entry, matching the order used by loadBaseMap.
        mapImg[i] = Tool.getImage("/rpg/img/" + imgName[i],
          paletPrecept[pIndex][loadedIndex++]);

        // Tiles per image are whole cells across times whole cells down: a 64 by 48 image with
        // 16-pixel tiles gives 4 * 3 = 12, and endIndex keeps the running total so the next
        // image's tiles start at number 12.
        int tileSum = mapImg[i].getWidth() / getCellWidth()
          * (mapImg[i].getHeight() / getCellHeight());
        endIndex[i] = (i == 0 ? tileSum : (endIndex[i - 1] + tileSum));
        total += tileSum;
      }

      Image[] imgCell = new Image[total];
      // 按图块大小切分所有图片
      for (int i = 0; i < endIndex.length; i++) {
        int imgWidth = mapImg[i].getWidth() / tileWH;
        start = (i == 0) ? 0 : endIndex[i - 1];

        for (int j = start; j < endIndex[i]; j++) {
          // Tile numbers inside one image run row by row: with 4 tiles per row, local index 6 is
          // column 2, row 1, i.e. pixel (32, 16).
          int tilex = ((j - start) % imgWidth) * tileWH;
          int tiley = ((j - start) / imgWidth) * tileWH;

          imgCell[j] = Image.createImage(mapImg[i], tilex, tiley, tileWH, tileWH,
                                         Sprite.TRANS_NONE);
        }
      }

      for (int layer = 0; layer < mapArray.length; layer++) {
        for (int i = 0; i < mapArray[layer].length; i++) {
          for (int j = 0; j < mapArray[layer][i].length; j++) {

            // Only cells that exist and carry a non-negative number get an image, mirroring the
            // cells loadBaseMap created.
            if (mapArray[layer][i][j] != null && mapArray[layer][i][j].no >= 0) {
              mapArray[layer][i][j].img = imgCell[mapArray[layer][i][j].no];
            }
          }
        }
      }
      // clear nulled bufferImg, so this recreates it before adjustViewPort draws into it.
      initMapData();

      // The slice array is released once every tile holds its own reference.
      for (int i = 0; i < total; i++) {
        imgCell[i] = null;

      }

      // Layers are reloaded bottom, middle, top, the same order loadBaseMap read them, so each
      // still block gets the same palette entry as before.
      for (int i = 0; i < mapSprite_bottom.length; i++) {
        if (mapSprite_bottom[i] instanceof StillBlock) {
          StillBlock st = (StillBlock) mapSprite_bottom[i];
          st.img = getImage(st.name, paletPrecept[pIndex][loadedIndex++]);
        }
        else {
          AnimatedBlock s = (AnimatedBlock) mapSprite_bottom[i];
          s.reload();

        }
      }
      for (int i = 0; i < mapSprite.length; i++) {
        if (mapSprite[i] instanceof StillBlock) {
          StillBlock st = (StillBlock) mapSprite[i];
          st.img = getImage(st.name, paletPrecept[pIndex][loadedIndex++]);
        }
        else {
          AnimatedBlock s = (AnimatedBlock) mapSprite[i];
          s.reload();

        }
      }
      for (int i = 0; i < mapSprite_top.length; i++) {
        if (mapSprite_top[i] instanceof StillBlock) {
          StillBlock st = (StillBlock) mapSprite_top[i];
          st.img = getImage(st.name, paletPrecept[pIndex][loadedIndex++]);
        }
        else {
          AnimatedBlock s = (AnimatedBlock) mapSprite_top[i];
          s.reload();
        }
      }

      // Only roles whose animation was dropped are reloaded.
      for (Role r = roleList.start; r != null; r = r.next) {

        if (r.ag == null) {
          System.out.println("PMAP RELOAD!");
          r.reload();
        }
      }
      // The new buffer starts empty, so every visible tile is drawn into it before the next paint.
      adjustViewPort();
      cleared = false;
    }
  }

  /**
   * For each still block, reuses an image cached under its name plus "_alf" in imgTable or builds
   * one with alpha 196, and stores it in alfImg through putImage; animated blocks build theirs
   * through setAniAlf.
   */
  private void createAlpha(Block[] blocks) {
    for (int i = 0; i < blocks.length; i++) {
      if (blocks[i] instanceof StillBlock) {
        StillBlock s = (StillBlock) blocks[i];
        Image alfImg = (Image) imgTable.get(s.name + "_alf");
        if (alfImg == null) {
          alfImg = ImageEffect.alfImage(s.img, 196);
        }
        s.alfImg = putImage(alfImg, s.name + "_alf");
      }
      else if (blocks[i] instanceof AnimatedBlock) {
        AnimatedBlock s = (AnimatedBlock) blocks[i];
        s.setAniAlf();

      }
    }
  }

  /**
   * Builds a shade image per block, cached under a key so blocks sharing an image share one shade.
   * Still blocks key on name plus rotation and fill shadowImg at their rotation index; animated
   * blocks key on animation path plus number and shade frame 0 of that animation.
   */
  private void createShadow(Block[] blocks) {
    for (int i = 0; i < blocks.length; i++) {
      if (blocks[i] instanceof StillBlock) {
        StillBlock s = (StillBlock) blocks[i];
        Image shadowImg = (Image) imgTable.get(s.name + s.rotate + "_shd");
        if (shadowImg == null) {
          shadowImg = ImageEffect.createShade(s.img, s.rotate, 120, 50, true);
        }
        s.shadowImg[s.rotate] = putImage(shadowImg, s.name + s.rotate + "_shd");
      }
      else if (blocks[i] instanceof AnimatedBlock) {
        AnimatedBlock s = (AnimatedBlock) blocks[i];
        Image shadowImg = (Image) imgTable.get(s.ag.ag.path + s.aniNo + "_shd");
        Image img = s.ag.getFrameBuff(s.aniNo, 0);
        if (shadowImg == null) {
          shadowImg = ImageEffect.createShade(img, 0, 120, 50, true);
        }
        s.shadowImg = putImage(shadowImg, s.ag.ag.path + s.aniNo + "_shd");
      }
    }
  }

  /**
   * Puts every jump role (id -600, created per link entry in loadMap) into action 1 and raises
   * isOpenJumper, which makes paint reveal the arrow roles (id -700).
   */
  public void openJumper() {
    for (Role r = roleList.start; r != null; r = r.next) {
      if (r.id == -600) {
        r.ag.setAction(1);
      }
    }

    isOpenJumper = true;
  }

  /**
   * Puts every jump role back to action 0 and lowers isOpenJumper, so paint stops revealing arrow
   * roles.
   */
  public void closeJumper() {
    for (Role r = roleList.start; r != null; r = r.next) {
      if (r.id == -600) {
        r.ag.setAction(0);

      }
    }
    isOpenJumper = false;
  }

  /**
   * Starts true, but loadMap lowers it for each new map, so arrows stay hidden until openJumper.
   */
  public boolean isOpenJumper = true;

  /**
   * Replaces the current scene: reset manager state and progress, normalize the name, open the
   * stream, release the old map and empty per-map lists, allocate the palette table, read the
   * stream sections, create link roles and the radar, place the hero, size the sort array and
   * buffer, focus the camera, fill the buffer, hand control to the manager and optionally run auto
   * events. bornX and bornY are tile coordinates, or -1 for none.
   */
  public void loadMap(String mapName, int bornX, int bornY, boolean movieMode,
                      boolean executeAutoScript, boolean haveBox) {
    cleared = false;
    mm.allkill = false;
    // The loadingStop marks 5, 20, 40, 80 and 100 report progress; the forceRepaint calls let the
    // loading screen show them during this long call.
    SimpleGame.loadingProgress = 0;
    SimpleGame.loadingStop = 5;
    isOpenJumper = false;

    mm.EnemyTotal = 0;
    mm.showBossHpBar = false;// 关闭Boss血条
    Global.eventNPC = false;
    mm.game.repaint();

    loadedIndex = 0;
    SimpleGame.instance.info.closesave = false;
    // The stream path, the boss check and save data all use the name with its ".map" suffix, so a
    // name "X" becomes "X.map".
    if (!mapName.endsWith(".map")) {
      mapName += ".map";
    }
    this.mapName = mapName;
    // Boss地图停止使用存储器
    for (int bossIndex = 0; bossIndex < boss_map.length; bossIndex++) {
      // A match against any boss_map prefix disables saving for this map through info.closeSave;
      // closesave was lowered just above, so other maps start with saving enabled.
      if (mapName.startsWith(boss_map[bossIndex])) {
        SimpleGame.instance.info.closeSave();
        break;
      }
    }

    // The stream is opened before release and stays open for every read below.
    DataInputStream din = Tool.getDataInputStream("/rpg/map/" + mapName);

    mm.game.parser.clearBufScript();
    mm.game.forceRepaint();

    // 释放旧地图资源
    release();
    // enemyVector, xiaoguoVector, danVector and diaowuVector are emptied before loadBaseMap adds
    // this map's enemies, so nothing from the previous map survives.
    mm.enemyVector.removeAllElements();
    mm.xiaoguoVector.removeAllElements();
    mm.danVector.removeAllElements();
    mm.diaowuVector.removeAllElements();
    mm.jianbianheipingKind = 0;
    mm.jianbianheipingDelay = -1;
    mm.bossOverPause = false;
    Global.enemyLogicFlag = true;// 启用怪物逻辑
    maplinkTiShiFlag = false;
    mm.uiFlag = true;
    mm.xingxingFlag = false;
    haveBoss = false;
    xueBoss = null;
    items.removeAllElements();
    excitableBlock.removeAllElements();
    hittableBlock.removeAllElements();
    evtList.removeAllElements();
    // The role list is emptied before loadNpc re-adds the heroes and the map NPCs.
    roleList.removeAll(); // NPC表
    Global.uiItem.removeAllElements();
    // Message UI objects are cleared and dropped so none carries over into the new scene.
    if (SimpleGame.msgIcon != null) {
      SimpleGame.msgIcon.clear();
      SimpleGame.msgIcon = null;
    }
    if (SimpleGame.msgexpression != null) {
      SimpleGame.msgexpression.clear();
      SimpleGame.msgexpression = null;
    }
    if (SimpleGame.msgBox != null) {
      SimpleGame.msgBox.clear();
      SimpleGame.msgBox = null;
    }

    if(MapManager.ui!=null){
    MapManager.ui.uiClear();
    }

    // Must precede loadBaseMap, whose image loads index the table allocated here.
    readPalet(mapName); // 读取色彩资源表
    mm.game.forceRepaint();

    try {

      // The map stream has five sections read strictly in order: base map, NPCs, events, links,
      // background layers. Each reader must consume exactly its section, which is why the skip
      // readers mirror the byte layout of the load readers.
      loadBaseMap(din);

      SimpleGame.loadingStop = 20;
      mm.game.forceRepaint();
      boolean heroLoaded;

      // Movie mode reads past the NPC and event sections without creating anything and counts the
      // hero as already placed, so the hero moves only when both born tiles are given.
      if (movieMode) {
        heroLoaded = true;
        skipNpc(din);
        skipEvent(din);
      }
      else {
        heroLoaded = loadNpc(din, haveBox);
        loadEvent(din, executeAutoScript);
      }
      mm.game.forceRepaint();

      SimpleGame.loadingStop = 40;
      mm.game.forceRepaint();
      // 每个连接读入一次，再复制一份作为另一端
      int sum = din.readByte();
      // The stream stores a byte count of links and each becomes two entries: 3 links give 6
      // entries, where 0, 2 and 4 are read and 1, 3 and 5 copy their predecessor.
      sum *= 2;
      mapLinkList = new MapLink[sum];
      mapjumpFlag = new boolean[sum];
      for (int i = 0; i < sum; i++) {
        if (i % 2 == 0) {
          mapjumpFlag[i] = true;
          mapLinkList[i] = new MapLink();
          mapLinkList[i].read(din);

        }
        else {
          mapjumpFlag[i] = true;
          mapLinkList[i] = new MapLink();
          mapLinkList[i].copy(mapLinkList[i - 1]);

        }
        // 增加跳跃器角色
        Role rle_jump = new Role(-600, null, mm.entity, this);
        // Each entry, read or copied, gets a jump role placed at that entry's modifyX and modifyY.
        rle_jump.ag = new Playerr("/rpg/sprite/" + Sys.mapLink);
        rle_jump.setLocation(mapLinkList[i].modifyX, mapLinkList[i].modifyY);
        addRole(rle_jump);
        // 跳跃器的箭头，开启跳跃器后才显示
        if (i % 2 != 0) {
          // Odd entries also get a hidden arrow role, offset by distance to the left for type 1 or
          // upward for type 2; other types set no location here. paint makes arrows visible once
          // isOpenJumper is raised.
          Role rle_arrow = new Role(-700, null,
                                    mm.entity, this);
          rle_arrow.ag = new Playerr("/rpg/sprite/" + Sys.mapArraw);
          if (mapLinkList[i].type == 1) {
            rle_arrow.setLocation(mapLinkList[i].modifyX -
                                  mapLinkList[i].distance,
                                  mapLinkList[i].modifyY);
          }
          else if (mapLinkList[i].type == 2) {
            rle_arrow.setLocation(mapLinkList[i].modifyX,
                                  mapLinkList[i].modifyY -
                                  mapLinkList[i].distance);
          }
          rle_arrow.setVisible(false);
          addRole(rle_arrow);
        }
      }

      if (Sys.ENABLE_RADAR) {
        // The radar is built once the pass grid exists, at 2 pixels per tile.
        createSmallMap(2);
      }

      mm.game.forceRepaint();

      loadBgNFg(din);
      SimpleGame.loadingStop = 80;
      // 放置主角
      if (!heroLoaded) {
        // Born tiles become tile-center pixels: tile 3 with 16-pixel tiles gives 3 * 16 + 8 = 56.
        // Without born tiles the hero goes to the world-map return cell.
        if (bornX == -1 && bornY == -1) {
          mm.setHeroesLoc(worldmapreturnxy[0] * tileWH + tileWH / 2,
                          worldmapreturnxy[1] * tileWH + tileWH / 2);
        }
        else {
          mm.setHeroesLoc(bornX * tileWH + tileWH / 2, bornY * tileWH +
                          tileWH / 2);

        }
      }
      else {
        // When the NPC data already placed the hero, explicit born tiles still override that spot
        // and make the heroes visible.
        if (bornX != -1 && bornY != -1) {
          mm.setHeroesVisable(true);
          mm.setHeroesLoc(bornX * tileWH + tileWH / 2, bornY * tileWH +
                          tileWH / 2);
        }

      }

      if (mm.getMainHero() != null) {
        mm.getMainHero().action = Role.STAND;
      }
      mm.game.forceRepaint();
      mm.clearFollowPath();

      mm.game.forceRepaint();
      // The merge array must hold every role plus every middle sprite; needSortSpr forces the
      // first paint to fill it.
      sortedSprite = new Block[roleList.size + mapSprite.length];
      needSortSpr = true;
      mm.game.forceRepaint();
      // release cleared the buffer, so this normally recreates it for the new screen and tile
      // size.
      if (bufferImg == null) {
        initMapData();

      }

      mm.game.forceRepaint();

      if (!movieMode) {
        // The camera is aimed at the focus role here, and adjustViewPort below fills the buffer
        // for that view in one pass.
        needResetOffset = true;
        setFocusByRole();
      }

      mm.game.forceRepaint();
      SimpleGame.loadingStop = 100;
      adjustViewPort();
      mm.game.forceRepaint();
      if (!movieMode) {
        // The setCurrSys flags depend on whether the manager is already the current subsystem.
        if (mm.equals(mm.game.currSubSys)) {
          mm.game.setCurrSys(mm, 0, false, false, true);

        }
        else {

          mm.game.setCurrSys(mm, 0, true, true, true);
        }
      }

      // Auto events run only when requested and when Global.saveGameInWhere is 0.
      if (executeAutoScript && Global.saveGameInWhere == 0) {
        runAutoEvent();
      }

      // 初始化主角
      if (Global.needInitHero && mapName.startsWith("Map10")) {
        mm.initHero();
      }
    } catch (IOException e) {
      // A read failure is only logged, leaving in place whatever sections were read before it.
      CatLog.printError(e);
    }
  }

  /**
   * Picks a background image by map-name prefix from four groups and sets map_bg_xy alongside it.
   * The old image is dropped first, so a name in no group leaves map_bg null and paint draws no
   * background.
   */
  private void loadBeiJing(String mapName) {
    System.out.println("+++++++++++++++++++++++++++++" + mapName);
    if (map_bg != null) {

      map_bg = null;
    }

    if (mapName.startsWith("Map00") ||

        mapName.startsWith("Map01") || mapName.startsWith("Map02") ||

        mapName.startsWith("Map03") || mapName.startsWith("Map04") ||
        mapName.startsWith("Map05") ||

        mapName.startsWith("Map08") || mapName.startsWith("Map09") ||
        mapName.startsWith("Map10") ||

        mapName.startsWith("Map11") || mapName.startsWith("Map12") ||
        mapName.startsWith("Map13") ||

        mapName.startsWith("Map14") || mapName.startsWith("Map15") ||
        mapName.startsWith("Map16") ||

        mapName.startsWith("Map17") || mapName.startsWith("Map18") ||
        mapName.startsWith("Map19") ||

        false) {
      int[][] map_bg_xy = new int[2][2];
      map_bg_xy[0][0] = 0;
      map_bg_xy[0][1] = 0;
      map_bg_xy[1][0] = Global.scrWidth;
      map_bg_xy[1][1] = 0;

      this.map_bg_xy = map_bg_xy;
      map_bg = Tool.getImage("/rpg/sprite/Map_A_00");
    }
    else if (mapName.startsWith("Map86") || mapName.startsWith("Map36") ||
             mapName.startsWith("Map37") || mapName.startsWith("Map38") ||
             mapName.startsWith("Map39") || mapName.startsWith("Map40") ||
             mapName.startsWith("Map46") || mapName.startsWith("Map47") ||
             mapName.startsWith("Map48") || mapName.startsWith("Map79") ||
             mapName.startsWith("Map80") || mapName.startsWith("Map84") ||
             mapName.startsWith("Map85") || mapName.startsWith("Map86") ||
             mapName.startsWith("Map87") ||

             mapName.startsWith("Map88") || mapName.startsWith("Map89") ||
             mapName.startsWith("Map90") ||

             false) {
      int[][] map_bg_xy = new int[2][2];
      map_bg_xy[0][0] = 0;
      map_bg_xy[0][1] = 0;
      map_bg_xy[1][0] = Global.scrWidth;
      map_bg_xy[1][1] = 0;

      this.map_bg_xy = map_bg_xy;
      map_bg = Tool.getImage("/rpg/sprite/Map_F_00");
    }
    else if (mapName.startsWith("Map83") || mapName.startsWith("Map25") ||
             mapName.startsWith("Map26") || mapName.startsWith("Map27") ||
             mapName.startsWith("Map28") || mapName.startsWith("Map29") ||
             mapName.startsWith("Map49") || mapName.startsWith("Map50") ||
             mapName.startsWith("Map51") || mapName.startsWith("Map52") ||
             mapName.startsWith("Map53") ||

             false) {
      int[][] map_bg_xy = new int[2][2];
      map_bg_xy[0][0] = 0;
      map_bg_xy[0][1] = 0;
      map_bg_xy[1][0] = Global.scrWidth;
      map_bg_xy[1][1] = 0;

      this.map_bg_xy = map_bg_xy;
      map_bg = Tool.getImage("/rpg/sprite/Map_D_00");
    }
    else if (mapName.startsWith("Map41") || mapName.startsWith("Map42") ||
             mapName.startsWith("Map43") || mapName.startsWith("Map44") ||
             mapName.startsWith("Map45") ||

             mapName.startsWith("Map45") || mapName.startsWith("Map61") ||
             mapName.startsWith("Map62") || mapName.startsWith("Map63") ||
             mapName.startsWith("Map64") ||

             mapName.startsWith("Map65") || mapName.startsWith("Map66") ||
             mapName.startsWith("Map67") || mapName.startsWith("Map68") ||
             mapName.startsWith("Map69") ||

             mapName.startsWith("Map81") || mapName.startsWith("Map82") ||
             mapName.startsWith("Map91") || mapName.startsWith("Map92") ||
             mapName.startsWith("Map93") ||

             mapName.startsWith("Map94") || mapName.startsWith("Map95") ||
             mapName.startsWith("Map96") ||

             false) {
      int[][] map_bg_xy = new int[2][2];
      map_bg_xy[0][0] = 0;
      map_bg_xy[0][1] = 0;
      map_bg_xy[1][0] = Global.scrWidth;
      map_bg_xy[1][1] = 0;
      this.map_bg_xy = map_bg_xy;
      map_bg = Tool.getImage("/rpg/sprite/Map_E_00");
    }
  }

  /**
   * Allocates a fresh table with one row of 512 entries; since each image load consumes one entry,
   * a map may load at most 512 images before loadedIndex runs past the row.
   */
  private void readPalet(String mapName) {

    paletPrecept = new byte[1][512];
  }

  /**
   * Calls checkEvent on each AUTO_EVENT in evtList, in list order.
   */
  private void runAutoEvent() {
    for (int i = 0; i < evtList.size(); i++) {
      Event evt = (Event) evtList.elementAt(i);
      if (evt.type == Event.AUTO_EVENT) {
        evt.checkEvent(mm);
      }
    }
  }

  /**
   * Adds each Global.boxList entry whose mapName is a prefix of the current map name to the role
   * list, centered on its tile: tile (2, 5) with 16-pixel tiles lands at (40, 88).
   */
  private void loadBox() {
    Vector boxes = new Vector(8, 8);
    for (int i = 0; i < Global.boxList.length; i++) {
      if (mapName.startsWith(Global.boxList[i].mapName)) {
        boxes.addElement(Global.boxList[i]);
      }
    }

    for (int i = 0; i < boxes.size(); i++) {
      Box box = (Box) boxes.elementAt(i);
      box.setLocation(box.tileX * tileWH + (tileWH >> 1),
                      box.tileY * tileWH + (tileWH >> 1));
      roleList.add(box);
    }
    boxes.removeAllElements();
  }

  /**
   * Reads a byte count of layers, lets each MapLayer read its own record, then reads the
   * background color as an int.
   */
  private void loadBgNFg(DataInputStream din) throws IOException {
    int sum = din.readByte();

    layer = new MapLayer[sum];
    for (int i = 0; i < sum; i++) {
      layer[i] = new MapLayer(this);
      layer[i].read(din);
    }
    bgColor = din.readInt();
  }

  /* 略过 */
  private void skipEvent(DataInputStream din) throws IOException {
    // Must consume exactly what loadEvent reads per record: four shorts and a byte (9 bytes), a
    // boolean, a UTF string, a short (2 bytes) and a boolean.
    int evtSum = din.readInt();
    for (int i = 0; i < evtSum; i++) {
      din.skip(9);
      din.readBoolean();
      din.readUTF();
      din.skip(2);
      din.readBoolean();
    }
  }

  private void loadEvent(DataInputStream din, boolean executeAutoScript)
      throws IOException {
    // Record layout: x, y, width and height as shorts, a style byte, the passable flag, the script
    // name (prefixed with the script folder), an id short and the quick flag.
    int evtSum = din.readInt();
    for (int i = 0; i < evtSum; i++) {
      int x = din.readShort();
      int y = din.readShort();
      int width = din.readShort();
      int height = din.readShort();
      int style = din.readByte();
      boolean passable = din.readBoolean();
      String scriptName = "/rpg/script/" + din.readUTF();
      int id = din.readShort();
      boolean isQuick = din.readBoolean();
      // 不执行自动脚本时跳过自动事件
      if (executeAutoScript || style != Event.AUTO_EVENT) {
        // With executeAutoScript false, AUTO_EVENT records are still read, keeping the stream
        // aligned, but are not registered.
        ScFuncLib.loadEvent(this, x, y, width, height, style, passable,
                            scriptName, id, isQuick);
      }
    }
  }

  /*
   * 略过所有角色数据
   */
  private void skipNpc(DataInputStream din) throws IOException {
    // Each NPC record is three ints and two bytes, 14 bytes in all, matching what loadNpc reads.
    int npcSum = din.readInt();
    din.skip(npcSum * 14);
  }

  /*
   * 加载主角与地图上的角色，返回地图数据中是否给出了主角位置
   */
  private boolean loadNpc(DataInputStream din, boolean haveBox)
      throws IOException {
    // The heroes are added first and their movement stopped, so a record carrying the main hero's
    // id moves the existing hero instead of creating a role; the method returns true only when
    // such a record exists.
    boolean heroLoaded = false;

    // 加载主角
    mm.addHeroes(roleList);
    mm.getMainHero().moveX = 0;
    mm.getMainHero().moveY = 0;// 停止移动
    mm.getMainHero().move(this);

    // 加载地图npc
    int npcSum = din.readInt();
    for (int i = 0; i < npcSum; i++) {
      // Record layout: x, y and id as ints, then a move-style byte and a direction byte.
      int x = din.readInt();
      int y = din.readInt();
      int id = din.readInt();

      byte moveStyle = din.readByte();
      byte dir = din.readByte();

      Role r;

      // id与主角相同时直接使用主角
      if (id == mm.getMainHero().id) {
        r = mm.getMainHero();
        mm.setHeroesLoc(x, y);
        heroLoaded = true;
        if (Sys.ENABLE_LOG) {
          System.out.println("hero load at " + x + " " + y);
        }
      }
      else {
        r = new Role(id, mm.getMainHero(), mm.entity, this);
        /* 已被捡起的箱子不显示 */
        if (id == 26 && !haveBox) {
          // The saved "box" string from storage is searched for the map name; when it contains it,
          // the role is still added but hidden.
          String name = SimpleGame.instance.rms.get("box");
          if (name != null && name.indexOf(mapName) != -1) {
            r.setVisible(false);
          }
        }
        addRole(r);

      }
      // Applied to the hero as well, after setHeroesLoc.
      r.setLocation(x, y);
      /* 设置移动方式 */
      r.setMoveStyle(moveStyle);
      /* 设置方向 */
      r.setDirForce(dir);
    }
    return heroLoaded;
  }

  /**
   * Only wires the manager and builds the combat UI; no map exists until loadMap runs.
   */
  public PMap(MapManager norm) {
    mm = norm;
    initZDUI();
  }

  /**
   * Sets the palette row before loading so the load uses it, and passes haveBox false so the
   * stored box record is consulted.
   */
  public PMap(MapManager norm, String mapName, int bornX, int bornY,
              boolean movieMode, boolean executeAutoScript, int pIndex) {
    this(norm);
    this.pIndex = pIndex;
    loadMap(mapName, bornX, bornY, movieMode, executeAutoScript, false);
  }

  /**
   * 战斗场景时显示的ui界面
   */
  private void initZDUI() {
    // Loads the UI sprites, takes the bar rectangles from their collision areas and pre-renders
    // the boss and combo bar fills into off-screen images of those sizes. Painting frame 1 at
    // minus the area's x and y puts the area's top-left corner at the image origin.
    zdui = new Playerr(zdui, "/rpg/sprite/UI_con00");
    bossHpBar = new Playerr(bossHpBar, "/rpg/sprite/UI_con03");
    lianjiBar = new Playerr(lianjiBar, "/rpg/sprite/UI_con05");
    lianjiWord = new Playerr(lianjiWord, "/rpg/sprite/UI_con04");

    tiaokuang = zdui.getFrame(3).getCollisionAreas();
    boosHpBarcl = bossHpBar.getFrame(0).getCollisionAreas();
    uibosshp = Image.createImage(boosHpBarcl[0].width, boosHpBarcl[0].height);

    lianjitiao = Image.createImage(lianjiBar.getFrame(0).
                                   getCollisionAreas()[0].width,
                                   lianjiBar.getFrame(0).
                                   getCollisionAreas()[0].height);

    uitiao = Tool.getImage("/rpg/img/u_04");
    uidian = Tool.getImage("/rpg/img/u_21");

    iceskill = Tool.getImage("/rpg/img/lengque");

    skillicon = Tool.getImage("/rpg/img/jinengxieping");

    ux = Global.sceneWidth / 2;
    uy = (Global.scrHeight) / 2;

    bossHpBar.getFrame(1).paintFrame(uibosshp.getGraphics(),
                                     -boosHpBarcl[0].x, -boosHpBarcl[0].y);
    lianjiBar.getFrame(1).paintFrame(lianjitiao.getGraphics(),
                                     -lianjiBar.getFrame(0).getCollisionAreas()[0].
                                     x,
                                     -lianjiBar.getFrame(0).getCollisionAreas()[0].
                                     y);
  }

  /**
   * 绘制战斗ui：等级、血条、连击数与boss血条
   */
  private void drawUI(Graphics g) {
    // Draws relative to ux/uy: the status frame and level (attribute 0 plus 1), boss frame and
    // name, combo counter and bonus, then bars clipped to full width times current over maximum. A
    // 60-pixel bar at 30 of 120 hp shows 15 pixels. Each maximum (attributes 7, 8 and 9, boss
    // hpmax, NPC hpmax) must be non-zero.
    zdui.getFrame(3).paintFrame(g, ux, uy);
    ImgFont.drawNum(g, String.valueOf(Global.heroShuXing.getShuXing(0) + 1),
                    zdui.getFrame(3).getCollisionArea(3).x + ux,
                    zdui.getFrame(3).getCollisionArea(3).y + uy, 0, 0);
    if (mm.showBossHpBar) {
      if (mm.showBossName != null) {
        ImgFont.drawYellowString(g, mm.showBossName,
                                 ux + bossHpBar.getFrame(0).getCollisionArea(1).x,
                                 uy + bossHpBar.getFrame(0).getCollisionArea(1).y);
      }
      bossHpBar.getFrame(0).paintFrame(g, ux, uy);
    }
    if (Global.npcList[ScFuncLib.lockednpcid] != null &&
        Global.npcList[ScFuncLib.lockednpcid].showHp) {
      bossHpBar.getFrame(0).paintFrame(g, ux, uy);
    }
    g.setClip(0, 0, Global.sceneWidth, Global.sceneHeight);
    zdui.getFrame(6).paintFrame(g, ux, uy);
    int aa = 70; // 连击框的横向偏移
    if (isShowLianji) {
      lianjiWord.playAction(0, 1);
      lianjiWord.paint(g, ux + aa, uy);
      lianjiBar.getFrame(0).paintFrame(g, ux + aa, uy);
      CollisionArea wordArea = lianjiWord.getFrame(0).getCollisionAreas()[0];
      ImgFont.drawNum(g, FightXiaoGuo.baojixieshuzi0, String.valueOf(lianjiCount),
                      ux + wordArea.x + aa + 10, wordArea.y + uy, 0, 0);
      if (fightValue != 0) {
        ImgFont.drawFightNum(g, "+", ux + wordArea.x + aa,
                             wordArea.height + (uy + wordArea.y + 24), 0, 0);
        ImgFont.drawFightNum(g, String.valueOf(fightValue),
                             ux + wordArea.x + 11 + aa,
                             wordArea.height + (uy + wordArea.y + 25), 0, 0);
        int iconX = ux + wordArea.x + 32 + aa;
        int iconY = uy + wordArea.y + wordArea.height + 25;
        // The clip is narrowed to the icon; every later draw sets its own clip first.
        g.setClip(iconX, iconY, img_u22.getWidth(), img_u22.getHeight());
        g.drawImage(img_u22, iconX, iconY, 0);
      }
    }
    if (ljWordAniFlag) {
      lianjiWord.reset();
      ljWordAniFlag = false;
    }
    // 主角血条
    g.setClip(tiaokuang[0].x + ux, tiaokuang[0].y + uy,
              tiaokuang[0].width * Global.heroShuXing.getShuXing(1) /
              Global.heroShuXing.getShuXing(7), tiaokuang[0].height);
    // Each hero bar draws uitiao through a clip whose width follows the attribute ratio, so the
    // image itself never needs scaling.
    g.drawImage(uitiao, tiaokuang[0].x + ux, tiaokuang[0].y + uy - 1, 0);
    g.setClip(tiaokuang[1].x + ux, tiaokuang[1].y + uy,
              tiaokuang[1].width * Global.heroShuXing.getShuXing(2) /
              Global.heroShuXing.getShuXing(8), tiaokuang[1].height);
    g.drawImage(uitiao, tiaokuang[1].x + ux, tiaokuang[1].y + uy - 10, 0);
    g.setClip(tiaokuang[2].x + ux, tiaokuang[2].y + uy,
              tiaokuang[2].width * Global.heroShuXing.getShuXing(6) /
              Global.heroShuXing.getShuXing(9), tiaokuang[2].height);
    g.setColor(0xFFFFFFFF);
    g.fillRoundRect(tiaokuang[2].x + ux, tiaokuang[2].y + uy,
                    tiaokuang[2].width * Global.heroShuXing.getShuXing(6) /
                    Global.heroShuXing.getShuXing(9), tiaokuang[2].height, 1, 1);
    // boss血条
    if (mm.showBossHpBar && mm.fightingBoss != null) {
      // Boss bar: a red fill and the pre-rendered uibosshp, both limited to width times current hp
      // over hpmax.
      g.setClip(boosHpBarcl[0].x + ux, boosHpBarcl[0].y + uy,
                boosHpBarcl[0].width * mm.fightingBoss.shuXing.getShuXing(1) /
                mm.fightingBoss.shuXing.hpmax, boosHpBarcl[0].height);
      g.setColor(0xFFFF0000);
      g.fillRect(boosHpBarcl[0].x + ux, boosHpBarcl[0].y + uy,
                 boosHpBarcl[0].width * mm.fightingBoss.shuXing.getShuXing(1) /
                 mm.fightingBoss.shuXing.hpmax, boosHpBarcl[0].height);
      g.drawImage(uibosshp, boosHpBarcl[0].x + ux, boosHpBarcl[0].y + uy, 0);
    }
    // 锁定npc的血条
    if (Global.npcList[ScFuncLib.lockednpcid] != null &&
        Global.npcList[ScFuncLib.lockednpcid].showHp) {
      // A locked NPC with showHp uses the same bar rectangle with its own hp and hpmax.
      g.setClip(boosHpBarcl[0].x + ux, boosHpBarcl[0].y + uy,
                boosHpBarcl[0].width * Global.npcList[ScFuncLib.lockednpcid].hp /
                Global.npcList[ScFuncLib.lockednpcid].hpmax,
                boosHpBarcl[0].height);
      g.drawImage(uibosshp, boosHpBarcl[0].x + ux, boosHpBarcl[0].y + uy, 0);
    }
    // 连击时间条，走完后连击结束
    if (isShowLianji) {
      CollisionArea barArea = lianjiBar.getFrame(0).getCollisionAreas()[0];
      g.setClip(barArea.x + ux + aa, barArea.y + uy,
                lianjitiao.getWidth() * lianjiflip / lianjitotal,
                lianjitiao.getHeight());
      g.drawImage(lianjitiao, barArea.x + ux + aa, barArea.y + uy, 0);
      g.setColor(0xFFFFFF00);
      g.fillRect(barArea.x + ux + aa, barArea.y + uy,
                 lianjitiao.getWidth() * lianjiflip / lianjitotal,
                 lianjitiao.getHeight());
      // The combo timer starts at lianjitotal (100) and loses 2 per frame, so a combo bar lasts 50
      // frames. When it runs out, the combo count, its bonus and the bar reset.
      if (lianjiflip > 0) {
        // Each frame while the count sits on a threshold, fightValue is refreshed and the word
        // animation is flagged for restart; e.g. a count of 20 gives a bonus of 2.
        lianjiflip -= 2;
        for (int a = 0; a < ljValue.length; a++) {
          if (lianjiCount == ljValue[a][0]) {
            ljWordAniFlag = true;
            fightValue = ljValue[a][1];
          }
        }
      }
      else {
        // Timer exhausted: restore the full time and drop the combo, its count and its bonus.
        lianjiflip = lianjitotal;
        isShowLianji = false;
        lianjiCount = 0;
        fightValue = 0;
      }
    }
    // The hp marker appears only while hp is strictly between 0 and the maximum, placed 5 pixels
    // left of the bar's current end.
    if (Global.heroShuXing.getShuXing(1) < Global.heroShuXing.getShuXing(7) &&
        Global.heroShuXing.getShuXing(1) > 0) {
      int dotX = tiaokuang[0].x + ux + tiaokuang[0].width *
                 Global.heroShuXing.getShuXing(1) /
                 Global.heroShuXing.getShuXing(7) - 5;
      int dotY = tiaokuang[0].y + uy - 5;
      g.setClip(dotX, dotY, uidian.getWidth(), uidian.getHeight());
      g.drawImage(uidian, dotX, dotY, 0);
    }
    // A marker also sits at the current end of the combo timer bar while it is partly used.
    if (isShowLianji && lianjiflip < lianjitotal && lianjiflip > 0) {
      CollisionArea barArea = lianjiBar.getFrame(0).getCollisionAreas()[0];
      int dotX = barArea.x + ux + barArea.width * lianjiflip / lianjitotal - 5 + aa;
      int dotY = barArea.y + uy - 5;
      g.setClip(dotX, dotY, uidian.getWidth(), uidian.getHeight());
      g.drawImage(uidian, dotX, dotY, 0);
      g.setColor(0xFFFF0000);
      g.fillRect(dotX, dotY, uidian.getWidth(), uidian.getHeight());
    }
  }

  /**
   * 加入角色
   *
   * @param r
   *          Role
   */
  public void addRole(Role r) {
    // Roles added here join drawing, collision checks and saving; sortedSprite is resized when
    // drawSprites next sorts and sees the count change.
    roleList.add(r);
  }

  /**
   * 将掉物加入地图中
   *
   * @param r
   *          Role
   */
  public void addDiaoWu(Role r) {
    // Drops go only into the manager's diaowuVector, not the role list; paint draws them
    // separately through drawDiaoWu, beneath the roles.
    mm.diaowuVector.addElement(r);
  }

  /**
   * 将特效加入地图中
   *
   * @param r
   *          Role
   */
  public void addXiaoGuo(Role r) {
    // Registered both in the manager's list and in the role list, so it is drawn and sorted with
    // the other roles.
    mm.xiaoguoVector.addElement(r);
    addRole(r);
  }

  /**
   * 将单元攻击加入地图中
   *
   * @param r
   *          Role
   */
  public void addDan(Role r) {
    // Registered both in danVector and in the role list; paint may also draw some of these a
    // second time above the top layer.
    mm.danVector.addElement(r);
    addRole(r);
  }

  /**
   * 将怪物加入地图中
   *
   * @param r
   *          Role
   */
  public void addEnemy(Role r) {
    // Registered both in enemyVector and in the role list; map jumps wait until enemyVector is
    // empty.
    mm.enemyVector.addElement(r);
    addRole(r);
  }

  /**
   * 去除怪物从地图上
   *
   * @param r
   *          Role
   */
  public void removeEnemy(Role r) {
    // Removes the role from both lists that addEnemy filled.
    mm.enemyVector.removeElement(r);
    roleList.remove(r);
  }

  /*
   * 读取地图基础数据：图片表、图块、旋转、通行、怪物、下中上三层精灵
   */
  private void loadBaseMap(DataInputStream din) throws IOException {
    // Header: a byte count of tileset names, the names, a place string, then tile width and height
    // as ints; tileWH takes the header value for all later slicing and pixel math.
    imgName = new String[din.readByte()];/* 读取所有图片总数 */
    for (int i = 0; i < imgName.length; i++) {
      imgName[i] = din.readUTF();
    }
    mapPlace = din.readUTF();
    int tileW = din.readInt();
    int tileH = din.readInt();
    tileWH = tileW;
    tileWH = tileH;
    int[] endIndex = null;

    Image[] mapImg;

    mapImg = new Image[imgName.length];
    endIndex = new int[imgName.length];
    int total = 0;

    for (int i = 0; i < mapImg.length; i++) {
      // Tilesets take palette entries before any still block, and endIndex records the cumulative
      // tile count after each image.
      mapImg[i] = Tool.getImage("/rpg/img/" + imgName[i],
        paletPrecept[pIndex][loadedIndex++]);
      int tileSum = mapImg[i].getWidth() / tileW *
                    (mapImg[i].getHeight() / tileH);
      total += tileSum;
      endIndex[i] = total;
    }

    // 读取地图块列数与行数
    tileXSum = din.readInt();

    // Column count, row count and layer count follow the tileset header.
    tileYSum = din.readInt();
    tileLayer = din.readByte();
    mapRealWidth = tileWH * tileXSum;
    mapRealHeight = tileWH * tileYSum;
    scrWidth = Global.scrWidth;// 场景窗口
    scrHeight = Global.scrHeight; // 场景窗口
    // loadBeiJing reads the static mapName, which loadMap already set.
    loadBeiJing(this.mapName);
    mapArray = new MapTile[tileLayer][tileYSum][tileXSum];
    Image[] imgCell = new Image[total];

    for (int i = 0; i < endIndex.length; i++) {
      // Same slicing as in reload: global tile number j maps to local index j - start within image
      // i.
      int imgWidth = mapImg[i].getWidth() / tileWH;
      int start = (i == 0) ? 0 : endIndex[i - 1];

      for (int j = start; j < endIndex[i]; j++) {
        int tilex = ((j - start) % imgWidth) * tileWH;
        int tiley = ((j - start) / imgWidth) * tileWH;

        imgCell[j] = Image.createImage(mapImg[i], tilex, tiley, tileWH, tileWH,
                                       Sprite.TRANS_NONE);
      }
    }

    // 读取每层地图块的编号
    for (int layer = 0; layer < tileLayer; layer++) {
      // Tile numbers are stored column by column per layer: rows 0, 1, 2 of column 0, then the
      // rows of column 1, and so on. Negative numbers mean an empty cell and leave it null.
      for (int i = 0; i < tileXSum; i++) {
        for (int j = 0; j < tileYSum; j++) {
          int no = din.readInt();
          if (no >= 0) {
            mapArray[layer][j][i] = new MapTile(imgCell[no], no);
          }
        }
      }
    }

    // The slice array is released once each tile holds its image.
    for (int i = 0; i < total; i++) {
      imgCell[i] = null;
    }
    // 读取地图块的旋转
    for (int layer = 0; layer < tileLayer; layer++) {
      // Rotations follow in the same column-major order, one byte per cell, including empty cells.
      for (int i = 0; i < tileXSum; i++) {
        for (int j = 0; j < tileYSum; j++) {
          byte rotate = din.readByte();

          if (mapArray[layer][j][i] != null) {
            mapArray[layer][j][i].setRotate(rotate);
          }

        }
      }
    }

    // 读取可通过的格子，99为返回大地图的位置
    pass = new byte[tileYSum][tileXSum];
    // The pass grid uses the same column-major order.
    for (int i = 0; i < tileXSum; i++) {
      for (int j = 0; j < tileYSum; j++) {
        pass[j][i] = din.readByte();
        if (pass[j][i] == 99) {
          worldmapreturnxy[0] = i;
          worldmapreturnxy[1] = j;
          pass[j][i] = 0;
        }
      }
    }

    // 读取怪物数据
    if (din.readBoolean()) {
      // Optional enemy block: a flag, a count, then id and tile column and row per enemy,
      // converted to pixels at a fixed 16 per tile.
      int size = din.readInt();
      for (int i = 0; i < size; i++) {
        int id = din.readInt();
        int xTile = din.readInt();
        int yTile = din.readInt();
        ScFuncLib.loadEnemy(mm, id, 0, xTile * 16, yTile * 16);
      }
    }

    // 底层精灵
    int annaSum = din.readInt();
    // Each sprite layer is a count followed by records: an animated flag, then either animation
    // number and path or rotation byte and image name, then x, y, width and height as ints and
    // hurt value and depth as shorts. id is the index within its own layer.
    mapSprite_bottom = new Block[annaSum];
    for (int i = 0; i < annaSum; i++) {
      Block sprite;

      if (din.readBoolean()) // 是否为动画
      {
        int aniNo = din.readInt();
        String location = din.readUTF();
        AnimatedBlock s = new AnimatedBlock();
        s.setAni(location, aniNo);
        // Animated blocks are also listed in excitableBlock or hittableBlock when their animation
        // reports collision or hurt areas for that number.
        if (s.ag.withCollisionBlock(aniNo)) {
          excitableBlock.addElement(s);
        }
        if (s.ag.withHurtBlock(aniNo)) {
          hittableBlock.addElement(s);
        }

        sprite = s;
      }
      else {
        StillBlock s = new StillBlock();
        s.setRotate(din.readByte());

        s.name = din.readUTF();
        // Each still block takes the next palette entry; reload depends on this order.
        s.img = getImage(s.name, paletPrecept[pIndex][loadedIndex++]);
        sprite = s;
      }

      sprite.id = i;
      sprite.x = din.readInt();
      sprite.y = din.readInt();
      sprite.width = din.readInt();
      sprite.height = din.readInt();
      sprite.hurtValue = din.readShort();
      sprite.depth = din.readShort();
      mapSprite_bottom[i] = sprite;
    }

    // 中层精灵
    annaSum = din.readInt();
    // Same record layout as the bottom layer.
    mapSprite = new Block[annaSum];
    for (int i = 0; i < annaSum; i++) {
      Block sprite;

      if (din.readBoolean()) {
        int aniNo = din.readInt();
        String location = din.readUTF();
        AnimatedBlock s = new AnimatedBlock();
        s.setAni(location, aniNo);
        if (s.ag.withCollisionBlock(aniNo)) {
          excitableBlock.addElement(s);
        }
        if (s.ag.withHurtBlock(aniNo)) {
          hittableBlock.addElement(s);
        }

        sprite = s;
      }
      else {
        StillBlock s = new StillBlock();
        s.setRotate(din.readByte());

        s.name = din.readUTF();
        s.img = getImage(s.name, paletPrecept[pIndex][loadedIndex++]);

        sprite = s;
      }

      sprite.id = i;
      sprite.x = din.readInt();
      sprite.y = din.readInt();
      sprite.width = din.readInt();
      sprite.height = din.readInt();
      sprite.hurtValue = din.readShort();
      sprite.depth = din.readShort();
      mapSprite[i] = (sprite);
    }

    // 顶层精灵，盖在人物上
    annaSum = din.readInt();

    // Same layout again for the top layer, which paint draws after all roles.
    mapSprite_top = new Block[annaSum];
    for (int i = 0; i < annaSum; i++) {
      Block sprite;

      if (din.readBoolean()) {
        int aniNo = din.readInt();
        String location = din.readUTF();

        AnimatedBlock s = new AnimatedBlock();
        s.setAni(location, aniNo);
        if (s.ag.withCollisionBlock(aniNo)) {
          excitableBlock.addElement(s);
        }
        if (s.ag.withHurtBlock(aniNo)) {
          hittableBlock.addElement(s);
        }

        sprite = s;
      }
      else {
        StillBlock s = new StillBlock();
        s.setRotate(din.readByte());

        s.name = din.readUTF();
        s.img = getImage(s.name, paletPrecept[pIndex][loadedIndex++]);

        sprite = s;
      }

      sprite.id = i;
      sprite.x = din.readInt();
      sprite.y = din.readInt();
      sprite.width = din.readInt();
      sprite.height = din.readInt();
      sprite.hurtValue = din.readShort();
      sprite.depth = din.readShort();
      mapSprite_top[i] = sprite;
    }
  }

  /**
   * Draws every tile layer into one image the size of the whole map; the loop named x walks rows
   * and y walks columns, so each cell lands at column * tileWH, row * tileWH.
   */
  private void createMapBuff() {
    mapBuff = Image.createImage(mapRealWidth, mapRealHeight);
    Graphics g = mapBuff.getGraphics();
    for (int layer = 0; layer < mapArray.length; layer++) {
      for (int x = 0; x < mapArray[layer].length; x++) {
        for (int y = 0; y < mapArray[layer][x].length; y++) {
          if (mapArray[layer][x][y] != null) {
            mapArray[layer][x][y].drawCell(g, tileWH * (y), tileWH * (x));
          }
        }
      }
    }
  }

  private Image mapBuff; /* 地图的缓存 */

  // sort by y
  public void sortSprite(Block[] sprite) {
    // In-place exchange sort ascending by getBottomY, O(n²), so blocks lower on screen are drawn
    // later.
    for (int i = 0; i < sprite.length; i++) {
      for (int j = i + 1; j < sprite.length; j++) {
        Block first = sprite[i];
        Block second = sprite[j];
        if (first.getBottomY() > second.getBottomY()) {
          sprite[i] = second;
          sprite[j] = first;
        }
      }
    }
  }

  /**
   * Appends blocks to the chosen layer by copying into a new array, then sorts it by bottom edge.
   * For the middle layer it also reallocates sortedSprite and forces a re-merge, since the merged
   * order was sized for the old layer.
   */
  public void insertSprites(Block[] spr, int level) {
    Block[] block = null;
    switch (level) {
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
    for (int i = 0; i < block.length; i++) {
      vec.addElement(block[i]);
    }
    for (int i = 0; i < spr.length; i++) {
      vec.addElement(spr[i]);
    }
    block = new Block[vec.size()];
    vec.copyInto(block);
    switch (level) {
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
   * Single-block form of insertSprites, with the same reallocation, re-merge request and sort.
   */
  public void insertSprite(Block spr, int level) {
    Block[] block = null;
    switch (level) {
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
    for (int i = 0; i < block.length; i++) {
      vec.addElement(block[i]);
    }
    vec.addElement(spr);
    block = new Block[vec.size()];
    vec.copyInto(block);
    switch (level) {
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
   * Keeps every block not equal to one in spr and calls clear on those removed; the layer is
   * replaced and sorted, and a middle-layer change forces a re-merge. An empty layer is left
   * untouched.
   */
  public void removeSprites(Block[] spr, int level) {

    Block[] block = null;
    switch (level) {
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
    if (block.length > 0) {
      Vector vec = new Vector(block.length - 1);
      for (int i = 0; i < block.length; i++) {
        Block block2 = block[i];
        boolean needRemove = false;
        for (int j = 0; j < spr.length; j++) {
          if (block2.equals(spr[j])) {
            needRemove = true;
            break;
          }
        }
        if (needRemove) {
          block2.clear();
        }
        else {
          vec.addElement(block2);
        }
      }
      block = new Block[vec.size()];
      vec.copyInto(block);
      switch (level) {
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
  }

  /**
   * Removes every block equal to spr and calls clear on spr whether or not it was found; the layer
   * is replaced and sorted, and a middle-layer change forces a re-merge.
   */
  public void removeSprite(Block spr, int level) {

    Block[] block = null;
    switch (level) {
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
    for (int i = 0; i < block.length; i++) {
      Block block2 = block[i];
      if (block2.equals(spr)) {
        continue;
      }
      vec.addElement(block2);
    }
    spr.clear();
    block = new Block[vec.size()];
    vec.copyInto(block);
    switch (level) {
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
   * Clamps the camera, then compares the tile range it needs with the range held in the buffer and
   * redraws only the strip that came into view. With 16-pixel tiles and scrWidth 240, moving viewX
   * from 0 to 20 changes the end column from 15 to 16, so only column 16 is drawn.
   */
  private final void flushBuffer(int offx, int offy) {

    // 相对于全地图
    if (viewX < 0) {
      viewX = 0;
    }
    if (viewY < 0) {
      viewY = 0;
    }

    if (viewX > mapRealWidth - scrWidth) {
      viewX = mapRealWidth - scrWidth;
    }
    if (viewY > mapRealHeight - scrHeight) {
      viewY = mapRealHeight - scrHeight;
    }
    int tile_x_start = viewX / tileWH;
    int tile_y_start = viewY / tileWH;
    int tile_x_end = (viewX + scrWidth) / tileWH;
    int tile_y_end = (viewY + scrHeight) / tileWH;

    // 只重画新进入视图的列与行
    if (tile_x_start != viewTileXStart || tile_x_end != viewTileXSum) {
      // Moving right draws columns after the old end; moving left draws columns before the old
      // start. Rows over the full new range are used, so the strip is complete top to bottom.
      if (tile_x_end > viewTileXSum) {
        // 贴横坐标方向右边一列
        drawSurface(viewTileXSum + 1, tile_y_start, tile_x_end, tile_y_end);
      }
      else if (tile_x_start < viewTileXStart) {
        drawSurface(tile_x_start, tile_y_start, viewTileXStart - 1, tile_y_end);
      }
      viewTileXStart = tile_x_start;
      viewTileXSum = tile_x_end;
    }
    if (tile_y_start != viewTileYStart || tile_y_end != viewTileYSum) {
      // Rows use the new column range, which already includes any column just added.
      if (tile_y_end > viewTileYSum) {
        drawSurface(tile_x_start, viewTileYSum + 1, tile_x_end, tile_y_end);
      }
      else if (tile_y_start < viewTileYStart) {
        drawSurface(tile_x_start, tile_y_start, tile_x_end, viewTileYStart - 1);
      }
      viewTileYStart = tile_y_start;
      viewTileYSum = tile_y_end;
    }

  }

  /**
   * Maps the screen rectangle into the wrap-around buffer with modulo; an edge that wraps past the
   * buffer splits that axis into two pieces, giving up to four copies. With bufWidth 256, viewX
   * 200 and scrWidth 240, left is 200 and right 184, so 56 pixels come from buffer x 200 and 184
   * from buffer x 0, placed at screen x 56.
   */
  private void drawTile(Graphics g) {

    // 计算屏幕矩形在循环缓存中的位置

    int bufferW = bufWidth;
    int bufferH = bufHeight;
    int leftSide = viewX % bufferW;
    int topSide = viewY % bufferH;
    int rightSide = (viewX + scrWidth) % bufferW;
    int bottomSide = (viewY + scrHeight) % bufferH;
    // 水平方向未折回
    boolean horizontal = leftSide <= rightSide;

    // 垂直方向未折回
    boolean vertical = topSide <= bottomSide;
    // horizontal and vertical are true when that axis does not wrap; both true means one copy
    // covers the screen.
    if (horizontal && vertical) {

      // 一次画完 整个屏幕
      drawBufferToScreen(g, leftSide, topSide, scrWidth,
                         scrHeight, 0, 0);
    }
    else if (vertical) {

      // 两次画完 左右两段
      int leftMargin = bufferW - leftSide;

      drawBufferToScreen(g, leftSide, topSide, leftMargin, scrHeight, 0, 0);

      drawBufferToScreen(g, 0, topSide, rightSide, scrHeight, leftMargin, 0);

    }
    else if (horizontal) {

      // 两次画完 上下两段
      int bottomMargin = bufferH - topSide;

      drawBufferToScreen(g, leftSide, topSide, scrWidth, bottomMargin, 0, 0);

      drawBufferToScreen(g, leftSide, 0, scrWidth, bottomSide, 0, bottomMargin);

    }
    else {

      // 四次画完所有

      int leftMargin = bufferW - leftSide; // 左面宽度

      int bottomMargin = bufferH - topSide; // 底部高度

      drawBufferToScreen(g, leftSide, topSide, leftMargin, bottomMargin, 0, 0);

      drawBufferToScreen(g, 0, topSide, rightSide, bottomMargin, leftMargin, 0);

      drawBufferToScreen(g, leftSide, 0, leftMargin, bottomSide, 0,
                         bottomMargin + 0);

      drawBufferToScreen(g, 0, 0, rightSide, bottomSide, leftMargin,
                         bottomMargin);

    }

  }

  /**
   * Saves the clip, intersects it with the target rectangle, draws the whole buffer shifted so
   * buffer point (offx, offy) lands at (clipX, clipY), then restores the clip so later drawing is
   * unaffected.
   */
  private final void drawBufferToScreen(Graphics g, int offx, int offy,
                                        int clipWidth, int clipHeight, int clipX,
                                        int clipY) {
    int ox = g.getClipX(), oy = g.getClipY(), ow = g.getClipWidth(), oh = g.
        getClipHeight();
    g.clipRect(clipX, clipY, clipWidth, clipHeight);

    g.drawImage(bufferImg, clipX - offx, clipY - offy, 0);
    g.setClip(ox, oy, ow, oh);
  }

  /**
   * Only records the view; the buffer catches up on the next paint through flushBuffer.
   */
  private void scrollTo(int x, int y) {
    viewX = x;
    viewY = y;

    needRepaintBuf = true;
  }

  /**
   * 初始化地图缓存图像 缓存宽高比屏幕多出一到两个图块
   */
  private final void initMapData() {
    // The buffer is a whole number of tiles with room for tiles that partly cover the screen: a
    // screen size that is a multiple of the tile gets one extra tile, otherwise it is rounded down
    // plus two. 240 with 16 gives 256; 250 gives 15 * 16 + 32 = 272. The image is created only
    // when absent.
    bufWidth = scrWidth;
    bufHeight = scrHeight;

    if (scrWidth % tileWH != 0) {
      bufWidth = scrWidth / tileWH * tileWH + tileWH * 2;
    }
    else {
      bufWidth += tileWH;
    }
    if (scrHeight % tileWH != 0) {
      bufHeight = scrHeight / tileWH * tileWH + tileWH * 2;
    }
    else {
      bufHeight += tileWH;
    }

    if (bufferImg == null) {
      bufferImg = Image.createImageAlpha(bufWidth, bufHeight);
      bufg = bufferImg.getGraphics();
    }
  }

  /**
   * 校正视口并将当前视图范围内的图块全部画入缓存
   */
  public final void adjustViewPort() {
    // 防越界处理
    if (viewX < 0) {
      // Same clamp as flushBuffer, after which the whole visible range is drawn; used after load
      // and reload, when the buffer must be filled from scratch.
      viewX = 0;
    }
    if (viewY < 0) {
      viewY = 0;
    }
    if (viewX > mapRealWidth - scrWidth) {
      viewX = mapRealWidth - scrWidth;
    }
    if (viewY > mapRealHeight - scrHeight) {
      viewY = mapRealHeight - scrHeight;
    }
    // 计算视图范围内图块的位置
    viewTileXStart = viewX / tileWH;

    viewTileYStart = viewY / tileWH;
    viewTileXSum = (viewX + scrWidth) / tileWH;
    viewTileYSum = (viewY + scrHeight) / tileWH;
    drawSurface(viewTileXStart, viewTileYStart, viewTileXSum, viewTileYSum);

  }

  /**
   * 向缓存画图
   *
   * @param x_start
   *          int
   * @param y_start
   *          int
   * @param x_end
   *          int
   * @param y_end
   *          int
   */
  private final void drawSurface(int x_start, int y_start, int x_end, int y_end) {
    // Draws tiles in the inclusive range, capped at the map edge, layer by layer into buffer cell
    // (x mod tx, y mod ty); with tx 16, column 17 goes to buffer x 16. Lower layers are drawn
    // first so upper layers cover them.
    int tx = bufWidth / tileWH;
    int ty = bufHeight / tileWH;

    for (int layer = 0; layer < tileLayer; layer++) {
      for (int y = y_start; y <= y_end && y < tileYSum; y++) {

        for (int x = x_start; x <= x_end && x < tileXSum; x++) {
          int clipX = x % tx * tileWH;
          int clipY = y % ty * tileWH;
          if (mapArray[layer][y][x] != null) {
            mapArray[layer][y][x].drawCell(bufg, clipX,
                                           clipY);
          }

        }

      }
    }
  }

  /**
   * 执行场景的贴图动作 不要和Sprite的paint方法混淆
   *
   * @param g
   *          Graphics
   * @param offx
   *          int
   * @param offy
   *          int
   */
  public void paint(Graphics g, int offx, int offy, boolean withNpc) {
    // One frame: optional splash, background, tiles, bottom sprites, drops, NPC markers, roles
    // merged with middle sprites, NPC names, top sprites and extra hero and projectile passes,
    // then UI and radar in screen space. The map part is drawn with the graphics translated by
    // offx/offy and each element offset by viewX/viewY.
    Global.shutDown = true;
    // Global.shutDown is set every frame; shutDownMap is lowered only once the splash has
    // finished.
    if (SimpleGame.splashRemain > 0) {
      SimpleGame.instance.drawSplash(g);
    }
    else {
      shutDownMap = false;
    }

    if (mm.bossOverPause) {
      mm.pausePlayerr.paint(g, Global.scrWidth / 2, Global.sceneHeight / 2);

    }

    // 地图全局绘制入口
    g.translate(offx, offy);
    // The background image is drawn twice side by side, starting 30 pixels above the top.
    if (map_bg != null && !shutDownMap) {
      g.drawImage(map_bg, 0, -30, 0);
      g.drawImage(map_bg, map_bg.getWidth(), -30, 0);

    }

    // 关闭地图时只画角色
    if (shutDownMap) {

      // Map suspended: only on-screen roles are drawn and the translation is undone before
      // returning, so no UI or radar is drawn either.
      for (Role r = roleList.start; r != null; r = r.next) {
        if (r.inScreen(viewX, viewY, scrWidth, scrHeight)) {
          r.paint(g, viewX, viewY);
        }
      }

      g.translate(-offx, -offy);
      return;
    }
    // A pending scroll redraws the exposed strips first, so drawTile copies up-to-date tiles.
    if (needRepaintBuf) {
      flushBuffer(0, 0);
      drawTile(g);
      needRepaintBuf = false;
    }
    else {
      drawTile(g);
    }

    if (needSortBottomSpr) {
      sort(mapSprite_bottom);
      needSortBottomSpr = false;
    }
    if (needSortTopSpr) {
      sort(mapSprite_top);
      needSortTopSpr = false;
    }
    drawSprites(mapSprite_bottom, g, viewX, viewY, false);
    drawDiaoWu(g, viewX, viewY);
    // This pass runs before the merged draw so arcs of nearby visible NPCs (jump and arrow roles
    // excluded) sit under the roles; it sets Global.eventNPC when any such NPC is near and reveals
    // arrow roles while the jumper is open.
    Role r = roleList.start;
    Global.eventNPC = false;
    while (r != null) {
      if (r.type == Role.NPC && r.id != -600 && r.id != -700) {

        if (r.isVisible() && mm.getMainHero().closeTo(r)) {
          r.drawArc(g, mm);
          Global.eventNPC = true;

        }
      }
      else if (r.id == -700 && isOpenJumper) {
        r.setVisible(true);
      }
      r = r.next;
    }

    drawSprites(roleList, mapSprite, g, viewX, viewY, withNpc);

    // The second pass runs after the merged draw so names appear over roles and middle sprites; it
    // recomputes Global.eventNPC the same way.
    r = roleList.start;
    Global.eventNPC = false;
    while (r != null) {
      if (r.type == Role.NPC && r.id != -600 && r.id != -700) {
        if (r.isVisible() && mm.getMainHero().closeTo(r)) {
          r.drawName(g, mm);
          Global.eventNPC = true;

        }
      }
      else if (r.id == -700 && isOpenJumper) {
        r.setVisible(true);
      }
      r = r.next;
    }
    drawSprites(mapSprite_top, g, viewX, viewY, true);

    // With fengFlag set, the main hero is drawn again above the top layer.
    if (mm.getMainHero().fengFlag) {
      mm.getMainHero().paint(g, viewX, viewY);
    }

    // During the S_JI3 action, projectiles with isWho 0 and danKind 2 are drawn again above the
    // top layer.
    if (mm.getMainHero().action == AHero.S_JI3) {
      for (int i = 0; i < mm.danVector.size(); i++) {
        DanClass wu =
          (DanClass) mm.danVector.elementAt(i);
        if (wu.isWho == 0) {
          if (wu.danKind == 2) {
            wu.paint(g, viewX, viewY);
          }
        }
      }
    }

    g.translate(-offx, -offy);

    // The UI is drawn in screen space after the translation is removed, and skipped while
    // Global.traliarmodel is set.
    if (!Global.traliarmodel) {
      drawUI(g);
    }

    g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);

    // 小地图
    if (Sys.ENABLE_RADAR && mm.uiFlag) {
      // Radar scale is 2 pixels per tile, right-aligned at the top: a hero at x 100 with 16-pixel
      // tiles is in column 6, 12 pixels from the radar's left edge, and the 4-pixel dot is shifted
      // 2 pixels to center it.
      g.drawImage(smallMapImg, Global.scrWidth, 0, Graphics.TOP | Graphics.RIGHT);
      // 画边框
      g.setColor(0x000000);
      g.drawRect(Global.scrWidth - smallMapImg.getWidth(), 0,
                 smallMapImg.getWidth() - 1, smallMapImg.getHeight() - 1);
      g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);

      // 画玩家
      g.setColor(0x00ff00);
      g.fillRect(mm.getMainHero().x / tileWH * 2 + Global.scrWidth -
                 smallMapImg.getWidth() - 2,
                 mm.getMainHero().y / tileWH * 2 - 2, 4, 4);

      for (r = roleList.start; r != null; r = r.next) {
        if (r.type == Role.NPC) {
          if (r.isVisible()) {
            g.setColor(0xFF0000FF);
            g.fillRect(r.x / tileWH * 2 + Global.scrWidth -
                       smallMapImg.getWidth(), r.y / tileWH * 2, 2, 2);
          }
        }
        else if (r.type == Role.ENEMY) {
          if (Global.enemyLogicFlag && r.isVisible()) {
            g.setColor(0xFFFF0000);
            g.fillRect(r.x / tileWH * 2 + Global.scrWidth -
                       smallMapImg.getWidth(), r.y / tileWH * 2, 2, 2);
          }
        }
      }

      // Flagged links are drawn as rectangles scaled to 2 pixels per tile.
      for (int i = 0; i < mapLinkList.length; i++) {
        MapLink link = mapLinkList[i];
        if (mapjumpFlag[i]) {
          g.setColor(0x18D7FF);
          g.fillRect(link.x * 2 / tileWH + Global.scrWidth -
                     smallMapImg.getWidth(), link.y * 2 / tileWH,
                     link.width * 2 / tileWH, link.height * 2 / tileWH);
        }
      }
    }

    g.setClip(0, 0, Global.scrWidth, Global.sceneHeight);
  }

  private void drawZi(Graphics g, int x, int y, int count, int frame) {
  }

  private void drawBossXue(Graphics g) {
    if (!mm.uiFlag) ;
    {
      if (haveBoss) {

      }
    }

  }

  /**
   * Drops are drawn with the view offset before the roles, so roles cover them.
   */
  private void drawDiaoWu(Graphics g, int offx, int offy) {
    for (int i = 0; i < mm.diaowuVector.size(); i++) {
      DiaoWu dwu =
        (DiaoWu) mm.diaowuVector.elementAt(i);
      dwu.paint(g, offx, offy);
    }
  }

  /**
   * 冒泡排序 从小到大
   *
   * @param blocks
   *          Block[]
   */
  public void sort(Block[] blocks) {
    // Same ordering as sortSprite; paint uses it for the bottom and top layers when their flags
    // are raised.
    for (int i = 0; i < blocks.length; i++) {
      for (int j = i + 1; j < blocks.length; j++) {
        if (blocks[i].getBottomY() > blocks[j].getBottomY()) {
          Block temp = blocks[i];
          blocks[i] = blocks[j];
          blocks[j] = temp;
        }
      }
    }
  }

  /**
   * Draws visible tiles straight onto g without the buffer, shifted by the sub-tile remainder:
   * viewX 37 with 16-pixel tiles starts at column 2 drawn at x -5. With Sys.DEBUG_ON, blocked
   * cells are filled red and event rectangles blue.
   */
  private void drawNormalTile(Graphics g, int offx, int offy) {
    if (viewX < 0) {
      viewX = 0;
    }
    if (viewY < 0) {
      viewY = 0;
    }

    if (viewX > mapRealWidth - scrWidth) {
      viewX = mapRealWidth - scrWidth;
    }
    if (viewY > mapRealHeight - scrHeight) {
      viewY = mapRealHeight - scrHeight;
    }

    viewTileXStart = viewX / tileWH;

    viewTileYStart = viewY / tileWH;
    viewTileXSum = (viewX + scrWidth) / tileWH;
    viewTileYSum = (viewY + scrHeight) / tileWH;
    int startOffx = viewX % tileWH;
    int startOffy = viewY % tileWH;
    for (int layer = 0; layer < tileLayer; layer++) {
      for (int y = viewTileYStart; y <= viewTileYSum && y < tileYSum; y++) {

        for (int x = viewTileXStart;
             x <= viewTileXSum && x < tileXSum; x++) {
          if (mapArray[layer][y][x] != null) {
            int clipX = -startOffx + (x - viewTileXStart) * tileWH;
            int clipY = -startOffy + (y - viewTileYStart) * tileWH;
            mapArray[layer][y][x].drawCell(g, clipX, clipY);
            if (Sys.DEBUG_ON) {
              if (pass[y][x] != 0) {
                g.setColor(0xFFFF0000);
                g.fillRect(clipX, clipY, tileWH, tileWH);
              }
              else {
                for (int i = 0; i < evtList.size(); i++) {
                  Event evt = (Event) evtList.elementAt(i);
                  g.setColor(0xFF0000FF);
                  g.fillRect(evt.rect.x, evt.rect.y, evt.rect.width,
                             evt.rect.height);
                }
              }
            }
          }

        }

      }
    }
  }

  private void drawBg(Graphics g, boolean bg) {
  }

  /**
   * Draws the on-screen blocks of one layer; enableAnpha only chooses between paintBlock and the
   * block's own paint.
   */
  private void drawSprites(Block[] mapSprite, Graphics g, int offx, int offy,
                           boolean enableAnpha) {
    for (int i = 0; i < mapSprite.length; i++) {
      Block mapBlock = mapSprite[i];
      if (mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight)) {
        if (enableAnpha) {
          paintBlock(mapBlock, g, offx, offy);
        }
        else {
          mapBlock.paint(g, offx, offy);
        }
      }
    }
  }

  /**
   * Requests a new merge of roles and middle sprites on the next paint.
   */
  public void sortAllSpr() {
    needSortSpr = true;
  }

  /**
   * When needSortSpr is set, sorts the role list and merges it with the middle layer by walking
   * both in order, drawing and recording each item in sortedSprite; otherwise it replays
   * sortedSprite, so moved roles keep their old order until the next sort.
   */
  private void drawSprites(RoleList list, Block[] mapSprite, Graphics g,
                           int offx, int offy, boolean withNpc) {
    if (needSortSpr) {

      // Roles may have been added or removed since the last sort, changing the needed length.
      if (sortedSprite.length != roleList.size + mapSprite.length) {
        sortedSprite = new Block[roleList.size + mapSprite.length];
      }

      list.sort();

      needSortSpr = false;
      spriteSum = 0;
      Role start = list.start;

      if (mapSprite == null || mapSprite.length == 0) {
        if (withNpc) {
          sortedSprite[spriteSum] = (start);
          spriteSum++;
          if (start.inScreen(viewX, viewY, scrWidth, scrHeight)) {
            start.paint(g, offx, offy);
          }
          while (start.next != null) {
            start = start.next;
            sortedSprite[spriteSum] = (start);
            spriteSum++;
            if (start.inScreen(viewX, viewY, scrWidth, scrHeight)) {
              start.paint(g, offx, offy);
            }
          }

        }
      }
      else {
        // 按底部y把角色插入地图精灵之间，边排序边绘制
        for (int i = 0; i < mapSprite.length; i++) {
          // Before each block, the next role is drawn first when the block's bottom edge is lower;
          // i-- then retries the same block against the following role. Blocks at 50 and 120 with
          // roles at 80 and 200 give 50, 80, 120, 200. The result is fully ordered only when both
          // sequences are already ascending.
          Block mapBlock = mapSprite[i];
          if (withNpc) {
            // 如果有人物
            if (start != null) {
              // 根据人物的Y坐标在地图精灵中查找插入点
              int roleBtm = start.getBottomY();
              if (mapBlock.getBottomY() > roleBtm) {
                sortedSprite[spriteSum] = start;
                spriteSum++;
                if (start.inScreen(viewX, viewY, scrWidth, scrHeight)) {
                  start.paint(g, offx, offy);
                }
                start = start.next;
                // 继续此次判断
                i--;
              }
              else {
                sortedSprite[spriteSum] = mapBlock;
                spriteSum++;
                if (mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight)) {
                  paintBlock(mapBlock, g, offx, offy);
                }
              }
            }
            else {
              sortedSprite[spriteSum] = mapBlock;
              spriteSum++;
              if (mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight)) {
                paintBlock(mapBlock, g, offx, offy);
              }
            }

          }
          else {
            // With withNpc false only blocks are recorded, so later replays also omit roles until
            // the next sort.
            sortedSprite[spriteSum] = mapBlock;
            spriteSum++;
            if (mapBlock.inScreen(viewX, viewY, scrWidth, scrHeight)) {
              paintBlock(mapBlock, g, offx, offy);
            }
          }
        }

        // 剩余的角色都在所有精灵之下
        if (withNpc && start != null) {
          // Roles left after the last block are drawn after, and so in front of, every middle
          // sprite.
          sortedSprite[spriteSum] = (start);
          spriteSum++;
          if (start.inScreen(viewX, viewY, scrWidth, scrHeight)) {
            start.paint(g, offx, offy);
          }

          while (start.next != null) {
            start = start.next;
            sortedSprite[spriteSum] = (start);
            spriteSum++;
            if (start.inScreen(viewX, viewY, scrWidth, scrHeight)) {
              start.paint(g, offx, offy);
            }
          }

        }
      }

    }
    else {
      for (int i = 0; i < spriteSum; i++) {
        Block block = sortedSprite[i];
        // 如果地图精灵在可视区域中则绘制
        if (block.inScreen(viewX, viewY, scrWidth, scrHeight)) {
          // The replay draws roles and blocks alike through paintBlock, which calls each one's own
          // paint.
          paintBlock(block, g, offx, offy);
        }
      }
    }
  }

  private void paintBlock(Block mapBlock, Graphics g, int offx, int offy) {
    mapBlock.paint(g, offx, offy);
  }

  /**
   * One zoom by zoom square per tile, walkable cells gray and blocked cells black, then the image
   * is made translucent with alpha 96. It reads pass, so it must run after loadBaseMap.
   */
  public void createSmallMap(int zoom) {
    smallMapImg = Image.createImage(tileXSum * zoom, tileYSum * zoom);
    Graphics g = smallMapImg.getGraphics();
    g.setColor(0x000000);
    g.fillRect(0, 0, tileXSum * zoom, tileYSum * zoom);

    for (int i = 0; i < tileXSum; i++) {
      for (int j = 0; j < tileYSum; j++) {
        if (pass[j][i] == 0) {
          g.setColor(0xFFAAAAAA);
        }
        else {
          g.setColor(0xFF000000);
        }
        g.fillRect(i * zoom, j * zoom, zoom, zoom);
      }
    }
    smallMapImg = ImageEffect.alfImage(smallMapImg, 96);
  }

  /**
   * 随机返回一个可以行走的坐标
   *
   * @return int[]
   */
  public int[] getAvailablePt() {
    // Retries random tiles until canPass accepts one; with no walkable tile the loop never ends.
    // Returns tile coordinates, not pixels.
    int[] pt = new int[2];
    int x = Tool.getRandomIn(0, tileXSum);
    int y = Tool.getRandomIn(0, tileYSum);
    while (!canPass(null, x, y)) {
      x = Tool.getRandomIn(0, tileXSum);
      y = Tool.getRandomIn(0, tileYSum);
    }
    pt[0] = x;
    pt[1] = y;
    return pt;
  }

  /**
   * Out-of-range tiles are blocked; the walker's own tile is always passable even if the grid
   * marks it; other tiles pass only when the grid holds 0. Roles are not considered.
   */
  public boolean canPass(Role walker, int xTile, int yTile) {
    boolean passable = true;
    if (xTile < 0 || yTile < 0 || xTile >= pass[0].length ||
        yTile >= pass.length) {
      passable = false;
    }
    else {
      if (walker != null && walker.xTile == xTile && walker.yTile == yTile) {

      }
      else {
        if (pass[yTile][xTile] != 0) {
          passable = false;
        }
      }
    }
    return passable;
  }

  /**
   * Like canPass, but a tile is also blocked by any other collidable role with an id above -100,
   * which leaves out the -600 jump and -700 arrow roles, whose pixel position falls in that tile.
   * The walker's own tile returns true without checks.
   */
  public boolean canPassAstar(Role walker, int xTile, int yTile) {

    if (xTile < 0 || yTile < 0 || xTile >= pass[0].length ||
        yTile >= pass.length) {
      return false;
    }
    else {

      if (walker == null || walker.xTile != xTile || walker.yTile != yTile) {
        Role link = roleList.start;
        while (link != null) {
          if (link.id > -100) {
            if (link.collidable() && link.equals(walker) == false) {
              if (link.x / tileWH == xTile &&
                  link.y / tileWH == yTile) {
                return false;
              }
            }
          }

          link = link.next;
        }
        if (pass[yTile][xTile] != 0) {
          return false;

        }
      }

    }
    return true;

  }

  /**
   * Checks a one-tile step from the walker's pixel position in direction d: the target tile from
   * xT, yT must lie inside the grid excluding its last row and column, and four points 6 pixels
   * around the new position must all be on 0 cells. At x 40, y 40 moving RIGHT with 16-pixel
   * tiles, all four points fall in column 3, row 2.
   */
  public boolean canPass3(Role walker, int xT, int yT, int d) {
    int xtemp = walker.x;
    int ytemp = walker.y;
    int xTile = xT, yTile = yT;
    // 移动
    if (d == Role.UP) {
      ytemp -= tileWH;
      yTile--;

    }
    else if (d == Role.DOWN) {
      ytemp += tileWH;
      yTile++;

    }
    else if (d == Role.LEFT) {
      xtemp -= tileWH;
      xTile--;

    }
    else if (d == Role.RIGHT) {
      xtemp += tileWH;
      xTile++;

    }

    if (xTile < 0 || yTile < 0 || xTile >= pass[0].length - 1 ||
        yTile >= pass.length - 1) {
      return false;
    }
    else {
      int[] cellx = new int[4];
      int[] celly = new int[4];
      cellx[0] = (xtemp - 6) / tileWH;
      celly[0] = ytemp / tileWH;
      cellx[1] = (xtemp + 6) / tileWH;
      celly[1] = ytemp / tileWH;
      cellx[2] = (xtemp) / tileWH;
      celly[2] = (ytemp - 6) / tileWH;
      cellx[3] = (xtemp) / tileWH;
      celly[3] = (ytemp + 6) / tileWH;
      for (int i = 0; i < 4; i++) {
        if (pass[celly[i]][cellx[i]] != 0) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Same blocking rules as canPassAstar, but the walker's own tile gets no exemption and
   * out-of-range tiles return false.
   */
  public boolean canPass2(Role walker, int xTile, int yTile) {
    boolean passable = false;
    if (xTile < 0 || yTile < 0 || xTile >= pass[0].length ||
        yTile >= pass.length) {

    }
    else {
      if (true) {
        Role link = roleList.start;
        while (link != null) {
          if (link.id > -100) {

            if (link.collidable() && link.equals(walker) == false) {
              if (link.x / tileWH == xTile &&
                  link.y / tileWH == yTile) {

                return passable;

              }
            }
          }

          link = link.next;
        }
        if (pass[yTile][xTile] == 0) {
          passable = true;
        }
      }
    }

    return passable;
  }

  /**
   * Bounds test only; neither the grid nor the roles are consulted.
   */
  public boolean canPass1(Role walker, int xTile, int yTile) {
    boolean passable = true;
    if (xTile < 0 || yTile < 0 || xTile >= pass[0].length ||
        yTile >= pass.length) {
      passable = false;
    }
    return passable;
  }

  /**
   * Treats column 0 and row 0 as blocked in addition to out-of-range and non-zero cells.
   */
  public boolean getPassable(int xTile, int yTile) {
    boolean passable = true;
    if (xTile < 1 || yTile < 1 || xTile >= pass[0].length ||
        yTile >= pass.length) {
      passable = false;
    }
    else {
      if (pass[yTile][xTile] != 0) {
        passable = false;
      }
    }
    return passable;
  }

  /**
   * Like canPassAstar, except the main hero never blocks a tile.
   */
  public boolean getPassable(Role walker, int xTile, int yTile) {

    boolean passable = true;
    if (xTile < 0 || yTile < 0 || xTile >= pass[0].length ||
        yTile >= pass.length) {
      passable = false;
    }
    else {
      if (walker == null || walker.xTile != xTile || walker.yTile != yTile) {
        Role link = roleList.start;
        while (link != null) {
          if (link.id > -100) {
            if (link.collidable() && link.equals(walker) == false && link.
                equals(mm.getMainHero()) == false) {
              if (link.x / tileWH == xTile &&
                  link.y / tileWH == yTile) {
                return false;
              }
            }
          }

          link = link.next;
        }
        if (pass[yTile][xTile] != 0) {
          return false;

        }
      }

    }
    return passable;
  }

  /**
   * Tiles are square, so width and height both return tileWH.
   */
  public final int getCellWidth() {
    return tileWH;
  }

  public final int getCellHeight() {
    return tileWH;
  }

  public final int getRows() {
    return tileYSum;
  }

  public final int getColumns() {
    return tileXSum;
  }

  /**
   * Aims the camera at Global.focusNpc, or at the main hero when that role is missing, updating
   * focusNpc. Horizontally it moves half the way toward centering a point jingtoujuli pixels left
   * of the role when rot is 0, right otherwise; vertically it centers the role. With viewX 0,
   * scrWidth 240, x 300, jingtoujuli 40 and rot 0, the shift is (300 - 40 - 0 - 120) / 2 = 70.
   */
  public void setFocusByRole() {
    Role role = roleList.getRole(Global.focusNpc);
    if (role == null) {
      role = mm.getMainHero();
      Global.focusNpc = role.id;
    }
    int offx = viewX;

    // 镜头向角色朝向的一侧偏移
    if (role.rot == 0) {
      // Both branches apply the same shift; the 50-pixel test only skips the move when that point
      // sits exactly at the screen center.
      if (role.x - 50 - viewX < scrWidth / 2) {
        int shift = (role.x - role.jingtoujuli - viewX - scrWidth / 2) / 2;

        offx += shift;
      }
      else if (role.x - 50 - viewX > scrWidth / 2) {
        int shift = (role.x - role.jingtoujuli - viewX - scrWidth / 2) / 2;

        offx += shift;
      }
    }
    else {
      if (role.x + 50 - viewX > scrWidth / 2) {
        int shift = (role.x + role.jingtoujuli - viewX - scrWidth / 2) / 2;

        offx += shift;
      }
      else if (role.x + 50 - viewX < scrWidth / 2) {
        int shift = (role.x + role.jingtoujuli - viewX - scrWidth / 2) / 2;

        offx += shift;
      }
    }
    int offy;
    if ( (role.y - (scrHeight >> 1)) > 0) {
      offy = (role.y - (scrHeight >> 1));
    }
    else {
      offy = 0;
    }

    // The upper bounds are applied before the lower ones.
    if (offx >= (mapRealWidth - scrWidth)) {
      offx = mapRealWidth - scrWidth;
    }
    if (offy >= (mapRealHeight - scrHeight)) {
      offy = mapRealHeight - scrHeight;
    }

    if (offx <= 0) {
      offx = 0;
    }
    if (offy <= 0) {
      offy = 0;
    }
    scrollTo(offx, offy);

  }

  /**
   * Sets the camera to (x, y) clamped into the map, schedules a buffer flush through scrollTo, and
   * lowers needResetOffset.
   */
  public void setMapOffset(int x, int y) {

    int offx = 0;
    int offy = 0;
    if (x > 0) {
      offx = x;
    }
    else {
      offx = 0;
    }

    if (y > 0) {
      offy = y;
    }
    else {
      offy = 0;
    }

    if (offx >= (mapRealWidth - scrWidth)) {
      offx = mapRealWidth - scrWidth;
    }
    if (offy >= (mapRealHeight - scrHeight)) {
      offy = mapRealHeight - scrHeight;
    }
    if (offx <= 0) {
      offx = 0;
    }
    if (offy <= 0) {
      offy = 0;
    }

    scrollTo(offx, offy);
    needResetOffset = false;
  }

  /**
   * Restores a saved scene: map name and born tile, a full loadMap with auto events, then per-role
   * records that overwrite the position, direction and status of roles looked up by id. Each saved
   * id must exist in the freshly loaded role list, since readNPC uses the lookup result directly.
   */
  @Override
  public void load(DataInputStream din) throws IOException {
    String mapName = din.readUTF();
    int bornX = din.readInt();
    int bornY = din.readInt();
    boolean executeAutoScript = true;
    loadMap(mapName, bornX, bornY, false, executeAutoScript, false);
    int npcSum = din.readInt();
    if (Sys.ENABLE_LOG) {
      System.out.println("load npc " + (roleList.size - npcSum));
    }

    for (int i = 0; i < npcSum; i++) {
      readNPC(din, this);
    }

  }

  /**
   * Writes the map name, the hero's tile column and row (pixel / tileWH), a count of roles with id
   * 0 or more, then one record per such role; negative-id roles such as jump and arrow roles are
   * left out. load reads this layout back.
   */
  @Override
  public void save(DataBase dataBase) {
    dataBase.putUTF(mapName);
    dataBase.putInt(mm.getMainHero().x / tileWH);
    dataBase.putInt(mm.getMainHero().y / tileWH);
    Role r = roleList.start;
    int removeSum = 0;
    while (r != null) {
      if (r.id < 0) {
        removeSum++;
      }
      r = r.next;
    }
    dataBase.putInt(roleList.size - removeSum);
    if (Sys.ENABLE_LOG) {
      System.out.println("saved npc " + (roleList.size - removeSum));
    }

    r = roleList.start;
    while (r != null) {
      if (r.id > -1) {
        saveNPC(dataBase, r);
      }
      r = r.next;
    }
  }

  /**
   * Reads id, x, y, direction and status as ints, matching saveNPC; x and y restore pixel
   * positions directly, whereas the born coordinates in the header are tiles.
   */
  private void readNPC(DataInputStream din, PMap map) throws IOException {
    int id = din.readInt();
    int x = din.readInt();
    int y = din.readInt();
    int direct = din.readInt();
    int status = din.readInt();
    Role role = map.roleList.getRole(id);
    role.x = x;
    role.y = y;
    role.setDirForce(direct);
    role.status = status;
    if (Sys.ENABLE_LOG) {
      System.out.println("load npc " + id);
    }
  }

  /**
   * Five ints per role, in the order readNPC expects.
   */
  private void saveNPC(DataBase dataBase, Role role) {
    dataBase.putInt(role.id);
    dataBase.putInt(role.x);
    dataBase.putInt(role.y);
    dataBase.putInt(role.getDirect());
    dataBase.putInt(role.status);
    if (Sys.ENABLE_LOG) {
      System.out.println("save npc " + role.id);
    }

  }

  /**
   * 检查角色是否到达跳转点。
   *
   * @param role
   *          Role
   */
  public void checkJump(Role role) {

    // Tests only the even, stream-read link entries; faceTo picks which side of the role's
    // position gets a margin (16 pixels, or 32 in case 2) when testing whether the role is inside
    // the link rectangle. A hit changes map only when no enemies remain and MapManager.ui is null;
    // world-map links use gotoWorldMap, others ScFuncLib.loadMap with the link's target tile,
    // after which the method returns.
    if (mapLinkList != null) {
      for (int i = 0; i < mapLinkList.length; i++) {
        if (i % 2 == 0) {
          int x = role.x;
          int y = role.y;
          MapLink link = mapLinkList[i];
          if (role.faceTo(link) == 3) {
            // Here a role up to 16 pixels right of the rectangle still counts, since the right
            // edge is compared with x - 16.
            if (link.x <= x && link.x + link.width >= x - 16 //
                && link.y <= y && link.y + link.height >= y) {

              if (link.mapName.endsWith("worldmap.map") &&
                  mm.enemyVector.size() <= 0 &&
                  MapManager.ui == null) {
                mm.gotoWorldMap();
              }
              else {
                if (mm.enemyVector.size() <= 0 &&
                    MapManager.ui == null) {
                  ScFuncLib.loadMap(mm.game, link.mapName, link.toX, link.toY,
                                    false);
                  return;
                }

              }

            }

          }
          else if (role.faceTo(link) == 4) {
            if (link.x <= x + 16 && link.x + link.width >= x //
                && link.y <= y && link.y + link.height >= y) {
              if (link.mapName.endsWith("worldmap.map") &&
                  mm.enemyVector.size() <= 0 &&
                  MapManager.ui == null) {
                mm.gotoWorldMap();
              }
              else {
                if (mm.enemyVector.size() <= 0 &&
                    MapManager.ui == null) {

                  ScFuncLib.loadMap(mm.game, link.mapName, link.toX, link.toY,
                                    false);
                  return;
                }
              }

            }

          }
          else if (role.faceTo(link) == 2) {
            if (link.x <= x && link.x + link.width >= x //
                && link.y <= y + 32 && link.y + link.height >= y) {

              if (link.mapName.endsWith("worldmap.map") &&
                  mm.enemyVector.size() <= 0 &&
                  MapManager.ui == null) {
                mm.gotoWorldMap();
              }
              else {
                if (mm.enemyVector.size() <= 0 &&
                    MapManager.ui == null) {
                  ScFuncLib.loadMap(mm.game, link.mapName, link.toX, link.toY,
                                    false);
                  return;
                }
              }

            }

          }
          else if (role.faceTo(link) == 1) {

            if (link.x <= x && link.x + link.width >= x //
                && link.y <= y && link.y + link.height >= y - 16) {

              if (link.mapName.endsWith("worldmap.map") &&
                  mm.enemyVector.size() <= 0 &&
                  MapManager.ui == null) {
                mm.gotoWorldMap();
              }
              else {
                if (mm.enemyVector.size() <= 0 &&
                    MapManager.ui == null) {
                  ScFuncLib.loadMap(mm.game, link.mapName, link.toX, link.toY,
                                    false);
                  return;
                }
              }

            }

          }
        }
      }
    }

  }

  /**
   * Unlike checkJump, scans every entry whose mapjumpFlag is set but only links wider than they
   * are tall, with a plain point-in-rectangle test and no MapManager.ui condition.
   */
  public void checkJump2(int x, int y) {
    System.out.println("checkJump2=");

    for (int i = 0; i < mapLinkList.length; i++) {

      MapLink link = mapLinkList[i];
      if (mapjumpFlag[i]) {
        if (link.width > link.height) {
          if (link.x <= x && link.x + link.width >= x //
              && link.y <= y && link.y + link.height >= y) {
            if (link.mapName.endsWith("worldmap.map") &&
                mm.enemyVector.size() <= 0) {
              mm.gotoWorldMap();
            }
            else {
              if (mm.enemyVector.size() <= 0) {
                ScFuncLib.loadMap(mm.game, link.mapName, link.toX, link.toY,
                                  false);
                return;
              }

            }

          }
        }
      }

    }
  }

  /**
   * Only requests a new merge on the next paint, whatever the role or direction passed.
   */
  public void sortSpr(Role role, boolean forword) {
    needSortSpr = true;

  }

  /**
   * Lowered by loadMap for each new map and set through setMaplinkTiShiFlag together with the link
   * index.
   */
  boolean maplinkTiShiFlag = false;

  int mapLinkTiShiIndex = 1;

  int mapLinkTiShiDelay = 8;

  public void setMaplinkTiShiFlag(boolean maplinkTiShiFlag, int index) {
    this.maplinkTiShiFlag = maplinkTiShiFlag;
    this.mapLinkTiShiIndex = index;
  }

  /**
   * Enables or disables one link entry for checkJump2 and the radar; i must be a valid mapLinkList
   * index.
   */
  public void setMapjumpFlag(int i, boolean b) {
    mapjumpFlag[i] = b;
  }

}
