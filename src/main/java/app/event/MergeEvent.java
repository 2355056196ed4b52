package app.event;

import org.json.JSONObject;

import java.util.List;

/**
 * Posted by MergeSortActivity when the user confirms the order of the documents to merge: type is
 * the "type" extra the list screen started it with (1 the home lists, 2 the folder list), items
 * the documents in their new order.
 */
public final class MergeEvent {
    public final int type;
    public final List<JSONObject> items;

    public MergeEvent(int type, List<JSONObject> items) {
        this.type = type;
        this.items = items;
    }
}
