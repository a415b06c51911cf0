package unnamed;

/**
 * One list item seen on screen: the list's params, the module id, the item's taobao id and its
 * index in the module.
 */
public class ExposeBean {
    public DealListParams params;
    public String modelId;
    public String itemId;
    /**
     * Counts from the first deal after the list's top rows, not from the adapter row.
     */
    public int index;

    public ExposeBean(DealListParams params, String modelId, String itemId, int index) {
        this.params = params;
        this.modelId = modelId;
        this.itemId = itemId;
        this.index = index;
    }

    @Override
    public String toString() {
        // params must not be null, or this throws.
        return "ExposeBean{posType=" + params.posType + ", posValue=" + params.posValue + ", modelName=" + params.modelName
                + ", modelId=" + modelId + ", itemId=" + itemId + ", index=" + index + "}";
    }
}
