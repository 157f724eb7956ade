package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The callback a RestrictionsService receives, as a binder interface.
 */
public interface RestrictionsCallback extends IInterface {

    abstract class Stub extends Binder implements RestrictionsCallback {
        private static final String DESCRIPTOR =
                "androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The local callback when the binder lives in this process, else a proxy for the remote
         * one; null for a null binder.
         */
        public static RestrictionsCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RestrictionsCallback) {
                return (RestrictionsCallback) local;
            }
            return new Proxy(obj);
        }

        private static class Proxy implements RestrictionsCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
