/*
 * Holds game-wide constants (camera size, draw layers, modes, timing) and shared mutable state on
 * the Android Application object, so any component holding it sees the same values. The
 * constructor sets mainLoaded to false and builds the system settings with defaults. getMainState
 * reports the loading flag and setMainState turns it on.
 */
package doodle.jewels.GameServer;

import android.app.Application;

import java.util.Random;

/**
 * 该类用于设置所有游戏需要的配置常量等及读取
 *
 */
public class myAppData extends Application{
	/* 标签 */
	private static final String TAG 		= "appdata";
	
	/* 调试 */
	public static final boolean debug 		= false;
	public static final boolean showFPS 	= false;
	
	public static final float CAMERA_WIDTH 	= 480f;
	public static final float CAMERA_HEIGHT = 800f;
	
	/* 开始背景加载标记 */
	public boolean mainLoaded 				= false;
	
	/* 层次顺序 */
	public static final int BOTTOMLAYER 	= 10;
	/**
	 * Layers are spaced out rather than consecutive, leaving room for new values between existing
	 * ones.
	 */
	public static final int GAMEbLAYER 		= 30;
	public static final int GAMEmLAYER 		= 50;
	public static final int GAMEtLAYER 		= 80;
	public static final int GAMETOOLLAYER 	= 100;
	public static final int GAMESHOPLAYER 	= 150;
	public static final int MESSAGELAYER	= 250;
	public static final int TOPLAYER 		= 200;

	/* 游戏模式 */
	public static final int LEVELMODE    	= 0;
	public static final int ARCADEMODE 		= 1;
	
	/* 宝石下落速度 */
	public static final int YSPEED       	= 64;
	
	/* 游戏总时间 */
	public static final int GAMETIME     	= 2600;
	
	/* 输入延迟响应删除 */
	public static final int INPUTDELAY     	= 100;

	/* 菜单按钮状态 */
	public static final int BtNORMAL     	= 0;
	public static final int BtPUSH     		= 1;
	
	//系统参数

	public Random rdm = new Random();
	public int levelbase= 0;
	public int currentLevel=0;
	public int totalLevel=0;
	public int UnLocklevel=0;
	/**
	 * Fixed at 1000 entries, so any index used here must stay in 0..999 or Java throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int[] levelData=new int[1000];
	public int GameMode;
	public boolean FROMMAP;

	/* 游戏系统设置 */
	public SysConfig config;

	/* 游戏道具设置 */
	public ToolConfig Tools;

	/* 游戏系统设置标签 */
	public class SysConfig {
		/**
		 * The setters below do not clamp to these maxima and store whatever value they are given.
		 */
		public static final long MAXSOUND = 100;
		public static final long MAXMUSIC = 100;
		public static final long MAXDIFF  = 2;
		
		private long Sound;
		private long Music;
		private long Diff;
		private boolean Vibration;

		/**
		 * Arguments are, in order, sound, music, difficulty and vibration.
		 */
		public SysConfig(long s, long m, long d, boolean y) {
			Sound    = s;
			Music    = m;
			Diff     = d;
			Vibration= y;
		}
		
		public void setSound(long sound) {
			Sound = sound;
		}
		
		public void setMusic(long music) {
			Music = music;
		}
		
		public void setDiff(long diff) {
			Diff = diff;
		}
		
		public void setVibra(boolean vibr) {
			Vibration = vibr;
		}
		
		public long getSound() {
			return Sound;
		}
		
		public long getMusic() {
			return Music;
		}
		
		public long getDiff() {
			return Diff;
		}

		public boolean getVibra() {
			return Vibration;
		}
	}
	
	/* 游戏道具设置标签 */
	public class ToolConfig {
		private int money;
		private int Tool2;
		private int Tool3;
		private int Tool4;
		
		public ToolConfig(int m, int t2, int t3, int t4) {
			money = m;
			Tool2 = t2;
			Tool3 = t3;
			Tool4 = t4;
		}
	}
	
	//构造函数
	public myAppData() {
		mainLoaded    = false;
		// SysConfig is an inner class, so it needs this enclosing instance. Defaults are sound 50
		// and music 50 out of 100, difficulty 1 out of 2, and vibration on.
		config = new SysConfig(50, 50, 1, true);
	}
	
	//获取游戏是否加载
	public boolean getMainState() {
		return mainLoaded;
	}
	
	//设置初始化背景加载完毕
	public void setMainState() {
		// Only sets the flag to true; of the shown code, only the constructor sets it to false.
		mainLoaded = true;
	}
	

}
