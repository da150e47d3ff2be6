/*
 * Holds the game's global settings as static fields: mutable flags and resource names with
 * built-in defaults, which loadSetting overwrites from the setting file, plus fixed rendering
 * switches and resource roots. Unrecognised setting lines are kept in properties and read back
 * through getProperty. Other classes read these fields directly, so a value from loadSetting only
 * reaches code that reads the field after loadSetting has run.
 */
package framework;

import framework.util.CatLog;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 系统常量参数
 *
 */
public class Sys {

///////////////////////// 配置条目 ///////////////////////
	public static final String rootSuffix = "";//替换资源的地址后缀
    /**
     * The debug line of the setting file sets this, ALPHA and DEBUG_ON together; any value other
     * than true clears all three.
     */
    public static boolean ENABLE_LOG = false;//是否启动log调试
	public static boolean ALPHA = false;//是否启用透明效果
	public static boolean DEBUG_ON = false;//是否启用调试选项
	/**
	 * Set by the usePng line; it becomes true only when the value is exactly true.
	 */
	public static boolean USE_ORIGINAL_PNG=false;//直接读取png图片不经过动画帧组织
	/**
	 * Action.getFrame multiplies a played frame count by this to get milliseconds, so at 50 the
	 * third frame is 150 ms in.
	 */
	public static int FRAME_PER_MM=50;//每帧对应的毫秒数
	public static int	INTERVAL = 40;//图象刷新频率
	public static boolean ENABLE_RADAR = true;//是否画小地图
	public static String[] logString = new String[10];//错误信息列表
	public static boolean AUTO_FIRE = false;//是否启动自动攻击
	public static boolean MODE_UNDEAD = false;//是否无敌状态	

///////////////////////// 属性配置 ///////////////////////

	public static String roleEmo = "H_11";//主角表情,setting.ini中对应字段为roleEmo
	public static String roleTask = "task";//主角任务状态,setting.ini中对应字段为task
	public static String mapLink = "A_03";//地图出口标识
	public static String mapArraw = "A_36";//地图方向箭头标识
	public static String initScript = "init";//游戏入口脚本
	public static String teach2Script = "EB_00A";//新手引导脚本
	public static String initMap = "Map82";//游戏默认打开的地图
	public static String boxSpr="M_99";//宝箱精灵
	/**
	 * initX and initY come from lines keyed initX and initY, parsed as decimal integers.
	 */
	public static int initX = 20;//游戏默认start X坐标
	public static int initY = 15;//游戏默认start Y坐标
	public static String defItem="Item";//道具资料库名字
	public static String defBuf="Buf";//效果资料库名字
	public static String defMission="Mission";//任务资料库名字
	public static String defNpc="Npc";//npc资料库名字
	public static String defEnemy="EnemPro";//敌人资料库名字
	public static String defHero="Hero";//角色资料库名字
	public static String defBox = "Treasure";
	
