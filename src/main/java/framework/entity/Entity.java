/*
 * Finds a tile path for a Role over the map held by the MapManager, using a best-first search that
 * moves only up, down, left or right. The open and closed lists are static linked lists behind
 * sentinel heads, shared by every Entity, so each search empties them at its start and end. The
 * result is stored in role.path and also returned: one int per tile from start to goal, or null
 * when no path exists.
 */
package framework.entity;

import framework.Sys;
import framework.map.MapManager;
import framework.map.perspective.PMap;
import framework.map.sprite.Role;

/*
* 用于地图寻径
*/ 

public class Entity {
	protected static int endx;
	protected static int endy;
	public static Entity instance;
	/**
	 * Size of the buffer that collects the path while it is walked back from the goal.
	 */
	private static final int maxStep = 512;
	private static final int offsetx[] = {0, -1, 0, 1};
	private static final int offsety[] = {-1, 0, 1, 0};
	/**
	 * Sentinel heads; the real nodes hang off nextNode.
	 */
	private static Node openHead = new Node();
	private static Node closedHead = new Node(); 
	private MapManager norm;
	
	public Entity(MapManager norm){
		this.norm = norm;
		instance = this;
	}
	
	public int[] request(Role block){
		// Pixel positions become tile indices; with a tileWH of 16, x = 100 gives tile 6.
		return AStar(block.x/PMap.tileWH,block.y/PMap.tileWH, block.target.x/PMap.tileWH , block.target.y/PMap.tileWH, block);
	}
	
	public int[] request(Role block,int x,int y){
		return AStar(block.x/PMap.tileWH,block.y/PMap.tileWH, x/PMap.tileWH , y/PMap.tileWH, block);
	}
	
	private int [] AStar(int startx , int starty, int endX , int endY, Role role){
		endx = endX;
		endy = endY;
		openHead.nextNode = null;
		closedHead.nextNode = null;
		AddList(openHead , new Node(startx , starty , null));  
		Node currentNode = null;
		while(openHead.nextNode != null){
			// Takes the open node whose c value is lowest, the first one on ties.
			currentNode = getMiniCostList();
			
			// Breaks while the goal is still in the open list, so the list stays non-empty, and
			// the check after the loop reads that as success.
			if(currentNode.x == endx && currentNode.y == endy){
				break;
			}
			AddList(closedHead , currentNode);
			removeList(openHead , currentNode);
			for (int i = 0; i < 4; i++) {
				int cx = currentNode.x + offsetx[i];
				int cy = currentNode.y + offsety[i];
				if(cx >=0 && cx < norm.map.tileXSum && cy >=0 && cy < norm.map.tileYSum){
					// A neighbour is added only if it is inside the map, in neither list, and
					// canPassAstar allows it for this role.
					if(!checkNodeInOneList(cx,cy,openHead) && !checkNodeInOneList(cx,cy,closedHead)  && norm.map.canPassAstar(role, cx, cy) ){
						AddList(openHead, new Node(cx,cy,currentNode));
					}
				}
			}
		}
		// A path is built when the goal was reached, or when the last node examined is the start;
		// a boxed-in start gives a path of only that tile.
		if(openHead.nextNode != null || (currentNode.x == startx&&currentNode.y == starty)){
			int moveList[] = new int[maxStep];
			int count = 0;
			while(currentNode != null){
				// Each tile is packed as (y << 16) + x, so tile (3, 5) becomes 327683.
				moveList[count++] = ((currentNode.y << 16) + currentNode.x);
				currentNode = currentNode.fatherNode;
			}
			
			// The parent walk runs from goal to start, so it is stored reversed: path[0] is the
			// start tile and pIndex begins there.
			role.path = new int[count];
			for(int i=0;i<count;i++){
				role.path[count-i-1] = moveList[i];
			}
			role.pIndex=0;
		}else{
			if(Sys.ENABLE_LOG){System.out.println("no way");}
			role.path = null;
		}
		openHead.nextNode = null;
		closedHead.nextNode = null;
		return role.path;
	}
	
	/**
	 * Appends at the tail, so the open list keeps insertion order, and ties in getMiniCostList go
	 * to the older node.
	 */
	private static void AddList(Node head, Node node){
		while(head.nextNode != null)
		{
			head = head.nextNode;
		}
		head.nextNode = node;
	}
	
	private static void removeList(Node head , Node node){
		Node preNode = head;
		Node nnode = preNode.nextNode;
		while(nnode != null){
			if(nnode == node){
				preNode.nextNode = nnode.nextNode;
				nnode.nextNode = null;
				break;
			}
			preNode = nnode;
			nnode = nnode.nextNode;
		}
	}
	
	private static boolean checkNodeInOneList(int x , int y , Node head){
		boolean result = false;
		Node nnode = head.nextNode;
		while(nnode != null){
			if(nnode.x == x && nnode.y == y){
				result = true;
				break;
			}
			nnode = nnode.nextNode;
		}
		return result;
	}
	
	/**
	 * Needs a non-empty open list; the loop in AStar only calls it then.
	 */
	private static Node getMiniCostList(){
		Node min = openHead.nextNode;
		Node nnode = min.nextNode;
		while(nnode != null){
			if(nnode.c < min.c)
				min = nnode;
			nnode = nnode.nextNode;
		}
		return min;
	}
}
