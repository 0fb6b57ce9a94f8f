package com.jallano;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a user would and saves the screen as target/launch.png.
 * mvn test -Dtest=Launcher -Dclick=button_single_player,... clicks the buttons given by id, in order;
 * when the game screen shows, the board gets its surface and is drawn for a second before the picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		AppHarness app = AppHarness.start();
		// Without the property the split gives one empty name, which is skipped.
		for (String name : System.getProperty("click", "").split(",")) {
			if (!name.isEmpty()) {
				// R.id fields are static, so they are read with a null instance; an unknown name
				// throws and fails the run.
				app.click(R.id.class.getField(name.trim()).getInt(null));
			}
		}
		if (app.shown(R.id.screen_game) && app.boardView() != null) {
			app.giveSurface();
			// The condition never holds, so this only lets 1000 ms of drawing pass.
			AppHarness.waitFor(() -> false, 1000);
		}
		System.out.println("Screen saved to " + app.savePng("launch.png").getAbsolutePath());
	}
}
