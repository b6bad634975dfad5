/*
 * Copies an OkHttp response body either into the download's destination file or into a byte array
 * on the download, depending on whether a destination file is set. Both paths go through
 * performDownload, which copies in 8 KB chunks, checks for cancellation on every chunk and closes
 * the output stream, the input stream and the body at the end.
 */
package fi.selbenix.common.urldownload;

import fi.selbenix.common.Log;
import fi.selbenix.okhttp3.ResponseBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class BodyDownload {
    private static final int BUFFER_SIZE = 8192;

    public static boolean downloadBody(URLDownload download, ResponseBody body) throws IOException {
        final File destinationFile = download.getDestinationFile();

        return destinationFile != null ? downloadToFile(download, body, destinationFile) : downloadToMemory(download, body);
    }

    /**
     * Appends to an existing file only when resuming is allowed and the server answered 206
     * Partial Content. For example, a 200 reply to a ranged request truncates the file, so the
     * full body is written from byte zero. Every early return closes the body first.
     */
    private static boolean downloadToFile(URLDownload download, ResponseBody body, File destinationFile) throws IOException {
        final File parentDir = destinationFile.getParentFile();

        if (null != parentDir && !parentDir.exists() && !parentDir.mkdirs()) {
            Log.error("Couldn't create parent directory for file at " + parentDir);
            body.close();
            return false;
        }

        final boolean canTryResume = download.canTryResume();
        FileOutputStream fileOutputStream = null;

        try {
            fileOutputStream = new FileOutputStream(destinationFile, canTryResume);

            if (!canTryResume || download.getHttpStatusCode() != HttpURLConnection.HTTP_PARTIAL) {
                // Existing file is discarded.
                fileOutputStream.getChannel().truncate(0);
            }
        } catch (IOException e) {
            Log.error(e);

            if (null != fileOutputStream) {
                fileOutputStream.close();
            }

            body.close();

            return false;
        }

        return performDownload(download, body, fileOutputStream);
    }

    /**
     * The collected bytes are handed to the download only on success, so a failed read sets no
     * bytes.
     */
    private static boolean downloadToMemory(URLDownload download, ResponseBody body) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();

        boolean result = performDownload(download, body, baos);

        if (result) {
            download.setDownloadedBytes(baos.toByteArray());
        }

        return result;
    }

    private static boolean performDownload(URLDownload download, ResponseBody body, OutputStream outputStream) {
        boolean wasOk = false;
        boolean readToEnd = false;
        InputStream inputStream = body.byteStream();
        byte[] buf = new byte[BUFFER_SIZE];

        try {
            int count;

            while ((count = inputStream.read(buf)) != -1) {
                // Checked after each read and before writing, so a cancel drops the chunk just
                // read; setting wasOk here also keeps readToEnd false.
                if (download.isCanceled()) {
                    wasOk = true;
                    break;
                }

                outputStream.write(buf, 0, count);
            }

            readToEnd = !wasOk;
        } catch (Exception e) {
            Log.error("Failed to download " + download.getURL(), e);
        } finally {
            try {
                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // A complete download only counts as successful if the streams closed cleanly.
                if (readToEnd) {
                    wasOk = true;
                }
            } catch (IOException e) {
                Log.error(e);
            }

            // Closed in finally so the body is released even when the copy throws or a close
            // fails.
            body.close();
        }

        return wasOk;
    }
}
