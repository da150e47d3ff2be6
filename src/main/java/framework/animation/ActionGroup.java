/*
 * Loads one sprite data file into image, module, frame and action tables. Decoded images are
 * shared among all groups through three static parallel vectors that hold a cache key, the image
 * and a reference count at the same index. getImage raises a count, while clear lowers it and
 * drops an entry that reaches zero. Module images are cut on demand into a bounded buffer, and its
 * eviction looks at the current action of each player registered with addPlayer.
 */
package framework.animation;

import framework.Sys;
import framework.util.CatLog;
import framework.util.ImageEffect;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 得到的是所有动作的一个管理类，主要保存有动作序列，具体帧划分，图片资源序列，以及模块序列
 */
public class ActionGroup
{

    /**
    * 用于保存图片资源的链表
    */
    public static Vector imgRes = new Vector();

    /**
     * 同类型图片数量汇总的链表，主要是用于图片的复用，不用每次读取图片都在重新读取一遍，
     * 能够读取的话直接读取现有的图片就行，保存对应图片数量信息能够便于回收
     */
    public static Vector imgResSum = new Vector();

    /**
     * 存放着一些图片的名字
     */
    public static Vector imgResPath = new Vector();

    /**
     * 缓存Module图像
     */
    
    public Module[] moduleBuff;
    /**
     * Starts at 128, but the constructor caps it at the module count; getBuffedModuleImg may grow
     * it later, never beyond the module count.
     */
    public int BUFF_SIZE=128;

    /**
     * 指向当前调用这个ActionGroup的玩家,使用数组的方式进行
     */
    public int PLAYER_BUFF_SIZE=16;
    /**
     * Slots can be null after removePlayer, so readers skip nulls.
     */
    public Playerr[] players=new Playerr[PLAYER_BUFF_SIZE];
    public int playerBuffIndex=0;
    

    public Module[] modules;

    public Frame[] frames;

    public Action[] actions;

    public Image[] imgSource;
    public Image[] alfImgSource;
    public int alfLv;
    
    
    public String[] imgPath;
    public String path;
    
    public boolean isLinkFile;
    public byte[] paletIndex = null;

    public ActionGroup(String s)
    {
    	this(s, false);
    }

    /**
     * When ut is true, each image path gets .png appended and is cached under its plain path, even
     * for a link file.
     */
    public ActionGroup(String s, boolean ut)
    {
    	path=s;
        DataInputStream dis;
        // A path containing link has a palette header: one byte giving the count, then one palette
        // byte per source image. The sprite data itself is read from the path with link removed.
        if (s.indexOf("link") != -1) {
        	isLinkFile = true;
        	dis = Tool.getDataInputStream(s);
        	try{
        		paletIndex = new byte[dis.readByte()];
        		for (int i = 0; i < paletIndex.length; i++) {
        			paletIndex[i] = dis.readByte();
        		}
        	}
        	catch (IOException e)
			{
				CatLog.printError(e);
			}

        	// Keeps the text before link and skips link plus the two characters after it; the path
        	// field still holds the original name.
        	s = removeLink(s);
        }
        dis = Tool.getDataInputStream(s);
        read(dis, ut, s);
        // For example, 40 modules give 40 slots, and 300 modules keep 128.
        BUFF_SIZE=(modules.length<BUFF_SIZE)?modules.length:BUFF_SIZE;
        moduleBuff=new Module[BUFF_SIZE];
    }
  
    /**
     * Cuts the module's rectangle out of its source image, stores it on the module and records the
     * module in moduleBuff. A free slot is used first. When the buffer is full, it evicts a slot
     * whose module no frame of a player's current action needs, checking players in order. If no
     * slot qualifies, the buffer grows. The cut image is returned in every case.
     */
    public Image getBuffedModuleImg(Module mod){
    	int i=0;
    	Image	src=imgSource[mod.index];
		Image pic = null;
		try
		{
			pic = Image.createImage(src, mod.x, mod.y, mod.width, mod.height,Sprite.TRANS_NONE);
		}
		catch (Exception e)
		{
			// A failed cut yields a 1x1 transparent image, so drawing can continue.
			pic = Image.createRGBImage(new int[1], 1, 1, true);
			e.printStackTrace();
		}
		mod.img=pic;
		boolean replace=false;
    	// 1.如果buff未满，直接放
        for(i=0;i<moduleBuff.length;i++){
			if(moduleBuff[i]==null){
				moduleBuff[i]=mod;
				replace=true;
				break;				
			}
		}

        // 2.buff不足，使用算法(待改进)，现使用遍历法
		if(!replace){
			Frame []f;
			Action []a;			
			Playerr player;
			
			replace=false;			
			for(i=0;i<players.length&&!replace;i++){
				player=players[i];				
				if(player==null){
					continue;
				}
				// 遍历每个人物＂当前＂的动作帧
				a=actions;				
				f=a[player.currActionId].frames;
				for(int j=0;j<moduleBuff.length;j++){
					boolean needModule=false;
					for(int k=0;k<f.length;k++){						
						for(int l=0;l<f[k].modules.length;l++){
							Module one=f[k].modules[l];
							if(one.equals(moduleBuff[j])){
								needModule=true;
								break;
							}			
						}
						if(needModule){
							break;
						}
					}
					
					if(!needModule){
						// Clearing img drops the evicted module's cut image; the module stays in
						// modules and can be cut again later.
						moduleBuff[j].img=null;
						moduleBuff[j]=mod;	
						replace=true;
						break;
					}
				}
			}
			
			// 3.如果遍历后，buff全是人物需要的Module，扩大1倍
			if(!replace){
				// Doubling is capped at the module count, so the buffer never holds more than one
				// slot per module.
				if((BUFF_SIZE<<1)>modules.length){
					BUFF_SIZE=modules.length;
				}else{
					BUFF_SIZE<<=1;
				}
				Module[] newBuff=new Module[BUFF_SIZE];
				System.arraycopy(moduleBuff,0,newBuff,0,moduleBuff.length);
				// The old length is the first new slot. For example, 128 to 200 puts mod at 128.
				newBuff[moduleBuff.length]=mod;
				moduleBuff=newBuff;
			}
		}
    	return pic;
    }
    

