/*
 * Builds a receiver whose deliverResult records its arguments, round-trips it through a Parcel,
 * then checks that send() on the read-back copy and a call made straight on the original's binder
 * through an IResultReceiver proxy both reach deliverResult.
 */
package app.result;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 4: a ParcelableResultReceiver read back from a Parcel delivers to the original. */
@RunWith(RobolectricTestRunner.class)
public class ParcelableResultReceiverTest {

    private String got;

    @Test
    public void parcelledCopySendsToOriginal() throws Exception {
        Parcel in = Parcel.obtain();
        // The constructor reads from a Parcel, so it is given one holding only a null binder,
        // rewound to its start.
        in.writeStrongBinder(null);
        in.setDataPosition(0);
        ParcelableResultReceiver original = new ParcelableResultReceiver(in) {
            @Override
            public void deliverResult(int resultCode, Bundle resultData) {
                got = resultCode + resultData.getString("k");
            }
        };
        Parcel out = Parcel.obtain();
        original.writeToParcel(out, 0);
        out.setDataPosition(0);
        Bundle data = new Bundle();
        data.putString("k", "v");
        ParcelableResultReceiver.CREATOR.createFromParcel(out).send(7, data);
        assertEquals("7v", got);
        new IResultReceiver.Stub.Proxy(original.resultReceiver.asBinder()).send(8, data);
        assertEquals("8v", got);
    }
}
