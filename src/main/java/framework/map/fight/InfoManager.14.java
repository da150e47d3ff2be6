package framework.map.fight;

import framework.Global;
import framework.SubSys;
import framework.animation.Playerr;
import framework.storage.DataBase;
import framework.util.Point;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;
import javax.microedition.lcdui.Image;

public class InfoManager implements SubSys {
    /** 是否显示存档提示 */
    public static boolean saveTiShiFlag = false;
    /** 是否返回主菜单 */
    public static boolean goBackMainMenu = false;
    private String[] help;
    private String[] about;
    Playerr icon;
    int msgkuangHeight;
    int qiusta;
    /** 当前界面状态 */
    public int sta;
    Image[] daicon;
    Playerr ag;
    Vector msgStringVector;
    boolean zhuangbeisanjiFlag;
    boolean baosanjiFlag;
    boolean zhuangbeierjiFlag;
    boolean baoerjiFlag;
    public int sysSelect;
    
    boolean shoperjiFlag;
    boolean jinengerjiFlag;

    String shuomingString;
    Vector shuomingStringVector;
    int shuomingx, kuangHeight;
    int ziy;
    /** 系统菜单二级界面 */
    public boolean syserjiFlag;
    public boolean sysreturnmainmenu;
    Playerr[][] dian;
    Playerr ren;
    Playerr qiu;
    /** 技能图标 */
    Image jinengicon;
    public boolean selectTouFlag;
    // 各界面的触摸区域：[0] 确定，[1] 返回
    int[][] musicpointkuang;
    int[][] musicpoint1kuang;
    int[][] musicpoint2kuang;
    int[][] musicpoint3kuang;
    int[][] musicpoint4kuang;
    int[][] musicpoint5kuang;
    int[][] musicpoint6kuang;
    int[][] musicpoint7kuang;
    int[][] musicpoint9kuang;

    int zhix;
    int zhiy;

    int baosanjiIndex;

    /** 操作说明
     */
    public String[] readHelp(int kuangwidth) {
        String s1[] = Tool.split("操作说明||左上图标：系统菜单|右上图标：商城|左下图标：上/下/左/右移动|右下图标：攻击/确定|屏幕中技能图标：释放技能。||点击右上角的小地图，|可以查看大地图。",
                "|");
        Vector vec1 = new Vector();
        for(int i = 0; i < s1.length;i++){
            String ss[] = Tool.cutString(Global.font, s1[i], kuangwidth);
            for(int j = 0; j < ss.length ;j++){
                String ss1 = ss[j];
                vec1.addElement(ss1);
                // Every wrapped line is echoed to System.err on each call.
                System.err.println(ss1);
            }
        }
        this.help = new String[vec1.size()];
        vec1.copyInto(this.help);
        return this.help;
    }
    
    /** 关于
     */
    public String[] readAbout(int kuangwidth) {
        String s1[] = Tool.split("游戏版本1.0", "|");
        Vector vec1 = new Vector();
        for(int i = 0; i < s1.length;i++){
            String ss[] = Tool.cutString(Global.font, s1[i], kuangwidth);
            for(int j = 0; j < ss.length ;j++){
                String ss1 = ss[j];
                vec1.addElement(ss1);
                System.err.println(ss1);
            }
        }
        this.about = new String[vec1.size()];
        vec1.copyInto(this.about);
        return this.about;
    }
 /**
  * Wraps text into shuomingStringVector. The width is tested before the current character is
  * added, so a line can run one character past mcw-25; that character then starts the next line. A
  * '|' forces a break and is dropped, so "||" yields an empty line.
  */
 private void shuomingChuLi(String string, int mcw){
        shuomingString=string;
        shuomingx=0;
        shuomingStringVector.removeAllElements();
        StringBuffer sb=new StringBuffer();
        for(int pi=0;pi<shuomingString.length();pi++){
            if(Global.font.stringWidth(sb.toString())>mcw-25
               ||shuomingString.charAt(pi)=='|'
               ){//超出长度
                shuomingStringVector.addElement(sb.toString());
                sb.delete(0, sb.toString().length());

                if(shuomingString.charAt(pi)!='|'){
                    sb.append(shuomingString.charAt(pi));
                }
            }else{
                sb.append(shuomingString.charAt(pi));
            }
        }
        // The last partial line is always added, so an empty string still produces one empty line.
        shuomingStringVector.addElement(sb.toString());
        // Offsets are reset so a new text does not inherit the previous text's position.
        ziy=0;        
        // The box is at least 64 high. With fontHeight 20, four lines give 4*20+6 = 86; two lines
        // give 46, so it stays 64.
        kuangHeight=64;
        if(shuomingStringVector.size()*Global.fontHeight+6>kuangHeight){
            kuangHeight=shuomingStringVector.size()*Global.fontHeight+6;
       }
    }
  
