/*
 * Loads an image from a FileDataProvider under a fixed directory prefix, decodes it, and returns a
 * new bitmap of the same size with the image drawn over a solid background color. Null is returned
 * when no data is found, the bytes cannot be decoded, or the pixel format cannot be worked out.
 */
package fi.selbenix.books;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import fi.selbenix.common.utils.ColorUtils;

public class FileDataProviderBasedAssetProvider {
    private final FileDataProvider mFileDataProvider;
    private final String mDirectoryPrefix;

    public FileDataProviderBasedAssetProvider(final FileDataProvider fileDataProvider,
                                              final String directoryPrefix) {
        mFileDataProvider = fileDataProvider;
        mDirectoryPrefix = directoryPrefix;
    }

    public Bitmap getImage(final String filename, final int backgroundColor) {
        // For example, prefix "images" and filename "cover.png" give "images/cover.png".
        final String path = mDirectoryPrefix + '/' + filename;
        final byte[] data = mFileDataProvider.dataForFile(path);

        if (data == null) {
            return null;
        }

        final Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bmp == null) {
            return null;
        }

        final Canvas canvas;
        final Bitmap.Config config;

        // When the decoder reports no config, it is inferred from bytes per row: width 100 with
        // rowBytes 400 gives ARGB_8888, 200 gives RGB_565, 100 gives ALPHA_8, and any other ratio
        // returns null.
        Bitmap.Config initialBitmapConfig = bmp.getConfig();
        if (initialBitmapConfig == null) {
            final int width = bmp.getWidth();
            final int rowBytes = bmp.getRowBytes();
            if (width * 4 == rowBytes) {
                initialBitmapConfig = Bitmap.Config.ARGB_8888;
            } else if (width * 2 == rowBytes) {
                initialBitmapConfig = Bitmap.Config.RGB_565;
            } else if (width == rowBytes) {
                initialBitmapConfig = Bitmap.Config.ALPHA_8;
            } else {
                return null;
            }
        }

        config = initialBitmapConfig;

        // Draw the decoded image over a new bitmap filled with the background color.
        final Bitmap newBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), config);
        canvas = new Canvas(newBmp);

        // The color is converted with argb2abgr before filling, and the fill covers the whole
        // bitmap first so transparent parts of the image show it.
        canvas.drawColor(ColorUtils.argb2abgr(backgroundColor));
        canvas.drawBitmap(bmp, 0, 0, null);

        // The decoded source is released once copied; only the new bitmap is returned.
        bmp.recycle();

        return newBmp;
    }
}
