/*
 * Builds a script element from the given content and inserts it into an HTML string. It first
 * records where HTML comments lie, then passes the HTML, a shared StringBuilder, the script and
 * those comment ranges to a fixed sequence of c_2 calls. The first call that returns true supplies
 * the result; if none does, the script is prepended.
 */
package com.iab.omid.library.appnexus;

import com.iab.omid.library.appnexus.d.e;

import java.util.ArrayList;
import java.util.List;

public final class ScriptInjector {

    public ScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {

        String script = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        e.a(html, "HTML is null or empty");

        // Each entry is {index of "<!--", index of "-->"}. For "a<!--x-->b" that is {1, 6}, and
        // the scan resumes at 9, just past the closing marker.
        List<int[]> htmlComments = new ArrayList<>();
        int htmlLength = html.length();
        for (int i = 0; i < htmlLength; ) {
            int startCommentIndex = html.indexOf("<!--", i);
            if (startCommentIndex >= 0) {
                int endCommentIndex = html.indexOf("-->", startCommentIndex);
                if (endCommentIndex >= 0) {
                    htmlComments.add(new int[]{startCommentIndex, endCommentIndex});
                    i = endCommentIndex + 3;
                } else {
                    // start a comment without an ending one in the rest of the HTML
                    htmlComments.add(new int[]{startCommentIndex, htmlLength});
                    // An unterminated comment is recorded as running to htmlLength, so nothing
                    // after it is scanned.
                    break;
                }
            } else {
                break;
            }
        }

        int[][] commentStartAndEndIndexes = htmlComments.toArray(new int[0][]);
        int scriptSize = script.length();
        int htmlSize = html.length();

        // The capacity is only an initial size; StringBuilder grows if the output is longer.
        StringBuilder stringBuilder = new StringBuilder(htmlSize + scriptSize + 16);

        // Try the injection points in order of priority; the first one that succeeds wins.
        boolean success = false;
        // Because of ||, once one attempt returns true the later c_2 calls are not evaluated, so
        // earlier entries take precedence.
        success = success
                || c_2.b(html, stringBuilder, c_2.b, script, commentStartAndEndIndexes);
        success = success
                || c_2.a(html, stringBuilder, c_2.a, script, commentStartAndEndIndexes);
        success = success
                || c_2.b(html, stringBuilder, c_2.d, script, commentStartAndEndIndexes);
        success = success
                || c_2.a(html, stringBuilder, c_2.c, script, commentStartAndEndIndexes);
        success = success
                || c_2.b(html, stringBuilder, c_2.f, script, commentStartAndEndIndexes);
        success = success
                || c_2.a(html, stringBuilder, c_2.e, script, commentStartAndEndIndexes);
        success = success
                || c_2.a(html, stringBuilder, c_2.g, script, commentStartAndEndIndexes);

        // none of the previous methods worked - prepend to the whole html
        if (!success) {
            return script + html;
        }

        return stringBuilder.toString();
    }
}
