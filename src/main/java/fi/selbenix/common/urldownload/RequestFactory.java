/*
 * Builds the OkHttp request for a URLDownload: the URL, the download itself as tag (which the
 * interceptors read back), ASCII-converted headers, a Range header for resuming into an existing
 * file, and a body for POST or DELETE. Any other method stays GET.
 */
package fi.selbenix.common.urldownload;

import fi.selbenix.okhttp3.MediaType;
import fi.selbenix.okhttp3.Request;
import fi.selbenix.okhttp3.RequestBody;

import java.io.File;
import java.util.Map;

public class RequestFactory {

    public static Request createRequest(URLDownload urlDownload) {
        Request.Builder builder = new Request.Builder()
                                      .url(urlDownload.getURL())
                                      .tag(urlDownload);

        Map<String, String> requestHeaders = urlDownload.getRequestHeaders();

        if (requestHeaders != null) {
            for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
                builder.addHeader(HeaderUtils.lossyConvertToAscii(entry.getKey()), HeaderUtils.lossyConvertToAscii(entry.getValue()));
            }
        }

        File destinationFile = urlDownload.getDestinationFile();
        // Resumes from the current file size: a 1500-byte file yields Range: bytes=1500-, and the
        // offset is kept on the download as its range begin.
        if (null != destinationFile && destinationFile.exists() && urlDownload.canTryResume()) {
            long length = destinationFile.length();
            setRangeBegin(urlDownload, builder, length);
        }

        if (urlDownload.getRequestMethod() == URLDownload.RequestMethod.POST) {
            builder.post(getRequestBody(urlDownload));
        } else if (urlDownload.getRequestMethod() == URLDownload.RequestMethod.DELETE) {
            builder.delete(getRequestBody(urlDownload));
        }

        return builder.build();
    }

    private static RequestBody getRequestBody(URLDownload urlDownload) {
        byte[] bytes = urlDownload.getBytesToUpload();
        // A missing upload becomes an empty body, and a null content type creates the body without
        // a media type.
        if (null == bytes) {
            bytes = new byte[0];
        }

        MediaType mediaType = urlDownload.getContentType() != null ? MediaType.parse(urlDownload.getContentType()) : null;
        return RequestBody.create(bytes, mediaType);
    }

    public static void setRangeBegin(URLDownload download, Request.Builder builder, long offset) {
        download.setRangeBeginValue(offset);
        builder.header("Range", "bytes=" + offset + "-");
    }
}
