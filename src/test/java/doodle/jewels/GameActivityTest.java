/*
 * Runs the whole GameActivity under Robolectric with a fixed random seed and lets the game move by
 * advancing the main looper's clock. It checks the game only from outside: Text entities at fixed
 * spots, best at 135,709 and score at 135,737, and a board rebuilt from visible sprites standing
 * exactly on cell positions. Helpers apply the line rule to that rebuilt board to pick swaps that
 * do or don't make a line. Touches are given in the game's 480-by-800 coordinates and scaled to
 * the view's size.
 */
package doodle.jewels;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

import doodle.jewels.GameServer.GameServer;
import doodle.jewels.GameServer.myAppData;
import doodle.jewels.GameServer.mySprite;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Plays the game as the player does: touches on its view, the back key, Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private ActivityController<GameActivity> controller;
	private GameActivity game;

	/** Starts the game and waits until its board is full and takes input. */
	private void start(int best) {
		// Seeds the stored best score and the application's shared Random, so every test starts
		// from the same board.
		RuntimeEnvironment.getApplication().getSharedPreferences("gamejewel", 0).edit().putInt("bestscore", best).commit();
		((myAppData) RuntimeEnvironment.getApplication()).rdm.setSeed(7);
		// setup() takes the activity through create, start and resume until it is visible.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
	}

	private void run(double seconds) {
		// Runs every main-looper task due within the given time; game time moves only here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	private void waitForInput() {
		// Polls for at most 400 × 0.05 s, which is 20 s of game time.
		for (int i = 0; i < 400 && game.GAME_STATUS != GameActivity.GAME_INPUT; i++) run(0.05);
		assertEquals(GameActivity.GAME_INPUT, game.GAME_STATUS);
	}

	private List<Entity> all(Entity e, List<Entity> out) {
		// Collects every descendant into the list it returns, each child after its own
		// descendants.
		for (int i = 0; i < e.getChildCount(); i++) all(e.getChild(i), out).add(e.getChild(i));
		return out;
	}

	private String text(float x, float y) {
		// Needs the exact position and skips empty texts; returns null if nothing matches.
		for (Entity e : all(game.mScene, new ArrayList<Entity>())) if (e instanceof Text && e.getX() == x && e.getY() == y && !((Text) e).getText().isEmpty()) return ((Text) e).getText();
		return null;
	}

	private boolean shows(String s) {
		for (Entity e : all(game.mScene, new ArrayList<Entity>())) if (e instanceof Text && e.isVisible() && s.equals(((Text) e).getText())) return true;
		return false;
	}

	/** The visible board sprite standing on each cell. */
	private mySprite[] board() {
		mySprite[] b = new mySprite[63];
		for (Entity e : all(game.mScene, new ArrayList<Entity>())) {
			// Hidden sprites and fire sprites (99) are left out, while blocks of type 80 stay in.
			if (!(e instanceof mySprite) || !e.isVisible() || ((mySprite) e).getType() > 80) continue;
			// A sprite at 144,228 gives column 2, row 2, cell 16. A sprite still moving between
			// cells fails the exact position test, and its cell stays null.
			int c = (int) (e.getX() - 16) / 64, r = (int) (e.getY() - 100) / 64;
			if (e.getX() == c * 64 + 16 && e.getY() == r * 64 + 100 && c < 7 && r < 9) b[7 * r + c] = (mySprite) e;
		}
		return b;
	}

	private int type(mySprite[] b, int c, int r) {
		// Returns -1 for a cell off the board or an empty one.
		return c < 0 || c > 6 || r < 0 || r > 8 || b[7 * r + c] == null ? -1 : b[7 * r + c].getType();
	}

	private boolean inLine(mySprite[] b, int p) {
		int c = p % 7, r = p / 7, t = type(b, c, r);
		for (int[] d : new int[][] {{1, 0}, {0, 1}}) {
			int n = 1;
			for (int k = 1; type(b, c + k * d[0], r + k * d[1]) == t; k++) n++;
			for (int k = 1; type(b, c - k * d[0], r - k * d[1]) == t; k++) n++;
			// Three or more of one stone type across or down, as in GameServer's line rule.
			if (t < 10 && n >= 3) return true;
		}
		return false;
	}

	/** The board with cells p and q swapped. */
	private mySprite[] swapped(mySprite[] b, int p, int q) {
		// Cloning leaves the caller's board unchanged.
		mySprite[] s = b.clone();
		s[p] = b[q];
		s[q] = b[p];
		return s;
	}

	/** Whether swapping cells p and q (q right of or below p) puts a stone into a line. */
	private boolean makesLine(mySprite[] b, int p, int q) {
		mySprite[] s = swapped(b, p, q);
		return b[p].getType() < 10 && b[q].getType() < 10 && (inLine(s, p) || inLine(s, q));
	}

	/** The first two neighbouring cells whose swap puts a stone into a line. */
	private int[] lineSwap(mySprite[] b) {
		int p, q = 0;
		// The loop body is empty; the condition does the work. It sets q to the right neighbour,
		// or to the cell below when the right one wraps to the next row, and stops at the first p
		// whose swap makes a line. From p=6, q=7 wraps, so q becomes 13.
		for (p = 0; p < 62 && !((q = p + 1) % 7 != 0 && makesLine(b, p, q) || (q = p + 7) < 63 && makesLine(b, p, q)); p++) ;
		return new int[] {p, q};
	}

	private void touch(int action, float x, float y) {
		// The engine's render view: the first child of the content view's first child.
		View v = ((ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		// Scales game coordinates to view pixels, so the view need not be 480 by 800.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x * v.getWidth() / 480, y * v.getHeight() / 800, 0));
	}

	private void tap(int cell) {
		press(cell, cell);
	}

	private void press(int from, int to) {
		// Aims at the middle of each 64-pixel cell: 16+32 across and 100+32 down.
		touch(MotionEvent.ACTION_DOWN, from % 7 * 64 + 48, from / 7 * 64 + 132);
		touch(MotionEvent.ACTION_UP, to % 7 * 64 + 48, to / 7 * 64 + 132);
	}

	private Object field(String name) throws Exception {
		java.lang.reflect.Field f = GameActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(game);
	}

	private int best() {
		// A result of -1 means no best score is stored.
		return game.getSharedPreferences("gamejewel", 0).getInt("bestscore", -1);
	}

	@Test
	public void startFillsTheBoardAndShowsBest() {
		start(1234);
		assertEquals("1234", text(135, 709));
		// Allows up to 200 × 0.05 s for falling stones to fill every cell.
		for (int i = 0; i < 200 && Arrays.asList(board()).contains(null); i++) run(0.05);
		assertFalse(Arrays.asList(board()).contains(null));
		assertEquals("0", text(135, 737));
	}

	@Test
	public void tapSwapsIntoALineAndPutsBackASwapWithout() {
		start(0);
		waitForInput();
		mySprite[] b = board();
		int[] pq = lineSwap(b);
		int p = pq[0], q = pq[1];
		tap(p);
		tap(q);
		// The stone stands on its new cell straight after the second tap.
		assertSame(b[p], board()[q]);
		run(3);
		assertNotEquals("0", text(135, 737));
		for (Entity e : all(game.mScene, new ArrayList<Entity>())) if (e instanceof Text && ((Text) e).getText().startsWith("+")) assertNotEquals(1000, e.getY(), 0);
		waitForInput();
		b = board();
		// Finds a right neighbour of another type whose swap makes no line, so the swap back can
		// be tested.
		for (p = 0; p < 62 && !((q = p + 1) % 7 != 0 && b[p].getType() != b[q].getType() && b[q].getType() < 10 && !makesLine(b, p, q)); p++) ;
		String score = text(135, 737);
		tap(p);
		tap(q);
		assertSame(b[p], board()[q]);
		run(1);
		// One second later the refused swap is undone and the score is unchanged.
		assertSame(b[p], board()[p]);
		assertEquals(score, text(135, 737));
	}

	@Test
	public void dragSwapsWithTheNextStoneAndADiagonalCancels() {
		start(0);
		waitForInput();
		mySprite[] b = board();
		// Looks for a cell whose own type and the type of the cell below are both at most 10.
		int p = 0;
		while (b[p].getType() > 10 || b[p + 7].getType() > 10) p++;
		// A drag one cell down and one right is diagonal and swaps nothing.
		press(p, p + 8);
		assertSame(b[p], board()[p]);
		assertEquals(GameActivity.GAME_INPUT, game.GAME_STATUS);
		// A drag two cells down swaps only with the stone directly below.
		press(p, p + 14);
		assertSame(b[p], board()[p + 7]);
		assertSame(b[p + 7], board()[p]);
	}

	@Test
	public void hintFireMarksAStoneWithAMove() {
		start(0);
		waitForInput();
		run(5.5);
		mySprite[] b = board();
		for (Entity e : all(game.mScene, new ArrayList<Entity>())) {
			if (e instanceof ParticleSystem && ((ParticleSystem) e).isParticlesSpawnEnabled()) {
				// Turns the spawning system's position back into a cell number.
				int p = 7 * (int) ((e.getY() - 100) / 64) + (int) (e.getX() - 16) / 64;
				// The hinted stone must make a line when swapped with at least one of its
				// neighbours.
				assertTrue(p % 7 < 6 && makesLine(b, p, p + 1) || p % 7 > 0 && makesLine(b, p - 1, p) || p < 56 && makesLine(b, p, p + 7) || p > 6 && makesLine(b, p - 7, p));
				return;
			}
		}
		fail("no hint");
	}

	@Test
	public void timeUpShowsTheScoreStoresBestAndReplayStartsAnew() throws Exception {
		start(0);
		// Allows up to 300 one-second steps for the game to show its message.
		for (int i = 0; i < 300 && game.GAME_STATUS != GameActivity.GAME_MSG; i++) run(1);
		assertEquals(GameActivity.GAME_MSG, game.GAME_STATUS);
		run(1);
		Entity board = (Entity) field("ResultBoard");
		assertEquals(-20, board.getY(), 0);
		assertTrue(shows("Time's UP!"));
		String score = text(135, 737);
		assertTrue(shows("Your Score: " + score));
		// The stored best was 0, so the final score must now be stored as best.
		assertEquals(score, String.valueOf(best()));
		// This tap starts a new game: the score resets to 0 and the result board moves back to y
		// -1000.
		touch(MotionEvent.ACTION_DOWN, 120, 550);
		touch(MotionEvent.ACTION_UP, 120, 550);
		run(0.1);
		assertEquals("0", text(135, 737));
		assertEquals(-1000, board.getY(), 0);
		waitForInput();
		assertFalse(Arrays.asList(board()).contains(null));
	}

	@Test
	public void backKeyFinishesAndStoresBest() {
		start(0);
		run(1);
		// Clearing the stored values means the check below passes only if best is written again
		// while the game finishes.
		game.getSharedPreferences("gamejewel", 0).edit().clear().commit();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(0, best());
	}

	@Test
	public void bannerIsShownAndAnInterstitialLoadedAgainAfterEachShow() throws Exception {
		start(0);
		// adView is static, so the banner is reached through the class.
		assertTrue(GameActivity.adView.isAttachedToWindow());
		InterstitialAd ad = (InterstitialAd) field("interstitialAd");
		assertTrue(ad.isLoaded());
		game.showInterstitialAds();
		run(0.1);
		// Showing the interstitial must start a new load, checked 0.1 s later.
		assertTrue(ad.isLoaded());
	}

	@Test
	public void aBombMovedIntoALineClearsTheCellsAroundItAndVibrates() {
		start(0);
		waitForInput();
		mySprite[] b = board();
		int[] pq = lineSwap(b);
		mySprite[] s = swapped(b, pq[0], pq[1]);
		// The cell that holds a lined stone after the swap; setSpec(1) goes on the sprite that
		// will stand there.
		int at = inLine(s, pq[1]) ? pq[1] : pq[0];
		s[at].setSpec(1);
		tap(pq[0]);
		tap(pq[1]);
		run(0.7);
		mySprite[] after = board();
		// Every cell of the 3-by-3 square that held a stone or was empty must be empty now; blocks
		// may stay.
		for (int c = at % 7 - 1; c <= at % 7 + 1; c++) for (int r = at / 7 - 1; r <= at / 7 + 1; r++) if (type(b, c, r) >= 0 && type(b, c, r) < 80) assertNull(after[7 * r + c]);
		Vibrator v = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		// The clear also vibrates the device for 50 ms.
		assertEquals(50, shadowOf(v).getMilliseconds());
	}

	@Test
	public void aBoardWithNoMoveIsReshuffledAroundItsBlocks() throws Exception {
		start(0);
		waitForInput();
		GameServer g = (GameServer) field("mGame");
		mySprite[] b = board();
		for (int p = 0; p < 63; p++) {
			// Lays four types in a 2-by-2 checkerboard: cell 0 gets 0, cell 1 gets 1, cell 7 gets
			// 2 and cell 8 gets 3. No row or column has two like neighbours, and Find_key confirms
			// no swap makes a line.
			int t = p % 7 % 2 + p / 7 % 2 * 2;
			if (b[p].getType() >= 80) continue;
			b[p].setVisible(false);
			b[p] = new mySprite(p % 7 * 64 + 16, p / 7 * 64 + 100, game.gStoneTextureRegion[t], t);
			game.mScene.attachChild(b[p]);
			g.StoneList.put(p, b[p]);
		}
		assertEquals(-1, g.Find_key());
		// Puts the game into its check state by hand; it must then reach input with a board that
		// has a move.
		game.GAME_STATUS = GameActivity.GAME_CHECK;
		waitForInput();
		mySprite[] after = board();
		// Blocks keep their own sprites and cells, while the stones must have moved and a move
		// must exist again.
		for (int p = 0; p < 63; p++) if (b[p].getType() >= 80) assertSame(b[p], after[p]);
		assertFalse(Arrays.equals(b, after));
		assertNotEquals(-1, g.Find_key());
	}
}
