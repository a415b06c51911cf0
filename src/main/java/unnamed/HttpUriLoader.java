package unnamed;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A Uri loader for http and https schemes that delegates to the stream loader for {@link ko}
 * models provided by a {@link vo}.
 */
public class HttpUriLoader implements ro<Uri, InputStream> {

  /**
   * Matching is case-sensitive, and a null scheme is not in the set, so such Uris are refused.
   */
  public static final Set<String> SUPPORTED_SCHEMES =
      Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));

  public final ro<ko, InputStream> loader;

  public HttpUriLoader(ro<ko, InputStream> loader) {
    this.loader = loader;
  }

  @Override
  public ro.a<InputStream> a(Uri uri, int width, int height,
      fl options) {
    // The Uri is passed on in its string form; width, height and options go through unchanged.
    return loader.a(new ko(uri.toString()), width, height, options);
  }

  @Override
  public boolean b(Uri uri) {
    return SUPPORTED_SCHEMES.contains(uri.getScheme());
  }

  public static class HttpUriLoaderFactory implements so<Uri, InputStream> {

    @Override
    public ro<Uri, InputStream> b(vo multiFactory) {
      // Each call fetches the InputStream loader for ko models from the multi-factory.
      return new HttpUriLoader(multiFactory.d(ko.class, InputStream.class));
    }

    @Override
    public void c() {
      // Do nothing.
    }
  }
}
