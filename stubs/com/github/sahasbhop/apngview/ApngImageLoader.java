// Stand-in for apng-view's (com.github.sahasbhop.apngview, not served) loader: reads the image
// from "assets://", "file://" or a plain path, decodes it with BitmapFactory and sets it on the
// view as an ApngDrawable, started when the config says autoPlay.
package com.github.sahasbhop.apngview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApngImageLoader {

    private static final ApngImageLoader INSTANCE = new ApngImageLoader();

    public static ApngImageLoader getInstance() {
        return INSTANCE;
    }

    public static class ApngConfig {
        final boolean autoPlay;

        public ApngConfig(int numPlays, boolean autoPlay) {
            this.autoPlay = autoPlay;
        }
    }

    public void displayApng(String uri, ImageView imageView, ApngConfig config) {
        Bitmap bitmap = null;
        try (InputStream in = open(uri, imageView)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
        }
        if (bitmap == null) return;
        ApngDrawable drawable = new ApngDrawable(imageView.getResources(), bitmap);
        imageView.setImageDrawable(drawable);
        if (config != null && config.autoPlay) drawable.start();
    }

    private static InputStream open(String uri, ImageView view) throws IOException {
        if (uri.startsWith("assets://")) return view.getContext().getAssets().open(uri.substring("assets://".length()));
        if (uri.startsWith("file://")) return new FileInputStream(uri.substring("file://".length()));
        return new FileInputStream(uri);
    }
}
