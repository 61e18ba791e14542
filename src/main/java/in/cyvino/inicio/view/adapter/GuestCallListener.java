/*
 * Click handler that opens the phone dialer with the mobile number of the row that its
 * PaymentCallbackAdapter was built for.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GuestCallListener implements View.OnClickListener {

    final PaymentCallbackAdapter callback;

    GuestCallListener(PaymentCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The number is read when the button is tapped, using the position fixed when the row was
        // bound.
        String mobile = callback.adapter.notes.get(callback.position).getMobile();
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to start
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+mobile));
        callback.adapter.context.startActivity(intent);
    }
}
