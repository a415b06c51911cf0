/*
 * Adapts a Bitmap transformation to ar resources. The bitmap from the ar's e() is wrapped in pp
 * with the pool from ck.d(context).g(), then transformed. The result and the transformation go to
 * the ar's m method, and the original resource object is returned. Equality, hash and the digest
 * written by b all come from the wrapped transformation alone.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

public class GifFrameTransformation implements jl<ar> {
  public final jl<Bitmap> transformation;

  public GifFrameTransformation(jl<Bitmap> transformation) {
    au.d(transformation);
    this.transformation = transformation;
  }

  @Override public zm<ar> a(Context context, zm<ar> resource, int outWidth, int outHeight) {
    ar drawable = resource.get();

    in bitmapPool = ck.d(context).g();

    Bitmap firstFrame = drawable.e();
    zm<Bitmap> firstFrameResource = new pp(firstFrame, bitmapPool);

    zm<Bitmap> transformedResource = transformation.a(context, firstFrameResource, outWidth, outHeight);

    // c() is called on the wrapper only when the transformation returned a different resource,
    // never on a result that is the wrapper itself.
    if (!firstFrameResource.equals(transformedResource)) {
      firstFrameResource.c();
    }

    Bitmap transformedFrame = transformedResource.get();
    drawable.m(transformation, transformedFrame);

    return resource;
  }

  @Override public void b(MessageDigest messageDigest) {
    transformation.b(messageDigest);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GifFrameTransformation) {
      GifFrameTransformation other = (GifFrameTransformation) o;
      return transformation.equals(other.transformation);
    }

    return false;
  }

  @Override
  public int hashCode() {
    return transformation.hashCode();
  }
}
