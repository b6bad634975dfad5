/*
 * Loads an image stored under a fixed directory prefix through a FileDataProvider, decodes it and
 * flattens it onto a solid background colour in a new bitmap. It returns null when the file is
 * missing, cannot be decoded or has a pixel format that cannot be worked out.
 */
package fi.selbenix.booklibraryui.books;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import fi.selbenix.common.utils.ColorUtils;

/**
 * Loads assets from filesystem with a given directory prefix.
 */
class FileDataProviderBasedAssetProvider {
    private final String mDirectoryPrefix;
    private final FileDataProvider mFileDataProvider;


    public FileDataProviderBasedAssetProvider(FileDataProvider fileDataProvider, String directoryPrefix) {
        mFileDataProvider = fileDataProvider;
        mDirectoryPrefix = directoryPrefix;
    }

    public Bitmap getImage(String name, int backgroundColor) {
        String path = mDirectoryPrefix + "/" + name;
        byte[] data = mFileDataProvider.dataForFile(path);

        if (data == null) {
            return null;
        }

        Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (src == null) {
            return null;
        }

        Bitmap.Config config = src.getConfig();

        if (config == null) {
            // Infer the config from the bytes per pixel of a row
            int width = src.getWidth();
            int rowBytes = src.getRowBytes();

            // Example: a 100-pixel-wide row of 400 bytes is 4 bytes per pixel, so ARGB_8888. A row
            // with padding matches none of the cases and yields null.
            if (width * 4 == rowBytes) {
                config = Bitmap.Config.ARGB_8888;
            } else if (width * 2 == rowBytes) {
                config = Bitmap.Config.RGB_565;
            } else if (width == rowBytes) {
                config = Bitmap.Config.ALPHA_8;
            } else {
                return null;
            }
        }

        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(), config);

        Canvas canvas = new Canvas(dst);
        // The background is drawn first so that transparent pixels of the source show the given
        // colour. The colour goes through argb2abgr before use.
        canvas.drawColor(ColorUtils.argb2abgr(backgroundColor));
        canvas.drawBitmap(src, 0.0f, 0.0f, null);
        // The decoded source is recycled here, so the caller owns only the returned copy.
        src.recycle();

        return dst;
    }
}
