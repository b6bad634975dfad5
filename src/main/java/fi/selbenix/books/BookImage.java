/*
 * Holds one book image: its file name, its original size and where it is placed, given as an x, y
 * position with a displayed size. Both classes are plain immutable values whose toString output is
 * used for logging.
 */
package fi.selbenix.books;

import fi.selbenix.common.IntSize;

public class BookImage {
    public final String filename;
    public final IntSize originalSize;
    public final Location location;

    public BookImage(String filename, IntSize originalSize, Location location) {
        this.filename = filename;
        this.originalSize = originalSize;
        this.location = location;
    }

    @Override
    public String toString() {
        return "BookImage{" +
                "filename='" + filename + '\'' +
                ", originalSize=" + originalSize +
                ", location=" + location +
                '}';
    }

    public static class Location {
        public final int x;
        public final int y;
        public final IntSize size;

        public Location(int x, int y, IntSize size) {
            this.x = x;
            this.y = y;
            this.size = size;
        }

        @Override
        public String toString() {
            return "Location{" +
                    "x=" + x +
                    ", y=" + y +
                    ", size=" + size +
                    '}';
        }
    }
}
