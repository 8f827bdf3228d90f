/*
 * Keeps a 7-by-9 match-three board as a map from cell number 7*row+column to sprite, and applies
 * the rules to it: swapping neighbouring stones, finding lines of three, special clears, falling
 * and reshuffling. Types below 10 are stones that can match and move, and types of 80 and above
 * are blocks that stay put. typeAt reports 50 for an empty cell and 99 for a cell off the board.
 * Cleared cells collect in deadstone: changeDeadstoneTexture lays fire over them, then
 * removeDeadstone hides their sprites and pools them in the r lists.
 */
package doodle.jewels.GameServer;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class GameServer {
	public static final int TOTAL=63;
	public static final int MAXTYPE=7;
	public int totalStone=0;
	public int[] startPosition={0,1,2,3,4,5,6};
	public HashMap<Integer, mySprite> StoneList=new HashMap<>();
	public ArrayList<Point> deadstone=new ArrayList<>();
	public ArrayList<mySprite> rStone=new ArrayList<>();
	public ArrayList<mySprite> rBlock=new ArrayList<>();
	public ArrayList<mySprite> rFire=new ArrayList<>();
	public ArrayList<mySprite> fallStoneSprite=new ArrayList<>();
	private HashMap<Integer, mySprite> fire=new HashMap<>();
	private Random rdm=new Random();
	private Scene mScene;
	private int score,best,left;

	public GameServer(Scene s) {
		mScene=s;
	}

	//type of a cell: 50 empty, 99 off the board
	private int typeAt(int x,int y) {
		// Columns run 0..6 and rows 0..8. No stone has type 99, so every run count in line() stops
		// at the edge.
		if (x<0||x>6||y<0||y>8) return 99;
		mySprite s=StoneList.get(7*y+x);
		return s==null?50:s.getType();
	}

	private void put(int c,mySprite s) {
		StoneList.put(c,s);
		// Cells are 64 pixels from an origin of 16,100; cell 16 (column 2, row 2) lands at
		// 144,228.
		s.setPosition(c%7*64+16,c/7*64+100);
	}

	private void keep(mySprite s) {
		s.setVisible(false);
		(s.getType()>=80?rBlock:rStone).add(s);
	}

	public void addHashStone(int id,mySprite s) {
		StoneList.put(id,s);
		totalStone++;
	}

	public mySprite getHashStone(int id) {
		return StoneList.get(id);
	}

	public void removeHashStone() {
		for (mySprite s:StoneList.values()) mScene.detachChild(s);
		StoneList.clear();
		totalStone=0;
	}

	public int addFreeStoneposition() {
		// Returns the index into startPosition, not the cell itself, and -1 when every start cell
		// is occupied.
		for (int c=0;c<7;c++) if (StoneList.get(startPosition[c])==null) return c;
		return -1;
	}

	public mySprite getRstone(int type) {
		for (mySprite s:rStone) if (s.getType()==type) {
			// Returning right after the remove keeps the for-each from going on over a changed
			// list.
			rStone.remove(s);
			return s;
		}
		return null;
	}

	//bottom row first, so a column moves one cell a call; a stone jumps over blocks
	public boolean stonetofall() {
		fallStoneSprite.clear();
		// Starts at 55, the last cell with a row below it. Lower stones move before the ones above
		// them, so a whole column drops one cell per call.
		for (int p=TOTAL-8;p>=0;p--) {
			int x=p%7,y=p/7+1;
			// Only a stone at p moves. The loop below skips any blocks under it, so a stone over
			// two blocks lands in the first cell below them. Past the last row typeAt gives 99,
			// not 50, and nothing moves.
			if (typeAt(x,y-1)>=10) continue;
			while (y<9&&typeAt(x,y)>=80) y++;
			if (typeAt(x,y)==50) {
				fallStoneSprite.add(StoneList.get(p));
				put(7*y+x,StoneList.remove(p));
			}
		}
		return fallStoneSprite.size()>0;
	}

	public boolean freeStone(int ix,int iy) {
		return typeAt(ix,iy+1)==50;
	}

	private boolean line(int p) {
		int x=p%7,y=p/7,t=typeAt(x,y),h=1,v=1,i;
		for (i=x-1;typeAt(i,y)==t;i--) h++;
		for (i=x+1;typeAt(i,y)==t;i++) h++;
		for (i=y-1;typeAt(x,i)==t;i--) v++;
		for (i=y+1;typeAt(x,i)==t;i++) v++;
		// Empty cells also form runs, of type 50, so the type test keeps them and blocks out.
		return t<10&&(h>2||v>2);
	}

	public void CheckDead() {
		for (int p=0;p<TOTAL;p++) if (line(p)) addDeadstone(p%7,p/7);
	}

	public boolean inDeadList(int ix,int iy) {
		return deadstone.contains(new Point(ix,iy));
	}

	public void addDeadstone(int ix,int iy) {
		if (!inDeadList(ix,iy)) deadstone.add(new Point(ix,iy));
	}

	public int Find_key() {
		// q takes p+1 and then p+7, the right and lower neighbours. changePosition refuses a right
		// neighbour in another row.
		for (int p=0;p<TOTAL;p++) for (int q=p+1;q<p+8&&q<TOTAL;q+=6) if (changePosition(p,q)) {
			boolean a=line(p),b=line(q);
			// Swapping the same pair again puts both back. The result is the cell whose stone
			// makes the line once moved: with one type at 0, 1 and 9, moving 9 up gives 9.
			changePosition(p,q);
			if (b) return p;
			if (a) return q;
		}
		return -1;
	}

	public void changeAllposition() {
		ArrayList<Integer> c=new ArrayList<>();
		ArrayList<mySprite> s=new ArrayList<>();
		// Blocks keep their cells; only sprites below 80 are shuffled among the cells they held.
		for (int p:StoneList.keySet()) if (StoneList.get(p).getType()<80) {
			c.add(p);
			s.add(StoneList.get(p));
		}
		Collections.shuffle(s,rdm);
		for (int i=0;i<c.size();i++) put(c.get(i),s.get(i));
	}

	public boolean changePosition(int a,int b) {
		int d=Math.abs(a-b);
		// Both cells must hold stones, so empty cells, blocks and off-board cells fail, and so
		// does a distance of 1 across a row end.
		if (!(d==7||d==1&&a/7==b/7)||typeAt(a%7,a/7)>=10||typeAt(b%7,b/7)>=10) return false;
		mySprite s=StoneList.get(a);
		put(a,StoneList.get(b));
		put(b,s);
		return true;
	}

	public boolean startchange(int p1,int p2) {
		return changePosition(p1,p2);
	}

	private void mark(int x,int y) {
		if (typeAt(x,y)<10) addDeadstone(x,y);
	}

	public void Bomb(int ix,int iy) {
		for (int i=-1;i<2;i++) for (int j=-1;j<2;j++) mark(ix+i,iy+j);
	}

	public void CrossBomb(int ix,int iy) {
		// i runs to 8 for the column; row cells 7 and 8 are off the board and mark skips them.
		for (int i=0;i<9;i++) {
			mark(i,iy);
			mark(ix,i);
		}
	}

	public void Lighting(int ix,int iy) {
		for (int i=0;i<7;i++) mark(i,iy);
	}

	public void Bell(int ix,int iy) {
		int t=typeAt(ix,iy);
		// If the cell holds no stone, mark rejects every match and nothing is marked.
		for (int p=0;p<TOTAL;p++) if (typeAt(p%7,p/7)==t) mark(p%7,p/7);
	}

	public void changeDeadstoneTexture(TiledTextureRegion r) {
		for (Point p:deadstone) {
			int c=7*p.y+p.x;
			// A cell that is already burning keeps its fire, so repeated calls add no sprites.
			if (fire.containsKey(c)) continue;
			StoneList.get(c).setVisible(false);
			mySprite f;
			if (rFire.isEmpty()) {
				// New fire sprites get type 99 and z 60; sorting applies that order at once.
				f=new mySprite(0,0,r,99);
				f.setZIndex(60);
				mScene.attachChild(f);
				mScene.sortChildren();
			}
			else f=rFire.remove(0);
			f.setPosition(p.x*64+16,p.y*64+100);
			f.setVisible(true);
			f.setCurrentTileIndex(0);
			// Plays the tiles once, at 40 ms a frame, starting from tile 0.
			f.animate(40,false);
			fire.put(c,f);
		}
	}

	public void removeDeadstone() {
		for (Point p:deadstone) {
			// Each dead cell must still hold its sprite; the sprite goes to rStone or rBlock by
			// type.
			keep(StoneList.remove(7*p.y+p.x));
			totalStone--;
		}
		for (mySprite f:fire.values()) {
			f.setVisible(false);
			rFire.add(f);
		}
		fire.clear();
		deadstone.clear();
	}

	public void clearData() {
		// Clears the dead cells first, so their stones and fires are pooled before the rest of the
		// board. The best score is kept.
		removeDeadstone();
		for (mySprite s:StoneList.values()) keep(s);
		StoneList.clear();
		fallStoneSprite.clear();
		totalStone=score=left=0;
		for (int i=0;i<7;i++) startPosition[i]=i;
	}

	public void addScore(int n) {
		score+=n;
	}

	public int getScore() {
		return score;
	}

	public int getBestscore() {
		return best;
	}

	public void setBestscore(int n) {
		best=n;
	}

	public void addLeft() {
		left++;
	}

	public int getLeft() {
		return left;
	}
}
