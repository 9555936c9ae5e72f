/*
 * Drives the app from a launcher intent through the splash screen into the main screen and records
 * each screen along the way. start builds SplashActivity, accepts the agreement, waits until the
 * splash asks for its next activity, and then builds MainActivity from that same intent. show
 * renders a window's decor view to a bitmap file and passes the view tree to printTexts, which
 * walks it depth first.
 */
package com.pelredor.adulteducation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelredor.adulteducation.acyivity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host here: the server stand-in, then SplashActivity as the launcher
 * starts it, agreeing as a first-time user does, on to MainActivity. Each screen is saved as a PNG
 * under target/screens and its texts are printed. Not part of the test run: see README.md.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends StandInTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        show(splash, "1-splash");
        // The next screen may be asked for only after queued work has run, so the check below
        // advances the main looper 100 ms per try instead of reading it once.
        click(splash.findViewById(R.id.tvtongyi));
        await(() -> {
            idleFor(100);
            return Shadows.shadowOf(splash).peekNextStartedActivity() != null;
        });
        // The peek in the wait leaves the intent queued, and get takes it, so MainActivity
        // receives exactly the extras the splash put on it.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Gives the main screen a second of looper time for its startup work before it is drawn.
        idleFor(1000);
        show(main, "2-main");
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out reports 0 by 0, and createBitmap rejects a zero size,
        // so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the folder already exists, so its result is ignored; if the
        // folder really could not be made, the write below fails instead.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " -> " + file);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Invisible and gone views are skipped together with everything under them, so only text a
        // user could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
