/*
 * Holds a fixed table of symbol versions and looks a version up by its exact width and height.
 * Each version stores its module width and height, a data width and height, and an
 * error-correction layout. The constructor derives the total codeword count from that layout. The
 * static table VERSIONS is filled once at class initialization by buildVersions. forDimensions
 * rejects odd sizes and then scans that table in order.
 */
package unnamed;

import com.google.zxing.FormatException;

/**
 * Symbol versions with their sizes and error-correction block layout.
 */
public final class QrVersion {

	  public final int versionNumber;
	  public final int width;
	  public final int height;
	  public final int dataWidth;
	  public final int dataHeight;
	  public final EcBlocks ecBlocks;
	  /**
	   * Equals the sum over block kinds of count × (data codewords + error-correction codewords
	   * per block), fixed at construction.
	   */
	  public final int totalCodewords;

	  /**
	   * Built once when the class loads and shared by every caller. buildVersions itself returns a
	   * new 30-entry array on each call.
	   */
	  public static final QrVersion[] VERSIONS = buildVersions();

	  public QrVersion(int versionNumber, int width, int height, int dataWidth, int dataHeight,
		  EcBlocks ecBlocks) {
		this.versionNumber = versionNumber;
		this.width = width;
		this.height = height;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.ecBlocks = ecBlocks;

		// Calculate the total number of codewords
		int total = 0;
		// All block kinds of a version share this one error-correction count, so it is read once
		// outside the loop.
		int ecCodewords = ecBlocks.getEcCodewordsPerBlock();
		for (EcBlock block : ecBlocks.getBlocks()) {
		  // Version 1 gives 1 × (3 + 5) = 8. Version 24 has two kinds: 8 × (156 + 62) + 2 × (155 +
		  // 62) = 1744 + 434 = 2178.
		  total += block.getCount() * (block.getDataCodewords() + ecCodewords);
		}
		this.totalCodewords = total;
	  }

	  public int getVersionNumber() {
		return versionNumber;
	  }

	  public int getWidth() {
		return width;
	  }

	  public int getHeight() {
		return height;
	  }

	  public int getDataWidth() {
		return dataWidth;
	  }

	  public int getDataHeight() {
		return dataHeight;
	  }

	  public EcBlocks getEcBlocks() {
		return ecBlocks;
	  }

	  public int getTotalCodewords() {
		return totalCodewords;
	  }

	  public static QrVersion forDimensions(int width, int height) throws FormatException {
		// Every table entry has an even width and height, so an odd dimension can never match and
		// fails at once. For example, 11 × 11 throws before the scan.
		if ((width & 0x01) != 0 || (height & 0x01) != 0) {
		  throw FormatException.getFormatInstance();
		}
		// Width and height must both match exactly, so orientation matters: 8 × 18 finds version
		// 25, while 18 × 8 matches nothing and throws.
		for (QrVersion version : VERSIONS) {
		  if (version.width == width && version.height == height) {
			return version;
		  }
		}
		// Reached when no entry has this size, as with the even 30 × 30.
		throw FormatException.getFormatInstance();
	  }

	  @Override
	  public String toString() {
		// Only the number is printed, so the first rectangular entry shows as "25".
		return String.valueOf(versionNumber);
	  }