    private static String removeLink(String s) {
    	return s.substring(0, s.indexOf("link")) + s.substring(s.indexOf("link") + 6);
    }

    private Image getImage(String s, byte pi){
    	Image img;
    	// The palette byte prefixes the key, so the same file under two palettes is cached as two
    	// separate images.
    	String key = pi + "." + s;

    	// imgRes, imgResPath and imgResSum are parallel: one index holds an image, its path and
    	// its reference count. A palette image is kept under pi + "." + path.
    	for (int i = 0; i < imgResPath.size(); i++) {
    		String temp = imgResPath.elementAt(i).toString();
    		if (temp.equals(key)) {
    			Integer in = (Integer) imgResSum.elementAt(i);
    			imgResSum.setElementAt(new Integer(in.intValue() + 1), i);
    			img = (Image) imgRes.elementAt(i);
    			return img;
    		}
    	}

    	// On a miss, the image is loaded with the palette byte and registered with count 1 at the
    	// end of all three vectors.
    	img = Tool.getImage(Sys.spriteRoot+s, pi);
    	imgRes.addElement(img);
    	imgResPath.addElement(key);
    	imgResSum.addElement(new Integer(1));
    	return img;
    }

    public static Image getImage(String s){
    	Image img;

    	for (int i = 0; i < imgResPath.size(); i++) {
    		String temp = imgResPath.elementAt(i).toString();
    		if (temp.equals(s)) {
    			Integer in = (Integer) imgResSum.elementAt(i);
    			imgResSum.setElementAt(new Integer(in.intValue() + 1), i);
    			img = (Image) imgRes.elementAt(i);
    			return img;
    		}
    	}

    	img = Tool.getImage(Sys.spriteRoot+s);
    	imgRes.addElement(img);
    	imgResPath.addElement(s);
    	imgResSum.addElement(new Integer(1));
    	return img;
    }
    
    // 维护指向buffer的player指针
    public void addPlayer(Playerr p){
    	boolean replace=false;
		// Below capacity the player is appended. At capacity, the first null slot left by
		// removePlayer is reused, and only a full array is doubled, with p placed at the old
		// length; for example, 16 slots grow to 32 with p at index 16.
		if(playerBuffIndex==PLAYER_BUFF_SIZE){
			for(int i=0;i<players.length;i++){
			    if(players[i]==null){
			    	players[i]=p;
			    	return;
			    }
			}
			if(!replace){
				PLAYER_BUFF_SIZE<<=1;
				Playerr[] a=new Playerr[PLAYER_BUFF_SIZE];
				System.arraycopy(players,0,a,0,players.length);
				players=a;
				players[PLAYER_BUFF_SIZE>>1]=p;
			}
			// After growth the index moves past the old capacity, so later calls append at the
			// next position again.
			playerBuffIndex++;
		}else{
			players[playerBuffIndex++]=p;
		}		
    }    
    public void removePlayer(Playerr p){	
		for(int i=0;i<players.length;i++){
		    if(players[i]!=null){
		    	if(players[i].equals(p)){
		    		players[i]=null;
		    		return;
		    	}		    	
		    }
		}
    }   
 
