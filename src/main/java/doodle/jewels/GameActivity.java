/*
 * Runs a timed match-three jewel game on a grid seven cells wide and nine tall, with cells
 * numbered row*7+column. AndEngine draws the scene, a Box2D world moves the fragments thrown by
 * explosions, and banner and interstitial ads sit around it. onLoadEngine, onLoadResources and
 * onLoadScene run in that order; onLoadScene registers a repeating 0.05 s timer that steps a state
 * machine held in GAME_STATUS, NEXT_GAME_STATUS and delay_count. Touches select or drag stones,
 * and matches go through treatDeadstone, which scores them, fires special effects and queues a
 * special stone for the next refill. Board contents live in the GameServer mGame, while myHandler
 * moves level loads, result boards and vibration onto the update thread.
 */
package doodle.jewels;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import doodle.jewels.GameServer.GameServer;
import doodle.jewels.GameServer.LevelManage;
import doodle.jewels.GameServer.MyParticleSystem;
import doodle.jewels.GameServer.ParticleSystemCrashPool;
import doodle.jewels.GameServer.myAppData;
import doodle.jewels.GameServer.mySprite;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;
import org.anddev.andengine.util.modifier.ease.EaseStrongIn;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Registers itself as the scene touch listener in onLoadScene, so every touch on the scene arrives
 * in onSceneTouchEvent.
 */
