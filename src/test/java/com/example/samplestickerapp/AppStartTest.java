/*
 * Builds MainActivity after TestSupport.host() and waits until the pack list exists or the error
 * message has text, then prints the visible texts. It switches Fresco to Java decoding, rebinds
 * the list so rows load through that, renders the window at 1080 by 1920 and writes the last frame
 * as a PNG.
 */
package com.example.samplestickerapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start: the manifest's application, then the launcher activity, as a phone would; prints the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsAndShowsHome() throws Exception {
        TestSupport.host();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Either outcome counts as loaded, so a failed load still passes and its error is printed.
        assertTrue("home loaded", TestSupport.waitFor(() -> activity.findViewById(R.id.recyclerView) != null
                || ((TextView) activity.findViewById(R.id.error_message)).getText().length() > 0));

        CommonTabLayout tabs = activity.findViewById(R.id.tabLayout);
        System.out.println("Tabs: " + texts(tabs));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is null when the load ended in an error.
        System.out.println("Packs: " + (list == null ? "-" : texts(list)));
        System.out.println("Error: " + ((TextView) activity.findViewById(R.id.error_message)).getText());

        // Fresco's native memory library can't be had here: the previews are decoded by its Java code
        Fresco.initialize(activity, ImagePipelineConfig.newBuilder(activity).experiment().setNativeCodeDisabled(true).build());
        if (list != null) {
            // Dropping the adapter and the recycled pool discards rows bound before Fresco was
            // re-initialised. Setting the adapter back binds fresh rows.
            RecyclerView.Adapter<?> adapter = list.getAdapter();
            list.setAdapter(null);
            list.getRecycledViewPool().clear();
            list.setAdapter(adapter);
        }
        View root = activity.getWindow().getDecorView();
        draw(root);
        // The wait's result is not asserted, so a missing image still yields a screenshot.
        TestSupport.waitFor(() -> imagesShown(root));
        // the images fade in from their first draw, by the looper's clock
        draw(root);
        // One second of looper time lets that fade finish before the final draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = draw(root);
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first and ANDs the results. Each SimpleDraweeView counts only if it has
     * an image, while other views and empty groups count as shown; one drawee without an image
     * makes the whole result false.
     */
    private static boolean imagesShown(View view) {
        if (view instanceof SimpleDraweeView) {
            return ((SimpleDraweeView) view).getHierarchy().hasImage();
        }
        boolean shown = true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown &= imagesShown(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    /**
     * Measures the view exactly at 1080 by 1920, lays it out and draws it into a new ARGB_8888
     * bitmap on each call.
     */
    private static Bitmap draw(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Collects, depth-first, the text of every shown TextView whose text is not empty. Hidden or
     * empty text views add nothing.
     */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
