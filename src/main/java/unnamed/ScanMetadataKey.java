package unnamed;

/**
 * Constants are compared by identity, and ordinal() and values() follow declaration order, so
 * inserting one shifts the later ordinals.
 */
public enum ScanMetadataKey {

  /**
   * Unspecified, application-specific metadata.
   */
	OTHER,

  /**
   * Image orientation.
   */
	ORIENTATION,

	/**
	 * Byte segments.
	 */
	BYTE_SEGMENTS,

	/**
	 * Error correction level used, if applicable.
	 */
	ERROR_CORRECTION_LEVEL,

  /**
   * Issue number.
   */
	ISSUE_NUMBER,

  /**
   * Suggested price.
   */
	SUGGESTED_PRICE,

  /**
   * Possible country.
   */
	POSSIBLE_COUNTRY,

  /**
   * UPC/EAN extension.
   */
	UPC_EAN_EXTENSION,

  /**
   * PDF417-specific metadata
   */
	PDF417_EXTRA_METADATA,

  /**
   * Structured append sequence number.
   */
	STRUCTURED_APPEND_SEQUENCE,

  /**
   * Structured append parity value.
   */
	STRUCTURED_APPEND_PARITY,

}
