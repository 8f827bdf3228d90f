/*
 * Tests GameServer's rules on a bare Scene, with sprites registered straight into its map and
 * never attached; only fire sprites end up in the scene. Each board is laid out by cell number,
 * 7*row+column. dead() checks the exact set of marked cells and clears it for the next check.
 */
package doodle.jewels.GameServer;

import static org.junit.Assert.*;

import android.graphics.Point;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
	/**
	 * A one-tile region over a 64-by-64 texture, shared by every sprite in these tests.
	 */
	private static final TiledTextureRegion T=new TiledTextureRegion(new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA), 0, 0, 64, 64, 1, 1);
	private final Scene scene=new Scene(1);
	private final GameServer g=new GameServer(scene);

	private mySprite add(int cell, int type) {
		mySprite s=new mySprite(cell%7*64+16, cell/7*64+100, T, type);
		g.addHashStone(cell, s);
		return s;
	}

	private void dead(int... cells) {
		// deadstone holds no duplicates, so an equal size plus containment means the same set.
		assertEquals(cells.length, g.deadstone.size());
		for (int c : cells) assertTrue(g.deadstone.contains(new Point(c%7, c/7)));
		g.deadstone.clear();
	}

	@Test
	public void linesOfThreeOrMoreStonesOnly() {
		// Cells 0,1,2 form a row and 0,7,14 a column of type 1. Cells 6,13,20,27 form a column of
		// four, while 3 stands alone.
		for (int c : new int[]{0, 1, 2, 7, 14}) add(c, 1);
		for (int c : new int[]{3, 6, 13, 20, 27}) add(c, 2);
		// Three blocks in a row don't count, 56 and 57 are only two, and the block at 43 splits 42
		// from 44 and 45.
		for (int c : new int[]{35, 36, 37, 43}) add(c, 80);
		add(56, 3);
		add(57, 3);
		add(42, 4);
		add(44, 4);
		add(45, 4);
		g.CheckDead();
		dead(0, 1, 2, 7, 14, 6, 13, 20, 27);
	}

	@Test
	public void swapsAndMoves() {
		add(0, 0);
		add(1, 0);
		mySprite a=add(2, 1);
		add(6, 3);
		add(7, 4);
		add(8, 80);
		// No swap makes a line yet.
		assertEquals(-1, g.Find_key());
		mySprite b=add(9, 0);
		// Moving the stone at 9 up to 2 completes 0,1,2, so 9 is returned.
		assertEquals(9, g.Find_key());
		// In turn: the cells are too far apart, 6 and 7 lie across a row end, and 8 is a block.
		assertFalse(g.changePosition(0, 2));
		assertFalse(g.changePosition(6, 7));
		assertFalse(g.changePosition(1, 8));
		assertTrue(g.changePosition(9, 2));
		assertSame(b, g.getHashStone(2));
		assertSame(a, g.getHashStone(9));
		assertEquals(100, b.getY(), 0);
		assertEquals(164, a.getY(), 0);
		g.changeAllposition();
		assertEquals(7, g.StoneList.size());
		assertEquals(3, g.StoneList.values().stream().filter(s -> s.getType() == 0).count());
		assertEquals(80, g.getHashStone(8).getType());
	}

	@Test
	public void stonesFallOneCellAndOverBlocks() {
		mySprite a=add(0, 1), b=add(7, 2), c=add(15, 3), d=add(45, 4);
		add(22, 80);
		add(29, 80);
		add(52, 80);
		add(59, 5);
		// In one call b goes 7→14 before a goes 0→7, and c jumps the blocks at 22 and 29 to 36. d
		// stays put, since 52 is a block and 59 is taken.
		assertTrue(g.stonetofall());
		assertSame(a, g.getHashStone(7));
		assertSame(b, g.getHashStone(14));
		assertNull(g.getHashStone(0));
		assertEquals(164, a.getY(), 0);
		assertSame(c, g.getHashStone(36));
		assertSame(d, g.getHashStone(45));
		assertEquals(8, g.totalStone);
		while (g.stonetofall());
		// After repeating until nothing moves, b and c have reached the bottom row.
		assertSame(b, g.getHashStone(56));
		assertSame(c, g.getHashStone(57));
	}

	@Test
	public void specialsAndTheirRemoval() {
		// Types are (column+row)%7, with a block at 8.
		for (int p=0; p<63; p++) add(p, p==8 ? 80 : (p%7+p/7)%7);
		g.Bomb(0, 0);
		g.Bomb(1, 0);
		// The corner bomb marks 0, 1 and 7; the next one adds 2 and 9, never the block at 8.
		dead(0, 1, 2, 7, 9);
		g.Lighting(3, 1);
		dead(7, 9, 10, 11, 12, 13);
		g.CrossBomb(1, 4);
		// Row 4 plus column 1 without its block, with 29 counted only once.
		dead(28, 29, 30, 31, 32, 33, 34, 1, 15, 22, 36, 43, 50, 57);
		g.Bell(0, 0);
		// The type 0 cells are those whose column+row is 0, 7 or 14.
		dead(0, 13, 19, 25, 31, 37, 43, 49, 62);
		g.Bell(0, 0);
		g.changeDeadstoneTexture(T);
		g.changeDeadstoneTexture(T);
		// The second texture call skips the cells already burning, so there are nine fires, all in
		// the scene.
		assertEquals(9, scene.getChildCount());
		assertFalse(g.getHashStone(62).isVisible());
		g.removeDeadstone();
		assertEquals(54, g.totalStone);
		assertNull(g.getHashStone(62));
		assertEquals(9, g.rStone.size());
		assertEquals(9, g.rFire.size());
		g.addScore(30);
		g.setBestscore(70);
		g.startPosition[3]=10;
		g.clearData();
		assertEquals(0, g.totalStone);
		assertEquals(0, g.getScore());
		assertEquals(70, g.getBestscore());
		assertEquals(3, g.startPosition[3]);
		// clearData keeps the best score and pools the block into rBlock.
		assertEquals(1, g.rBlock.size());
	}
}
