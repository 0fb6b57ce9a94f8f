/*
 * Application subclass that prepares shared state before any screen runs and exposes it through
 * static fields. onCreate stores display metrics, copies localized strings into StatusText, starts
 * sound loading on its own thread, then loads and scales bitmaps into Bitmaps while waiting for
 * each, before setting up the paint palette and keeping the application context. Static helpers
 * read and write user settings in shared preferences, and getTracker builds analytics trackers on
 * demand and caches one per type.
 */
package com.jallano;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutionException;

public class JallaNo extends Application
{
	/**
	 * Assigned at the very end of onCreate, so it stays null until startup finishes.
	 */
	private static Context appContext;
	
	/**
	 * Starts null and is not assigned in this class; every settings accessor below dereferences
	 * it, so it must be set before any of them runs.
	 */
	public static SharedPreferences preferences = null;

	public static BackgammonWithPalsService gameService;
	
	public static Tracker analyticsTracker;
	
	public static Locale locale;
	
	public static DisplayMetrics displayMetrics;

	/**
	 * Static counter read by getGameCount; nothing in this class changes it from 0.
	 */
	public static int gameCount = 0;
	public static String versionString = "";
	public static String opponentVersionString = "";
	
	/**
	 * Raw map from TrackerType to Tracker, filled lazily by getTracker; being static, it is shared
	 * by every instance.
	 */
	public static HashMap trackers = new HashMap();
		
	public static String TAG = JallaNo.class.getSimpleName();
	
	public static Random random = new Random();
	
	// static mutators
	@SuppressLint("CommitPrefEdits")
	public static void setFrameRate(int value) {
		// commit writes the change to storage before returning, on the calling thread.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("framerate", value);
		editor.commit();
	}
	@SuppressLint("CommitPrefEdits")
	public static void setAudioOn(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("audioOn", value);
		editor.commit();		
	}
	public static boolean isAudioOn() {
		// A missing key reads as false, so audio stays off until a value is saved.
		return preferences.getBoolean("audioOn", false);
	}
	
	@SuppressLint("CommitPrefEdits")
	public static void setAudiblesOn(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("audiblesOn", value);
		editor.commit();		
	}
	public static boolean isAudiblesOn() {
		return preferences.getBoolean("audiblesOn", false);
	}	

	
	@SuppressLint("CommitPrefEdits")
	public static void setLayoutOn(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("layoutOn", value);
		editor.commit();		
	}
	/**
	 * Reads the same layoutOn key that setLayoutOn writes, so the two strings must stay equal.
	 */
	public static boolean isAlternateLayout() {
		return preferences.getBoolean("layoutOn", false);
	}	
	
	@SuppressLint("CommitPrefEdits")
	public static void setFarsiOn(boolean value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("farsiOn", value);
		editor.commit();		
	}
	public static boolean isFarsiOn() {
		return preferences.getBoolean("farsiOn", false);
	}
	
	public static int getFrameRate() {
		// Falls back to 35 when no rate has been saved.
		return preferences.getInt("framerate", 35);
	}
	
	public static int getGameCount(){
		return gameCount;
	}
	