  /**
   * Same wrapping rules as shuomingChuLi, but with no minimum height: three lines at fontHeight 16
   * give 3*16+6 = 54.
   */
  private void msgChuLi(String string, int mcw){
        msgStringVector.removeAllElements();
        StringBuffer sb=new StringBuffer();
        for(int pi=0;pi<string.length();pi++){
            if(Global.font.stringWidth(sb.toString())>mcw-25
               ||string.charAt(pi)=='|'
               ){//超出长度
                msgStringVector.addElement(sb.toString());
                sb.delete(0, sb.toString().length());

                if(string.charAt(pi)!='|'){
                    sb.append(string.charAt(pi));
                }
            }else{
                sb.append(string.charAt(pi));
            }
        }
        msgStringVector.addElement(sb.toString());
        msgkuangHeight=msgStringVector.size()*Global.fontHeight+6;
    }

    @Override
    public void clear() {
        // Every Playerr and all 3x5 dian entries must be non-null here. After one call they are
        // null, so a second clear throws NullPointerException.
        daicon = null;
        qiu.clear();
        qiu = null;
        icon.clear();
        icon = null;
        ag.clear();
        ag = null;
        ren.clear();
        ren = null;
        jinengicon = null;
        for(int i = 0; i < 3; i++){
            for(int j = 0; j < 5;j++){
                dian[i][j].clear();
                dian[i][j] = null;
            }
        }
        dian = null;
    }


    @Override
    public void save(DataBase db) {
        // The write order must match load: zhix first, then zhiy.
        db.putInt(zhix);
        db.putInt(zhiy);
    }

    @Override
    public void load(DataInputStream dis) throws IOException {
    	// Reads the same two ints in the order save wrote them; a stream from a different layout
    	// will misassign them.
    	zhix = dis.readInt();
        zhiy = dis.readInt();
    }


