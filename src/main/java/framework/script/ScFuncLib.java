/*
 * Static helpers that script commands call to act on shared game state held in Global and
 * SimpleGame. Variable lookup checks global constants first, then a script's local and temp
 * variables. Message text runs through parseParamInMsg for [name] substitution, then through
 * color-marker stripping into Global.colorArray and Global.colorLoc, then through line wrapping
 * into Global.textMsg, after which the box size fields on SimpleGame are updated. Other commands
 * drive maps, enemies, sound, camera, saves and UI animations. A LockNpc call changes which role
 * every later loadEnemy call targets.
 */
package framework.script;

import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.Playerr;
import framework.beans.Item;
import framework.beans.Mission;
import framework.cover.CoverManager;
import framework.entity.Entity;
import framework.map.MapManager;
import framework.map.event.Event;
import framework.map.fight.DiaoWu;
import framework.map.fight.Enemy;
import framework.map.fight.InfoManager;
import framework.map.fight.WuPing;
import framework.map.fight.XingXing;
import framework.map.perspective.PMap;
import framework.map.sprite.AnimatedBlock;
import framework.map.sprite.Role;
import framework.notifier.InfoNotify;
import framework.screen.AnimatedItem;
import framework.script.bean.Calcable;
import framework.script.bean.Const;
import framework.script.bean.Msg;
import framework.snd.MediaPlayer;
import framework.trailer.Movie;
import framework.util.Tool;

/**
 * Stateless apart from the two locked-NPC fields; every method is static and works on the passed
 * game objects or on global statics.
 */
public class ScFuncLib {

    /**
     * Set only by LockNpc and never reset in this class, so once it is true every later loadEnemy
     * tries the role with lockednpcid first.
     */
    static boolean lockednpc = false;
    public static int lockednpcid = 0;

    /**
     * Looks only in global constants, unlike getVar, so a name found nowhere in Global.sconst
     * makes getConst return null and the setValue call throws.
     */
    public static void setConst(String varName, int val) {
        getConst(varName).setValue(val);
    }

    /**
     * Linear search by exact name that skips null slots; returns the first match, or null when
     * none matches.
     */
    public static Item getItem(String itemName) {
        for (int i = 0; i < Global.itemList.length; i++) {
            if (Global.itemList[i] != null) {
                if (Global.itemList[i].name.equals(itemName)) {
                    return Global.itemList[i];
                }
            }
        }
        return null;
    }

    /**
     * Unlike getItem, slots are not null-checked here, so every entry of Global.missions must be
     * non-null and have a missionbean for the search to pass it.
     */
    public static Mission getMission(String missionName) {
        for (int i = 0; i < Global.missions.length; i++) {
            if (Global.missions[i].missionbean.name.equals(missionName)) {
                return Global.missions[i];
            }
        }
        return null;
    }

    /**
     * Only the upper bound is checked: an id equal to or past the array length gives null.
     */
    public static Mission getMission(int id) {
        if (id < Global.missions.length) {
            return Global.missions[id];
        } else {
            return null;
        }
    }

    /**
     * 获取系统常量，系统变量，
     *
     * @param varName
     * @return
     */
    public static Const getConst(String varName) {
        // Returns null when the name is not in Global.sconst; getVar relies on that to fall back
        // to script variables.
        return (Const) Global.sconst.get(varName);
    }

    /**
     * Global constants shadow script variables of the same name. When the name is not global,
     * script must be non-null, because getLocalVar reads its vectors.
     */
    protected static Const getVar(Script script, String varName) {
        Const c = getConst(varName);
        if (null == c) {
            c = getLocalVar(script, varName);
        }
        return c;
    }

    /**
     * 获取局部常量、判断中需要的临时变量
     */
    protected static Const getLocalVar(Script script, String varName) {
        // localVar is searched before tempVar, so a local variable hides a temp variable with the
        // same name.
        int i = 0;
        for (i = 0; i < script.localVar.size(); i++) {
            if (((Const) script.localVar.elementAt(i)).name.equals(varName)) {
                return (Const) script.localVar.elementAt(i);
            }
        }
        for (i = 0; i < script.tempVar.size(); i++) {
            if (((Const) script.tempVar.elementAt(i)).name.equals(varName)) {
                return (Const) script.tempVar.elementAt(i);
            }
        }
        return null;
    }

