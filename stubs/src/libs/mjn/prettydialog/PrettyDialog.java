package libs.mjn.prettydialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for PrettyDialog (an outside UI library): a dialog that shows an icon, a title, a
 * message and coloured buttons, each running its callback when clicked.
 */
public class PrettyDialog extends AppCompatDialog {

    private final LinearLayout content;
    private final ImageView icon;
    private final TextView title;
    private final TextView message;

    public PrettyDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        content.addView(icon, new LinearLayout.LayoutParams(dp(56), dp(56)));
        title = new TextView(context);
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setVisibility(View.GONE);
        content.addView(title);
        message = new TextView(context);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, pad / 2, 0, pad / 2);
        message.setVisibility(View.GONE);
        content.addView(message);
        setContentView(content);
    }

    private int dp(int value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }

    public PrettyDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog setMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return this;
    }

    public PrettyDialog setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
        return this;
    }

    public PrettyDialog setIconTint(int colorRes) {
        icon.setColorFilter(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public PrettyDialog setAnimationEnabled(boolean enabled) {
        getWindow().setWindowAnimations(enabled ? android.R.style.Animation_Dialog : 0);
        return this;
    }

    public PrettyDialog addButton(String text, int textColorRes, int backgroundColorRes,
                                  final PrettyDialogCallback callback) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        button.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        content.addView(button, params);
        return this;
    }
}
