/*
 * RecyclerView adapter for notifications, each a map with "title", "message" and "date" keys.
 * Binding puts title and message into text views. It turns the date into relative text such as "3
 * hours ago" by measuring the gap to the current time with getPastDuration.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class inicioNotiRecyclerAdapter extends RecyclerView.Adapter<inicioNotiRecyclerAdapter.MyViewHolder> {

    private List<HashMap<String, String>> items;
    private View itemView;

    public inicioNotiRecyclerAdapter(Context context, List<HashMap<String, String>> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Parses StartDate with format and takes EndDate, or the current time when emptyEndDate is
     * true. It then names the largest whole unit in the gap: years of 365 days, days, hours,
     * minutes, else seconds. Returns "" if parsing fails.
     */
    public String getPastDuration(String StartDate, String EndDate, String format, boolean emptyEndDate) {
        // SimpleDateFormat reads the text in the device's default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        Date date1 = null;
        Date date2 = null;

        try {
            Date startDate = formatter.parse(StartDate);
            Calendar startTime = Calendar.getInstance();
            // The Calendar round trip gives back the same instant as startDate.
            startTime.setTime(startDate);
            date1 = startTime.getTime();
            // With emptyEndDate true, EndDate is never parsed, which is why onBindViewHolder can
            // pass "".
            if (emptyEndDate)
                date2 = Calendar.getInstance().getTime();
            else
                date2 = formatter.parse(EndDate);

        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        long diff = date2.getTime() - date1.getTime();
        // Seconds and minutes are remainders within their unit, and hours is the full total from
        // which days and years are divided. For example, 90,061,000 ms gives 1 s, 1 min, 25 h and
        // 1 day, so the result is "1 day ago".
        long longSexond = diff / 1000 % 60; // formatted time variables
        long longMinitus = (diff / (60 * 1000)) % 60;
        long longHours = (diff / (60 * 60 * 1000));
        long longDays = longHours / 24;
        long longYears = longDays / 365;

        // Units are checked from largest to smallest, and the singular form is used only for
        // exactly 1.
        if (longYears > 0) {
            if (longYears == 1)
                return longYears + " year ago";
            else
                return longYears + " years ago";

        } else {
            if (longDays > 0) {
                if (longDays == 1)
                    return longDays + " day ago";
                else
                    return longDays + " days ago";
            } else {
                if (longHours > 0) {
                    if (longHours == 1)
                        return longHours + " hour ago";
                    else
                        return longHours + " hours ago";
                } else {
                    if (longMinitus > 0) {
                        if (longMinitus == 1)
                            return longMinitus + " minute ago";
                        else
                            return longMinitus + " minutes ago";
                    } else {
                        // Anything under a minute ends here, including 0, which reads "0 seconds
                        // ago".
                        if (longSexond == 1)
                            return longSexond + " second ago";
                        else
                            return longSexond + " seconds ago";
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HashMap<String, String> hashMap = items.get(position);
        holder.title.setText(hashMap.get("title"));
        holder.msg.setText(hashMap.get("message"));
        // Dates are expected as yyyy-MM-dd HH:mm:ss. One that cannot be parsed shows empty text.
        holder.date.setText(getPastDuration(hashMap.get("date"), "", "yyyy-MM-dd HH:mm:ss", true));

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.inicio_notification_item, parent, false);
        return new MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, msg, date;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.tv_noti_title);
            msg = view.findViewById(R.id.tv_noti_msg);
            date = view.findViewById(R.id.tv_noti_date);

        }
    }
}
