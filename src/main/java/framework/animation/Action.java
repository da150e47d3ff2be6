/*
 * Represents one animation as a timed list of frames taken from its ActionGroup; read fills it
 * from the group's stream, and getFrame picks the frame to show for a played frame count.
 */
package framework.animation;

import framework.Sys;
import framework.util.CatLog;

import java.io.DataInputStream;

/**
 * 一个动作的表示类，主要持有针对 <code>ActionGroup</code> 得的索引
 */
public class Action
{
    /**
     * 动作的索引序号
     */
    public int id;
    /**合并的图片管理器，注意这些图片都是经过处理的，而不是原来的大图片，
    是经过采样等操作的数据*/
    public Frame[] frames;

    /**动作持续的时间的数据，对应着数据组frames*/
    public short[] lastTime;

    /**一个动作可能后面会链接另外的一个动作的显示*/
    public Action[] linkedAction;

    /**
     * 从数据流读入动作信息
     * @param ind 动作的索引序号
     * @param dis 数据流
     * @param ag 用于读入动作信息的合并的图片管理器
     */
    public void read(int ind, DataInputStream dis, ActionGroup ag)
    {
        try
        {
            id = ind;
            int len = 0;
    
                // 跳过一个字节
                dis.readByte();
    
                len = dis.readShort();
                frames = new Frame[len];
                lastTime = new short[len];            
                for (int i = 0; i < len; i++)
                {
                    // Frames are looked up by a short index into the group's frames array, so the
                    // group must read its frames before its actions.
                    frames[i] = ag.frames[dis.readShort()];
                    lastTime[i] = dis.readShort();                
            }

        }
        catch (Exception e)
        {
        	CatLog.printError(e);
        }
    }
    
    /**
     * 依照动作的所持续的时间来找得当前输出的帧
     * @param timeMM  已播放的帧数，乘以 <code>Sys.FRAME_PER_MM</code> 得到毫秒
     * @return 当前具体要输出的那张 <code>Frame</code>
     */
    public Frame getFrame(int timeMM)
    {
    	int time=0;    	
    	int totalTime=0;
    	timeMM*=Sys.FRAME_PER_MM;
    	for(int i=0;i<this.frames.length;i++){
    		totalTime+=lastTime[i];
    	}
    	// An empty action or all-zero durations return null instead of dividing by zero.
    	if(totalTime==0){
    		return null;
    	}
    	// Past the end, time wraps so the animation loops: durations 100, 100 and 200 total 400,
    	// and 9 played frames at 50 ms give 450, which wraps to 50 and falls in the first frame
    	// because 100 > 50.
    	if (timeMM >= totalTime)
        {
            timeMM %=totalTime;
        }
    	
    	for(int i=0;i<this.frames.length;i++){
    		time+=lastTime[i];
    		if(time>timeMM){
    			return frames[i];
    		}
    	}
        return null;
    }
}