	/**
	 * Reads the whole setting file into one string and splits it into lines and each line on
	 * spaces. The first token is taken as a key and the second as its value. A known key
	 * overwrites its field, a line with fewer than two tokens is skipped, and for a repeated key
	 * the last line wins. An IOException is logged and leaves earlier assignments in place.
	 */
	public static void loadSetting(){
		try {
			DataInputStream din=Tool.getDataInputStream(Sys.setting);
			// The buffer is sized from available() and filled by a single read call.
			byte []b=new byte[din.available()];
			din.read(b);
			String []s=Tool.split(new String(b),"\r\n");
			for(int i=0;i<s.length;i++){
				String []one=Tool.split(s[i]," ");
				if(one.length>=2){
					if(one[0].equals("item")){
						defItem=one[1];
					}else if(one[0].equals("enemy")){
						defEnemy=one[1];
					}else if(one[0].equals("mission")){
						defMission=one[1];
					}else if(one[0].equals("npc")){
						defNpc=one[1];
					}else if(one[0].equals("task")){
						roleTask=one[1];
					}else if(one[0].equals("mapLink")){
						mapLink=one[1];
					}else if(one[0].equals("roleEmo")){
						roleEmo=one[1];
					}else if(one[0].equals("map")){
						initMap=one[1];						
					}else if(one[0].equals("initScript")){
						initScript=one[1];
					}else if(one[0].equals("initX")){
						initX=Integer.parseInt(one[1]);
					}else if(one[0].equals("initY")){
						initY=Integer.parseInt(one[1]);	
					}else if(one[0].equals("debug")){
						// For example, debug true turns on logging, alpha and the debug options,
						// while debug false or debug yes turns all three off.
						if(one[1].equals("true")){
							ENABLE_LOG =true;
							ALPHA = true;
							DEBUG_ON = true;
						}else{
							ENABLE_LOG =false;
							ALPHA = false;
							DEBUG_ON = false;
							
						}						
					}else if(one[0].equals("usePng")){
						if(one[1].equals("true")){
							USE_ORIGINAL_PNG = true;
						}else{
							USE_ORIGINAL_PNG = false;
						}						
					}else{
						// An unknown key is stored only when its line has exactly two tokens, so
						// key value extra is dropped; a repeated key replaces the earlier value.
						if(one.length == 2){
							properties.put(one[0],one[1]);
						}
					}
				}
			}
   } catch (IOException e) {
			CatLog.printError(e);
		}		
	}
	/**
	 * Filled only by loadSetting, with the key-value pairs it did not recognise.
	 */
	public static Hashtable properties = new Hashtable();
	/**
	 * 取出setting.ini中未被识别的配置项，每行格式为“键 值”
	 * @param name
	 * @return null.未配置
	 */
	public static String getProperty(String name){
		// Returns null for a key that was never stored, including known keys such as map, which go
		// into fields instead.
		return (String)properties.get(name);
	}
///////////////////////// 调试设置 ///////////////////////
	public static final boolean PRE_BUFSCRIPT = true;//预读取lot和script
	public static final boolean BYTE_LOGIC_MAP = true;//以byte为单位存储map	
	public static final boolean BUF_SCREEN = false;//配合cache算法减少drawMap开销	
	public static final int cameraMoveStep=10;//默认人物行走导致的scroll一次短移动距离	
	public static final int alfLevel=196;//0-255, 0:透明度最大
	public static final boolean DEFINE_J2ME=true;//是否是j2me平台
	public static final boolean ENABLE_REFRESHENEMY=true;//整个地图是否refresh敌人资料
	public static final boolean BFF_REGION=false;//生成精灵所占区域
	public static final boolean BUFF_ALL_MAP=false;//所有地图都缓存
	public static final boolean CARMACKSCROLL_ON=true;//启动美版卷屏幕算法
	public static final boolean BUFF_ALL_FRAME=false;//缓存所有播放的图片（屏幕大小）
	public static final boolean USE_ACTION_BUF=true;//角色移动时只刷所占的buffer
	public static final boolean NPC_COLLIDABLE=true;//是否碰撞npc	
	public static final int NPC_CLOSE_DISTANCE=48;//NPC视线距离
	public static final boolean ENABLE_SHADOW=false;
	public static final boolean ENABLE_BLUR=false;//scale地图利用插值取出过渡色块
	public static final boolean ENABLE_MAP_PALET=false;//是否启动map调色板
	public static final boolean ENABLE_MAP_ALPHA=false;//启动map透明度,影响上面的
	public static final int Shadow_GrayLevel=0x66000000;//阴影的灰度和透明度
	public static final int Shadow_Xper=120;//阴影和角色的宽比例
	public static final int Shadow_Yper=50;//阴影和角色的高比例
	public static final boolean SHADOW_LEFT=true;//阴影的位置：左||右
	public static final boolean SHADOW_UP=true;//阴影的位置：上||下
	public static final int SHADOW_DOWN_FIXPIX=-6;//阴影和角色的补丁像素
	public static final boolean LIMIT_FPS=true;//是否限制FPS
///////////////////////// 不可变参数 ///////////////////////	
	
	public final static String scriptRoot ="/rpg/script/";//脚本root
	public final static String infoRoot ="/rpg/";//信息root
	public final static String imgRoot ="/rpg/img/";//图片root
	public final static String spriteRoot ="/rpg/sprite/";//精灵root
	public final static String mapRoot ="/rpg/map/";//地图root
	public final static String defRoot ="/rpg/def/";//资料库root
	public final static String sceneRoot ="/rpg/scene/";//场景root
	public final static String addPngRoot ="/rpg/add/";//附加图片root
	public final static String soundRoot="/rpg/sound/";//声音root
	public final static String setting="/rpg/setting.ini";//设置文件	
	public static final String debugFile = "/rpg/debug.property";//调试配置文件
}
