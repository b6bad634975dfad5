package fi.selbenix.booklibraryui.books;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyBitmap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the e-book renderer, the maker's native library (libmaggio_native) behind
 * ReadingContext's native methods, which is not to be had: a Robolectric shadow of those methods.
 * It reads the book as the library's server stand-in packs it (book.book: title and chapters;
 * book.text: the paragraphs of each chapter), breaks the text into lines and pages for the page
 * size and font scale asked, and draws a page's lines into the bitmap (described on the bitmap
 * too, in Robolectric's legacy graphics, so a test can read what a page shows). Position indices
 * count the book's characters.
 */
@Implements(ReadingContext.class)
public class ShadowReadingContext {
    private static final float BASE_TEXT_SIZE = 56f;

    /** One laid-out line: its text and where it starts. */
    private static final class Line {
        final String text;
        final PositionMarker start;

        Line(String text, PositionMarker start) {
            this.text = text;
            this.start = start;
        }
    }

    private static final class Book {
        String title;
        final List<String> chapterNames = new ArrayList<>();
        final List<String> chapterIdentifiers = new ArrayList<>();
        final List<List<String>> paragraphs = new ArrayList<>();
        final List<List<Line>> pages = new ArrayList<>();
        float textSize;
    }

    private static final Map<Long, Book> sBooks = new HashMap<>();
    private static long sNextAddress = 1;

    @Implementation
    protected static synchronized long initializeNativeBookReadingContext(FileDataProviderBasedAssetProvider assetProvider,
                                                                         byte[] favoritePlaylistJson, byte[] cueTapsJsons,
                                                                         byte[] searchResultJson, float inset) {
        try {
            JSONObject description = new JSONObject(new String(favoritePlaylistJson, StandardCharsets.UTF_8));
            JSONArray text = new JSONArray(new String(cueTapsJsons, StandardCharsets.UTF_8));
            Book book = new Book();
            book.title = description.getString("title");
            JSONArray chapters = description.getJSONArray("chapters");
            for (int i = 0; i < chapters.length(); i++) {
                book.chapterNames.add(chapters.getJSONObject(i).getString("name"));
                book.chapterIdentifiers.add(chapters.getJSONObject(i).getString("identifier"));
                List<String> chapterParagraphs = new ArrayList<>();
                JSONArray source = text.getJSONArray(i);
                for (int j = 0; j < source.length(); j++) {
                    chapterParagraphs.add(source.getString(j));
                }
                book.paragraphs.add(chapterParagraphs);
            }
            long address = sNextAddress++;
            sBooks.put(address, book);
            return address;
        } catch (JSONException e) {
            return 0;
        }
    }

    @Implementation
    protected static synchronized void disposeBook(long address) {
        sBooks.remove(address);
    }

    @Implementation
    protected static synchronized BookInfo getBookInfo(long address) {
        Book book = sBooks.get(address);
        return book != null ? new BookInfo(book.title) : null;
    }

