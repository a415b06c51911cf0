/*
 * Field element whose appendValue writes only the label "(3103)", ignoring the value, and whose
 * transformValue returns its input unchanged.
 */
package unnamed;

public final class Gtin3103Element extends AbstractElement {

  public Gtin3103Element(BitRow rowData) {
    super(rowData);
  }

  @Override
  public void appendValue(StringBuilder buf, int value) {
    buf.append("(3103)");
  }

  @Override
  public int transformValue(int value) {
    return value;
  }

}
