package com.landanix.photovideomaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.landanix.photovideomaker.suggestion.SuggestionActivity;
import com.landanix.photovideomaker.system.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import unnamed.AdConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTmpShot {
    static void save(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/screens-home/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }

    @Test
    public void shots() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().visible().get();
        save(splash.getWindow().getDecorView(), "1-splash");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(main.promoDialog.getWindow().getDecorView(), "3-prompt");
        main.promoDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        save(main.getWindow().getDecorView(), "2-main");
        main.findViewById(R.id.linearRateUs).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog rate = ShadowDialog.getLatestDialog();
        save(rate.getWindow().getDecorView(), "4-rate");
        rate.dismiss();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        save(main.exitDialog.getWindow().getDecorView(), "5-exit");
        while (((App) main.getApplication()).cachedItems == null) Thread.sleep(20);
        SuggestionActivity s = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(s.getWindow().getDecorView(), "6-suggestions");
    }
}
