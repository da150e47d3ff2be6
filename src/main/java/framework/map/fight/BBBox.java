/*
 * Keeps the hero's bag as a flat Vector of WuPing items, one entry per copy, and answers lookups
 * by id, name or slot. Every add or move rebuilds daojuListVector, which groups copies by id into
 * WuPingGe entries kept in sorted order. zhuangbeiListVector is cleared by each rebuild but never
 * filled here, so getZhuangBei scans the flat bag instead. setGame must supply the game reference
 * before anything depends on it.
 */
package framework.map.fight;

import framework.SimpleGame;

import java.util.Vector;

public class BBBox {
	SimpleGame game;
	/**
	 * One element per copy, so three copies of an item are three entries with the same id.
	 */
	public Vector beibaoVector=new Vector();
	public Vector zhuangbeiListVector=new Vector();
	public Vector daojuListVector=new Vector();
	public void setGame(SimpleGame mg){
		game=mg;
	}
    public void add(WuPing wp){
    	beibaoVector.addElement(wp);
    	resetBeiBaoList();
    }
    /**
     * Removes only the first copy whose id matches. If none matches, i ends equal to size and
     * removeElementAt throws ArrayIndexOutOfBoundsException.
     */
    public void move(WuPing w){
		int i=0;
    	for(i=0;i<beibaoVector.size();i++){
    		WuPing wp=(WuPing)beibaoVector.elementAt(i);
    		if(wp.id==w.id){
    			break;
    		}
    	}
    	beibaoVector.removeElementAt(i);
    	resetBeiBaoList();
    }
    public boolean have(String wname){
    	for(int i=0;i<beibaoVector.size();i++){
    		WuPing wp=(WuPing)beibaoVector.elementAt(i);
    		if(wp.name.equals(wname)){
    			return true;
    		}
    	}
    	return false;
    }
    public boolean have(int id){
    	for(int i=0;i<beibaoVector.size();i++){
    		WuPing wp=(WuPing)beibaoVector.elementAt(i);
    		if(wp.id==id){
    			return true;
    		}
    	}
    	return false;
    }
    public void clearBBBox(){
    	zhuangbeiListVector.removeAllElements();
    	daojuListVector.removeAllElements();
    	beibaoVector.removeAllElements();
    }
    /**
     * Regroups the bag from scratch: each item either bumps num on the group with its id or, when
     * the inner loop ran to the end, becomes a new group.
     */
    public void resetBeiBaoList(){
    	zhuangbeiListVector.removeAllElements();
    	daojuListVector.removeAllElements();
    	for(int i=0;i<beibaoVector.size();i++){
    		WuPing wp=(WuPing)beibaoVector.elementAt(i);
			int j=0;
    		for(j=0;j<daojuListVector.size();j++){
    			WuPingGe wpg=(WuPingGe)daojuListVector.elementAt(j);
    			if(wpg.wp.id==wp.id){
    				wpg.num++;
    				break;
    			}
    		}
    		if(j==daojuListVector.size()){
    			WuPingGe wpg=new WuPingGe(wp);
    			insert(daojuListVector, wpg);
    		}
    		
    	}
    }
    /**
     * Keeps groups ordered by uselevel descending, then id ascending; e.g. levels [5,3] plus a
     * level 4 item stops at index 1, giving [5,4,3].
     */
    private void insert(Vector list,WuPingGe wpg){
    	int i=0;
    	for(i=0;i<list.size();i++){
    		WuPingGe wpg1=(WuPingGe)list.elementAt(i);
    		if(wpg1.wp.uselevel<wpg.wp.uselevel){
    			break;
    		}else if(wpg1.wp.uselevel==wpg.wp.uselevel){
    			if(wpg1.wp.id>=wpg.wp.id){
    				break;
    			}
    		}
    	}
    	list.insertElementAt(wpg, i);
    }
    public Vector getZhuangBei(int wz){
    	Vector vector=new Vector();
    	for(int i=0;i<beibaoVector.size();i++){
    		WuPing wp=(WuPing)beibaoVector.elementAt(i);
    		if(wp.weizhi==wz){
    			vector.addElement(wp);
    		}
    	}
    	return vector;
    }
    public int getNum(WuPing nowWu){
    	int temp=0;
		for(int i=0;i<beibaoVector.size();i++){
			WuPing wp=(WuPing)beibaoVector.elementAt(i);
			if(wp.id==nowWu.id){
				temp++;
			}
		}
		return temp;
    }
    /**
     * An id of -1 always counts as zero without scanning the bag.
     */
    public int getNum(int id){
    	int temp=0;
    	if(id==-1){
    		temp=0;
    	}else{
    		for(int i=0;i<beibaoVector.size();i++){
    			WuPing wp=(WuPing)beibaoVector.elementAt(i);
    			if(wp.id==id){
    				temp++;
    			}
    		}
    	}
    	return temp;
    }
}
