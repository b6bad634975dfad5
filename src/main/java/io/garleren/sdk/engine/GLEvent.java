package io.garleren.sdk.engine;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives the audience tags, or the error of a failed tag request.
 */
public interface GLEvent {

    void garlerenTagsUpdated(HashMap<String, ArrayList<String>> tags);

    void tagsUpdateError(int code, String response);
}
