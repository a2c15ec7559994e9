// Stand-in for PictureSelector (cn.luck.picture.lib, not served under this package): openGallery
// starts Android's document picker from the activity or fragment; obtainMultipleResult reads the
// picked items from the result intent (its data or clip data): file: uris as they are, content:
// uris copied into the app's cache, each with its MIME type.
package cn.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import cn.luck.picture.lib.entity.LocalMedia;

public final class PictureSelector {

    private static Context appContext;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = (activity != null ? activity : fragment.requireContext()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    void startForResult(Intent intent, int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = pathOf(uri);
            // An item whose copy fails is dropped without notice, so the list can hold fewer
            // entries than were picked, unlike the library's result.
            if (path != null) result.add(new LocalMedia(path, typeOf(uri, path)));
        }
        return result;
    }

    private static String pathOf(Uri uri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && appContext != null) {
            File dir = new File(appContext.getCacheDir(), "picked");
            String name = uri.getLastPathSegment() == null ? "item" : new File(uri.getLastPathSegment()).getName();
            File file = new File(dir, System.currentTimeMillis() + "_" + name);
            try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                if (in == null || (!dir.isDirectory() && !dir.mkdirs())) return null;
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
                }
                return file.getPath();
            } catch (IOException e) {
                return null;
            }
        }
        // A content: uri read before any create call, or any uri not backed by a file, gives only
        // its raw uri path here, not a readable file path as the library returns.
        return uri.getPath();
    }

    private static String typeOf(Uri uri, String path) {
        String type = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && appContext != null) {
            type = appContext.getContentResolver().getType(uri);
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase();
        if (type == null) type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) type = URLConnection.guessContentTypeFromName(path);
        if (type == null && extension.matches("mp4|3gp|mov|mkv|webm|avi")) type = "video/" + extension;
        return type == null ? "" : type;
    }
}
