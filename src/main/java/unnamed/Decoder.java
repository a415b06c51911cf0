package unnamed;

import java.util.Map;

/**
 * Single-method decoding contract. The hints map is its only input.
 */
public interface Decoder {

    DecodeOutcome decode(Map<DecodeHintType, ?> hints);

}
