package com.jallano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Plays the Android system's part for the app: binds MainActivity to the real service, starts the
 * activity, hands the board view a surface over a Bitmap, and saves what the screen shows.
 */
class AppHarness {
	/**
	 * The saved PNG's size; savePng lays out the decor view to exactly this.
	 */
	static final int WIDTH = 1280;
	static final int HEIGHT = 720;
	MainActivity activity;
	org.robolectric.android.controller.ActivityController<MainActivity> controller;
	/** The board view's surface. */
	Bitmap screen;
	private SurfaceHolder holder;

	/** Creates the service, registers its binder for MainActivity's bindService, and starts MainActivity. */
	static AppHarness start() {
		// First, so statics left by an earlier test in this JVM don't reach this one.
		newProcess();
		AppHarness harness = new AppHarness();
		Application app = RuntimeEnvironment.getApplication();
		BackgammonWithPalsService service = Robolectric.setupService(BackgammonWithPalsService.class);
		Intent intent = new Intent(app, BackgammonWithPalsService.class);
		// Registered before buildActivity, so the bindService MainActivity makes during setup gets
		// this binder.
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, BackgammonWithPalsService.class), service.onBind(intent));
		harness.controller = Robolectric.buildActivity(MainActivity.class).setup();
		harness.activity = harness.controller.get();
		// Runs what setup posted to the main looper, such as the bind callback.
		idle();
		return harness;
	}

	/**
	 * The app keeps its state in statics, which a new process starts without; tests of one class share
	 * a JVM, so each start clears the ones the app sets up once per process.
	 */
	static void newProcess() {
		JallaNo.gameService = null;
		BackgammonWithPalsService.mGoogleApiClient = null;
		BackgammonWithPalsService.isMultiplayer = false;
		BackgammonWithPalsService.isHostTurn = false;
		BackgammonWithPalsService.gameStarted = false;
		BackgammonWithPalsService.autoSignIn = false;
		BackgammonWithPalsService.waitingForAck = false;
		BackgammonWithPalsService.currentRoom = null;
		BackgammonWithPalsService.roomId = null;
		BackgammonWithPalsService.myParticipantId = null;
		BackgammonWithPalsService.pendingInvitationId = null;
		// A fresh empty list rather than null, since ResendTask iterates it.
		BackgammonWithPalsService.participants = new java.util.ArrayList();
		BoardRenderer.layoutReady = false;
		BoardRenderer.extraPanelVisible = false;
		BackgammonBoardView.selectedPoint = -500;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	boolean shown(int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The title the dialog's window shows, or null when it shows none. */
	static CharSequence shownTitle(android.app.Dialog dialog) {
		android.widget.TextView title = (android.widget.TextView) dialog.getWindow().getDecorView().findViewById(android.R.id.title);
		// A title view that exists but is hidden counts as no title.
		return title != null && title.isShown() ? title.getText() : null;
	}

	/** The board view MainActivity attached to screen_game, or null. */
	BackgammonBoardView boardView() {
		ViewGroup game = (ViewGroup) activity.findViewById(R.id.screen_game);
		for (int i = 0; i < game.getChildCount(); i++) {
			if (game.getChildAt(i) instanceof BackgammonBoardView) {
				return (BackgammonBoardView) game.getChildAt(i);
			}
		}
		return null;
	}

	/** What the system does once the board view's window is shown: a surface is created and sized. */
	void giveSurface() {
		BackgammonBoardView view = boardView();
		// Sized from the laid-out view, so call this after layout; a zero width or height makes
		// createBitmap throw.
		screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		holder = new BitmapHolder();
		view.surfaceCreated(holder);
		view.surfaceChanged(holder, 0, view.getWidth(), view.getHeight());
		idle();
	}

	/** The colour the board's surface shows at (x, y), read between two frames. */
	int pixel(float x, float y) {
		// Needs giveSurface first, as a null holder throws here; it takes the same lock savePng
		// takes.
		synchronized (holder) {
			return screen.getPixel((int) x, (int) y);
		}
	}

	/**
	 * Waits until the condition holds, running what the game's threads post to the UI thread meanwhile;
	 * the UI thread's clock moves with the wait, so delayed posts run too.
	 */
	static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// idleFor moves the looper clock 20 ms as well, so postDelayed tasks fall due as real
			// time passes.
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				// A real sleep gives the game's own threads time to run before the next check.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt counts as a timeout.
				return false;
			}
		}
		// One last check, so a condition met right at the deadline still counts.
		return condition.getAsBoolean();
	}

	/** Writes the screen as a PNG: the board's surface, with the window's views over it. */
	File savePng(String name) throws IOException {
		Bitmap shot = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		canvas.drawColor(Color.BLACK);
		View decor = activity.getWindow().getDecorView();
		// Forces the decor to WIDTH x HEIGHT, so the views land where they do in the PNG.
		decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, WIDTH, HEIGHT);
		if (shown(R.id.screen_game) && holder != null) {
			int[] at = new int[2];
			boardView().getLocationInWindow(at);
			synchronized (holder) {
				canvas.drawBitmap(screen, at[0], at[1], null);
			}
			// The decor's background would paint over the board bitmap; it stays cleared for the
			// rest of the test.
			decor.setBackground(null);
		}
		decor.draw(canvas);
		// Relative to the working directory; mkdirs creates target when it is missing.
		File file = new File("target", name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality has no effect on PNG, which is lossless.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** A surface whose canvas draws into the screen Bitmap. */
	private class BitmapHolder implements SurfaceHolder {
		/**
		 * One canvas for every lock, drawing straight into screen; it is built with the holder, so
		 * screen must exist first.
		 */
		private final Canvas canvas = new Canvas(screen);

		@Override public void addCallback(Callback callback) { }
		@Override public void removeCallback(Callback callback) { }
		@Override public boolean isCreating() { return false; }
		@Override public void setType(int type) { }
		@Override public void setFixedSize(int width, int height) { }
		@Override public void setSizeFromLayout() { }
		@Override public void setFormat(int format) { }
		@Override public void setKeepScreenOn(boolean screenOn) { }
		@Override public Canvas lockCanvas() { return canvas; }
		@Override public Canvas lockCanvas(Rect dirty) { return canvas; }
		/**
		 * Nothing to post: draws have already landed in screen.
		 */
		@Override public void unlockCanvasAndPost(Canvas canvas) { }
		@Override public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
		/**
		 * No real Surface exists here, so callers get null.
		 */
		@Override public Surface getSurface() { return null; }
	}
}
