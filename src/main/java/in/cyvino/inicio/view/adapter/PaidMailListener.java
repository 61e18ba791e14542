/*
 * Click handler that opens a mail app, addressed to the mail value of the row that its
 * PaymentCallbackAdapter was built for.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PaidMailListener implements View.OnClickListener {

    final PaymentCallbackAdapter callback;

    PaidMailListener(PaymentCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The address is read at tap time, using the position stored in the callback at bind time.
        String mail = callback.adapter.notes.get(callback.position).getMail();
        // ACTION_SENDTO with a mailto URI is handled by mail apps.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail));
        callback.adapter.context.startActivity(mailIntent);
    }
}
