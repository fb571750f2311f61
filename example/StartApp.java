/*
 * Launches MyActivity under Robolectric with native graphics. It walks the window's view tree to
 * print every Button label, then draws the decor view into a bitmap and writes it as a PNG under
 * target.
 */
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evronex.alarmservices.MyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app's launcher screen in Robolectric, prints its buttons and saves a picture of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
		View root = activity.getWindow().getDecorView();
		printButtons(root);
		// The bitmap takes the decor view's laid-out size, so setup must have finished layout,
		// because createBitmap rejects a zero width or height.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the screen: target/start.png");
	}

	/**
	 * The walk is depth-first. A Button is printed and not searched further, a ViewGroup is
	 * searched child by child in index order, and any other view is skipped.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button) {
			System.out.println("Button: " + ((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
