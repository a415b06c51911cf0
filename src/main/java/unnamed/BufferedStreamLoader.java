package unnamed;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * A loader for {@link java.io.InputStream}s that wraps callers' streams in
 * {@link RecyclableBufferedInputStream}s to add mark/reset support and then resets the stream to
 * the previous position.
 */
public final class BufferedStreamLoader implements DataRewinder<InputStream> {

  public final RecyclableBufferedInputStream stream;

  public BufferedStreamLoader(InputStream inputStream, ArrayPool byteArrayPool) {
    // The mark must be set before anything is read so rewinds return to the stream start.
    stream = new RecyclableBufferedInputStream(inputStream, byteArrayPool);
    // mark limit of 5 MiB
    stream.mark(5242880);
  }

  @Override
  public void cleanup() {
    stream.release();
  }

  /**
   * Delegates to fixMarkLimit; call it once rewinding back to the start is no longer required.
   */
  public void stopMarking() {
    stream.fixMarkLimit();
  }

  @Override
  public InputStream rewindAndGet() throws IOException {
    // Returns to the position marked in the constructor, so each caller reads from the start.
    stream.reset();
    return stream;
  }

  /**
   * Builds one loader per stream, all sharing the same array pool.
   */
  public static final class StreamLoaderFactory implements DataRewinder.Factory<InputStream> {
    public final ArrayPool arrayPool;

    public StreamLoaderFactory(ArrayPool arrayPool) {
      this.arrayPool = arrayPool;
    }

    @Override
    public Class<InputStream> getDataClass() {
      return InputStream.class;
    }

    @Override
    public DataRewinder<InputStream> build(InputStream data) {
      return new BufferedStreamLoader(data, arrayPool);
    }

  }
}
