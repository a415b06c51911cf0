/*
 * Lets a client call a remote OpenID service over Binder: asInterface turns a bound IBinder into
 * an OpenIdService, and Proxy.getOpenId writes three strings into a Parcel, sends them as
 * transaction 1 and reads back one string.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public interface OpenIdService extends IInterface {

  public static abstract class Stub extends Binder implements OpenIdService {
    public static OpenIdService asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      // When the binder lives in this process, queryLocalInterface returns the service object
      // itself and the cast avoids a Binder round trip.
      IInterface iInterface = obj.queryLocalInterface("com.heytap.openid.IOpenID");
      if (iInterface != null && iInterface instanceof OpenIdService) {
        return (OpenIdService) iInterface;
      }
      return new OpenIdService.Stub.Proxy(obj);
    }

    public static class Proxy implements OpenIdService {

      public IBinder binder;

      @Override
      public IBinder asBinder() {
        return this.binder;
      }

      public Proxy(IBinder binder) {
        this.binder = binder;
      }

      public String getOpenId(String pkg, String key, String hash) {
        try {
          Parcel dataIn = Parcel.obtain();
          Parcel dataOut = Parcel.obtain();
          try {
            // The token must match the descriptor the remote side checks before it reads the
            // arguments.
            dataIn.writeInterfaceToken("com.heytap.openid.IOpenID");
            dataIn.writeString(pkg);
            dataIn.writeString(key);
            dataIn.writeString(hash);
            // Flags 0 make this a two-way call that blocks until the service replies.
            this.binder.transact(1, dataIn, dataOut, 0);
            // Any exception the service wrote into the reply is rethrown here, before the result
            // is read.
            dataOut.readException();
            return dataOut.readString();
          } finally {
            dataOut.recycle();
            dataIn.recycle();
          }
        } catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      }

      // Rethrows checked exceptions (such as RemoteException) without declaring them.
      private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }
  }
}
