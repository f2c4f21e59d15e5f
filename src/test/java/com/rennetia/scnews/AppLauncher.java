/*
 * Runs the whole app under Robolectric with native graphics as one test. It starts the local
 * NewsServer, sets up HomeActivity and polls until a list in the container shows a real row. It
 * then prints every visible text of the window and renders the decor view into
 * target/screenshots/home.png. The finally block tears down the ImageLoader singleton and stops
 * the server even when a step throws.
 */
package com.rennetia.scnews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.server.NewsServer;
import com.rennetia.scnews.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: `mvn -q test -Dtest=AppLauncher`. Starts the backend replacement, builds the
 * launcher through the manifest's Application, waits for the first page, prints the screen's texts
 * and writes target/screenshots/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Started before the activity is built, so it is already listening when setup() drives the
        // activity through its creation.
        NewsServer server = NewsServer.start();
        try {
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            View content = activity.findViewById(com.rennetia.zhcy.R.id.container);
            // Polls for up to 20000 ms. The result is not checked, so a slow first page still
            // yields the texts and a screenshot of whatever is on screen.
            TestUtil.waitFor(() -> firstPageShown(content), 20000);
            View decor = activity.getWindow().getDecorView();
            for (String text : TestUtil.visibleTexts(content.getRootView())) {
                System.out.println(text);
            }
            // The bitmap takes the decor view's laid-out size. Under native graphics mode, draw()
            // paints real pixels into it.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File dir = new File("target/screenshots");
            // The result of mkdirs() is ignored, because it returns false when the folder already
            // exists.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, "home.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + new File(dir, "home.png").getAbsolutePath());
        } finally {
            ImageLoader.getInstance().destroy();
            server.stop();
        }
    }

    /**
     * Searches the tree depth-first for a ListView whose adapter holds more entries than its
     * header and footer views together. With 1 header, 1 footer and a count of 2 this gives false;
     * a count of 3 gives true. A view that is neither a ListView nor a ViewGroup ends its branch
     * with false.
     */
    private static boolean firstPageShown(View view) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            return list.getAdapter() != null
                    && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (firstPageShown(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