    @Override
    public void pointerPressed(int x, int y, int type) {
        // Taps are translated into key codes and pushed through Global.putKeyPressed, so each
        // screen keeps a single input path for keys and touch. Box [0] posts -6 and box [1] posts
        // -7; both boxes are tested independently, so overlapping boxes would post both codes. Any
        // sta without a case ignores taps.
        switch(sta){

        case 0:
            if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                Global.putKeyPressed(-7);
          }
          break;
        // Only qiusta 1 reacts to touch; every other qiusta value drops the tap.
        case 13:
            if(qiusta != 0){
                if(qiusta == 1){
                    if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                        Global.putKeyPressed(-6);
                    }
                    if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                        Global.putKeyPressed(-7);
                    }
                }

            }
                break;
        case 1: // 装备 页
            // Branch order sets priority: the deepest open layer (third level, then second level,
            // then selectTouFlag) takes the tap before the base page does.
            if(zhuangbeisanjiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                    Global.putKeyPressed(-7);
                }
            }else if(zhuangbeierjiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpoint1kuang[0])){
                    Global.putKeyPressed(-6);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpoint1kuang[1])){
                    Global.putKeyPressed(-7);
                }
              }else if(selectTouFlag){
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                      Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
                  }
            }else{
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
                  }
            }
        break;

        // Screen 14 deliberately falls through to case 5 and shares the shop's touch handling.
        case 14:
        case 5: // 商城
            if(shoperjiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpoint7kuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpoint7kuang[1])){
                      Global.putKeyPressed(-7);
                  }
            } else if(selectTouFlag){
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                      Global.putKeyPressed(-6);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                    Global.putKeyPressed(-7);
              }
              } else{
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                      Global.putKeyPressed(-6);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                    Global.putKeyPressed(-7);
              }
        }
         break;

        case 6:
            // This block is not exclusive: the selectTouFlag/else block below still runs
            // afterwards with the same boxes.
            if(saveTiShiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
                }
            }
            if(selectTouFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
                }
            }else{
            if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                  Global.putKeyPressed(-6);
              }
              if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                  Global.putKeyPressed(-7);
            }
        }
        break;
        case 7: // 系统 界面
            if(syserjiFlag){
            // Only sysSelect 1, 2 and 3 have boxes; any other value with the second level open
            // ignores taps.
            switch(sysSelect){
            case 3:
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
                }
            break;
            case 2:
                if(Tool.dianInKuang(new Point(x, y), musicpoint6kuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpoint6kuang[1])){
                      Global.putKeyPressed(-7);
                }
            break;
            case 1:
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
                }
            break;
            }
            }else if(selectTouFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
              }
            }else if(sysreturnmainmenu){
                // The return-to-main-menu prompt uses fixed screen coordinates instead of a field,
                // so these boxes do not follow any layout change made to the other box arrays.
                int [][] continuepointkuang11 = {
                        {400,260,580,340},
                        {550,170,590,220},
                      };
                  if(Tool.dianInKuang(new Point(x, y), continuepointkuang11[0])){
                      Global.putKeyPressed(-6);
                      // The flag is set in the same tap that posts -6, so whoever handles that key
                      // can already see goBackMainMenu as true.
                      goBackMainMenu=true;
                  }
                  if(Tool.dianInKuang(new Point(x, y), continuepointkuang11[1])){
                      Global.putKeyPressed(-7);
                }
            }else{
            if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                  Global.putKeyPressed(-6);
              }
              if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                  Global.putKeyPressed(-7);
            }
            }
      break;
        case 3:
            if(jinengerjiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpoint2kuang[0])){
                    Global.putKeyPressed(-6);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpoint2kuang[1])){
                    Global.putKeyPressed(-7);
                }
            }else if(selectTouFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
                }
            }else{
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
                }
          }
            break;
        case 2:
          if(baosanjiFlag){
              // baosanjiIndex 0 uses musicpoint3kuang, 2 and 3 share musicpoint4kuang; index 1 or
              // any other value ignores taps.
              switch(baosanjiIndex){
              case 0:
                  if(Tool.dianInKuang(new Point(x, y), musicpoint3kuang[0])){
                      Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpoint3kuang[1])){
                      Global.putKeyPressed(-7);
                  }
              break;
              case 2:
              case 3:
                  if(Tool.dianInKuang(new Point(x, y), musicpoint4kuang[0])){
                      Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpoint4kuang[1])){
                      Global.putKeyPressed(-7);
                  }
              break;
              }
              }else if(baoerjiFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpoint5kuang[0])){
                    Global.putKeyPressed(-6);
                }
                if(Tool.dianInKuang(new Point(x, y), musicpoint5kuang[1])){
                    Global.putKeyPressed(-7);
                }
              }else if(selectTouFlag){
                if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                    Global.putKeyPressed(-6);
                  }
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                      Global.putKeyPressed(-7);
                }
              }else{
                  if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
                      Global.putKeyPressed(-6);
                    }
                    if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
                        Global.putKeyPressed(-7);
                  }
            }
        break;   
        case 16:
            // This screen only has a confirm box, and it posts 48 rather than -6.
            if(Tool.dianInKuang(new Point(x, y), musicpoint9kuang[0])){
                Global.putKeyPressed(48);
            }
            break;
        case 4:
      if(Tool.dianInKuang(new Point(x, y), musicpointkuang[0])){
            Global.putKeyPressed(-6);
        }
        if(Tool.dianInKuang(new Point(x, y), musicpointkuang[1])){
            Global.putKeyPressed(-7);
        }
    break;
        }
        }

    }
