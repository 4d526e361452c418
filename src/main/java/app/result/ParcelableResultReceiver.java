/*
 * Lets a result callback travel inside a Parcel to another component or process. Writing the
 * object puts a binder into the parcel, and on the first write that binder is a local ResultBinder
 * that passes incoming sends to deliverResult. Reading it back turns the binder into either the
 * in-process implementation or a remote proxy. A send on the reading side therefore reaches
 * deliverResult on the writing side.
 */
package app.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@SuppressLint("BanParcelableUsage")
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ParcelableResultReceiver implements Parcelable {
    public static final Creator<ParcelableResultReceiver> CREATOR = new Creator<ParcelableResultReceiver>() {
        @Override
        public ParcelableResultReceiver createFromParcel(Parcel in) {
            return new ParcelableResultReceiver(in);
        }

        @Override
        public ParcelableResultReceiver[] newArray(int size) {
            return new ParcelableResultReceiver[size];
        }
    };

    /**
     * Null until the object is written to a parcel or read from one that holds a binder. Once
     * writeToParcel sets it, later writes reuse the same binder.
     */
    public IResultReceiver resultReceiver;

    public class ResultBinder extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            ParcelableResultReceiver.this.deliverResult(resultCode, resultData);
        }
    }

    public ParcelableResultReceiver(Parcel in) {
        IBinder binder = in.readStrongBinder();
        IResultReceiver receiver;
        // A null binder in the parcel leaves the receiver null, so send does nothing.
        if (binder == null) {
            receiver = null;
        } else {
            // Use the local implementation when the binder lives in this process, else a proxy
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            receiver = localInterface instanceof IResultReceiver
                    ? (IResultReceiver) localInterface
                    : new IResultReceiver.Stub.Proxy(binder);
        }
        this.resultReceiver = receiver;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Does nothing when no receiver is set. A RemoteException from a dead remote side is dropped,
     * so callers never see delivery failures.
     */
    public void send(int resultCode, Bundle resultData) {
        if (resultReceiver != null) {
            try {
                resultReceiver.send(resultCode, resultData);
            } catch (RemoteException ignored) {
            }
        }
    }

    /**
     * The body is empty, so results delivered to the local binder go nowhere unless a subclass
     * overrides this.
     */
    public void deliverResult(int resultCode, Bundle resultData) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The lock stops two concurrent writes from each creating their own ResultBinder, which
        // would split deliveries across two binders.
        synchronized (this) {
            if (resultReceiver == null) {
                resultReceiver = new ResultBinder();
            }
            dest.writeStrongBinder(resultReceiver.asBinder());
        }
    }
}