public class GameActivity extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	//圖片材質TEXTURE
	private Texture mBackTexture;
	/**
	 * Reused for each atlas built in onLoadResources; after loading only the last atlas assigned
	 * stays referenced here, while the texture manager keeps all of them loaded.
	 */
	private Texture gGameTexture;
	private Texture mFontTexture;
	private Texture mMenuTexture;
	private Texture mMsgTexture;
	private Texture mSpecTexture;
	private StrokeFont mFont;
	private StrokeFont mFontSmall;
			
	/**
	 * Created in onSetContentView with a listener that requests a new ad whenever one is closed,
	 * so showInterstitialAds usually finds one ready.
	 */
	private InterstitialAd interstitialAd;

	private HUD hud;
	
	private static final int FONT_SIZE = 60;
	protected TextureRegion mProgressBarFrontTextureRegion;
	protected TextureRegion mProgressBarMidTextureRegion;
	protected TextureRegion mProgressBarBackTextureRegion;

	//檔頭STONE管理
	protected TiledTextureRegion[] gStoneTextureRegion=new TiledTextureRegion[16];
	/**
	 * Only slots 0 to 4 are filled (bomb, light, cross bomb, bell, clock); addOnestone reads them
	 * as SPEC-1 for SPEC values 1 to 5.
	 */
	protected TextureRegion[] mSpecTextureRegion=new TextureRegion[8];
	protected TiledTextureRegion mLightTextureRegion;
	protected TiledTextureRegion mLight3TextureRegion;
	protected TiledTextureRegion mLight2TextureRegion;

	protected TextureRegion mParticleCrashTextureRegion;
	
	protected TextureRegion mA1TextureRegion;
	protected TextureRegion mA2TextureRegion;
	protected TextureRegion mA3TextureRegion;
	protected TextureRegion mA4TextureRegion;
	protected TextureRegion mA5TextureRegion;
	protected TextureRegion mA6TextureRegion;
	
	protected TextureRegion mB1TextureRegion;
	protected TextureRegion mB2TextureRegion;
	protected TextureRegion mB3TextureRegion;
	protected TextureRegion mB4TextureRegion;
	protected TextureRegion mB5TextureRegion;
	protected TextureRegion mB6TextureRegion;

	protected TextureRegion mTimeBarBackTextureRegion;
	protected TextureRegion mTimeBarMidTextureRegion;
	protected TextureRegion mTimeBarFrontTextureRegion;


	protected TextureRegion mMsgBoardTextureRegion;
	protected TextureRegion mMsgBackTextureRegion;
	protected TextureRegion mMsgNostarTextureRegion;
	protected TextureRegion mMsgStarTextureRegion;

	protected TiledTextureRegion mMsgBTreplayTextureRegion;
	protected TiledTextureRegion mMsgBTnextTextureRegion;
	
	protected TextureRegion mMenuBoardTextureRegion;
	private TextureRegion mBoardTextureRegion;
	private TextureRegion mYesTextureRegion;
	
	protected TiledTextureRegion mFireTextureRegion;
	protected TextureRegion mBackgroundTextureRegion;
	protected TextureRegion mExplosionTextureRegion;
	protected TiledTextureRegion mExploreTextureRegion;

	protected MenuScene mMenuScene;

	//SOUND
	protected Sound mMenuSound;
	/**
	 * Three drop sounds; a random one plays whenever stones land, so repeated landings do not
	 * always sound the same.
	 */
	protected Sound[] mStoneSound=new Sound[3];
	protected Sound mRemoveSound;
	protected Sound mGlugSound;
	protected Sound mlightSound;
	protected Sound mBellSound;
	protected Sound mClockSound;
	protected Sound mBombSound;
	protected Sound mMoveSound;
	protected Sound mTimeSound;
	protected Sound mEffectSound;

	
	//GAME 控制=>依據進度從GAME_STATUS=0執行第一個MESSAGE;
	protected int NEXT_GAME_STATUS=0;
	/**
	 * Ticks left in GAME_DELAY before GAME_STATUS becomes NEXT_GAME_STATUS; a value of n lasts n+1
	 * ticks, so 8 means about 0.45 s at 0.05 s per tick.
	 */
	protected int delay_count=0;
	/**
	 * Reset to 0 on every finger lift and raised by one per match in treatDeadstone, so it counts
	 * the matches in the cascade that one move set off.
	 */
	private int combo=0;
	/**
	 * These codes serve both as GAME_STATUS values and as Message.what values for myHandler; the
	 * GAME_VB codes are only ever sent as messages.
	 */
	protected static final int GAME_LOADING=0;
	protected static final int GAME_DELAY=1;
	protected static final int GAME_PLAYING=2;
	protected static final int GAME_CHANGE=3;
	protected static final int GAME_FALLCHECK=5;
	protected static final int GAME_PREPARE=4;
	protected static final int GAME_CHECK=7;
	protected static final int GAME_INPUT=6;
	protected static final int GAME_WIN=8;
	protected static final int GAME_LOSE=9;
	protected static final int GAME_MSG=10;
	protected static final int GAME_TOOL=11;
	protected static final int GAME_SHOP=12;
	protected static final int GAME_PAUSE=13;
	protected static final int GAME_VIBRATION=14;
	protected static final int GAME_LIGHT=15;
	protected static final int GAME_VB50=16;
	protected static final int GAME_VB100=17;
	protected static final int GAME_VB300=18;

	//定義遊戲狀態
	protected int GAME_STATUS;
	
	/**
	 * Index into mData.levelData and the level table; zero based, so the on-screen level is
	 * currentLevel+1.
	 */
	private int currentLevel=0;
	
	//定義時間 1秒=20
	private int GameTime;
	/**
	 * Ticks without a move before findoneAuto marks a hint; reset on each finger lift and on level
	 * load.
	 */
	private int InputTime=myAppData.INPUTDELAY;
	/**
	 * Cell index of a movable stone found by mGame.Find_key, or -1 when the board has no move.
	 */
	private int FindOne=-1;
	/**
	 * True after the player swaps two stones; if the following GAME_CHECK finds no match, it swaps
	 * PC[0] and PC[1] back and clears this flag.
	 */
	private boolean ChangePosition=false;
	/**
	 * Only PC[0] and PC[1] are used: the first selected cell and the cell it is swapped with.
	 */
	private int PC[]=new int[10];
	/**
	 * Number of stones currently selected; 0 means the next tap selects a stone, and any other
	 * value makes the next tap a swap.
	 */
	private int Pcount=0;
	/**
	 * p1 is the cell under the finger at touch down, p2 the cell at lift; both use the same
	 * row*7+column numbering.
	 */
	private int p1=0;
	private int p2=0;
	
	/**
	 * Special kind queued by treatDeadstone for the next stone that addOnestone creates;
	 * addOnestone sets it back to 0, so only one stone gets it.
	 */
	private int SPEC=0;
	/**
	 * Strikes left in a lightning chain; the touch handler sets it to 8 and SPEC_ONE counts it
	 * down, moving to GAME_FALLCHECK when it reaches 0.
	 */
	private int SPEC_COUNT=10;
	
	
	/**
	 * Used for the random cells picked in SPEC and the coin flips that decide whether an
	 * interstitial is shown.
	 */
	private Random rdm=new Random();
	/**
	 * Level progress bar; its width in pixels is the progress, set by setprogressbar.
	 */
	private Sprite PBar;
	/**
	 * Time bar; the game timer sets its width to 230*GameTime/GAMETIME on every tick.
	 */
	private Sprite TBar;

	
	//圖片材質
	private TextureRegion mNoTextureRegion;
	
	
	private Sprite menuBoardSprite;
	private Sprite menuYesSprite;
	private Sprite menuNoSprite;


	
	public Scene mScene;
	/**
	 * Holds the board: stones by cell, recycle lists, dead and falling stones, score and best
	 * score.
	 */
	private GameServer mGame;
	private LevelManage mLevel; //地形高低
	/**
	 * Stepped by being registered as a scene update handler; holds only the fragment bodies from
	 * the explosion methods and addTextbox.
	 */
	private MaxStepPhysicsWorld mPhysicsWorld;
	/**
	 * Created in onLoadEngine; BOMB, CROSSBOMB and SPEC_ONE call shake on it, and createHUD
	 * attaches the HUD to it.
	 */
	private ShakeCamera mCamera;
	
	
	
	/**
	 * Built once in onLoadScene and started or stopped through mParticle; SFire marks the hint
	 * stone and SFFire is only stopped here.
	 */
	private ParticleSystem SFire;
	private ParticleSystem SFFire;
	private ParticleSystem Bombp;
	private ParticleSystem Bombcross;
	private MyParticleSystem mParticle;
	
	//specbuttons
	private AnimatedSprite Diamond; //鑽石
	/**
	 * Row lightning; it animates from the start but stays hidden until LIGHTING moves it to a row
	 * and shows it.
	 */
	private AnimatedSprite Lighting; //閃電
	/**
	 * Column strike used by SPEC_ONE; it waits off screen, plays its frames once per strike and is
	 * hidden in GAME_FALLCHECK.
	 */
	private AnimatedSprite Lighting3;

	
	/**
	 * Full-screen overlay stretched to the camera size, shown behind the result board and the exit
	 * menu.
	 */
	private Sprite MessageBoard;
	/**
	 * Parent of the result texts, stars and buttons, so moving it moves all of them; it rests at y
	 * -1000 while hidden.
	 */
	private Sprite ResultBoard;
	private Sprite Star1;
	private Sprite Star2;
	private Sprite Star3;
	
	private Sprite nstar1;
	private Sprite nstar2;
	private Sprite nstar3;


	/**
	 * Two-tile sprites: tile 1 is drawn while a finger is down on them and tile 0 after the finger
	 * lifts.
	 */
	private AnimatedSprite ButtonReplay;
	private AnimatedSprite ButtonNext;
	private Text NextText;
	private Text SkipText;
	/**
	 * Black copy of GameStatusText drawn 2 px down and right of it, which gives the red title a
	 * shadow.
	 */
	private ChangeableText GameStatusBackText;
	private ChangeableText GameStatusText;
	private ChangeableText LevelScore;
	private ChangeableText TimeBonus;
	private ChangeableText TotalScore;
	private ChangeableText ComboText;
	private ChangeableText ScoreText;
	private ChangeableText Score;
	private ChangeableText Level;
	private ChangeableText Best;
	private Text LevelUIText; 
	private Text ScoreUIText;
	private Text TimeUIText; 
	private Text BestUIText;
	
	/**
	 * Values stored on ButtonNext with setUserData by LoadMessage and ShowMessage.
	 */
	private static final int Next=0;
	private static final int Skip=1;
	protected static final String TAG="jdoe";
	
	
	protected myAppData mData;
	/**
	 * Supplies the crash particle systems for CrashExplode, which hands each one back one second
	 * after taking it.
	 */
	private ParticleSystemCrashPool PARTICLESYSTEMCRASH_POOL;

	/**
	 * Name of the private preferences file that holds the best score under the key "bestscore".
	 */
	private static final String MYPREFS = "gamejewel"; 

	/** AD object. **/
	private ADBoard10 mADboard;

    /** Fixtures of the explosion fragments. **/
    private static final FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.8f, 0.1f, false);
    /**
     * Three times the density of the first fixture, given to the tinted single-stone fragments.
     */
    private static final FixtureDef OBJECT_BODY2_FIXTURE_DEF = PhysicsFactory.createFixtureDef(3.0f, 0.8f, 0.1f, false);

    
    /**
     * Static fields, but onLoadScene assigns a new pool to each one every time a scene is built;
     * each pool hands out Shell sprites for one fragment image.
     */
    private static ObjectPool BODY1_POOL;
    private static ObjectPool BODY2_POOL;
    private static ObjectPool BODY3_POOL;
    private static ObjectPool BODY4_POOL;
    private static ObjectPool BODY5_POOL;
    private static ObjectPool BODY6_POOL;
    private static ObjectPool BODYA1_POOL;
    private static ObjectPool BODYA2_POOL;
    private static ObjectPool BODYA3_POOL;
    private static ObjectPool BODYA4_POOL;
    private static ObjectPool BODYA5_POOL;
    private static ObjectPool BODYA6_POOL;
    



     /**
      * Shows the ad on the UI thread because callers run on the update thread; if no ad has
      * finished loading, nothing is shown.
      */
     public void showInterstitialAds() {
            runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                            // isLoaded is checked first, so calling this before a load completes
                            // only skips the ad.
                            if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                            }
                    }
            });
    }
    
     /**
      * Posts the request to the UI thread, so it can be called from onLoadScene while the engine
      * is still starting.
      */
     public void loadInterstitialAds() {
         runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                         AdRequest interstitialRequest = new AdRequest.Builder().build();
                         interstitialAd.loadAd(interstitialRequest);
                 }
         });
   }
	
	
    /**
     * Static, so the banner stays reachable from the class; each onSetContentView replaces it.
     */
    public static AdView adView;
	private static final String AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String FULLAD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	/**
	 * Builds the view tree in code: a RelativeLayout with the render surface centred and the
	 * banner pinned to the top edge above it.
	 */
	@Override
	protected void onSetContentView() {
		final RelativeLayout relativeLayout = new RelativeLayout(this);
		final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);			 

		
		// Create the interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(FULLAD_UNIT_ID);
        
        // After the player closes an interstitial, a new request starts right away so the next
        // show has an ad.
        interstitialAd.setAdListener(new AdListener() {
        	@Override
            public void onAdClosed() {
        		// Load the next interstitial.
        		interstitialAd.loadAd(new AdRequest.Builder().build());
        	}
        });		
        
		
	  	 adView = new AdView(this);
	     adView.setAdSize(AdSize.SMART_BANNER);
	   		 
	     adView.setAdUnitId(AD_UNIT_ID);
	     adView.refreshDrawableState();
	     adView.setVisibility(RelativeLayout.VISIBLE);
	     adView.loadAd(new AdRequest.Builder().build());
	     adView.setBackgroundColor(Color.TRANSPARENT);


		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine must be set as renderer before the surface view is added to the layout, or
		// the surface has nothing to draw with.
		this.mRenderSurfaceView.setRenderer(this.mEngine);

		

	   	//use RelativeLayout.LayoutParams for alignParentTop
	   	final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
	   	// Centring the surface lets the ratio resolution policy letterbox the game evenly on
	   	// screens of another aspect ratio.
	   	surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Starts from a copy of the surface parameters and then replaces width and height, so the
		// banner takes only its own height across the full width.
		final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
		adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		adViewLayoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;
		
		relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	   
	    // Added after the surface view, so the banner is drawn on top of the game.
	    relativeLayout.addView(adView, adViewLayoutParams);
	   
		this.setContentView(relativeLayout, relativeLayoutLayoutParams);
		
		
	}

	
	/**
	 * Raises the stored best score to the current score when that is higher, then writes the best
	 * score and commits; called from ShowMessage in arcade mode and from onDestroy.
	 */
	private void savePreferences() {
//		 Save best score
		SharedPreferences mPrefs = getSharedPreferences(MYPREFS,MODE_PRIVATE);
		SharedPreferences.Editor ed = mPrefs.edit();
		
		
		
		// Makes sure a score reached since the last GAME_FALLCHECK update is not lost when the
		// activity closes.
		if (mGame.getScore()>mGame.getBestscore()){ mGame.setBestscore(mGame.getScore()); }
		ed.putInt("bestscore",mGame.getBestscore());
		    
		ed.commit();
		
	}
	/**
	 * Must run after mGame exists, because it writes the restored value into it; onLoadScene calls
	 * it right after creating the GameServer.
	 */
	private void loadPreferences() {
//		 Restore best score
		SharedPreferences mPrefs = getSharedPreferences(MYPREFS, MODE_PRIVATE);
		// Returns 0 when nothing has been saved yet, so a first run starts with a best score of 0.
		int bestscore = mPrefs.getInt("bestscore", 0);
		mGame.setBestscore(bestscore);
		
	}	
	
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	/**
	 * Builds a portrait engine whose camera is a ShakeCamera, so explosions can shake the view.
	 */
	@Override
	public Engine onLoadEngine(){
      mCamera = new ShakeCamera(0, 0, myAppData.CAMERA_WIDTH, myAppData.CAMERA_HEIGHT);
		
      final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(myAppData.CAMERA_WIDTH, myAppData.CAMERA_HEIGHT), mCamera).setNeedsSound(true);
		// Touch events are delivered on the update thread, the same thread as the game timer, so
		// touches and timer ticks never change the game state at the same time.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		// Keeps the screen on while the game runs.
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		
		
		return new Engine(engineOptions);
	}
	
	/**
	 * Loads every sound, font and texture region before onLoadScene builds anything from them; the
	 * application context is the shared myAppData object that holds settings and level data.
	 */
	@Override
	public void onLoadResources(){
		
		//Data 
		this.mData=(myAppData) this.getApplicationContext();
		
		//SOUND 
		SoundFactory.setAssetBasePath("mfx/");
		
		try {
			this.mMenuSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "menusound.ogg");
			mMenuSound.setVolume(mData.config.getSound());
			
			this.mStoneSound[0]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "drop3.ogg");
			mStoneSound[0].setVolume(mData.config.getSound());
			this.mStoneSound[1]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"drop4.ogg");
			mStoneSound[1].setVolume(mData.config.getSound());
			this.mStoneSound[2]=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"drop5.ogg"); 
			mStoneSound[2].setVolume(mData.config.getSound());
			this.mRemoveSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"remove.ogg");
            mRemoveSound.setVolume(mData.config.getSound());
			this.mGlugSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"glug2.ogg"); 
            mGlugSound.setVolume(mData.config.getSound());

			this.mlightSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"lightsound.ogg");
            mlightSound.setVolume(mData.config.getSound());
			this.mBellSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"bellsound.ogg");
            mBellSound.setVolume(mData.config.getSound());
			this.mClockSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"clocksound.ogg"); 
            mClockSound.setVolume(mData.config.getSound());

			
			this.mBombSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"bomb.ogg");
            mBombSound.setVolume(mData.config.getSound());
			this.mMoveSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"golddrop.ogg");
            mMoveSound.setVolume(mData.config.getSound());
			this.mTimeSound=SoundFactory.createSoundFromAsset(mEngine.getSoundManager(),this,"time.ogg");
            mTimeSound.setVolume(mData.config.getSound());

            
			// Starts on a random level from 0 to 9 in arcade mode; these two settings sit inside
			// the try, so a sound asset that fails to load skips them and the sounds after it.
			mData.currentLevel=mData.rdm.nextInt(10);
			mData.GameMode=myAppData.ARCADEMODE;
	
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		//FONT
		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = new StrokeFont(this.mFontTexture, Typeface.createFromAsset(this.getAssets(), "font/gamefont.ttf"), FONT_SIZE, true, Color.WHITE, 3, Color.BLACK);
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture);
		this.mEngine.getFontManager().loadFonts(this.mFont);
		// The small font needs its own texture, so the field is pointed at a second 512x512
		// texture after the first one has been loaded.
		this.mFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFontSmall = new StrokeFont(this.mFontTexture, Typeface.createFromAsset(this.getAssets(), "font/gamefont.ttf"), FONT_SIZE/2, true, Color.WHITE, 2, Color.BLACK);
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture);
		this.mEngine.getFontManager().loadFonts(this.mFontSmall);
		
		//MENU 底圖+Post
		TextureRegionFactory.setAssetBasePath("menu/");
		this.mMenuTexture= new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMenuBoardTextureRegion=TextureRegionFactory.createFromAsset(this.mMenuTexture,this, "home.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.mMenuTexture);
		
		
		//WIN BOARD
		this.mMsgTexture= new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mMsgBoardTextureRegion = TextureRegionFactory.createFromAsset(this.mMsgTexture,this, "board.png", 0, 0);
		this.mMsgBackTextureRegion = TextureRegionFactory.createFromAsset(this.mMsgTexture,this, "dialogue_vinette.png", 448, 0);
		this.mMsgNostarTextureRegion = TextureRegionFactory.createFromAsset(this.mMsgTexture,this, "star.png", 0, 700);
		this.mMsgStarTextureRegion = TextureRegionFactory.createFromAsset(this.mMsgTexture,this, "star_0.png", 128, 700);

		this.mMsgBTreplayTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mMsgTexture,this,"button.png",256, 700,1, 2);
		this.mMsgBTnextTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mMsgTexture,this,"button.png",256, 900,1, 2);
		this.mEngine.getTextureManager().loadTexture(this.mMsgTexture);
		
		
		//底圖+Post	
		TextureRegionFactory.setAssetBasePath("gfx/");
		// Stone images sit on 64 px tiles, four to a row; index 7 is the block image that
		// loadGamelevel uses for fixed cells.
		this.gGameTexture= new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.gStoneTextureRegion[0]=TextureRegionFactory.createTiledFromAsset(this.gGameTexture,this, "stone0.png", 0, 0,1, 1);
		this.gStoneTextureRegion[1]=TextureRegionFactory.createTiledFromAsset(this.gGameTexture,this, "stone1.png", 64, 0,1, 1);
		this.gStoneTextureRegion[2]=TextureRegionFactory.createTiledFromAsset(this.gGameTexture,this, "stone2.png", 128, 0,1, 1);
		this.gStoneTextureRegion[3]=TextureRegionFactory.createTiledFromAsset(this.gGameTexture,this, "stone3.png", 192, 0,1, 1);
		
		this.gStoneTextureRegion[4]=TextureRegionFactory.createTiledFromAsset(this.gGameTexture,this, "stone4.png", 0, 64, 1,1);
		this.gStoneTextureRegion[5]=TextureRegionFactory.createTiledFromAsset(this.gGameTexture,this, "stone5.png", 64, 64, 1, 1);
		this.gStoneTextureRegion[6]=TextureRegionFactory.createTiledFromAsset(this.gGameTexture,this, "stone6.png", 128, 64, 1, 1);
		this.gStoneTextureRegion[7]=TextureRegionFactory.createTiledFromAsset(this.gGameTexture,this, "block.png", 192, 64, 1, 1);
		
		
		
		this.mEngine.getTextureManager().loadTexture(this.gGameTexture);

		//檔頭高級功能取得路徑
		this.gGameTexture=new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mSpecTextureRegion[0]=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "bomb.png", 0, 0);
		this.mSpecTextureRegion[1]=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "light.png", 64, 0);
		this.mSpecTextureRegion[2]=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "crossbomb.png", 128, 0);
		this.mSpecTextureRegion[3]=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "bell.png", 0, 64);
		this.mSpecTextureRegion[4]=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "clock.png", 64, 64);
	
		this.mEngine.getTextureManager().loadTexture(this.gGameTexture);

		
		
		//碎片
        this.gGameTexture=new Texture(16, 16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mParticleCrashTextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "particleCrash.png", 0, 0);
        this.mEngine.getTextureManager().loadTexture(this.gGameTexture);

		
		this.gGameTexture=new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mB1TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "b1.png", 0, 0);
		this.mB2TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "b2.png", 64, 0);
		this.mB3TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "b3.png", 128, 0);
		this.mB4TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "b4.png", 192, 0);
		this.mB5TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "b5.png", 0, 64);
		this.mB6TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "b6.png", 64, 64);
	
		this.mEngine.getTextureManager().loadTexture(this.gGameTexture);

		this.gGameTexture=new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mA1TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "a1.png", 0, 0);
		this.mA2TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "a2.png", 21, 0);
		this.mA3TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "a3.png", 42, 0);
		this.mA4TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "a4.png", 0, 32);
		this.mA5TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "a5.png", 21, 32);
		this.mA6TextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "a6.png", 42, 32);
	
		this.mEngine.getTextureManager().loadTexture(this.gGameTexture);

		this.gGameTexture=new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBoardTextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "menuboard.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gGameTexture);
		
		this.gGameTexture=new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mYesTextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "menuyes.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gGameTexture);
		
		this.gGameTexture=new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNoTextureRegion=TextureRegionFactory.createFromAsset(this.gGameTexture,this, "menuno.png", 0, 0);
		this.mEngine.getTextureManager().loadTexture(this.gGameTexture);

		

		
		//背景圖與進度條
		this.mBackTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = TextureRegionFactory.createFromAsset(this.mBackTexture,this, "background1.png", 0, 0);
		this.mProgressBarBackTextureRegion = TextureRegionFactory.createFromAsset(this.mBackTexture,this, "progressbarback.png", 0, 810);
		this.mProgressBarMidTextureRegion = TextureRegionFactory.createFromAsset(this.mBackTexture,this, "progressbarmid.png", 250, 810);
		this.mProgressBarFrontTextureRegion = TextureRegionFactory.createFromAsset(this.mBackTexture,this, "progressbarfront.png", 0, 850);
		this.mTimeBarBackTextureRegion = TextureRegionFactory.createFromAsset(this.mBackTexture,this, "timebarback.png", 250, 850);
		this.mTimeBarMidTextureRegion = TextureRegionFactory.createFromAsset(this.mBackTexture,this, "timebarmid.png", 0, 900);
		this.mTimeBarFrontTextureRegion = TextureRegionFactory.createFromAsset(this.mBackTexture,this, "timebarfront.png", 250, 900);
		
		this.mEngine.getTextureManager().loadTexture(this.mBackTexture);

		
		this.mBackTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Six by two frames that changeDeadstoneTexture gives to stones being removed.
		this.mExploreTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBackTexture,this, "bombbang.jpg", 0, 0, 6, 2);
		this.mEngine.getTextureManager().loadTexture(this.mBackTexture);

		this.mSpecTexture = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Five frames stacked vertically for the row lightning.
		this.mLightTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mSpecTexture,this, "lightings.png", 0, 0, 1, 5);
		this.mEngine.getTextureManager().loadTexture(this.mSpecTexture);

		this.mSpecTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLight3TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mSpecTexture,this, "lighting3.png", 0, 0, 4, 1);
		this.mLight2TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mSpecTexture,this, "lighting2.jpg", 0, 900, 4, 1);
		this.mEngine.getTextureManager().loadTexture(this.mSpecTexture);

		
		// Created last, because both constructors receive this activity and the engine whose
		// textures are now loaded.
		this.mLevel=new LevelManage(this); //地形高低
		this.mParticle=new MyParticleSystem(this.mEngine,this);
		
		
	}

	/**
	 * Builds the scene in a fixed order: physics world, background, progress bars, GameServer,
	 * result board, saved best score, texts, particles, lightning, fragment pools, HUD, and
	 * finally the update handlers that start play.
	 */
	@Override	
	public Scene onLoadScene(){
		//呼叫廣告
		loadInterstitialAds();
		this.mScene = new Scene(1);
		
		// Its gravity pulls fragments down the screen, and allowing sleep lets bodies that come to
		// rest stop being simulated.
		this.mPhysicsWorld = new MaxStepPhysicsWorld(16,new Vector2(0, 14.709975f), true);
		// Copied from the shared data set in onLoadResources; later changes go to this field only,
		// apart from the unlock check.
		this.currentLevel=this.mData.currentLevel;
		this.PARTICLESYSTEMCRASH_POOL=new ParticleSystemCrashPool(this.mParticleCrashTextureRegion,this);


		
		//背景資料
		final Sprite background= new Sprite(0, 0, this.mBackgroundTextureRegion);
		this.mScene.setBackground(new SpriteBackground(background));
		mScene.setOnSceneTouchListener(this);
		
		// Reads mData.GameMode to hide the level bar in arcade mode, so the game mode must already
		// be set.
		InitProgressBar();

		//GAME Control
		this.mGame=new GameServer(this.mScene);

		LoadMessage();
		// Must run before the Best text below is filled from mGame.getBestscore.
		loadPreferences();

		
		//使用者顯示
		if (mData.GameMode==myAppData.ARCADEMODE){
			BestUIText=new Text(22, 709, this.mFontSmall,"Best");
	  		this.BestUIText.setColor(241/255f, 233/255f, 13/255f);
		    this.BestUIText.setZIndex(myAppData.GAMEbLAYER);  		
	  		this.mScene.attachChild(this.BestUIText);
		}
		
		if (mData.GameMode==myAppData.LEVELMODE){
			this.LevelUIText=new Text(22, 709, this.mFontSmall,"Level");
	  		this.LevelUIText.setColor(241/255f, 233/255f, 13/255f);
		    this.LevelUIText.setZIndex(myAppData.GAMEbLAYER);  		
	  		this.mScene.attachChild(this.LevelUIText);
		}
		
		
		
		this.ScoreUIText=new Text(22, 737, this.mFontSmall,"Score");
  		this.ScoreUIText.setColor(241/255f, 233/255f, 13/255f);
	    this.ScoreUIText.setZIndex(myAppData.GAMEbLAYER);  		
  		this.mScene.attachChild(this.ScoreUIText);
		this.TimeUIText=new Text(22, 765, this.mFontSmall,"Time");
  		this.TimeUIText.setColor(241/255f, 233/255f, 13/255f);
	    this.TimeUIText.setZIndex(myAppData.GAMEbLAYER);  		
  		this.mScene.attachChild(this.TimeUIText);
  
  		// Starts at 1000,1000, outside the view, until showScore moves it; it can hold up to 5
  		// characters.
  		this.ScoreText  = new ChangeableText(1000, 1000, this.mFont, "0000",5);
  		this.ScoreText.setColor(241/255f, 233/255f, 13/255f);
	    this.ScoreText.setZIndex(myAppData.TOPLAYER);  		
  		this.mScene.attachChild(this.ScoreText);
  		
  		this.ComboText  = new ChangeableText(1000, 1000, this.mFont, "COMBO x1",10);
  		this.ComboText.setColor(241/255f, 233/255f, 13/255f);
	    this.ComboText.setZIndex(myAppData.TOPLAYER);  		
  		this.mScene.attachChild(this.ComboText);
  		
  		
		// Level and Best share one position; LEVELMODE hides Best and Score, and arcade mode sets
		// Level to an empty string, so only one shows.
		this.Level=new ChangeableText(135, 709,this.mFontSmall, "0000", 5);
  		this.Level.setColor(1f, 1f, 1f);
  	    this.Level.setZIndex(myAppData.GAMEbLAYER);
  		this.mScene.attachChild(this.Level);
  		
		this.Best=new ChangeableText(135, 709,this.mFontSmall, "000000000", 9);
  		this.Best.setColor(1f, 1f, 1f);
  	    this.Best.setZIndex(myAppData.GAMEbLAYER);
  	    this.Best.setText(String.valueOf(this.mGame.getBestscore()));
  		this.mScene.attachChild(this.Best);
  		
		this.Score=new ChangeableText(135, 737,this.mFontSmall, "000000000", 9);
  		this.Score.setColor(1f, 1f, 1f);
  	    this.Score.setZIndex(myAppData.GAMEbLAYER);
  		this.mScene.attachChild(this.Score);
  		
  		// In level mode the score texts are hidden while they still get updated, since scoring
  		// code does not check the mode.
  		if (mData.GameMode==myAppData.LEVELMODE){
  	  		this.Best.setVisible(false);
	  		this.Score.setVisible(false);
  		}
	    
	  
		// All four systems are created and attached once; later code only moves, starts and stops
		// them.
		this.SFire=this.mParticle.sfireBuild();
		this.SFire.setZIndex(myAppData.GAMEmLAYER);
		this.mScene.attachChild(this.SFire);
		this.SFFire=this.mParticle.sFastfireBuild();
		this.SFFire.setZIndex(myAppData.GAMEmLAYER);
		this.mScene.attachChild(this.SFFire);
		this.Bombp=this.mParticle.ExplosionBuild();
		this.Bombp.setZIndex(myAppData.GAMEmLAYER);
		this.mScene.attachChild(this.Bombp);
		this.Bombcross=this.mParticle.ExplosionBuild2();
		this.Bombcross.setZIndex(myAppData.GAMEmLAYER);
		this.mScene.attachChild(this.Bombcross);
	
		// Placed below the visible area until SPEC_ONE moves it over a struck cell.
		this.Lighting3 = new AnimatedSprite(160, 1330, this.mLight3TextureRegion);
   		this.mScene.attachChild(this.Lighting3);
		this.Lighting3.setZIndex(myAppData.GAMEtLAYER);
		this.Lighting3.setCullingEnabled(true);	
		this.Lighting3.setVisible(false);
		// Animates continuously at 200 ms per frame even while hidden, so it is already moving
		// when LIGHTING shows it.
		this.Lighting = new AnimatedSprite(9, 1310, this.mLightTextureRegion);
   		this.mScene.attachChild(this.Lighting);
		this.Lighting.setZIndex(myAppData.GAMEtLAYER);
   		this.Lighting.animate(200,true);
		this.Lighting.setCullingEnabled(true);	
		this.Lighting.setVisible(false);

	
		//Creat POOL
		this.BODY1_POOL = new ObjectPool(this.mB1TextureRegion, this);
		this.BODY2_POOL = new ObjectPool(this.mB2TextureRegion, this);
		this.BODY3_POOL = new ObjectPool(this.mB3TextureRegion, this);
		this.BODY4_POOL = new ObjectPool(this.mB4TextureRegion, this);
		this.BODY5_POOL = new ObjectPool(this.mB5TextureRegion, this);
		this.BODY6_POOL = new ObjectPool(this.mB6TextureRegion, this);

		this.BODYA1_POOL = new ObjectPool(this.mA1TextureRegion, this);
		this.BODYA2_POOL = new ObjectPool(this.mA2TextureRegion, this);
		this.BODYA3_POOL = new ObjectPool(this.mA3TextureRegion, this);
		this.BODYA4_POOL = new ObjectPool(this.mA4TextureRegion, this);
		this.BODYA5_POOL = new ObjectPool(this.mA5TextureRegion, this);
		this.BODYA6_POOL = new ObjectPool(this.mA6TextureRegion, this);
	
		
		this.createHUD();

		
		//ENGINE
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);
		// Repeating 0.05 s timer, so 20 ticks make one second; GameTime and every delay_count are
		// counted in these ticks.
		this.mScene.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback()
    		{
		        // Kept as a field of the callback so it survives between ticks.
		        private int deadsize=0;

		        @Override
             public void onTimePassed(final TimerHandler pTimerHandler)
       	     {
		        	//count the game time down unless a message is shown
		        	if (GAME_STATUS!=GAME_MSG) {
		        	    GameTime--;
		        		// Multiplying before dividing keeps integer precision: with GameTime at
		        		// half of GAMETIME the bar is 115 px wide.
		        		setprogressbar(TBar,230*GameTime/myAppData.GAMETIME);		
			        	// The warning sound plays once when 260 ticks (13 s) remain;
			        	// treatDeadstone and CLOCK allow it again once the time is back at 1300
			        	// ticks or more.
			        	if ((GameTime<=260)&&(!istimeupsoundplayed)) {
			        		istimeupsoundplayed=true;
			        		mTimeSound.play();
			        	}
			        	
			        	// Only the exact value 0 ends the game; switching to GAME_MSG here also
			        	// stops the countdown, and the lightning sprites are hidden and moved off
			        	// screen.
			        	if (GameTime==0) {
	    					Message msg=new Message();
	 						msg.what=GAME_LOSE;
	  		            	myHandler.sendMessage(msg);
	  		            	GAME_STATUS=GAME_MSG;
		            		Lighting3.setVisible(false);
		            		Lighting.setVisible(false);
		            		Lighting3.setPosition(-1000, -1000);
		            		Lighting.setPosition(Lighting.getX(), -1000);
		        		}	   
		        	}
		        	
		  			// Checked on every tick whatever the state; when it returns true, a drop sound
		  			// plays and the queued next state becomes GAME_FALLCHECK in place of whatever
		  			// was queued.
		  			if (mGame.stonetofall()){
		        		mStoneSound[mData.rdm.nextInt(3)].play();
		        		NEXT_GAME_STATUS=GAME_FALLCHECK;
		        	}
		        

		        	switch(GAME_STATUS){
	          
		        	// Reached when no move exists: the board is reshuffled, then checked again
		        	// after 9 ticks.
		        	case GAME_CHANGE:
		        		//先將方塊互相交換
		        		mGame.changeAllposition();
		        		GAME_STATUS=GAME_DELAY;
		        		delay_count=8;
		        		NEXT_GAME_STATUS=GAME_CHECK;
		        		break;
		        		
		        	// Rebuilds the list of matched stones from scratch, so stones left in it by an
		        	// earlier check are never counted twice.
		        	case GAME_CHECK:		        
		        		
		        		mParticle.stop(SFFire);
		        		mGame.deadstone.clear();
			        	mGame.CheckDead();
						deadsize=mGame.deadstone.size();
						
						// Three or more matched stones count as a match; treatDeadstone then
						// chooses the next state.
						if (deadsize>=3){
							treatDeadstone();
	 					}
						else{

	 						// No match and no swap to undo: when nothing is selected, look for a
	 						// possible move to use as a hint.
	 						if (ChangePosition!=true){
	 						
	 						if (Pcount==0){
	 							FindOne=mGame.Find_key();
	 							// With no possible move, wait 5 ticks and reshuffle through
	 							// GAME_CHANGE.
	 							if (FindOne==-1){

	 								GAME_STATUS=GAME_DELAY;
	 								delay_count=4;
	 								NEXT_GAME_STATUS=GAME_CHANGE;
	 							}
	 							else{
	 								GAME_STATUS=GAME_INPUT;
	 								InputTime=myAppData.INPUTDELAY;
	 							}
							}
	 						
	 						}
	 						else{
	 							// The player's swap made no match, so the same two cells are
	 							// swapped back and input resumes after 9 ticks.
	 							mGame.changePosition(PC[0], PC[1]);
	 				        	GAME_STATUS=GAME_DELAY;
	 				        	delay_count=8;
	 				    		NEXT_GAME_STATUS=GAME_INPUT;
	 				    		ChangePosition=false;	
	 						}
	 					}
		        		break;
		        		
		        	// Level progress is read from mGame.getLeft; 174 or more wins the level, and
		        	// the value is capped at 174 for the bar.
		        	case GAME_INPUT:
		        		if (mData.GameMode==myAppData.LEVELMODE){
		        			int p=mGame.getLeft();
		        			// Playing the highest unlocked level unlocks the next one; replaying
		        			// an older level unlocks nothing.
		        			if (p>=174){
		        				if (currentLevel==mData.UnLocklevel) { mData.UnLocklevel++; }
		        				Message msg=new Message();
		        				msg.what=GAME_WIN;
		        				myHandler.sendMessage(msg);
		        				GAME_STATUS=GAME_MSG;
		        				p=174;
		        			}
		        			
		        			// Scales progress to a 227 px bar: 87 of 174 gives 87*227/174 = 113
		        			// px.
		        			setprogressbar(PBar,p*227/174);
		        		}
		        		
		        		
		        		// The hint countdown runs only while nothing is selected; on reaching 0
		        		// the stone found in GAME_CHECK is marked.
		        		if ((Pcount==0)&&(InputTime>0)){
		        			InputTime--;
		       				if (InputTime==0){
		       					findoneAuto(FindOne);
		       				}		       				
		        		}
		        		break;
		        		
		        	// Removes the stones marked dead, then returns to GAME_PLAYING on the next
		        	// tick so the holes are refilled.
		        	case GAME_FALLCHECK:		       
		                
		        		Lighting.setVisible(false);
		        		Lighting3.setVisible(false);
		           		// The score text and best score are refreshed after removal, which is
		           		// where a match's points first appear in the side panel.
		           		mGame.removeDeadstone();
						GAME_STATUS=GAME_DELAY;
		        		delay_count=0;
		        		NEXT_GAME_STATUS=GAME_PLAYING;
		        		
		        		//show score
	 			   		Score.setText(String.valueOf(mGame.getScore()));		
	 			   		if (mGame.getScore()>mGame.getBestscore()){
	 			   			mGame.setBestscore(mGame.getScore());
	 			   			Best.setText(String.valueOf(mGame.getBestscore()));
	 			   		}
	 			   		
		        		break;
	
		        	// Each tick in this state strikes one more random cell until SPEC_COUNT runs
		        	// out.
		        	case GAME_LIGHT:
		        		SPEC();
		        		break;
	
		        	// With delay_count at n this takes n ticks counting down and one more to
		        	// switch, so n+1 ticks in all.
		        	case GAME_DELAY:
		        		if (delay_count>0) {
		        			delay_count--;		        		}
		        		else {
		        			GAME_STATUS=NEXT_GAME_STATUS;
		        		}
		        		break;
		        		
		        	// Adds one stone per tick until the board holds GameServer.TOTAL stones, then
		        	// checks it for matches.
		        	case GAME_PLAYING:
		        	    if (mGame.totalStone<GameServer.TOTAL){		           				
		        			addOnestone();	        			
		        		}
		        		else{
		        			GAME_STATUS=GAME_DELAY;
		        			delay_count=0;
		        			NEXT_GAME_STATUS=GAME_CHECK;		        						        		
		        		}    		
		        		break;
		        		        		        					
		        	}  //switch
		        	
		        } //On TimePass
 	   }));   
	return this.mScene;
	}	

	/**
	 * Set when the time warning plays, so it plays only once per low-time stretch.
	 */
	private boolean istimeupsoundplayed=false;
	
	/**
	 * The engine is ready, so the first level is loaded through the handler just as a replay is.
	 */
	@Override	
	public void onLoadComplete(){
	    Message msg=new Message();
		msg.what= GAME_LOADING;
      	myHandler.sendMessage(msg);
	}
	
	@Override
	public void onResumeGame() {
		super.onResumeGame();
	}
	
	/**
	 * The best score is saved first; the recycled sprites are then removed from their lists and
	 * detached from the scene.
	 */
	@Override
	public void onDestroy() {
		savePreferences();
		super.onDestroy();
		

		mGame.clearData();
     	// Taking from index 0 until the list is empty empties it while each sprite is detached.
     	while  (mGame.rFire.size()>0){
    		mySprite sprite=mGame.rFire.get(0);
    		 mGame.rFire.remove(0);
    		 mScene.detachChild(sprite);
    	}
     	
     	while  (mGame.rStone.size()>0){
    		mySprite sprite=mGame.rStone.get(0);
    		 mGame.rStone.remove(0);
    		 mScene.detachChild(sprite);
    	}
     	mGame.removeHashStone();

   		mScene.unregisterUpdateHandler(mScene);
   		mScene.clearUpdateHandlers();
   		mScene.detachSelf();
   
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * The first press of Back closes the activity; returning false leaves every key, Back
	 * included, to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
  		
  		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
  			finish();
  		}
  		
  		return false;
		
	}	
	

	/**
	 * Board geometry: the grid starts at x 16 and y 100 with 64 px cells, so a touch at (200, 300)
	 * gives column 2, row 3 and cell 7*3+2 = 23.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
	    final float x = pSceneTouchEvent.getX();
	    final float y = pSceneTouchEvent.getY();
	    int ix,iy;
      int P1_x,P1_y,P2_x,P2_y;

	    boolean move=true;
	    
	    switch(pSceneTouchEvent.getAction()){
	      case TouchEvent.ACTION_DOWN:
     		 switch (GAME_STATUS){
	    	  case GAME_INPUT:
		     		 // The bounds cover the 7 by 9 grid (x 16 to 464, y 100 to 676); a touch
		     		 // outside leaves p1 at its previous value.
		     		 if ((y>(100)) && (y<(676))&&(x>16) && (x<(8*56+16))){
		     			 ix=((int)(x-16) / 64);
		     			 iy=(int)((y-100) / 64);		    			 
		     			 p1=7*iy+ix;
		     		 }
	    		 break;
	    		 
	    	  case GAME_MSG:
		     		 // On the result board, pressing a button switches it to its pressed tile; the
		     		 // action itself waits for the finger to lift.
		     		 if ((y>(513)) && (y<(513+ButtonReplay.getHeight()))){
		     			 
			     		 if ((x>(90)) && (x<(90+ButtonReplay.getWidth()))){
			     			ButtonReplay.setCurrentTileIndex(1);
		      			 }else
		     			 if ((x>(285)) && (x<(ButtonNext.getX()+ButtonNext.getWidth()))&&(ButtonNext.isVisible())){  			
			      			ButtonNext.setCurrentTileIndex(1);
			      		 }				     		

		     		} 
	     		break;
     	}
			break;
			
    	case TouchEvent.ACTION_UP:
    		// Each lift starts a new move, so the combo count from the last cascade is cleared
    		// here.
    		combo=0;
    		switch (GAME_STATUS){
        	case GAME_INPUT:
        	case GAME_PAUSE:
       		 	// Only y is checked on lift; x is not, so a column of 7 or more is clamped to 6
       		 	// for the right edge.
       		 	if ((y>(100)) && (y<(676))){
       		 		
                    InputTime=myAppData.INPUTDELAY;	
                
        	    	ix=((int)(x-16) / 64);
        	    	if (ix==7) { ix=6;   }
           		 	iy=(int)((y-100) / 64);
		     		p2=7*iy+ix;

	       		 	// Down and up on the same cell is a tap: the first tap selects, and a second
	       		 	// tap on another cell swaps with the selected stone.
	       		 	if (p1==p2){
	       		 		if (Pcount==0){
	       		 			findone(p1);
	       		 		}
	                 	else{
                     		// The tapped cell becomes the swap target; p1 equals p2 here.
                     		PC[1]=p1;
	    					// A spec 6 stone in either cell starts an 8-strike lightning chain
	    					// from that cell in place of a swap.
	    					if (mGame.getHashStone(PC[0]).getSpec()==6){
	    						SPEC_COUNT=8;
	    						SPEC_ONE(PC[0]);
	    						Pcount=0;
	    					}
	    					else if (mGame.getHashStone(PC[1]).getSpec()==6){
	    						SPEC_COUNT=8;
	    						SPEC_ONE(PC[1]);
	    						Pcount=0;
	    					}	
    	    				else{
                 			mMoveSound.play();
                 			// A swap that GameServer accepts waits 9 ticks and then goes to
                 			// GAME_CHECK, with ChangePosition set so a swap without a match is
                 			// undone.
                 			if (mGame.changePosition(PC[0], PC[1])==true){
                 				mParticle.stop(SFire);
	       		 				mGame.StoneList.get(p1).clearEntityModifiers();
	                 			Pcount=0;
	         		        	GAME_STATUS=GAME_DELAY;
	         		        	delay_count=8;
	         		    		NEXT_GAME_STATUS=GAME_CHECK;
	         		    		ChangePosition=true;

                 			}
                 			else{
                 				//取消 join ->同找一個
                 				findone(p1);
                 			}
    	    				}
	                 	}
	       		 	}
	       		 	else{
	       		 		//系統容易判斷不到同方向
	       		 		P1_x=p1%7;
	       		 		P1_y=(p1/7);
	       		 		P2_x=p2%7;
	       		 		P2_y=(p2/7);

	       		 		// A drag is reduced to the next cell in its direction along the row or
	       		 		// column: from cell 10 (column 3, row 1) to cell 24 (column 3, row 3)
	       		 		// becomes cell 17; a diagonal drag does nothing.
	       		 		if (P1_x==P2_x){
	       		 			if (P1_y>P2_y){
	       		 				P2_y=P1_y-1;
	       		 			}
	       		 			else{ P2_y=P1_y+1;    		 		}
	       		 		}else
	       		 		if (P1_y==P2_y){
	       		 			if (P1_x>P2_x){
	       		 				P2_x=P1_x-1;
	       		 			}
	       		 			else{ P2_x=P1_x+1;    		 		}
	       		 		}
	       		 		else { move=false;}


    	       		 	// Only recomputed from the adjusted coordinates; when move is false it is
    	       		 	// not used.
    	       		 	p2=7*P2_y+P2_x;
	       			
	       				// A drag swaps at once with no selection needed, and any earlier selection
	       				// is dropped below.
	       				if (move){
	                   		PC[0]=p1;
	                   		PC[1]=p2;
	    					
	    					if ( mGame.getHashStone(PC[0]).getSpec()==6){
	    						SPEC_COUNT=8;
	    						SPEC_ONE(PC[0]);
	    						Pcount=0;
	    					}
	    					else if (mGame.getHashStone(PC[1]).getSpec()==6){
	    						SPEC_COUNT=8;
	    						SPEC_ONE(PC[1]);
	    						Pcount=0;
	    					}	
    	    				else{
                   				mParticle.stop(SFire);
	       		 				mMoveSound.play();
	       		 				// Starts the animated swap; after 9 ticks GAME_CHECK decides
	       		 				// whether it made a match or must be undone.
	       		 				mGame.startchange(p1, p2);
	       		 				mGame.StoneList.get(p2).clearEntityModifiers();
	                			GAME_STATUS=GAME_DELAY;
	                			delay_count=8;
	                			NEXT_GAME_STATUS=GAME_CHECK;
	                			ChangePosition=true;
	       					}
	                	}   
     		 			
	            		// Cleared after every drag, valid or diagonal, so a drag never leaves a
	            		// stone selected.
	            		Pcount=0;
	       		 	}
       	  	  	}
        		break;
      		 
        	case GAME_MSG:
 		 		if ((y>(513)) && (y<(513+ButtonReplay.getHeight()))){
	     		 
		     		// Replay reloads the same level; Next first moves to the following level and
		     		// is only active while the Next button is visible.
		     		if ((x>(90)) && (x<(90+ButtonReplay.getWidth()))){
		      			 Message msg=new Message();
		      			 msg.what=GAME_LOADING;
		              	 myHandler.sendMessage(msg);
		              	 ClearMessage();
		      		}else
		     		if ((x>(285)) && (x<(285+ButtonNext.getWidth()))&&(ButtonNext.isVisible())){  			
		     			currentLevel++; 
		      			 Message msg=new Message();
		      			 msg.what=GAME_LOADING;
		              	 myHandler.sendMessage(msg);
		              	 MessageBoard.setVisible(false);
		              	 ClearMessage();

		      		}	
		      	}
		      		
               	// Both buttons go back to their normal tile after any lift, including one outside
               	// them.
               	ButtonReplay.setCurrentTileIndex(0);
          	 	ButtonNext.setCurrentTileIndex(0);	
          	 	break;
        	}
    		
			break;
     	}
		return false;
	}
	/**
	 * Adds a time bonus of 2 points per tick left, keeps the level's best total in
	 * mData.levelData, and grants stars by total: 4000 points with 600 ticks left gives 1200
	 * bonus, 5200 total and 1 star.
	 */
	private void ShowWinMessage(final int scores) {
		int timeb=GameTime*2;
		int total=scores+timeb;
		if (total>this.mData.levelData[currentLevel]){
			
			this.mData.levelData[currentLevel]=total;
		}
		int star=0;
				
		// Thresholds: below 3000 no star, below 6000 one, below 9000 two, otherwise three.
		if (total<3000) star=0;
		else 
		if (total<6000) star=1; 
		else 
		if (total<9000) star=2; 		
		else
			star=3; 	
		
	    ShowMessage(scores,star,timeb,total);
	}
	/**
	 * All values are 0, so ShowMessage takes its lose branch in level mode and its time's-up
	 * branch in arcade mode.
	 */
	private void ShowLoseMessage() {
		ShowMessage(0,0,0,0);
	}
	/**
	 * Builds the result board once, off screen and hidden; ShowMessage and ClearMessage afterwards
	 * only change its texts, visibility and position.
	 */
	private void LoadMessage() {
		MessageBoard=new Sprite(0,0,this.mMsgBackTextureRegion);
		MessageBoard.setWidth(myAppData.CAMERA_WIDTH);
		MessageBoard.setHeight(myAppData.CAMERA_HEIGHT);
		MessageBoard.setZIndex(myAppData.TOPLAYER);
		mScene.attachChild(MessageBoard);
		
		// Centred horizontally and parked at y -1000, outside the view, until ShowMessage drops it
		// in.
		ResultBoard = new Sprite((myAppData.CAMERA_WIDTH-this.mMsgBoardTextureRegion.getWidth()) / 2f, -1000, this.mMsgBoardTextureRegion);
		ResultBoard.setZIndex(myAppData.TOPLAYER);
		ResultBoard.setCullingEnabled(true);
		mScene.attachChild(ResultBoard);
		
		this.GameStatusBackText  = new ChangeableText(0, 0, this.mFont, "You win!!",9);
		this.GameStatusBackText.setScale(0.9f);
		this.GameStatusBackText.setColor(0f,0f,0f);
		this.GameStatusBackText.setPosition(ResultBoard.getWidth()/2-this.GameStatusBackText.getWidth()/2-2,253);
		ResultBoard.attachChild(this.GameStatusBackText);

		// The red title is the front layer, placed 2 px up and left of the black copy.
		this.GameStatusText  = new ChangeableText(0, 0, this.mFont, "You win!!",9);
		this.GameStatusText.setScale(0.9f);
		this.GameStatusText.setColor(0.9f,0.1f,0.1f);
		this.GameStatusText.setPosition(this.GameStatusBackText.getX()-2,this.GameStatusBackText.getY()-2);
		ResultBoard.attachChild(this.GameStatusText);

		
		this.LevelScore  = new ChangeableText(65, 342, this.mFontSmall, "Level Score:   00000");
		this.LevelScore.setColor(0.96f,0.82f,0.2f);
		
		ResultBoard.attachChild(this.LevelScore);
	
		this.TimeBonus  = new ChangeableText(65, 377, this.mFontSmall, "Time Bonus:   00000");
		this.TimeBonus.setColor(0.96f,0.82f,0.2f);
		ResultBoard.attachChild(this.TimeBonus);

		this.TotalScore  = new ChangeableText(65, 412, this.mFontSmall, "Total SCore:   00000");
		this.TotalScore.setColor(0.96f,0.82f,0.2f);
		ResultBoard.attachChild(this.TotalScore);
		
		// Empty stars sit at 88 px spacing; the gold stars below share the same positions and are
		// drawn over them when shown.
		float x=80,y=335+120,xadd=88;
		this.nstar1=new Sprite(x,y,this.mMsgNostarTextureRegion);
		ResultBoard.attachChild(this.nstar1);
		this.nstar2=new Sprite(x+xadd,y,this.mMsgNostarTextureRegion);
		ResultBoard.attachChild(this.nstar2);
		this.nstar3=new Sprite(x+2*xadd,y,this.mMsgNostarTextureRegion);
		ResultBoard.attachChild(this.nstar3);
	
		
		this.Star1=new Sprite(x,y,this.mMsgStarTextureRegion);
		ResultBoard.attachChild(this.Star1);
		this.Star1.setVisible(false);
		this.Star2=new Sprite(x+xadd,y,this.mMsgStarTextureRegion);
		ResultBoard.attachChild(this.Star2);
		this.Star2.setVisible(false);
		this.Star3=new Sprite(x+2*xadd,y,this.mMsgStarTextureRegion);
		ResultBoard.attachChild(this.Star3);
		this.Star3.setVisible(false);
		

		
		this.ButtonReplay = new AnimatedSprite(70, 230+325, this.mMsgBTreplayTextureRegion);    
		ResultBoard.attachChild(this.ButtonReplay);
		this.ButtonReplay.setCurrentTileIndex(0);

		Text ReplayText=new Text(0,0,this.mFont,"Replay");
	    this.ButtonReplay.attachChild(ReplayText);
		ReplayText.setScale(0.5f);
		ReplayText.setColor(0.96f,0.82f,0.2f);
		ReplayText.setPosition((this.ButtonReplay.getWidth()-ReplayText.getWidth())/2,(this.ButtonReplay.getHeight()-ReplayText.getHeight())/2);
		
		//NEXT BUTTON
		this.ButtonNext = new AnimatedSprite(370-this.ButtonReplay.getWidth(), 230+325, this.mMsgBTnextTextureRegion);    
		// The Next button carries both a Next and a Skip label; ShowMessage decides which one
		// shows.
		ResultBoard.attachChild(this.ButtonNext);
		this.ButtonNext.setCurrentTileIndex(0);
		this.NextText=new Text(0,0,this.mFont,"Next");
	    this.ButtonNext.attachChild(this.NextText);
		this.NextText.setScale(0.5f);
		this.NextText.setColor(0.96f,0.82f,0.2f);
		this.NextText.setPosition((this.ButtonNext.getWidth()-this.NextText.getWidth())/2,(this.ButtonNext.getHeight()-this.NextText.getHeight())/2);
		this.ButtonNext.setUserData(Next);
		this.SkipText=new Text(0,0,this.mFont,"Skip");
	    this.ButtonNext.attachChild(this.SkipText);
		this.SkipText.setScale(0.5f);
		this.SkipText.setColor(0.96f,0.82f,0.2f);
		this.SkipText.setPosition((this.ButtonNext.getWidth()-this.SkipText.getWidth())/2,(this.ButtonNext.getHeight()-this.SkipText.getHeight())/2);
		this.SkipText.setVisible(false);
	
		//隱藏積分
	    MessageBoard.setVisible(false);
	}
	/**
	 * Stops both fire effects, shows the overlay and picks one of three layouts: time's up in
	 * arcade mode, lose when the score is 0, otherwise win; it then drops the board in.
	 */
	private void ShowMessage(int score,int star,int timebonus,int totalscore) {
	    mParticle.stop(SFire);
	    mParticle.stop(SFFire);

	    MessageBoard.setVisible(true);
	    mScene.sortChildren();
	    
	    // Arcade mode always ends this way, whatever score is passed in, so the arcade score is
	    // read from mGame.
	    if (mData.GameMode==myAppData.ARCADEMODE) {
	    	this.GameStatusBackText.setText("Time's UP!");
	    	this.GameStatusText.setText("Time's UP!");
	    	this.NextText.setVisible(false);
	    	this.SkipText.setVisible(false);
	    	this.ButtonNext.setUserData(Skip);
	    	this.ButtonNext.setVisible(false);
	    	this.LevelScore.setVisible(false);
			this.TimeBonus.setText("Your Score: "+String.valueOf(mGame.getScore()));
	    	this.TotalScore.setVisible(false);
		    this.nstar1.setVisible(false);
		    this.nstar2.setVisible(false);
		    this.nstar3.setVisible(false);          	
    	
    		// Saving here keeps a new best score even if the activity is later killed without
    		// onDestroy.
    		savePreferences();
    	    Best.setText(String.valueOf(mGame.getBestscore()));
    	    // A coin flip decides whether an interstitial appears; it is delayed 0.8 s so the
    	    // board starts falling first, and the timer removes itself after firing.
    	    if (rdm.nextBoolean()) {
    			getEngine().registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
    					public void onTimePassed(final TimerHandler pTimerHandler) {
    						showInterstitialAds();
		
    						mEngine.unregisterUpdateHandler(pTimerHandler);
    					}
    				}));
    	      }
	    	
	    } else 
	    if (score==0){
	    	// A level loss hides Next, so Replay is the only way on.
	    	this.GameStatusBackText.setText("You lose!");
	    	this.GameStatusText.setText("You lose!");
	    	this.NextText.setVisible(false);
	    	this.SkipText.setVisible(false);
	    	this.ButtonNext.setUserData(Skip);
	    	this.ButtonNext.setVisible(false);
	    	if (rdm.nextBoolean()) {
			getEngine().registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
					public void onTimePassed(final TimerHandler pTimerHandler) {
						showInterstitialAds();

						mEngine.unregisterUpdateHandler(pTimerHandler);
					}
				}));
	      }
	    }
	    
	    else {
	    	this.GameStatusBackText.setText("You win!!");
	    	this.GameStatusText.setText("You win!!");
	    	this.ButtonNext.setVisible(true);
	    	this.NextText.setVisible(true);
	    	this.SkipText.setVisible(false);
	    	this.ButtonNext.setUserData(Next);
	    	String sw=String.format("%05d",score);
	    	this.LevelScore.setText("Level Score:  "+sw);
	    	sw=String.format("%05d",timebonus);
			this.TimeBonus.setText("Time Bonus:  "+sw);
	    	sw=String.format("%05d",totalscore);
	    	this.TotalScore.setText("Total Score:  "+sw);
	    	// Winning shows an interstitial only on zero-based levels 5, 10, 15 and so on; levels
	    	// 0 to 2 are excluded by the first test.
	    	if ((currentLevel>2)&&(currentLevel%5==0)) {
				getEngine().registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() {
						public void onTimePassed(final TimerHandler pTimerHandler) {
							showInterstitialAds();

							mEngine.unregisterUpdateHandler(pTimerHandler);
						}
					}));
	      
	    	}
	    }
	    
	    
	    // Cases fall through, so 3 stars also shows Star2 and Star1, and 0 shows none.
	    switch (star){
	    case 3:
	    	this.Star3.setVisible(true);
	    case 2:
	    	this.Star2.setVisible(true);
	    case 1:
	    	this.Star1.setVisible(true);
	    } 
	    
	    
		// Drops the board from just above the view to y -20 over 1 s with a bounce, whatever
		// position it had before.
		ResultBoard.registerEntityModifier(new MoveModifier(1f, ResultBoard.getX(), ResultBoard.getX(),
								-ResultBoard.getHeight(),
								-20, EaseBounceOut.getInstance()));
		
		
	}
	
	/**
	 * Hides the stars and overlay and parks the board off screen again; ShowMessage shows only the
	 * stars it needs, so they must be cleared between results.
	 */
	private void ClearMessage() {
	    this.Star1.setVisible(false);
	    this.Star2.setVisible(false);
	    this.Star3.setVisible(false);
	    MessageBoard.setVisible(false);
	    ResultBoard.setPosition(ResultBoard.getX(), -1000);
	    
	}	
	
	/**
	 * Places the fixed blocks listed for the level, reusing block sprites from mGame.rBlock before
	 * creating new ones, and counts each through addLeft.
	 */
	private void loadGamelevel(int level){
		int startX=16,startY=100;

		//1.載入地形
		LevelManage.LData mlData=mLevel.getLevelData(level);
		final int num=mlData.getNumber();
		mySprite block;
		
		//2.建立新的STONE
		int j;
		int tmpd=0,ix,iy;
		
		// Each entry is a cell number: cell 10 is column 3, row 1, drawn at x 3*64+16 = 208 and y
		// 64+100 = 164.
		for (j=0;j<num;j++){
			tmpd=mlData.d[j];
			ix=tmpd%7;iy=tmpd/7;
			// A block on a column's current spawn cell moves that column's spawn cell one row down
			// (7 cells), so new stones appear below it.
			if (tmpd==mGame.startPosition[ix]) mGame.startPosition[ix]+=7; 
			if ((mGame.rBlock.size()>0)) {
				block=mGame.rBlock.get(0);
				mGame.rBlock.remove(0);
				block.setPosition(ix*64+startX,iy*64+startY);
			}
			else  {
				// New blocks get type 80; SPEC skips any stone of type 80 or more.
				block = new mySprite(ix*64+startX, iy*64+startY, this.gStoneTextureRegion[7],80);
		   		 mScene.attachChild(block);
		   	    block.setZIndex(myAppData.GAMEbLAYER);
			}
			block.setVisible(true);
			this.mGame.addHashStone(tmpd, block);
			
			mGame.addLeft();
		}		
	}	
	
	/**
	 * Adds one stone at the spawn cell of a column chosen by mGame, attaching the queued special
	 * mark if any; returns false when addFreeStoneposition gives a negative value.
	 */
	private boolean addOnestone(){
	     boolean added=false;
		int startX=16,startY=100;
		     int n=mGame.addFreeStoneposition();
			
			if (n>=0){
				
				// The difficulty setting widens the range: with difficulty 0 the last two stone
				// types never appear, and larger values can reach past the last type.
				int type=mData.rdm.nextInt(mGame.MAXTYPE-2+(int)mData.config.getDiff());  //2 顆寶石沒出現
				// Draws past the last type are folded into the last type, which makes it more
				// frequent at high difficulty.
				if (type>=mGame.MAXTYPE) {
					type=mGame.MAXTYPE-1;
				}
				int stp,ix,iy;
				mySprite stone;

					// A recycled stone of the same type is reused when mGame has one; otherwise a
					// new sprite is made and the scene is re-sorted so its z index takes effect.
					stone=mGame.getRstone(type);
					
					stp=mGame.startPosition[n];
					ix=stp%7;iy=stp/7;
					
					if (stone!=null) {
						stone.setPosition(ix*64+startX,iy*64+startY);
						stone.setVisible(true);
					}
					else  {
						stone = new mySprite(ix*64+startX, iy*64+startY, this.gStoneTextureRegion[type],type);
						stone.setZIndex(myAppData.GAMEmLAYER);
						
				   		mScene.attachChild(stone);						
				   	    mScene.sortChildren();
					}
					

					//檔頭附加高級功能
					if(stone.getSpec()>0) {stone.detachChildren(); }
					// The special mark goes on this stone whatever its type, and marks left over
					// from a recycled stone's earlier life were removed just above.
					stone.setSpec(SPEC);
					
					switch(SPEC){
					
					
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
						//Star
						Sprite SP = new Sprite(9,7,this.mSpecTextureRegion[SPEC-1]); 
				   		stone.attachChild(SP);
				   		break;
				   		
					// Spec 6 gets an animated lightning overlay drawn with additive-style
					// blending, so it brightens the stone beneath.
					case 6:
						final AnimatedSprite L = new AnimatedSprite(0, 0, this.mLight2TextureRegion);
				   		stone.attachChild(L);
						L.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_COLOR);
				   		
						
						L.animate(200,true);
					
				   		break;
				   	// Any value outside 1 to 6 is stored as 0, so the stone carries no special.
				   	default:
				   		SPEC=0;stone.setSpec(SPEC);
					
					}
					// Clearing SPEC here means only the first refill stone after a match gets the
					// special.
					SPEC=0;
					
			
				mGame.addHashStone(stp, stone);
				mGame.addLeft();
				added=true;
				
				}
			
		return added;
	}	
	/**
	 * Moves each falling stone down by its speed; when a stone is aligned to a row, it keeps going
	 * if the cell below is free or a gap lies further down, otherwise it lands and is registered
	 * in mGame at that cell.
	 */
	private void stoneMove() 
	{
		int startX=16,startY=100;
		{
			mySprite stone;
			float vy;   
			float y,x;
			int ix,iy;
			int stoneID;
			int i=0;
			// i advances only when the stone stays in the list, because removing a landed stone
			// shifts the next one into index i.
			while (i<mGame.fallStoneSprite.size()){
				stone=mGame.fallStoneSprite.get(i);
				vy=stone.getYspeed();y=stone.getY();x=stone.getX();
				ix=(int)(x-startX)/64; 
				// Row checks happen only when the y offset is an exact multiple of 64, so speeds
				// must step onto those multiples for stones to stop in a cell.
				if ((y-startY)%64==0){
					iy=(int)(y-startY)/64; 
					if (mGame.freeStone(ix,iy)){
						stone.setPosition(x,y+vy);	
						i++;
						}
					else{
						// A gap deeper in the column lets the stone move at twice its speed this
						// step.
						if (jump(ix,iy)){
							stone.setPosition(x,y+vy+vy);		
							i++;
							}
						else{
							mStoneSound[mData.rdm.nextInt(3)].play();
							//update hashmap
							mGame.fallStoneSprite.remove(i);
							// The landing cell is row*7+column, the same numbering used by the
							// touch code.
							stoneID=iy*7+ix;
							mGame.addHashStone(stoneID, stone); 
							}
					
					}
					
				}
				else{
					stone.setPosition(x,y+vy);			
					i++;
					}
				
			}			
		}	
	}
	/**
	 * Returns true when any cell from the bottom row (row 8) up to the row just under y in column
	 * x is empty; for column 2 and row 5 it checks cells 58, 51 and 44.
	 */
	private boolean jump(int x,int y){
		int tmpID,iiy;
		mySprite tmpS;
		
		for (iiy=8;iiy>y;iiy--){
			tmpID=iiy*7+x;
    				
		    tmpS=mGame.getHashStone(tmpID);
			if (tmpS==null) { return true; }
			
		}	
		return false;
	}

	/**
	 * Each bar is three sprites in layers (back, a filling middle, a front frame); only the middle
	 * one changes width.
	 */
	private void InitProgressBar() {
		Sprite  PBarBack=new Sprite(100,742,this.mProgressBarBackTextureRegion );
		PBarBack.setZIndex(myAppData.GAMEbLAYER);
		this.mScene.attachChild(PBarBack);
		PBar=new Sprite(123,742,this.mProgressBarMidTextureRegion);
		PBar.setZIndex(myAppData.GAMEbLAYER);
		this.mScene.attachChild(PBar);
		// Starts 2 px wide so a little of the bar shows before any progress.
		PBar.setWidth(2f);

		Sprite PBarfront=new Sprite(100,742,this.mProgressBarFrontTextureRegion);
		PBarfront.setZIndex(myAppData.GAMEbLAYER);
		this.mScene.attachChild(PBarfront);
		
		// Arcade mode has no level goal, so the level bar is hidden and only the time bar shows.
		if (mData.GameMode==myAppData.ARCADEMODE) {
			PBarBack.setVisible(false);
			PBar.setVisible(false);
			PBarfront.setVisible(false);
		}
		
		
		Sprite  TBarBack=new Sprite(100,768,this.mTimeBarBackTextureRegion );
		TBarBack.setZIndex(myAppData.GAMEbLAYER);
		this.mScene.attachChild(TBarBack);
		this.TBar=new Sprite(100,768,this.mTimeBarMidTextureRegion);
		TBar.setZIndex(myAppData.GAMEbLAYER);
		this.TBar.setWidth(0f);
		this.mScene.attachChild(TBar);
		Sprite TBarfront=new Sprite(100,768,this.mTimeBarFrontTextureRegion);
		TBarfront.setZIndex(myAppData.GAMEbLAYER);
		this.mScene.attachChild(TBarfront);
		
		// Sorting applies the z indices set above to the drawing order.
		this.mScene.sortChildren();

		
	}

	/**
	 * The bar's width in pixels is its value; callers scale their numbers to the bar's full width
	 * themselves.
	 */
	private void setprogressbar(Sprite bar,int p) {
    		 bar.setWidth(p);	
	}

	/**
	 * Selects the stone at cell p and makes it wobble: a 1 s swing of plus and minus 8 degrees,
	 * repeated 4 times.
	 */
	private void findone(int p){
		mySprite sp=mGame.StoneList.get(p);
		//SPEC ?
		if (sp.getType()<10){
			// Only types below 10 can be selected, which excludes blocks of type 80.
			PC[0]=p;
			Pcount++;	
		
			RotationModifier Midtoright = new RotationModifier(0.25f, 0f, 8f);
			RotationModifier Righttomid = new RotationModifier(0.25f, 8f, 0f);
			RotationModifier Midtoleft = new RotationModifier(0.25f, 0f, -8f);
			RotationModifier Lefttomid = new RotationModifier(0.25f, -8f, 0f);
			SequenceEntityModifier Swing= new SequenceEntityModifier(Midtoright,Righttomid,Midtoleft,Lefttomid);
			LoopEntityModifier Wobble=new LoopEntityModifier (null,4, null,Swing);
			
			mGame.StoneList.get(p).registerEntityModifier(Wobble);
			
			
		}
	
	}
	/**
	 * Marks the hint stone as the current selection and attaches the fire particles to it, so the
	 * player's next tap swaps with it.
	 */
	private void findoneAuto(int p){
		mySprite sp=mGame.StoneList.get(p);
		//SPEC ?
		if (sp.getType()<10){
			PC[0]=p;
			Pcount++;	
			// The fire stays on the stone until a swap, ShowMessage or SPEC_ONE stops it.
			this.mParticle.connectSpriteToParticle(mGame.StoneList.get(p), SFire);
						
		}
	
	}
	/**
	 * Handles one match: fragments and a blast for every matched cell, the strongest special among
	 * them, then points by match size plus a combo bonus, and extra time in arcade mode.
	 */
	private void treatDeadstone() {
		mySprite sp;
    	int deadsize=mGame.deadstone.size();
    	float x=0,y=0;
    	int i,spec;
    	Point p;
		float r,g,b;
		int ID;
		int thisSpec=0;
		int SX=-10,SY=-10;

		
		// A match clears any selection and any pending undo, since the move that caused it
		// counted.
		PC[0]=0;PC[1]=0;Pcount=0;
		ChangePosition=false;
		for (i=0;i<deadsize;i++){
			p=mGame.deadstone.get(i);
			// Sums the top-left pixel of each matched cell; dividing by the count below gives
			// where the score and combo texts appear.
			x+=p.x*64+16;
			y+=p.y*64+100;
			
			ID=p.x+p.y*7;sp=mGame.StoneList.get(ID);
			// Picks the fragment tint from the stone type; any type outside 1 to 6 gets the
			// default tint.
			switch (sp.getType()){
			case 1:
				r=0.23137255f;g=0.96078431f;b=0.03921569f;  
				break;
			case 2:
				r=1f;g=0.08627451f;b=0.06274510f;  
				break;
			case 3:
				r=0.96470588f;g=0.87843137f;b=0.12156863f;  
				break;
			case 4:
	
				r=0.76470588f;g=0.03137255f;b=0.96862745f;  
				break;
			case 5:
				r=0.81568627f;g=0.83921569f; b=0.83921569f; 
				break;
			case 6:
				r=0.09411765f;g=0.09411765f; b=0.09803922f; 
				break;
			default:
				r=0.04705882f;g=0.92941176f;b=0.95294118f;  
				break;
			
			}			
			this.addExplodeObjectOneStone(p.x*64+16+32,p.y*64+100+32,r,g,b);
			
			// A small blast (force 4, radius 3) nudges any debris still flying near each matched
			// cell.
			launchBomb(p.x*64+16+32,p.y*64+100+32,4, 3);
				
			// Keeps the highest special among the matched stones and its cell; only that one
			// fires, and ties keep the first found.
			spec=sp.getSpec();
			if (spec>thisSpec){
				thisSpec=spec;
				SX=p.x;SY=p.y;

			}
		}	
		x/=i;y/=i;
		// BOMB, LIGHTING, CROSSBOMB and BELL each queue GAME_FALLCHECK themselves; spec 5, spec 6
		// and no special go through the default removal.
		switch(thisSpec){
		case 1:
			//檔頭
			BOMB(SX,SY);
			
			break;
		case 2:
			//檔頭
			LIGHTING(SX,SY);
			break;
		
		case 3:
			//檔頭
			CROSSBOMB(SX,SY);
			break;
		case 4:
			BELL(SX,SY);
			//檔頭
			break;
		// CLOCK falls through, so the default block overwrites CLOCK's delay_count of 16 with 6
		// and sets the delay state.
		case 5:
			CLOCK(SX,SY);
			//falls through to the plain removal
		default :
			
			mRemoveSound.play();
			mGame.changeDeadstoneTexture(this.mExploreTextureRegion);
			GAME_STATUS=GAME_DELAY;
			delay_count=6;
			NEXT_GAME_STATUS=GAME_FALLCHECK;

		break;
		}
		int ii;
	
		int addS=0;
		// The size is read again here after the specials ran, not taken from deadsize.
		ii=mGame.deadstone.size(); 
		switch (ii){
			case 3:
			addS=20;
			break;
			case 4:
				SPEC=1;
			addS=30;
			
			break;
			case 5:
				addS=100;
				SPEC=3;
			break;
			case 6:
				addS=200;
				SPEC=2;
				
			break;
			case 7:
				addS=500;
				SPEC=4;
			break;
			case 8:
				addS=1000;
				SPEC=5;
				
			break;
			default:
				addS=1000;
				SPEC=6;
			break;
			
			}
		// Combos add 1000 per extra match in one cascade: a 3-stone match as the third match gives
		// combo 3, 20+2*1000 = 2020 points and "COMBO x2".
		combo++;
		if (combo>1) {
			addS=addS+(combo-1)*1000;
			showCombo(x,y,combo-1);

		}
		mGame.addScore(addS);
		showScore(x-40,y-20,addS);
		
		if (mData.GameMode==myAppData.ARCADEMODE){
			// Arcade mode turns points into ticks at 20 points per tick: 200 points gives 10 ticks
			// (0.5 s), capped at GAMETIME.
			GameTime=GameTime+addS/20; 
			if (GameTime>myAppData.GAMETIME) GameTime=myAppData.GAMETIME;
			if (GameTime>=1300) istimeupsoundplayed=false;
		}
	}

	
	
	
	/**
	 * Hands the blast to mGame.Bomb, then adds the explosion particles, sound, fragments, a strong
	 * blast on debris, a camera shake and a 50 ms vibration; removal follows after 7 ticks.
	 */
	private void BOMB(int ix,int iy){
		
		mGame.Bomb(ix,iy);
		mParticle.setPosition(Bombp , ix*64+16+32,iy*64+100+32  );
		mParticle.start(Bombp);	
		mBombSound.play(); 
		GAME_STATUS=GAME_DELAY;
		delay_count=6;
		NEXT_GAME_STATUS=GAME_FALLCHECK;
		mGame.changeDeadstoneTexture(this.mExploreTextureRegion);
		addExplodeObject(ix*64+16+32,iy*64+100+32);
		// A strong blast (force 40, radius 20) throws nearby fragments much further than the
		// per-stone blast.
		launchBomb(ix*64+16+32,iy*64+100+32,40, 20);
		mCamera.shake(0.3f, 5);
		VB(50);

	}
	
	/**
	 * Clears a row through mGame.Lighting, moves the row lightning to that row and shows it;
	 * GAME_FALLCHECK hides it again.
	 */
	private void LIGHTING(int ix,int iy){
		mGame.Lighting(ix,iy);
		// Only y changes; the sprite keeps the x it was created with.
		Lighting.setPosition(Lighting.getX(), iy*64+53);
		Lighting.setVisible(true);
		mlightSound.play();
		GAME_STATUS=GAME_DELAY;
		delay_count=6;
		NEXT_GAME_STATUS=GAME_FALLCHECK;
		mGame.changeDeadstoneTexture(this.mExploreTextureRegion);
		VB(300);

		
	}
	/**
	 * Same sequence as BOMB, with mGame.CrossBomb clearing the cross and a 100 ms vibration.
	 */
	private void CROSSBOMB(int ix,int iy){
		mGame.CrossBomb(ix,iy);
		// The cross-bomb particles are centred on the struck column at a fixed height, whatever
		// the struck row.
		mParticle.setPosition(Bombcross , ix*64+16+32,338  );
		mParticle.start(Bombcross);	
		mBombSound.play();
		GAME_STATUS=GAME_DELAY;
		delay_count=6;
		NEXT_GAME_STATUS=GAME_FALLCHECK;
		mGame.changeDeadstoneTexture(this.mExploreTextureRegion);
		addExplodeObject(ix*64+16+32,iy*64+100+32);
		launchBomb(ix*64+16+32,iy*64+100+32,40, 20);
		mCamera.shake(0.3f, 5);
		VB(100);

	}
	/**
	 * No particles or fragments; waits 9 ticks before removal, longer than the other specials.
	 */
	private void BELL(int ix,int iy){
		mGame.Bell(ix,iy);
		mBellSound.play();
		GAME_STATUS=GAME_DELAY;
		delay_count=8;
		NEXT_GAME_STATUS=GAME_FALLCHECK;
		mGame.changeDeadstoneTexture(this.mExploreTextureRegion);	

	}

	/**
	 * Adds 300 ticks (15 s) of time, capped at GAMETIME, and marks the matched stones;
	 * treatDeadstone's fall-through then queues their removal.
	 */
	private void CLOCK(int ix,int iy){
		mClockSound.play();
		this.GameTime+=300;
		if (this.GameTime>myAppData.GAMETIME) this.GameTime=myAppData.GAMETIME;
		delay_count=16;
		NEXT_GAME_STATUS=GAME_FALLCHECK;
		mGame.changeDeadstoneTexture(this.mExploreTextureRegion);	
		if (GameTime>=1300) istimeupsoundplayed=false;

	}
	
	/**
	 * Picks random cells until one is struck; cells holding blocks (type 80 or more) are skipped,
	 * and a cell already marked dead makes SPEC_ONE return -1, so the loop tries again.
	 */
	private void SPEC(){
		int sps=-1;
		
		//pick random stones until one that is not a block gets hit
		while (sps<0){
 			sps=rdm.nextInt(GameServer.TOTAL);
 			
 			mySprite stone=mGame.getHashStone(sps);
 			if (stone.getType()>=80) {
 				sps=-1;
 			} else{
 				sps=SPEC_ONE(sps);
 			}		
		}
		
		VB(100);
	}
	/**
	 * Marks one cell dead with a column strike, crash particles and a small shake, then queues
	 * GAME_LIGHT while strikes remain or GAME_FALLCHECK for the last one; returns the cell, or -1
	 * if it was already dead.
	 */
	private int SPEC_ONE(int cell){
		int iy=cell/7;
		int ix=cell%7;
				
		mParticle.stop(SFire);
		// Cells already in the dead list are not struck again, and no strike is counted for them.
		if (mGame.inDeadList(ix,iy)==false){
			mGame.addDeadstone(ix,iy);
			
			// Centres the strike image on the cell's column, placed relative to the cell's bottom
			// edge.
			Lighting3.setPosition(ix*64+16+32-0.5f*Lighting3.getWidth()  , iy*64+100+64-668  );
			Lighting3.setVisible(true);
			Lighting3.animate(100,false);
			CrashExplode(ix*64+16+32,iy*64+100+32);
			
			mBombSound.play();	
			mCamera.shake(0.1f, 3);
			GAME_STATUS=GAME_DELAY;	
			mGame.changeDeadstoneTexture(this.mExploreTextureRegion);
			delay_count=4;
			  // A chain started at 8 strikes 8 cells: after each strike the count drops, and the
			  // chain ends when it reaches 0.
			  this.SPEC_COUNT--;
			  if (SPEC_COUNT>0){
				NEXT_GAME_STATUS=GAME_LIGHT;   
			  }
			  else{
				NEXT_GAME_STATUS=GAME_FALLCHECK;   
			}		  
		}
		else{cell=-1;}
		
		return cell;
	}
	
	/**
	 * Sends a vibration request through myHandler only when vibration is on; 50 and 100 keep their
	 * length, and any other value becomes 300 ms.
	 */
	private void VB(int tm) {
		if (mData.config.getVibra()){
			Message msg=new Message();
			if (tm==50) msg.what=GAME_VB50;
			else
			if (tm==100) {
				msg.what=GAME_VB100;
			}
			else
				msg.what=GAME_VB300;
			myHandler.sendMessage(msg);
		}
		
	}
	
	/**
	 * Borrows a particle system from the crash pool at the given point, lets it spawn for 0.2 s
	 * and returns it to the pool after 1 s, so its particles can expire before reuse.
	 */
	public void CrashExplode(float pX, float pY){
		//建立粒子引擎
		 
		//粒子1 
		   final ParticleSystem particleSystem = PARTICLESYSTEMCRASH_POOL.obtainPoolItem(pX,pY);
		   particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
		   particleSystem.addParticleInitializer(new VelocityInitializer(-20, 20, -10, -30));
		   particleSystem.addParticleInitializer(new AlphaInitializer(0.6f));
		   particleSystem.addParticleInitializer(new AccelerationInitializer(0.0f, 100));
		   particleSystem.addParticleModifier(new ScaleModifier(1.4f, 0.2f, 0, 1));
		   particleSystem.addParticleModifier(new AlphaModifier(0.7f, 0, 0, 1));
		   particleSystem.addParticleModifier(new ExpireModifier(0.5f,1));
		
		   // Both timers unregister themselves after firing, so each runs once.
		   getEngine().registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback() {
				   public void onTimePassed(final TimerHandler pTimerHandler) {
				 
				   particleSystem.setParticlesSpawnEnabled(false);
				   mEngine.unregisterUpdateHandler(pTimerHandler);
				   }
				   }));
		
		   getEngine().registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() {
				   public void onTimePassed(final TimerHandler pTimerHandler) {
				 
				   PARTICLESYSTEMCRASH_POOL.recyclePoolItem(particleSystem);
				   mEngine.unregisterUpdateHandler(pTimerHandler);
				   }
				   }));

		
	}

    
    /**
     * Adds an 80 by 80 rectangle backed by a dynamic box body that the physics world then moves.
     */
    private void addTextbox(float x, float y)
    {
        final Rectangle box = new Rectangle(x, y, 80, 80);
        
        this.mScene.attachChild(box);
        
        final Body mbody = PhysicsFactory.createBoxBody(this.mPhysicsWorld, box, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);  
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, mbody, true, true));
    }	
    
    /**
     * Plain Euclidean distance between two points in physics units.
     */
    private float getDistance(final Vector2 a, final Vector2 b) {
        return (float) Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y));
    }
    
    /**
     * Pushes every body within maxDistance of the point, with force falling linearly to 0 at the
     * edge; x and y arrive in pixels.
     */
    private void launchBomb(final float x, final float y, int maxForce, float maxDistance) {
        for (Body b : this.mPhysicsWorld.getBodies()) {
            // Dividing by 32 turns pixels into physics meters, matching AndEngine's default ratio
            // of 32 pixels per meter.
            Vector2 b2TouchPosition = new Vector2(x / 32, y / 32);
            Vector2 b2BodyPosition = new Vector2(b.getPosition().x, b.getPosition().y);
            Random mRandom = new Random();
            
            float distance = Math.abs(getDistance(b2BodyPosition, b2TouchPosition));
            // Bodies at or beyond maxDistance are not touched.
            if (distance < maxDistance) {
                
                // Linear falloff: at distance 5 with a radius of 20 the strength is 0.75, so with
                // maxForce 40 the push is 30.
                float strength = (maxDistance - distance) / maxDistance;
                
                float force = Math.abs(strength) * maxForce;
                
                float angle = (float) Math.atan2(b2TouchPosition.y - b2BodyPosition.y, b2TouchPosition.x - b2BodyPosition.x);
                 
                // Taking the absolute angle makes the sine non-negative, so the impulse's vertical
                // part always points up the screen or is zero, while its horizontal part points
                // away from the blast.
                angle = Math.abs(angle);
                 
                // A random spin between -10 and 9 varies how the fragments tumble.
                b.applyAngularImpulse(mRandom.nextInt(20) - 10, true);
                b.applyLinearImpulse(new Vector2(-(float) Math.cos(angle) * force, -(float) Math.sin(angle) * force), b.getPosition(), true);
            }            
        }
    }
    
    /**
     * Throws six fragments arranged around a blast point; each gets a circle body and is removed
     * and returned to its pool after 5 s.
     */
    private void addExplodeObject(float x, float y)
    {

    	// Offsets in pixels used to spread the six fragments around the centre.
    	float dx=64f;	
    	float dy=32f;	
		float bodyLifetime=5.0f;
		// Every fragment body shares this map, which tags it with the type "bodyobject".
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
    	//1
    	final Shell face1 = BODY1_POOL.obtainPoolItem(x-dx-5,y-3*dy-5);
        // The connector makes the sprite follow its body's position and rotation as the world
        // steps.
        final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld, face1, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body1.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));
		  
	 	// After 5 s the fragment's connector is unregistered and its body destroyed before the
	 	// sprite goes back to the pool, so a reused sprite never follows an old body.
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
				// Cleanup happens only while the connector is still registered, so a fragment is
				// never destroyed or recycled twice.
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body1);
					
					BODY1_POOL.recyclePoolItem(face1);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	
    	//2
    	final Shell face2 = BODY2_POOL.obtainPoolItem(x+5,y-3*dy-5);
        final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face2, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body2.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body2);
					
					BODY2_POOL.recyclePoolItem(face2);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	
	 	
    	//3
    	final Shell face3 = BODY3_POOL.obtainPoolItem(x-dx-32,y-dy);
        final Body body3 = PhysicsFactory.createCircleBody(mPhysicsWorld, face3, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body3.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body3);
					
					BODY3_POOL.recyclePoolItem(face3);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	

    	//4
    	final Shell face4 = BODY4_POOL.obtainPoolItem(x+32,y-dy);
        final Body body4 = PhysicsFactory.createCircleBody(mPhysicsWorld, face4, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body4.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body4);
					
					BODY4_POOL.recyclePoolItem(face4);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	

    	//5
    	final Shell face5 = BODY5_POOL.obtainPoolItem(x-dx-5,y+dy+5);
        final Body body5 = PhysicsFactory.createCircleBody(mPhysicsWorld, face5, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body5.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5, body5, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body5);
					
					BODY5_POOL.recyclePoolItem(face5);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	

    	//6
    	final Shell face6 = BODY6_POOL.obtainPoolItem(x+5,y+dy+5);
        final Body body6 = PhysicsFactory.createCircleBody(mPhysicsWorld, face6, BodyDef.BodyType.DynamicBody, OBJECT_BODY_FIXTURE_DEF);
        body6.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6, body6, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body6);
					
					BODY6_POOL.recyclePoolItem(face6);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
 	
    }
       
    
    /**
     * Throws six small fragments from one matched stone, each tinted with that stone's colour and
     * made heavier with the second fixture; they are removed and pooled after 5 s.
     */
    private void addExplodeObjectOneStone(float x, float y,float r,float g, float b)
    {

    	float bodyLifetime=5.0f;
		HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
    	//1
    	final Shell face1 = BODYA1_POOL.obtainPoolItem(x-32,y-32);
    	// The tint must be set on each use, because pooled sprites keep the colour from their last
    	// use.
    	face1.setColor(r, g, b);
        final Body body1 = PhysicsFactory.createCircleBody(mPhysicsWorld, face1, BodyDef.BodyType.DynamicBody, OBJECT_BODY2_FIXTURE_DEF);
        body1.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body1);
					
					BODYA1_POOL.recyclePoolItem(face1);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	
    	//2
    	final Shell face2 = BODYA2_POOL.obtainPoolItem(x-10,y-32);
    	face2.setColor(r, g, b);
        final Body body2 = PhysicsFactory.createCircleBody(mPhysicsWorld, face2, BodyDef.BodyType.DynamicBody, OBJECT_BODY2_FIXTURE_DEF);
        body2.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body2);
					
					BODYA2_POOL.recyclePoolItem(face2);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	
	 	
    	//3
    	final Shell face3 = BODYA3_POOL.obtainPoolItem(x+10,y-32);
    	face3.setColor(r, g, b);
        final Body body3 = PhysicsFactory.createCircleBody(mPhysicsWorld, face3, BodyDef.BodyType.DynamicBody, OBJECT_BODY2_FIXTURE_DEF);
        body3.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body3);
					
					BODYA3_POOL.recyclePoolItem(face3);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	

    	//4
    	final Shell face4 = BODYA4_POOL.obtainPoolItem(x,10+y);
    	face4.setColor(r, g, b);
        final Body body4 = PhysicsFactory.createCircleBody(mPhysicsWorld, face4, BodyDef.BodyType.DynamicBody, OBJECT_BODY2_FIXTURE_DEF);
        body4.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body4);
					
					BODYA4_POOL.recyclePoolItem(face4);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	

    	//5
    	final Shell face5 = BODYA5_POOL.obtainPoolItem(x-10,10+y);
    	face5.setColor(r, g, b);
        final Body body5 = PhysicsFactory.createCircleBody(mPhysicsWorld, face5, BodyDef.BodyType.DynamicBody, OBJECT_BODY2_FIXTURE_DEF);
        body5.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face5, body5, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face5);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body5);
					
					BODYA5_POOL.recyclePoolItem(face5);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
	 	

    	//6
    	final Shell face6 = BODYA6_POOL.obtainPoolItem(x+10,10+y);
    	face6.setColor(r, g, b);
        final Body body6 = PhysicsFactory.createCircleBody(mPhysicsWorld, face6, BodyDef.BodyType.DynamicBody, OBJECT_BODY2_FIXTURE_DEF);
        body6.setUserData(userData);
        mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face6, body6, true, true));
		  
	 	getEngine().registerUpdateHandler(new TimerHandler(bodyLifetime, new ITimerCallback() {
	 		public void onTimePassed(final TimerHandler pTimerHandler) {
	     

	    		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face6);
				if(facePhysicsConnector != null) {
					mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					mPhysicsWorld.destroyBody(body6);
					
					BODYA6_POOL.recyclePoolItem(face6);
					
					getEngine().unregisterUpdateHandler(pTimerHandler);
				} 
	     
	     
	 		}
	 		}));
 	
    }
       

    
    /**
     * Shows "+points" at the given point, clamped to x 0 to 380, rises it 90 px over 1.5 s, then
     * moves it above the view.
     */
    private void showScore(float pX,float pY,int score) {
        ScoreText.clearEntityModifiers();

		ScoreText.setText("+"+String.valueOf(score));
	  	// Keeps the text inside the screen width when the match is near an edge.
	  	if (pX<0) {pX=0;}
	  	if (pX>380) {pX=380;}
		// The second move sends the text to y -400 to -200, which hides it without changing its
		// visibility.
		ScoreText.registerEntityModifier(new SequenceEntityModifier(
				new MoveModifier(1.5f, pX, pX, pY, pY-90 , EaseStrongOut.getInstance()),  
				new MoveModifier(0.1f, pX, pX,  -400,   -200 , EaseStrongIn.getInstance()))
        );           

     }

    /**
     * Shows the combo count at a fixed point, grows it from 0.3 to 1.2 scale with an elastic ease
     * over 1.5 s, then moves it above the view.
     */
    private void showCombo(float pX,float pY,int c) {
        ComboText.clearEntityModifiers();

		ComboText.setText("COMBO x"+String.valueOf(c));
	  	
		// Set before the modifiers start, so the scaling always plays at the same place whatever
		// point was passed.
		ComboText.setPosition(100, 400);
		ComboText.registerEntityModifier(new SequenceEntityModifier(
				new org.anddev.andengine.entity.modifier.ScaleModifier(1.5f, 0.3f, 1.2f,EaseElasticOut.getInstance()),  
				new MoveModifier(0.1f, pX, pX,  -400,   -200 , EaseStrongIn.getInstance()))
        );           

     }
    
 
    //////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Create the heads-up display and add the ads.
     */
    private void createHUD() {
            // Creates the HUD holding the ADBoard10 and attaches it to the camera, so it stays
            // fixed while the camera shakes.
            this.hud = new HUD();
            this.mADboard=new ADBoard10(0,0, myAppData.CAMERA_WIDTH,128);
            // Placed at the camera's height, which is the bottom edge of the view.
            this.mADboard.setPosition(0,myAppData.CAMERA_HEIGHT);
            this.mADboard.init(this.hud,this.getEngine(),this);
            this.hud.attachChild(this.mADboard);
            
            this.mCamera.setHUD(this.hud);
    }
    
    /**
     * Display the exit menu.
     */
    private boolean isexitmenushowed=false;
    /**
     * Shows the overlay, slides menuBoardSprite so its centre lands near y 400 over 2 s, and stops
     * scene updates while the menu is open.
     */
    private void showExitMenu() {
        isexitmenushowed=true;
        MessageBoard.setVisible(true);
        
        menuBoardSprite.clearEntityModifiers();
        menuBoardSprite.registerEntityModifier(
        		new MoveModifier(2f, menuBoardSprite.getX(), menuBoardSprite.getX(), 
        				menuBoardSprite.getY(), (400-menuBoardSprite.getHeight()*0.5f), 
        				EaseStrongOut.getInstance()));
        
        // Ignoring updates freezes the game timer and the physics world, since both are registered
        // on the scene.
        mScene.setIgnoreUpdate(true);
    }
    /**
     * Hide the exit menu.
     */
    private void hideExitMenu() {
        // Reverses showExitMenu: hides the overlay, slides the menu board up above the view and
        // lets scene updates resume.
        MessageBoard.setVisible(false);
        
        menuBoardSprite.clearEntityModifiers();
        menuBoardSprite.registerEntityModifier(
        		new MoveModifier(1f, menuBoardSprite.getX(), menuBoardSprite.getX(), 
        				menuBoardSprite.getY(), -menuBoardSprite.getHeight(), 
        				EaseStrongOut.getInstance()));
        isexitmenushowed=false;
        mScene.setIgnoreUpdate(false);
    }

    /**
     * Close the activity.
     */
	private final Handler exitHandler = new Handler();
	/**
	 * Wraps exit so it can be posted to exitHandler and run later on the UI thread.
	 */
	final Runnable exitRunnable = new Runnable(){
		public void run(){
			exit();
		}
	};
	
    /**
     * Closes the activity; onDestroy then saves the best score.
     */
    private void exit() {
            finish();
    }
      
    
    /**
     * Created on the UI thread along with the activity. Each message is handed on to the update
     * thread, so result boards and level loading never run beside the 0.05 s game timer.
     */
    Handler myHandler = new Handler() {
    	
        // The message code is copied first, because Android recycles the Message once this method
        // returns, before the posted runnable runs.
        @Override
        public void handleMessage(Message msg) {
        	final int what=msg.what;
        	// Runs the work on the update thread, where the timer and touches also run, so the
        	// game state is only changed on that thread.
        	runOnUpdateThread(new Runnable(){
        	public void run(){
   			
        	switch(what) {
        	// GAME_MSG is set here as well, so a message sent from anywhere also stops the
        	// countdown and input.
        	case GAME_LOSE://固定Game PROCESS 
            	GAME_STATUS=GAME_MSG;
            	ShowLoseMessage();
        		break;
        		
        	case GAME_WIN://固定Game PROCESS 
            	GAME_STATUS=GAME_MSG;
            	ShowWinMessage(mGame.getScore());
        		break;
        		
          	// The same reshuffle as the timer's GAME_CHANGE state, for callers that send it as a
          	// message.
          	case GAME_CHANGE://固定Game PROCESS 
        		mGame.changeAllposition();
        		GAME_STATUS=GAME_DELAY;
        		delay_count=8;
        		NEXT_GAME_STATUS=GAME_CHECK;
        		break;
		

        	
        	// Vibration lengths are fixed by message code; VB chooses the code.
        	case GAME_VB50:
        		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(50);
        		break;
        	case GAME_VB100:
        		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
        		break;
        	case GAME_VB300:
        		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(300);
        		break;

        	// Resets the board and score, refreshes the side texts, loads the current level and
        	// starts play with full time, no selection and a fresh hint delay.
        	case GAME_LOADING:////固定使用者SHOW出啟始 畫面, 等待
           		mGame.clearData();
        		
        		//show score
	 			   		Score.setText(String.valueOf(mGame.getScore()));		
         			
              	
         		// In level mode the level number is shown one based, the progress bar empties and
         		// the time bar fills to 230 px.
         		if (mData.GameMode==myAppData.LEVELMODE){
        	 		Level.setText(String.valueOf(currentLevel+1));		
        	 		setprogressbar(PBar,0);
        	 		setprogressbar(TBar,230);
         		}
         		 else{
        			 Level.setText("");
        			 
        		 }
 
	 			   		
	 			// Blocks go in before play starts, so the first refill in GAME_PLAYING fills only
	 			// the free cells.
	 			loadGamelevel(currentLevel);
        		
	        	// Starting in GAME_PLAYING makes the timer refill the board one stone per tick
	        	// before the first match check.
	        	GAME_STATUS=GAME_PLAYING;
        		GameTime=myAppData.GAMETIME;
	        	Pcount=0;
	        	InputTime=myAppData.INPUTDELAY;
        		break;
        		
        }
        	}});
        // Passes the message on to the default handling after the work has been posted.
        super.handleMessage(msg);
        }
   };
       
}