    /**
     * Same lookup as getVar, returned under the Calcable type; null when the name resolves
     * nowhere.
     */
    public static Calcable getCalcable(Script script, String name) {
        return getVar(script, name);
    }

    public static void enterShop(SimpleGame main, int type, int[] ids) {
        // Queues a notice and opens the NPC shop with ids on sale. type is not read here.
        InfoNotify notify = new InfoNotify("进入商店！", true);
        notify.isShow = true;
        Global.notify.addElement(notify);
        main.setCurrSys(main.info, -1, false, true, false);
        main.info.setSta(InfoManager.UI_NPC_SHOP);
        main.info.setNPCshop(ids);
    }

    /**
     * Substitutes again with a null script, so any bracketed name left must be a global constant.
     * Global.textMsg comes from the unprefixed text, while the color arrays are rebuilt afterwards
     * from the prefixed string.
     */
    static void splitMsg(String text, int width) {
        String s = parseParamInMsg(null, text);
        Global.textMsg = getMsgColor(s, width);

        // s must be non-empty, since its first character is read without a length check.
        boolean addColor = true;
        for (int i = 0; i < Msg.LABELS.length; i++) {
            if (s.charAt(0) == Msg.LABELS[i]) {
                addColor = false;
                break;
            }
        }
        if (addColor) {

            // Prepended only when s does not already start with one of Msg.LABELS, so the string
            // scanned below always begins with a label.
            s = 'D' + s;
        }

        if (Sys.ENABLE_LOG) {
            System.out.println(s);
        }
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {
            boolean remain = true;
            for (int j = 0; j < Msg.LABELS.length; j++) {
                if (s.charAt(i) == Msg.LABELS[j]) {
                    remain = false;
                    break;
                }

            }
            if (remain) {
                buf.append(s.charAt(i));
            }

        } // end for

        // Recounts color markers over the possibly prefixed string and sizes fresh arrays,
        // replacing the ones getMsgColor filled above.
        int tempCalc = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Msg.getColorId(c) != -1) {
                tempCalc++;

            }
        }
        Global.colorArray = new int[tempCalc];
        Global.colorLoc = new int[tempCalc];
        tempCalc = 0;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int id = Msg.getColorId(c);
            if (id != -1) {
                Global.colorArray[tempCalc] = Msg.COLORS[id];
                Global.colorLoc[tempCalc] = i - tempCalc;
                tempCalc++;
            } else {
                buffer.append(s.charAt(i));
            }
        }

    }

    /**
     * Substitution happens here with the real script, so the second pass inside splitMsg finds no
     * brackets left. msgmaxlen is only ever raised, never reset, so it keeps the widest line in
     * pixels seen so far.
     */
    public static void parseBoxMsg(Script script, String text, int width) {
        text = parseParamInMsg(script, text);
        splitMsg(text, width);
        SimpleGame.boxHeight = Global.textMsg.length * Global.fontHeight;
        for (int i = 0; i < Global.textMsg.length; i++) {
            if (Global.textMsg[i].length() * Global.fontWidth > SimpleGame.msgmaxlen) {
                SimpleGame.msgmaxlen = Global.textMsg[i].length()
                        * Global.fontWidth;
            }
            if (Sys.ENABLE_LOG) {
                System.out.println(Global.textMsg[i]);
            }
        }
    }

    /**
     * Same sizing as parseBoxMsg, but lines are cut every fixed number of characters by
     * getSplitStr, and color markers are not stripped.
     */
    public static void parseBoxMsg1(Script script, String text, int width) {
        text = parseParamInMsg(script, text);
        Global.textMsg = getSplitStr(text, width);
        SimpleGame.boxHeight = Global.textMsg.length * Global.fontHeight;
        for (int i = 0; i < Global.textMsg.length; i++) {
            if (Global.textMsg[i].length() * Global.fontWidth > SimpleGame.msgmaxlen) {
                SimpleGame.msgmaxlen = Global.textMsg[i].length()
                        * Global.fontWidth;
            }
            if (Sys.ENABLE_LOG) {
                System.out.println(Global.textMsg[i]);
            }
        }
    }

    /**
     * Does no [name] substitution. Unlike the other two variants, msgmaxlen here is compared and
     * stored in characters, not pixels.
     */
    public static void parseBoxMsg100(Script script, String text, int width) {
        if (SimpleGame.msgnpcname != null) {
            text = SimpleGame.msgnpcname + "：" + text;
        }
        Global.textMsg = getSplitStr(text, width);
        SimpleGame.boxHeight = Global.textMsg.length * Global.fontHeight;
        for (int i = 0; i < Global.textMsg.length; i++) {
            if (Global.textMsg[i].length() > SimpleGame.msgmaxlen) {
                SimpleGame.msgmaxlen = Global.textMsg[i].length();
            }
            if (Sys.ENABLE_LOG) {
                System.out.println(Global.textMsg[i]);
            }
        }
    }

    /**
     * Two passes: the first counts markers to size the arrays, the second records each color and
     * builds the text without markers. Tool.cutString then wraps that stripped text to width using
     * Global.font.
     */
    static String[] getMsgColor(String text, int width) {
        int tempCalc = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Msg.getColorId(c) != -1) {
                tempCalc++;

            }
        }
        Global.colorArray = new int[tempCalc];
        Global.colorLoc = new int[tempCalc];
        tempCalc = 0;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int id = Msg.getColorId(c);
            if (id != -1) {
                Global.colorArray[tempCalc] = Msg.COLORS[id];
                // Subtracting the markers already seen gives the position in the stripped text:
                // for "aXbYc" with markers X and Y at indexes 1 and 3, the stored locations are 1
                // and 2, just before 'b' and 'c' in "abc".
                Global.colorLoc[tempCalc] = i - tempCalc;
                tempCalc++;
            } else {
                buffer.append(text.charAt(i));
            }
        }

        return (Tool.cutString(Global.font, buffer.toString(), width));
    }

    /**
     * Same color pass as getMsgColor; only the wrapping call differs (cutString1).
     */
    public static String[] getMsgColor1(String text, int width) {
        int tempCalc = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Msg.getColorId(c) != -1) {
                tempCalc++;

            }
        }
        Global.colorArray = new int[tempCalc];
        Global.colorLoc = new int[tempCalc];
        tempCalc = 0;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int id = Msg.getColorId(c);
            if (id != -1) {
                Global.colorArray[tempCalc] = Msg.COLORS[id];
                Global.colorLoc[tempCalc] = i - tempCalc;
                tempCalc++;
            } else {
                buffer.append(text.charAt(i));
            }
        }

        return (Tool.cutString1(Global.font, buffer.toString(), width));
    }

    /**
     * 按显示字数分割字符串
     */
    public static String[] getSplitStr(String text, int width) {
        // len is the number of characters per line; a width below fontWidth makes it 0 and the
        // modulo throws. Example: width 100 and fontWidth 12 give len 8, and 20 characters give
        // mul 2 and mod 4, so the lines hold 8, 8 and 4 characters.
        int len = width / Global.fontWidth;
        int mod = text.length() % len;
        int mul = text.length() / len;
        if (mod == 0) {
            // When mod is 0 the text splits into exact lines; empty text yields an empty array.
            String[] retVal = new String[mul];
            for (int i = 0; i < mul; i++) {
                retVal[i] = text.substring(i * len, i * len + len);
            }
            return retVal;
        } else {
            String[] retVal = new String[mul + 1];
            for (int i = 0; i < mul + 1; i++) {
                if (i == mul) {
                    retVal[i] = text.substring(i * len, text.length());
                } else {
                    retVal[i] = text.substring(i * len, i * len + len);
                }
            }
            return retVal;
        }

    }

    /**
     * 将文本中 [变量名] 替换为变量的值
     */
    public static String parseParamInMsg(Script script, String text) {
        // Each ']' closes the span opened by the latest '[' and appends that variable's int value;
        // text between a ']' and the next '[' is copied when the '[' is reached. Example: "Hi [a]
        // x [b]!" with a=3 and b=5 appends "Hi ", 3, " x ", 5, then "!", giving "Hi 3 x 5!".
        if (text.indexOf('[') != -1) {
            StringBuffer result = new StringBuffer();
            int start = text.indexOf('[');
            int end = 0;
            result.append(text.substring(0, start));
            for (int i = start + 1; i < text.length(); i++) {
                if (text.charAt(i) == ']') {
                    end = i;
                    String content = text.substring(start + 1, end);
                    // A bracketed name that resolves nowhere makes getVar return null, and
                    // getValue throws.
                    int value = getVar(script, content).getValue();
                    result.append(value);
                }
                if (text.charAt(i) == '[') {
                    start = i;
                    String content = text.substring(end + 1, start);
                    result.append(content);
                }
            }
            // Appends the text after the last ']', or from a last '[' that no ']' closes. Text
            // before the first '[' was appended before the loop.
            result.append(text.substring(start > end ? start : end + 1));
            return result.toString();
        }
        return text;
    }

    /**
     * 显示信息
     */
    public static void showInfo(String text, boolean blocking) {
        // Clears any queued notices and hides an open map message first, so this notice is the
        // only one shown; enterShop and gameFinish append instead.
        InfoNotify notify = new InfoNotify(text, blocking);
        notify.isShow = true;

        // 有启动了就将之取消；
        if (MapManager.ui != null) {
            MapManager.ui.showMessage = false;
        }
        Global.notify.removeAllElements();
        Global.notify.addElement(notify);
    }

    /**
     * 设置天气效果，参数分别为：type:天气效果
     * level:天气级别
     * wind:风的条件.
     */
    public static void setWeather(MapManager norm, int type, int level, int wind) {
        norm.setEffect(type, level, wind);
    }

    /**
     * With npcId -1 the box is flagged active, but no speaker, sprites or text are set up.
     * Otherwise npcId indexes Global.npcList. The expression sprite is rebuilt on every call with
     * the new face, while msgIcon and msgBox are created only when null and otherwise keep their
     * earlier sprite.
     */
    public static void showMsgBox(Script script, int npcId, int face,
            String text) {
        Global.textBoxNPC = npcId;
        if (npcId > -1) {
            String head = Global.npcList[npcId].iconFile;
            SimpleGame.msgnpcname = Global.npcList[npcId].name;
            if (SimpleGame.msgexpression != null) {
                SimpleGame.msgexpression.clear();
                SimpleGame.msgexpression = null;
            }
            Global.textState = 1;
            if (SimpleGame.msgexpression == null) {
                SimpleGame.msgexpression = new Playerr("/rpg/sprite/A_13");
                SimpleGame.msgexpression.playAction(face, 1);
            }
            // An empty iconFile means the NPC has no portrait, so none is loaded.
            if (!head.equals("") && SimpleGame.msgIcon == null) {
                SimpleGame.msgIcon = new Playerr("/rpg/sprite/" + head);
                SimpleGame.msgIcon.playAction(face, 1);
            }
            if (SimpleGame.msgBox == null) {
                SimpleGame.msgBox = new Playerr("/rpg/sprite/UI_con10");
                SimpleGame.msgBox.playAction(0, 1);
            }
            parseBoxMsg(script, text, Global.scrWidth - SimpleGame.spacerX * 2);
        }
        Global.isTextBoxActive = true;
        SimpleGame.drawNum = 0;

        Global.resetKeyState(24);
    }

    /**
     * Always replaces msgIcon. An empty iconFile falls back to the H_06 sprite and wraps at the
     * current msgmaxlen; otherwise it wraps at screen width minus both margins. msgLine takes the
     * collision areas of the face frame. Sets mytishiFlag rather than isTextBoxActive.
     */
    public static void showMsgBox100(Script script, int npcId, int face,
            String text) {
        Global.textBoxNPC = npcId;
        if (npcId > -1) {
            String head = Global.npcList[npcId].iconFile;
            SimpleGame.msgnpcname = Global.npcList[npcId].name;
            // 默认框对话
            if (head.equals("")) {
                if (SimpleGame.msgIcon != null) {
                    SimpleGame.msgIcon.clear();
                    SimpleGame.msgIcon = null;
                }
                SimpleGame.msgIcon = new Playerr("/rpg/sprite/H_06");
                SimpleGame.msgIcon.playAction(face, 1);
                Tool.setWidth(SimpleGame.msgIcon, face);
                SimpleGame.msgLine = SimpleGame.msgIcon
                        .getFrame(face).getCollisionAreas();
                parseBoxMsg100(null, text, SimpleGame.msgmaxlen);
            } else {
                if (SimpleGame.msgIcon != null) {
                    SimpleGame.msgIcon.clear();
                    SimpleGame.msgIcon = null;
                }
                SimpleGame.msgIcon = new Playerr("/rpg/sprite/" + head);
                SimpleGame.msgIcon.playAction(face, 1);
                Tool.setWidth(SimpleGame.msgIcon, face);
                SimpleGame.msgLine = SimpleGame.msgIcon
                        .getFrame(face).getCollisionAreas();
                parseBoxMsg100(null, text, Global.scrWidth - SimpleGame.spacerX
                        * 2);
            }
        }

        SimpleGame.mytishiFlag = true;
        SimpleGame.drawNum = 0;
        Global.resetKeyState(25);
    }

    public static void showChoice(Script script, String text, String sele1,
            String sele2) {
        parseBoxMsg(script, text, Global.scrWidth - SimpleGame.spacerX * 2);
        Global.choiceSelect1 = sele1;
        Global.choiceSelect2 = sele2;
        Global.isChoiceActive = true;
        SimpleGame.drawNum = 0;
    }

    /**
     * Adds the 'D' prefix itself when text lacks a leading label, so the check in splitMsg does
     * not add another; text must be non-empty. Wrap width is three quarters of the screen minus
     * margins, e.g. (240>>2)*3 = 180 before margins.
     */
    public static void showListChoice(Script script, String text,
            String[] choice) {
        boolean addColor = true;
        for (int i = 0; i < Msg.LABELS.length; i++) {
            if (text.charAt(0) == Msg.LABELS[i]) {
                addColor = false;
                break;
            }
        }
        parseBoxMsg(script, addColor ? 'D' + text : text, (Global.scrWidth >> 2)
                * 3 - SimpleGame.spacerX * 2);
        Global.listBoxMsg = choice;
        Global.isListBoxActive = true;
    }

    /**
     * Story text comes from string argument 1 and an optional sprite name from argument 0.
     */
    public static void showStory(SimpleGame game, Script script) {
        String ani = script.getStrValue(0);
        if (!ani.equals("")) {
            game.storyScreen = new Playerr("/rpg/sprite/" + ani);
        }
        // 初始化XingXing效果
        game.xx = new XingXing[40];
        // Forty sprites in two rows of 20: x runs from -640 in steps of 64 up to 576, rows sit at
        // y 360 and 540, and the third init argument alternates 0 and 1.
        for (int i = 0; i < game.xx.length; i++) {
            game.xx[i] = new XingXing();
            game.xx[i].init((i % 20) * 64 - 640, (i / 20) * 180 + 360,
                    (i % 2), 0, -330);
        }
        game.storyScrollSpeed = 2;

        // 输出文本
        String text = script.getStrValue(1);
        parseBoxMsg(script, text, 160);
        Global.isStoryScreenActive = true;
        // Text is wrapped at 160 px and centred horizontally, starting at the bottom edge of the
        // screen.
        Global.storyX = (Global.scrWidth - 160) / 2;
        Global.storyY = Global.scrHeight;

    }

    public static void lockHero(boolean lock) {
        Global.walkHero.locked = lock;
    }

    /**
     * The script is owned by the walking hero and is flagged as a monitor before it is registered.
     */
    public static void loadMonitorScript(String scriptName) {
        Script sc = ScInterPreter.LoadScript("/rpg/script/" + scriptName,
                Global.walkHero, false);
        sc.isMonitorScript = true;
        ScInterPreter.regScript(sc);
    }

    /**
     * The event is bound to the map role with this id, placed over the given area and appended to
     * map.evtList. With logging on, a missing role makes the log line throw.
     */
    public static void loadEvent(PMap map, int x, int y, int width, int height,
            int style, boolean passable, String scriptName, int id,
            boolean isQuick) {
        Role role = map.roleList.getRole(id);

        ScInterPreter.LoadScript(scriptName, role, isQuick);
        if (Sys.ENABLE_LOG) {
            System.out.println("find role " + role.id);
        }
        Event evt = new Event(passable, role);
        evt.scriptName = scriptName;
        evt.setLoacation(map, x, y, width, height);
        evt.setQuick(isQuick);
        evt.setEventStyle(map.mm, style);
        map.evtList.addElement(evt);

    }

    /**
     * 加载地图，参数分别为地图名，英雄出生点坐标，是否带对话框
     */
    public static void loadMap(SimpleGame main, String name, int bornX,
            int bornY, boolean haveBox) {
        // Running scripts are cleared before the new map loads; haveBox is not read.
        ScInterPreter.clearScript();
        main.mm.map.loadMap(name, bornX, bornY, false, true, false);
    }

    /**
     * Repeatedly takes the front element, clears it and removes it until the list is empty.
     */
    public static void removeAllUIItems() {
        while (Global.uiItem.size() > 0) {
            AnimatedItem item = (AnimatedItem) Global.uiItem.elementAt(0);
            item.clear();
            Global.uiItem.removeElement(item);
        }
    }

    /**
     * 存档数据读取恢复，参数为编号值
     */
    public static void loadGame(SimpleGame game, int location) {
        game.save.loadGame(location);
        // The second and third setCurrSys flags are true only when the map manager was not the
        // last subsystem.
        if(game.mm.equals(game.lastSubSys)){//还是在地图中
            game.setCurrSys(game.mm, 0, false, false, true);
        }else{
            game.setCurrSys(game.mm, 0, true, true, true);
        }


    }

    /**
     * 保存进度
     *
     * @param script
     */
    public static void saveGame(SimpleGame main, Script script) {
        // If every rmsExists flag is true, a -1 request saves nothing.
        int loc = script.getIntValue(0);
        if (loc == -1) {
            // With -1, the first slot whose rmsExists flag is false is written.
            for (int i = 0; i < Global.rmsExists.length; i++) {
                if (!Global.rmsExists[i]) {
                    main.save.saveGame(i);
                    break;
                }
            }
        } else {
            main.save.saveGame(loc);
        }
    }

    /**
     * 设置主角id
     */
    public static void setMainHero(MapManager mm, int id, final Entity entity) {
        mm.setMainHeroId(id);
    }

    /**
     * Reuses the single game.movie instance, so starting a new movie replaces the one already
     * loaded.
     */
    public static Movie playMovie(SimpleGame game, String name) {
        game.movie.read(name);
        game.movie.start();
        return game.movie;
    }

    public static void addTeam(SimpleGame main, int id) {
        if (Sys.ENABLE_LOG) {
            System.out.println("尚未编写");
        }
    }

    public static void removeTeam(SimpleGame main, int id) {
        if (Sys.ENABLE_LOG) {
            System.out.println("尚未编写");
        }
    }

    public static void walkNpc(Role owner, int x, int y) {
        owner.walkTo(x, y);
    }

    /**
     * 清除全部敌人
     */
    public static void clearEnemy(SimpleGame game) {
        // Walks the map's role linked list from start through next; roles of type 3 are hidden,
        // not removed from the list.
        Role start = game.mm.map.roleList.start;
        while (start != null) {
            if (start.type == 3) {
                start.setVisible(false);
            }
            start = start.next;
        }

    }

    public static void LockNpc(int id) {
        lockednpc = true;
        lockednpcid = id;
    }

    /**
     * The enemy targets the locked NPC's role when locking is on and that role exists, marking
     * that NPC as locked; in every other case it targets the main hero. Each call adds one to
     * EnemyTotal.
     */
    public static void loadEnemy(MapManager mm, int id, int arg1, int x, int y) {
        Enemy enemy = null;
        if (lockednpc) {
            if (mm.map.roleList.getRole(lockednpcid) != null) {
                enemy = new Enemy(id, mm.map.roleList.getRole(lockednpcid),
                        mm.entity, mm.map, x, y, false);
                Global.npcList[lockednpcid].isLocked = true;
            } else {
                enemy = new Enemy(id, mm.getMainHero(), mm.entity, mm.map, x, y, false);
            }
        } else {
            enemy = new Enemy(id, mm.getMainHero(), mm.entity, mm.map, x, y, false);
        }
        enemy.init(id, 0, x, y, 0, Global.enemys[id].sprint);
        mm.map.addEnemy(enemy);
        mm.EnemyTotal++;
    }

    /**
     * 游戏结束，回到片头界面
     */
    public static void gameOver(SimpleGame game) {
        game.cover.state = CoverManager.SCREEN_GAMEOVER;
        game.setCurrSys(game.cover, -1, true, true, true);
    }

    /**
     * Unlike gameOver, stops all scripts and clears the pause flag before switching to the cover
     * screen.
     */
    public static void gameOverSI(SimpleGame game) {
        ScInterPreter.stopall();
        ScInterPreter.scriptPause = false;
        game.cover.state = CoverManager.SCREEN_GAMEOVER;
        game.setCurrSys(game.cover, -1, true, true, true);
    }

    /**
     * 游戏完成
     *
     * @param game
     */
    public static void gameFinish(SimpleGame game) {
        InfoNotify notify = new InfoNotify("游戏完成！", true);
        notify.isShow = true;
        Global.notify.addElement(notify);
    }

    /**
     * 屏幕震动
     *
     * @param times
     */
    public static void shock(int times, int weiyi) {
        // weiyi is narrowed to a byte, so values outside -128..127 wrap, e.g. 200 becomes -56.
        SimpleGame.shockRemain = times;
        SimpleGame.shock_displace = (byte) weiyi;
    }

    public static void speed(int times) {
        SimpleGame.speedLineTime = times;
    }

    public static void splash(int times, int color, int color2) {
        // The count is doubled, e.g. times 5 stores 10.
        SimpleGame.splashRemain = times << 1;
        SimpleGame.splashColor = color;
        SimpleGame.splashColor2 = color2;
    }

    /**
     * 游戏复活
     */
    public static void revive(SimpleGame main) {
        if (Sys.ENABLE_LOG) {
            System.out.println("尚未编写");
        }
    }

    /**
     * 增加子弹
     */
    public static void addBullet(MapManager mm, int x, int y, int vx, int vy,
            int ax, int ay, int hurtValue, int type, int level,
            boolean multiHurt, boolean cycle, Playerr animation, int aniNo) {
    }

    public static void blackScreen(SimpleGame game, boolean black) {
        game.blackScreen(black);
    }

    public static void shutDownMap(SimpleGame game, boolean shutDown) {
        game.mm.map.shutDownMap = shutDown;
    }

    public static void addPickItems(int xTile, int yTile, Item[] item) {
        // Each item drops at the tile's centre and is picked up like an enemy's drop.
        MapManager mm = SimpleGame.instance.mm;
        for (int i = 0; i < item.length; i++) {
            DiaoWu dw = new DiaoWu(200, mm.getMainHero(), null, null);
            dw.init(new WuPing(item[i].id), xTile * PMap.tileWH + PMap.tileWH / 2,
                    yTile * PMap.tileWH + PMap.tileWH / 2);
            mm.map.addDiaoWu(dw);
        }
    }

    /**
     * 停止所有脚本
     */
    public static void stopAllScripts() {
        // Only empties the registered list; gameOverSI uses ScInterPreter.stopall instead.
        ScInterPreter.scriptList.removeAllElements();
    }

    /**
     * 设置可视区域 x,y 左上角，x2,y2右下角（屏幕百分比）
     */
    public static void SetSceneSize(SimpleGame game, int x, int y, int x2,
            int y2) {
        // Arguments are screen percentages; multiplying before dividing keeps precision, e.g. x 25
        // on a 240-wide screen gives 60.
        game.x = Global.scrWidth * x / 100;
        game.y = Global.scrHeight * y / 100;
        game.x2 = Global.scrWidth * x2 / 100;
        game.y2 = Global.scrHeight * y2 / 100;
    }

    /**
     * 显示表情 npcnum npc序号 emo 表情编号
     */
    public static void showNpcEmo(SimpleGame game, int npcnum, int emo) {
        // Negative emo values and unknown role ids are ignored.
        if (emo > -1) {
            Role r = game.mm.map.roleList.getRole(npcnum);
            if (r != null) {
                r.showEmo(emo);
            }
        }
    }

    /**
     * 播放音效
     *
     * @param game
     * @param path
     * @param times
     */
    public static void playSound(SimpleGame game, String path, int times) {
        // Any current sound is stopped and released before the new one starts, so only one player
        // exists at a time.
        if (game.player != null) {
            game.player.stop();
            game.player.release();
            game.player = null;
        }
        game.player = new MediaPlayer(path, times);
        game.player.play();
    }

    /**
     * 停止音效
     *
     * @param game
     */
    public static void stopSound(SimpleGame game) {
        // Keeps the stopped player; the next playSound releases it.
        if (game.player != null) {
            game.player.stop();
        }
    }

    /**
     * 封装设置地图精灵可见性block（变幻）
     *
     * @param layer （0、1、2 bottom、sprite、top）
     * @param index
     * @param visible
     */
    public static void setMapSpriteVisible(SimpleGame game, int layer,
            int index, boolean visible) {
        // Layers outside 0 to 2 are ignored; index is not range-checked.
        switch (layer) {
            case 0:/*Minimum*/
                game.mm.map.mapSprite_bottom[index].setVisible(visible);
                break;
            case 1:/*Midfloor*/
                game.mm.map.mapSprite[index].setVisible(visible);
                break;
            case 2: /*Maximum*/
                game.mm.map.mapSprite_top[index].setVisible(visible);
                break;
        }

    }

    /**
     * 封装动画播放
     *
     * @param name
     * @param count
     * @param x
     * @param y
     * @param level      0,1,2 bottom、sprite、top
     */
    public static AnimatedBlock playAnimation(SimpleGame game,
            String name, int count, int x, int y, int level, int animId) {
        // level selects the sprite layer passed to insertSprite.
        AnimatedBlock block = new AnimatedBlock(name, animId, count);
        block.setLocation(x, y);
        game.mm.map.insertSprite(block, level);/*0:Minimum 1:Midfloor 2:Maximum*/
        return block;
    }

    /** 在UI层drawItem播放动画 */
    public static AnimatedItem playUIAnimation(SimpleGame game,
            String name, String id, int count, int x, int y, int animId) {
        // The int animId goes to the constructor and the string id to the item's animId field; the
        // item stays in Global.uiItem until removeAllUIItems clears it.
        Playerr player = new Playerr("/rpg/sprite/" + name);
        AnimatedItem block = new AnimatedItem(player, x, y, animId, count);
        block.animId = id;
        Global.uiItem.addElement(block);
        return block;
    }

    /**
     * 移动镜头焦点
     *
     * @param x
     * @param y
     */
    public static void moveFocus(SimpleGame game, int x, int y) {
        // Stores the offset from the current view to the view that centres (x, y), less half a
        // cell. Since + binds tighter than >>, the shift halves the sum. Example: scrWidth 240,
        // cell width 16, x 500 and viewX 100 give 500 - 128 - 100 = 272.
        Global.focusMoveX = (x
                - (Global.scrWidth + game.mm.map.getCellWidth() >> 1))
                - game.mm.map.viewX;
        Global.focusMoveY = (y
                - (Global.scrHeight + game.mm.map.getCellHeight() >> 1))
                - game.mm.map.viewY;
    }

    /**
     * 正式开始游戏
     */
    public static void startGame(SimpleGame game) {
        // Default start data is set up before the default map loads.
        game.mm.initDefaultStart();
        game.mm.loadDefaultMap();
    }

    /**
     * npc播放指定动作
     *
     * @param role   role为Role的实例
     * @param action 动作编号
     * @param time   动作播放次数
     */
    public static void NpcPlayAction(Role role, int action, int time) {
        role.playActionForce(action, time);
    }

    /**
     * 镜头瞬时移动
     *
     * @param game
     * @param x
     * @param y
     */
    public static void SetCameraLoc(SimpleGame game, int x, int y) {
        // Centres the view on (x, y) at once, using sceneWidth horizontally and scrHeight
        // vertically, with no cell offset; adjustViewPort runs after both are set.
        game.mm.map.viewX = x - (Global.sceneWidth >> 1);
        game.mm.map.viewY = y - (Global.scrHeight >> 1);
        game.mm.map.adjustViewPort();
    }
}
