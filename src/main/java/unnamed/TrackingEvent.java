package unnamed;

import org.json.JSONObject;

/**
 * One list item seen on screen, as ExposeReporter sends it: the page it was seen on (posType,
 * posValue, refer, from the list's DealListParams) and, in toString, the deal's entry in the
 * report's deals array. skid (static_key_id), iaid (item_attribute_id) and listVersion are what the
 * H5 pages give with their events; a native list gives none, so they stay empty like the page-flow
 * record's defaults.
 */
public class TrackingEvent {
    public String posType = "";
    public String posValue = "";
    public String refer = "";
    public String iaid = "";
    public String skid = "";
    public String listVersion = "";
    public String modelName = "";
    public String modelId = "";
    public String itemId = "";
    public int index;

    /**
     * bean.params must not be null. iaid, skid and listVersion keep their empty defaults.
     */
    public TrackingEvent(ExposeBean bean) {
        posType = bean.params.posType;
        posValue = bean.params.posValue;
        refer = bean.params.refer;
        modelName = bean.params.modelName;
        modelId = bean.modelId;
        itemId = bean.itemId;
        index = bean.index;
    }

    /** The deal's entry, e.g. {"model_name":"deallist","model_id":"1001","model_item_index":0,"taobao_id":"5501"}. */
    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("model_name", modelName);
            jsonObject.put("model_id", modelId);
            // model_item_index goes as a number, and the ids as strings. The page fields stay out
            // of the entry.
            jsonObject.put("model_item_index", index);
            jsonObject.put("taobao_id", itemId);
        } catch (Exception e) {
            // A failed put gives an empty string rather than a partial entry.
            return "";
        }
        return jsonObject.toString();
    }
}
