package unnamed;

/**
 * Supplies an {@link ImageSource}.
 */
public interface ResultSource {

  /**
   * @return the supplied {@link ImageSource}
   */
  ImageSource getSource();

}