    @Implementation
    protected static synchronized String getTocEntriesJson(long address) {
        Book book = sBooks.get(address);
        JSONArray entries = new JSONArray();
        try {
            for (int i = 0; book != null && i < book.chapterNames.size(); i++) {
                JSONObject target = new JSONObject()
                        .put("chapterIndex", i).put("paragraphIndex", 0).put("spanIndex", 0).put("characterIndex", 0);
                entries.put(new JSONObject()
                        .put("name", book.chapterNames.get(i))
                        .put("targetIdentifier", book.chapterIdentifiers.get(i))
                        .put("target", target));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return entries.toString();
    }

    /**
     * Lines of about half a text size per character, each chapter from a new page; the page
     * count.
     */
    @Implementation
    protected static synchronized int layoutPages(long address, int pageWidth, int pageHeight, double displayScale, float fontScale) {
        Book book = sBooks.get(address);
        if (book == null) {
            return 0;
        }
        book.textSize = (float) (BASE_TEXT_SIZE * displayScale * fontScale);
        int charsPerLine = Math.max(1, (int) ((pageWidth - 2 * book.textSize) / (book.textSize * 0.5f)));
        int linesPerPage = Math.max(1, (int) ((pageHeight - 2 * book.textSize) / (book.textSize * 1.4f)));
        book.pages.clear();
        for (int c = 0; c < book.paragraphs.size(); c++) {
            List<Line> page = new ArrayList<>();
            List<String> chapter = book.paragraphs.get(c);
            for (int p = 0; p < chapter.size(); p++) {
                String paragraph = chapter.get(p);
                int start = 0;
                while (start < paragraph.length()) {
                    int end = Math.min(paragraph.length(), start + charsPerLine);
                    if (end < paragraph.length()) {
                        int space = paragraph.lastIndexOf(' ', end);
                        if (space > start) {
                            end = space;
                        }
                    }
                    if (page.size() == linesPerPage) {
                        book.pages.add(page);
                        page = new ArrayList<>();
                    }
                    page.add(new Line(paragraph.substring(start, end).trim(), new PositionMarker(c, p, 0, start)));
                    start = end;
                    while (start < paragraph.length() && paragraph.charAt(start) == ' ') {
                        start++;
                    }
                }
            }
            if (!page.isEmpty()) {
                book.pages.add(page);
            }
        }
        return book.pages.size();
    }

    @Implementation
    protected static synchronized PositionMarker getPositionMarkerForPositionIndex(long address, int positionIndex) {
        Book book = sBooks.get(address);
        if (book == null) {
            return null;
        }
        int remaining = positionIndex;
        for (int c = 0; c < book.paragraphs.size(); c++) {
            List<String> chapter = book.paragraphs.get(c);
            for (int p = 0; p < chapter.size(); p++) {
                if (remaining < chapter.get(p).length()) {
                    return new PositionMarker(c, p, 0, remaining);
                }
                remaining -= chapter.get(p).length();
            }
        }
        return PositionMarker.pastBookEndPositionMarker();
    }

    @Implementation
    protected static synchronized int getPositionIndexForPositionMarker(long address, PositionMarker marker) {
        Book book = sBooks.get(address);
        int index = 0;
        for (int c = 0; book != null && c < book.paragraphs.size(); c++) {
            List<String> chapter = book.paragraphs.get(c);
            for (int p = 0; p < chapter.size(); p++) {
                if (c == marker.getChapterIndex() && p == marker.getParagraphIndex()) {
                    return index + (int) Math.max(0, Math.min(marker.getCharacterIndex(), chapter.get(p).length()));
                }
                if (c > marker.getChapterIndex() || (c == marker.getChapterIndex() && p > marker.getParagraphIndex())) {
                    return index;
                }
                index += chapter.get(p).length();
            }
        }
        return index;
    }

    @Implementation
    protected static synchronized PositionMarker[] getPositionMarkersForStartOfAllPages(long address) {
        Book book = sBooks.get(address);
        if (book == null) {
            return new PositionMarker[0];
        }
        PositionMarker[] markers = new PositionMarker[book.pages.size()];
        for (int i = 0; i < markers.length; i++) {
            markers[i] = book.pages.get(i).get(0).start;
        }
        return markers;
    }

    @Implementation
    protected static synchronized boolean renderPageIntoBitmap(long address, Bitmap bitmap, int pageIndex, int width, int height,
                                                                long highlightId, long pageTypeId) {
        Book book = sBooks.get(address);
        if (book == null || pageIndex < 0 || pageIndex >= book.pages.size()) {
            return false;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor((int) pageTypeId);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor((int) highlightId);
        paint.setTextSize(book.textSize);
        StringBuilder shown = new StringBuilder();
        float y = book.textSize * 2;
        for (Line line : book.pages.get(pageIndex)) {
            canvas.drawText(line.text, book.textSize, y, paint);
            y += book.textSize * 1.4f;
            shown.append(shown.length() > 0 ? " " : "").append(line.text);
        }
        Object shadow = Shadow.extract(bitmap);
        if (shadow instanceof ShadowLegacyBitmap) {
            ((ShadowLegacyBitmap) shadow).appendDescription(shown.toString());
        }
        return true;
    }
}
