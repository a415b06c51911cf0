/*
 * Binder interface for a remote string-valued state service with clear, init, put, get and fetch
 * operations. The nested Stub is the receiving side: it registers itself under a fixed descriptor
 * string. In onTransact it maps transaction codes to these methods, reads string arguments from
 * the incoming parcel and writes replies to the outgoing one. Subclasses supply the five
 * operations.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface XStateService extends IInterface {
    void clear() throws RemoteException;

    String fetchValue(String str) throws RemoteException;

    String getValue(String str) throws RemoteException;

    void init() throws RemoteException;

    void putValue(String str, String str2) throws RemoteException;
    public  abstract static  class Stub extends Binder implements XStateService
    {
        public Stub()
        {
            // attachInterface ties this object to the descriptor, so a local queryLocalInterface
            // lookup with that string returns this Stub.
            attachInterface(this, "mtopsdk.xstate.aidl.IXState");

        }
        @Override
        public  IBinder  asBinder()
        {
            return  this ;
        }
        @Override
        public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException
        {
           // Codes 5 to 1 call clear, init, putValue, fetchValue and getValue. Each first checks
           // the caller's descriptor with enforceInterface, which throws on a mismatch, and writes
           // the no-exception marker before any result.
           switch (paramInt1){
               case  5:
                   paramParcel1.enforceInterface("mtopsdk.xstate.aidl.IXState");
                   clear();
                   paramParcel2.writeNoException();
                   return  true;
               case  4:
                   paramParcel1.enforceInterface("mtopsdk.xstate.aidl.IXState");
                    init();
                    paramParcel2.writeNoException();
                   return  true;
               case 3:
                   paramParcel1.enforceInterface("mtopsdk.xstate.aidl.IXState");
                   // The first string read goes to the first parameter, so the sender must write
                   // the two strings in the same order.
                   putValue(paramParcel1.readString(), paramParcel1.readString());
                   paramParcel2.writeNoException();
                   return  true;
               case  2:
                   paramParcel1.enforceInterface("mtopsdk.xstate.aidl.IXState");
                   String str=fetchValue(paramParcel1.readString());
                   paramParcel2.writeNoException();
                   paramParcel2.writeString(str);
                   return  true;
               case  1:
                   paramParcel1.enforceInterface("mtopsdk.xstate.aidl.IXState");
                   String str2=getValue(paramParcel1.readString());
                   paramParcel2.writeNoException();
                   paramParcel2.writeString(str2);
                   return  true;
               // Code 1598968902 is answered with the descriptor string alone, without
               // enforceInterface.
               case  1598968902:
                   paramParcel2.writeString("mtopsdk.xstate.aidl.IXState");
                   return  true;
           }
            // Any other code goes to Binder's default handling.
            return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        }


    }
}
