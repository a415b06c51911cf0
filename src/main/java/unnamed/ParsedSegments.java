package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * <p>Holds a {@link BitMatrix} together with its {@link ResultPoint}s.</p>
 */
public class ParsedSegments {

    public final BitMatrix metadata;
    public final ResultPoint[] segments;

    /**
     * The array is stored and returned as given, not copied, so changes made through getSegments()
     * show up in this object.
     */
    public ParsedSegments(BitMatrix metadata, ResultPoint[] segments) {
        this.metadata = metadata;
        this.segments = segments;
    }

    /**
     * @return the bit matrix
     */
    public final BitMatrix getMetadata() {
        return metadata;
    }

    /**
     * @return the result points
     */
    public final ResultPoint[] getSegments() {
        return segments;
    }
}
