/*
 * Describes an image in book content: its file name, its original size and a Location holding the
 * x, y and size where it is placed. Both classes are immutable value holders with toString for
 * logging; no units or coordinate origin are set here.
 */
package fi.selbenix.booklibraryui.books;

import fi.selbenix.common.IntSize;

class BookImage {

    /**
     * Fields are package-private and final, read directly by code in this package.
     */
    public static class Location {
        final int x;
        final int y;
        final IntSize size;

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

    final String filename;
    final IntSize originalSize;
    final Location location;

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
}
