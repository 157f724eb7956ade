/*
 * Declares a binder interface with a single call, setCallback, and a Stub base class that receives
 * that call from another process. The stub registers itself under its descriptor string and checks
 * that descriptor on incoming call transactions. It then unpacks the binder argument into a
 * RestrictionsCallback and hands it to setCallback.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RestrictionsService extends IInterface {

    void setCallback(RestrictionsCallback callback);

    // Just a stub for the IUnusedAppRestrictionsBackportService interface
    abstract class Stub extends Binder implements RestrictionsService {

        /**
         * This is the first user transaction code, so a remote proxy must send
         * FIRST_CALL_TRANSACTION to reach setCallback.
         */
        private static final int TRANSACTION_setCallback = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // attachInterface lets queryLocalInterface return this object directly to callers in
            // the same process.
            this.attachInterface(this,
                    "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                int code,
                Parcel data,
                Parcel reply,
                int flags) throws RemoteException {

            // enforceInterface throws a SecurityException when the parcel's descriptor differs.
            // INTERFACE_TRANSACTION lies outside this range, so a descriptor query is answered
            // without that check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
                    return true;
                }
                case TRANSACTION_setCallback: {
                    // The strong binder read from the parcel is turned into a RestrictionsCallback
                    // before the implementation sees it.
                    setCallback(RestrictionsCallback.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
            }
            // Any code not handled above goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
