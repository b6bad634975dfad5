/*
 * Holds string resource ids for the start-to-follow and you-are-following labels.
 */
package com.fenravo.snap.checkedimageview;

public final class R$string {
    public static int generic_startToFollow_label = 2132017843;
    public static int generic_youAreFollowing_label = 2132017847;
}
