package com.renvivel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renvivel.View.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not part of the test run: starts the stand-in server, launches the launcher activity
 * as a fresh install and then with the account it stores, follows each to the screen it opens, and prints every
 * activity reached with its visible texts, saving a screenshot of it under target/launcher/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTest {
    private int shot;

    @Test
    public void launch() throws Exception {
        follow(3);
        signIn("訪客", "1");
        follow(3);
    }

    /** Launches SplashActivity and follows the activities it opens, up to the given number of screens. */
    private void follow(int screens) throws Exception {
        Activity a = start(SplashActivity.class);
        show(a);
        for (int i = 1; i < screens; i++) {
            Intent next;
            try {
                next = awaitStarted(a);
            } catch (AssertionError e) {
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            a = Robolectric.buildActivity(c, next).setup().get();
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(20);
            }
            show(a);
        }
    }

    private void show(Activity a) throws Exception {
        View root = a.getWindow().getDecorView();
        System.out.println("== " + a.getClass().getSimpleName() + "\n" + texts(root).trim());
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        File dir = new File("target/launcher");
        dir.mkdirs();
        File png = new File(dir, (++shot) + "-" + a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }
}