	// initial loading of bitmaps from app resources
	private final void loadBitmaps() throws InterruptedException, ExecutionException {
		
		// execute starts each scaling task and get() blocks until it finishes, so loads run one
		// after another; die faces are 30 dp squares converted to pixels and cast to int. A
		// failure or interrupt throws out here, leaving every later field in this method
		// unassigned by this call.
		Bitmaps.dieFace1 = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.one,(int) MathUtil.dpToPx(30),(int) MathUtil.dpToPx(30)).get();
		Bitmaps.dieFace2 = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.two,(int) MathUtil.dpToPx(30),(int) MathUtil.dpToPx(30)).get();
		Bitmaps.dieFace3 = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.three,(int) MathUtil.dpToPx(30),(int) MathUtil.dpToPx(30)).get();
		Bitmaps.dieFace4 = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.four,(int) MathUtil.dpToPx(30),(int) MathUtil.dpToPx(30)).get();
		Bitmaps.dieFace5 = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.five,(int) MathUtil.dpToPx(30),(int) MathUtil.dpToPx(30)).get();
		Bitmaps.dieFace6 = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.six,(int) MathUtil.dpToPx(30),(int) MathUtil.dpToPx(30)).get();

		Bitmaps.spinnerIcon = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.dice3droll,(int) MathUtil.dpToPx(30),(int) MathUtil.dpToPx(30)).get();
		
		// hintIcon is 100 dp and errorIcon 145 dp; menuIcon and undoIcon go back to 30 dp, and the
		// remaining icons use 45 dp.
		Bitmaps.hintIcon = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.dicecup,(int) MathUtil.dpToPx(100),(int) MathUtil.dpToPx(100)).get();
		
		Bitmaps.errorIcon = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.trexify,(int) MathUtil.dpToPx(145),(int) MathUtil.dpToPx(145)).get();

		Bitmaps.menuIcon = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.options,(int) MathUtil.dpToPx(30),(int) MathUtil.dpToPx(30)).get();
		
		Bitmaps.undoIcon = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.undo,(int) MathUtil.dpToPx(30),(int) MathUtil.dpToPx(30)).get();
		
	
		Bitmaps.flagGreen = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.flaggreen,(int) MathUtil.dpToPx(45),(int) MathUtil.dpToPx(45)).get();

		Bitmaps.headerBitmap = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.referee,(int) MathUtil.dpToPx(45),(int) MathUtil.dpToPx(45)).get();

		
		Bitmaps.defaultIcon = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.autosave,(int) MathUtil.dpToPx(45),(int) MathUtil.dpToPx(45)).get();
		Bitmaps.hintButtonIcon = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.savegame,(int) MathUtil.dpToPx(45),(int) MathUtil.dpToPx(45)).get();
		
		Bitmaps.spectacles = new BitmapScaleTask(getApplicationContext()).execute(R.drawable.spectacles,(int) MathUtil.dpToPx(45),(int) MathUtil.dpToPx(45)).get();

		// These three are decoded at their resource size without the scaling task, since each only
		// feeds a shader.
		Bitmap bm1 = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ebonysmall);
		Bitmap bm2 = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.ivorysmall);
		Bitmap bm3 = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.maplesmall);
		
		// REPEAT in both directions tiles each texture to fill any area; ebony feeds greenShader,
		// ivory grayShader and maple backgroundShader.
		Bitmaps.greenShader = new BitmapShader(bm1, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Bitmaps.grayShader = new BitmapShader(bm2, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Bitmaps.backgroundShader = new BitmapShader(bm3, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		
	}
	
	/**
	 * Gets the {@link Tracker} of the given type, creating it on first use.
	 * @return tracker
	 */
	synchronized public Tracker getTracker(TrackerType trackerId) {
		// A tracker is built only on the first request for a type and later calls return the
		// cached one; synchronized on this instance keeps two threads from both building one.
		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t;
			// APP_TRACKER is built from a tracking id string, GLOBAL_TRACKER from an XML config,
			// and any other type from the ecommerce XML config.
			if(trackerId == TrackerType.APP_TRACKER)
				t = analytics.newTracker("UA-XXXXXXXX-X");
			else if(trackerId == TrackerType.GLOBAL_TRACKER)
				t = analytics.newTracker(R.xml.global_tracker);
			else
				t = analytics.newTracker(R.xml.ecommerce_tracker);
			
			trackers.put(trackerId, t);

		}
		Log.d(TAG, "getTracker:^");
		// The cast is needed because the map is raw; the put above ensures a value exists for
		// trackerId.
		return (Tracker) trackers.get(trackerId);
	}

	
	// load GUI strings from application resources
	public void loadStrings() {
		// Runs once from onCreate, so these fields hold the strings of the locale in force then;
		// onConfigurationChanged below does not call it again.
		StatusText.youMovedFrom = getString(R.string.You_moved_from);
		StatusText.to = getString(R.string.to);
		StatusText.youMovedCheckerOut = getString(R.string.statusyoumovedcheckerout);
		StatusText.firstRoll = getString(R.string.First_roll);
		StatusText.you = getString(R.string.YouExc);
		// The guest shows these; the tasks reading them are named from the host's side.
		StatusText.opponentWonFirstRollMessage = getString(R.string.You_won_the_first_roll);
		StatusText.opponent = getString(R.string.opponentexclamation);
		StatusText.youWonFirstRollMessage = getString(R.string.Opponent_won_first_roll);
		StatusText.undo = getString(R.string.capitalundo);
		StatusText.youUndo = getString(R.string.statusyouundo);
		StatusText.waiting = getString(R.string.statuswaiting);
		StatusText.NEW_GAME = getString(R.string.statusbegin);
		StatusText.no = getString(R.string.capitalno);
		StatusText.possible = getString(R.string.possible);
		StatusText.movesEllipsis = getString(R.string.moveselipses);
		StatusText.bearOff = getString(R.string.capitalbearoff);
		StatusText.your = getString(R.string.your);
		StatusText.checkersExclamation = getString(R.string.checkersexclamation);
		StatusText.gameOverYouWin = getString(R.string.gameoveryouwinexclamation);
		StatusText.hostLabel = getString(R.string.player1caption);
		StatusText.guestLabel = getString(R.string.player2caption);
		StatusText.playerLabel = getString(R.string.statusareayou);
		StatusText.opponentLabel = getString(R.string.statusareaopp);
		StatusText.stakeLabel = getString(R.string.statusareapts);
		StatusText.firstTabLabel = getString(R.string.tablayout);
		StatusText.secondTabLabel = getString(R.string.tabaudiolang);
		StatusText.thirdTabLabel = getString(R.string.tabdeveloper);
		StatusText.sideButton5Label = getString(R.string.titlelayout1);
		StatusText.sideButton6Label = getString(R.string.titlelayout2);
		StatusText.firstSideButtonLabel = getString(R.string.labeladudio);
		StatusText.secondSideButtonLabel = getString(R.string.labelaudibles);
		StatusText.thirdSideButtonLabel = getString(R.string.labellangfarsi);
		StatusText.fourthSideButtonLabel = getString(R.string.labellangnative);
		StatusText.langCurrentLabel = getString(R.string.langcurrentlabel);
		StatusText.langSupportedLabel = getString(R.string.langsupportedlabel);
		StatusText.gameOver = getString(R.string.textbiggameover);
		StatusText.centerButtonLabel = getString(R.string.questionrematch);
		StatusText.scoreBoardTitle = getString(R.string.winnerexclamation);
		StatusText.pointsSuffix = getString(R.string.pointspluralcollected);
		StatusText.noScoreTitle = getString(R.string.lostexclamation);
		StatusText.gameOverText = getString(R.string.matchwasresigned);
		StatusText.tie = getString(R.string.tie);
		StatusText.frameRate = getString(R.string.framerate);
		StatusText.oneText = getString(R.string.capitalone);
		StatusText.twoText = getString(R.string.capitaltwo);
		StatusText.threeText = getString(R.string.capitalthree);
		StatusText.fourText = getString(R.string.capitalfour);
		StatusText.fiveText = getString(R.string.capitalfive);
		StatusText.sixText = getString(R.string.capitalsix);
		StatusText.doubleOneText = getString(R.string.snakeeyes);
		StatusText.doubleTwoText = getString(R.string.doubletwo);
		StatusText.doubleThreeText = getString(R.string.doublethree);
		StatusText.doubleFourText = getString(R.string.doublefour);
		StatusText.doubleFiveText = getString(R.string.doublefive);
		StatusText.doubleSixText = getString(R.string.doublesix);
		StatusText.rolledPrefix = getString(R.string.rollisspace);
		StatusText.gameNotifications = getString(R.string.gamenotifications);
	}
	
	// starts background preloading on a separate thread
	public void startBackgroundTask() {
		// SoundLoader runs on a plain new thread, alongside the bitmap loading that follows in
		// onCreate.
		SoundLoader loader = new SoundLoader(this);
		new Thread(loader).start();		
	}
		


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		
		// Stored before strings and bitmaps load, so it is set for the steps that follow.
		displayMetrics = getResources().getDisplayMetrics();
		
		loadStrings();
		
		startBackgroundTask();
		
		try
		{
			// Blocks until every bitmap task finishes or the first one fails.
			loadBitmaps();
		}
		catch (ExecutionException e) 
		{
			// Shows the exception message in an alert on MainActivity.instance; startup then
			// carries on with whatever bitmaps had loaded.
			new AlertDialog.Builder(MainActivity.instance)
		    .setTitle("Error:JallaNo::onCreate()1")
		    .setMessage(e.getMessage())
		    .setPositiveButton("okay", new MainDismissListener(this))
		    .show();		
			e.printStackTrace();
		}
		catch (InterruptedException e)
		{ 
			// Same handling for an interrupted wait, with a different dismiss listener.
			new AlertDialog.Builder(MainActivity.instance)
		    .setTitle("Error:JallaNo::onCreate()2")
		    .setMessage(e.getMessage())
		    .setPositiveButton("okay", new SecondDismissListener(this))
		    .show();
			
			e.printStackTrace();
		}
		// Runs whether or not bitmap loading failed.
		PaintPalette.initPaints();
		
		appContext = getApplicationContext();
	}

	@Override
	public void onLowMemory() 
	{
		super.onLowMemory();
	}
	
	@Override
	public void onTerminate() 
	{
		super.onTerminate();
	}
}
