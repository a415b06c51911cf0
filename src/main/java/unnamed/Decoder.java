/*
 * Defines one method that builds a scanner Decoder from ZXing decode hints.
 */
package unnamed;

import java.util.Map;

import com.google.zxing.DecodeHintType;

public interface Decoder {

    com.journeyapps.barcodescanner.Decoder decode(Map<DecodeHintType, ?> hints);

}