    /**
     * Stream layout: a byte image count with that many UTF paths, then short counts for modules,
     * frames and actions, each followed by its records. The tables are read in that order because
     * Action.read indexes frames that are already loaded. Any exception is logged and leaves the
     * remaining tables null or partly filled.
     */
    private void read(DataInputStream dis, boolean ut, String s)
    {
    	
        int len = 0;
        int i = 0;
         try
          { 
                len = dis.readByte();
                imgSource = new Image[len];
                imgPath = new String[len];
                for (i = 0; i < len; i++)
                {
                    imgPath[i] = dis.readUTF();
                    if(ut){
                    	imgPath[i]+=".png";
                    }
                    
                    if(ut){
                    	imgSource[i] = getImage(imgPath[i]);
                    }else if (isLinkFile) {
                    	imgSource[i] = getImage(imgPath[i], paletIndex[i]);
                    }else{
                    	imgSource[i]=getImage(imgPath[i]);
                    }
                }
            len = dis.readShort();
            modules = new Module[len];
            for (i = 0; i < len; i++)
            {
                modules[i] = new Module();
                modules[i].read(i, dis, this);
            }

            len = dis.readShort();
            frames = new Frame[len];
            for (i = 0; i < len; i++)
            {
                frames[i] = new Frame();
                frames[i].read(i, dis, this);
            }
            len = dis.readShort();
            actions = new Action[len];
            for (i = 0; i < len; i++)
            {
                actions[i] = new Action();
                actions[i].read(i, dis, this);
            }
            
            
        }
        catch (Exception ex)
        {
            CatLog.printError("path="+"null"+" "+s);
            CatLog.printError(ex);
        }
    }

    /**
     * Releases this group's share of the image cache. Each matching entry's count drops by one,
     * and an entry at one is removed from all three vectors at the same index, so they stay
     * parallel. Link files match on the palette key, and alpha copies match on the path plus _alf.
     */
    public void clear()
    {
    	int j;
    	for (int i = 0; i < imgPath.length; i++) {
    		for (j = 0; j < imgResPath.size(); j++) {
    			if (imgResPath.elementAt(j).equals(isLinkFile ? paletIndex[i] + "." + imgPath[i] : imgPath[i])) {
    				Integer in = (Integer) imgResSum.elementAt(j);
    				if (in.intValue() > 1) {
    					imgResSum.setElementAt(new Integer(in.intValue() - 1), j);
    				} else {
    					imgResSum.removeElementAt(j);
    					imgRes.removeElementAt(j);
    					imgResPath.removeElementAt(j);
    				}
    			}
    		}
    		imgSource[i] = null;
    	}

    	imgSource = null;

    	if (alfImgSource != null) {
    		for (int i = 0; i < alfImgSource.length; i++) {
    			for (j = 0; j < imgResPath.size(); j++) {
    				if (imgResPath.elementAt(j).equals(imgPath[i] +
    								"_alf")) {
    					Integer in = (Integer) imgResSum.elementAt(j);
    					if (in.intValue() > 1) {
    						imgResSum.setElementAt(new Integer(in.intValue() - 1),
    								j);
    					} else {
    						imgResSum.removeElementAt(j);
    						imgRes.removeElementAt(j);
    						imgResPath.removeElementAt(j);
    					}
    				}
    			}
    			alfImgSource[i] = null;
    		}

    		alfImgSource = null;
    	}
    }
    //在游戏终结的时候或者有需要的场合，清除所有的图片资源
    public static void clearAll()
    {
        // Empties the shared cache regardless of counts; groups still keep their own image arrays.
        imgResSum.removeAllElements();
        imgRes.removeAllElements();
        imgResPath.removeAllElements();
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("frames=").append(frames == null ? "null" : "" + frames.length).append(" action=").append(actions == null ? "null" : "" + actions.length);
        return sb.toString();
    }

    /**
     * Builds one alpha copy per source image at level ad with ImageEffect.alfImage. A copy already
     * cached under path plus _alf is reused and its count raised; otherwise a new copy is
     * registered with count 1. clear later releases these entries.
     */
    public void addAlfMode(int ad){// 创建特有透明度图片
    	alfLv=ad;
    	Image img;
    	boolean add;
    	int i=0, j=0;
    	
    	alfImgSource=new Image[imgSource.length];
    	
    	for (i = 0; i < alfImgSource.length; i++)
        {
    		add = true;
    		for (j = 0; j < imgResPath.size(); j++)
        	{
        		String temp = imgResPath.elementAt(j).toString();
        		if (temp.equals(imgPath[i]+"_alf")){
        			img = (Image) imgRes.elementAt(j);
        			Integer in = (Integer) imgResSum.elementAt(j);
        			imgResSum.setElementAt(new Integer(in.intValue() + 1), j);
        			alfImgSource[i] = img;
        			add = false;
        			break;
        		}
        	}
        	
        	if (add){
        		alfImgSource[i] = ImageEffect.alfImage(imgSource[i], ad);
        		imgResPath.addElement(imgPath[i]+"_alf");
        		imgRes.addElement(alfImgSource[i]);
        		imgResSum.addElement(new Integer(1));
        		
        	}
        }
    }    
}