	  public static QrVersion[] buildVersions() {
		  // Entries go in ascending version order, squares 1–24 and then rectangles 25–30. The
		  // constructor of each one computes its codeword total as it is created.
		  QrVersion[] qrVersions=new QrVersion[]{
				  new QrVersion(1, 10, 10, 8, 8,
				          new EcBlocks(5, new EcBlock(1, 3))),
				  new QrVersion(2, 12, 12, 10, 10,
				          new EcBlocks(7, new EcBlock(1, 5))),
				  new QrVersion(3, 14, 14, 12, 12,
				          new EcBlocks(10, new EcBlock(1, 8))),
				  new QrVersion(4, 16, 16, 14, 14,
				          new EcBlocks(12, new EcBlock(1, 12))),
				  new QrVersion(5, 18, 18, 16, 16,
				          new EcBlocks(14, new EcBlock(1, 18))),
				  new QrVersion(6, 20, 20, 18, 18,
				          new EcBlocks(18, new EcBlock(1, 22))),
				  new QrVersion(7, 22, 22, 20, 20,
				          new EcBlocks(20, new EcBlock(1, 30))),
				  new QrVersion(8, 24, 24, 22, 22,
				          new EcBlocks(24, new EcBlock(1, 36))),
				  new QrVersion(9, 26, 26, 24, 24,
				          new EcBlocks(28, new EcBlock(1, 44))),
				  new QrVersion(10, 32, 32, 14, 14,
				          new EcBlocks(36, new EcBlock(1, 62))),
				  new QrVersion(11, 36, 36, 16, 16,
				          new EcBlocks(42, new EcBlock(1, 86))),
				  new QrVersion(12, 40, 40, 18, 18,
				          new EcBlocks(48, new EcBlock(1, 114))),
				  new QrVersion(13, 44, 44, 20, 20,
				          new EcBlocks(56, new EcBlock(1, 144))),
				  new QrVersion(14, 48, 48, 22, 22,
				          new EcBlocks(68, new EcBlock(1, 174))),
				  new QrVersion(15, 52, 52, 24, 24,
				          new EcBlocks(42, new EcBlock(2, 102))),
				  new QrVersion(16, 64, 64, 14, 14,
				          new EcBlocks(56, new EcBlock(2, 140))),
				  new QrVersion(17, 72, 72, 16, 16,
				          new EcBlocks(36, new EcBlock(4, 92))),
				  new QrVersion(18, 80, 80, 18, 18,
				          new EcBlocks(48, new EcBlock(4, 114))),
				  new QrVersion(19, 88, 88, 20, 20,
				          new EcBlocks(56, new EcBlock(4, 144))),
				  new QrVersion(20, 96, 96, 22, 22,
				          new EcBlocks(68, new EcBlock(4, 174))),
				  new QrVersion(21, 104, 104, 24, 24,
				          new EcBlocks(56, new EcBlock(6, 136))),
				  new QrVersion(22, 120, 120, 18, 18,
				          new EcBlocks(68, new EcBlock(6, 175))),
				  new QrVersion(23, 132, 132, 20, 20,
				          new EcBlocks(62, new EcBlock(8, 163))),
				  new QrVersion(24, 144, 144, 22, 22,
				          new EcBlocks(62, new EcBlock(8, 156),
				                               new EcBlock(2, 155))),

				  // Rectangular symbols
				  new QrVersion(25, 8, 18, 6, 16,
				          new EcBlocks(7, new EcBlock(1, 5))),
				  new QrVersion(26, 8, 32, 6, 14,
				          new EcBlocks(11, new EcBlock(1, 10))),
				  new QrVersion(27, 12, 26, 10, 24,
				          new EcBlocks(14, new EcBlock(1, 16))),
				  new QrVersion(28, 12, 36, 10, 16,
				          new EcBlocks(18, new EcBlock(1, 22))),
				  new QrVersion(29, 16, 36, 14, 16,
				          new EcBlocks(24, new EcBlock(1, 32))),
				  new QrVersion(30, 16, 48, 14, 22,
				          new EcBlocks(28, new EcBlock(1, 49))),
		  };
		  return qrVersions;
	  }

	  /**
	   * <p>The error-correction codewords per block and the sets of blocks of one version.</p>
	   */
	  public static final class EcBlocks {
		/**
		 * A single value for every block kind in the version. The QrVersion constructor adds it to
		 * each block's data codewords.
		 */
		public final int ecCodewordsPerBlock;
		/**
		 * Holds one or two block kinds, depending on the constructor used. getBlocks returns this
		 * same array, not a copy.
		 */
		public final EcBlock[] blocks;

		public EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlocks) {
		  this.ecCodewordsPerBlock = ecCodewordsPerBlock;
		  this.blocks = new EcBlock[] { ecBlocks };
		}

		/**
		 * Used where a version mixes two block sizes, as version 24 does with 8 blocks of 156 and
		 * 2 of 155 data codewords.
		 */
		public EcBlocks(int ecCodewordsPerBlock, EcBlock ecBlocks1, EcBlock ecBlocks2) {
		  this.ecCodewordsPerBlock = ecCodewordsPerBlock;
		  this.blocks = new EcBlock[] { ecBlocks1, ecBlocks2 };
		}

		public int getEcCodewordsPerBlock() {
		  return ecCodewordsPerBlock;
		}

		public EcBlock[] getBlocks() {
		  return blocks;
		}
	  }

	  /**
	   * <p>The number of blocks of one kind and the data codewords in each of them.</p>
	   */
	  public static final class EcBlock {
		/**
		 * Multiplies the per-block codeword sum when the version total is computed.
		 */
		public final int count;
		public final int dataCodewords;

		public EcBlock(int count, int dataCodewords) {
		  this.count = count;
		  this.dataCodewords = dataCodewords;
		}

		public int getCount() {
		  return count;
		}

		public int getDataCodewords() {
		  return dataCodewords;
		}
	  }

}
