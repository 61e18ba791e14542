package in.cyvino.inicio.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the SMS that the SMS Retriever API hands over, takes the OTP digits out of it and
 * broadcasts them as "broadCastName" with the extra "message", which LoginActivity puts in its
 * OTP field.
 */
public class OtpReceiver extends BroadcastReceiver {

    private static final Pattern OTP_PATTERN = Pattern.compile("\\b\\d{4,8}\\b");

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || !SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status == null || status.getStatusCode() != CommonStatusCodes.SUCCESS) {
            Log.d("OtpReceiver", "no message: " + status);
            return;
        }
        String message = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
        Matcher matcher = OTP_PATTERN.matcher(message == null ? "" : message);
        if (matcher.find()) {
            Intent otpIntent = new Intent("broadCastName");
            otpIntent.setPackage(context.getPackageName());
            otpIntent.putExtra("message", matcher.group());
            context.sendBroadcast(otpIntent);
        }
    }
}
