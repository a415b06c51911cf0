package unnamed;

/**
 * Where a deal list's exposures come from: the page (posType, posValue), the refer and push id,
 * and the list module's name ("deallist", "yxkb", ...).
 */
public class DealListParams {
    public boolean isNeedExpose;
    public boolean isNeedListVersion;
    public String posType;
    public String posValue;
    public String refer;
    public String pushId;
    public String modelName;

    /**
     * Seven positional arguments; the five Strings can swap without a compile error, so keep this
     * order.
     */
    public DealListParams(boolean isNeedExpose, boolean isNeedListVersion, String posType, String posValue, String refer, String pushId, String modelName) {
        this.isNeedExpose = isNeedExpose;
        this.isNeedListVersion = isNeedListVersion;
        this.posType = posType;
        this.posValue = posValue;
        this.refer = refer;
        this.pushId = pushId;
        this.modelName = modelName;
    }
}
