/*
 * Reads the real level asset through Robolectric's application. The first layout must be 29,33,45
 * and the second line must give an empty layout.
 */
package doodle.jewels.GameServer;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelManageTest {
	@Test
	public void layoutsAreReadAsWritten() {
		LevelManage m=new LevelManage(RuntimeEnvironment.getApplication());
		assertEquals(3, m.getLevelData(0).getNumber());
		assertArrayEquals(new int[]{29, 33, 45}, m.getLevelData(0).d);
		assertEquals(0, m.getLevelData(1).getNumber());
	}
}
