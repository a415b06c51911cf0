package unnamed;

import java.util.List;
import java.util.Map;

public class QRCodeReader implements Reader {

  public static final ResultPoint[] NO_POINTS = new ResultPoint[0];

  public final QRDecoder decoder = new QRDecoder();

  /**
   * Locates and decodes a QR code in an image.
   *
   * @return the decoded result
   * @throws FormatException2 if a QR code cannot be decoded
   * @throws ChecksumException if error correction fails
   */
  @Override
  public final Result decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws FormatException2, ChecksumException, FormatException {
    

    ResultPoint[] points;
    DecoderResult decoderResult;
    // Only the presence of the PURE_BARCODE key matters, not its value. It skips finder-pattern
    // detection and samples the whole black area directly, so the result carries no points.
    if (hints != null && hints.containsKey(DecodeHintType.PURE_BARCODE)) {
      BitMatrix bits = extractPureBits(image.getBlackMatrix());
      decoderResult = decoder.decode(bits, hints);
      points = NO_POINTS;
    } else {
      Detector detector = new Detector(image.getBlackMatrix());
      ParsedSegments parsedSegments = detector.detect(hints);
      decoderResult = decoder.decode(parsedSegments.getMetadata(), hints);
      points = parsedSegments.getSegments();
    }

    // On the pure path points is the empty NO_POINTS array, so any reordering here only changes
    // detector-supplied points, and that happens before they go into the Result.
    if (decoderResult.getOther() instanceof ArrayEndSwapper) {
      ((ArrayEndSwapper)decoderResult.getOther()).swapFirstAndThird(points);
    }

    Result result = new Result(decoderResult.getText(),
        decoderResult.getRawBytes(),
        points,
        BarcodeFormat.QR_CODE);
    List<byte[]> byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ScanMetadataKey.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ScanMetadataKey.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    if (decoderResult.hasStructuredAppend()) {
      result.putMetadata(ScanMetadataKey.STRUCTURED_APPEND_SEQUENCE,
          decoderResult.getStructuredAppendSequenceNumber());
      result.putMetadata(ScanMetadataKey.STRUCTURED_APPEND_PARITY,
          decoderResult.getStructuredAppendParity());
    }

    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

  /**
   * Assumes the image holds only an unrotated, square code with its top-left module black. The
   * matrix is cut from the first to the last black pixel and sampled once per module.
   */
  public static BitMatrix extractPureBits(BitMatrix image) throws FormatException2 {

    int[] leftTopBlack = image.getTopLeftOnBit();
    int[] rightBottomBlack = image.getBottomRightOnBit();

    if (leftTopBlack == null || rightBottomBlack == null) {
      throw FormatException2.getInstance();
    }

    float moduleSize = calculateModuleSize(leftTopBlack, image);

    int top = leftTopBlack[1];
    int bottom = rightBottomBlack[1];
    int left = leftTopBlack[0];
    int right = rightBottomBlack[0];

    // Sanity check!
    if (left >= right || top >= bottom) {
      throw FormatException2.getInstance();
    }

    // If the last row ends in a white module, the extents are not square. Width is then taken from
    // height: top 0, bottom 209, left 0 gives right 209.
    if (bottom - top != right - left) {
      // Special case, where bottom-right module wasn't black so we found something else in the last row
      // Assume it's a square, so use height as the width
      right = left + (bottom - top);
    }

    // Pixel extent over module size, rounded. For example, left 10, right 219 and moduleSize 10
    // give 210 / 10 = 21 modules.
    int matrixWidth = Math.round((right - left + 1) / moduleSize);
    int matrixHeight = Math.round((bottom - top + 1) / moduleSize);
    if (matrixWidth <= 0 || matrixHeight <= 0) {
      throw FormatException2.getInstance();
    }
    if (matrixHeight != matrixWidth) {
      // Only possibly decode square regions
      throw FormatException2.getInstance();
    }

    // Push in the "border" by half the module width so that we start
    // sampling in the middle of the module. Just in case the image is a
    // little off, this will help recover.
    int nudge = (int) (moduleSize / 2.0f);
    // With moduleSize 10 the nudge is 5, so each sample falls 5 pixels inside its module.
    top += nudge;
    left += nudge;

    // But careful that this does not sample off the edge
    // "right" is the farthest-right valid pixel location -- right+1 is not necessarily
    // This is positive by how much the inner x loop below would be too large
    int nudgedTooFarRight = left + (int) ((matrixWidth - 1) * moduleSize) - right;
    // Example: left 15, right 219, 21 modules of size 10 gives 15 + 200 - 219 = -4, so no pullback
    // is needed. Pulling back more than the nudge would sample left of the first module.
    if (nudgedTooFarRight > 0) {
      if (nudgedTooFarRight > nudge) {
        // Neither way fits; abort
        throw FormatException2.getInstance();
      }
      left -= nudgedTooFarRight;
    }
    // See logic above
    int nudgedTooFarDown = top + (int) ((matrixHeight - 1) * moduleSize) - bottom;
    if (nudgedTooFarDown > 0) {
      if (nudgedTooFarDown > nudge) {
        // Neither way fits; abort
        throw FormatException2.getInstance();
      }
      top -= nudgedTooFarDown;
    }

    // Now just read off the bits
    BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
    for (int y = 0; y < matrixHeight; y++) {
      int iOffset = top + (int) (y * moduleSize);
      for (int x = 0; x < matrixWidth; x++) {
        if (image.get(left + (int) (x * moduleSize), iOffset)) {
          bits.set(x, y);
        }
      }
    }
    return bits;
  }

  /**
   * Walks down-right from the top-left black pixel and stops at the fifth colour change, at the
   * far edge of the finder pattern. Seven modules cover that distance, so stopping 70 pixels along
   * gives a module size of 10.
   */
  public static float calculateModuleSize(int[] leftTopBlack, BitMatrix image) throws FormatException2 {
    // Take top left corner, and view its left to right until we cross over to black.
    // Take that size and divide by 7, since that is the size in modules of a finder pattern.
    int height = image.getHeight();
    int width = image.getWidth();
    int x = leftTopBlack[0];
    int y = leftTopBlack[1];
    boolean inBlack = true;
    int transitions = 0;
    while (x < width && y < height) {
      if (inBlack != image.get(x, y)) {
        if (++transitions == 5) {
          break;
        }
        inBlack = !inBlack;
      }
      x++;
      y++;
    }
    // Reaching the image edge before the fifth change means no full finder pattern lies on the
    // diagonal.
    if (x == width || y == height) {
      throw FormatException2.getInstance();
    }
    return (x - leftTopBlack[0]) / 7.0f;
  }
  
  @Override
  public Result decode(BinaryBitmap image) throws FormatException2, ChecksumException, FormatException {
	 // Null hints always take the detector path.
	 return decode(image, null);
  }
}
