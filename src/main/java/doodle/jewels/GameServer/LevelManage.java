/*
 * Reads one level layout per line of the asset level/level.txt, each a comma-separated list of
 * integers, and hands them out by zero-based level number.
 */
package doodle.jewels.GameServer;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LevelManage {
	private ArrayList<LData> levels=new ArrayList<>();

	public LevelManage(Context c) {
		try (BufferedReader r=new BufferedReader(new InputStreamReader(c.getAssets().open("level/level.txt")))) {
			String s;
			while ((s=r.readLine())!=null) levels.add(new LData(s));
		} catch (IOException e) {
			// A missing or unreadable file stops construction with an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	public LData getLevelData(int level) {
		return levels.get(level);
	}

	public static class LData {
		public int[] d;

		LData(String s) {
			// An empty line becomes a layout of zero numbers.
			String[] a=s.isEmpty()?new String[0]:s.split(",");
			d=new int[a.length];
			for (int i=0;i<a.length;i++) d[i]=Integer.parseInt(a[i]);
		}

		public int getNumber() {
			return d.length;
		}
	}
}
