/*
 * Displays notifications as cards with a title, body and relative age, in grey text when read and
 * black when unread. Binding reads every field from the caller's list by position. Card taps go to
 * the supplied listener with the row's current position. The age comes from getPastDuration,
 * comparing the item's dd-MM-yyyy HH:mm:ss timestamp with the current time.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.pojo.NotificationItems;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotificationRecyclerAdapter extends RecyclerView.Adapter<NotificationRecyclerAdapter.MyViewHolder> {
    private final Context context;
    private List<NotificationItems> items;
    private List<Integer> deletePosition = new ArrayList<>();
    private List<Integer> deleteId = new ArrayList<>();
    private View currentView;
    private MyAdapterClickListner clickListener;

    public NotificationRecyclerAdapter(Context context, List<NotificationItems> items, String anotherString, MyAdapterClickListner clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inicio_notification_item, parent, false);
        currentView = view;
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses the same unit choice as the forum list's version: the largest whole unit among 365-day
     * years, days, hours, minutes and seconds, singular when the count is 1. This version returns
     * an empty string for a null start and compares the parsed start without any time shift. Parse
     * failures also give an empty string. Example: a start 2 h 59 min before now gives hours = 2,
     * so "2 hours ago"; minutes are used only when hours is 0.
     */
    public String getPastDuration(String dateString, String endDateString, String pattern, boolean isNow){
        Date start = null;
        Date end = null;
        if (dateString == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            start = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(start);
            start = calendar.getTime();

            if (isNow) {
                Calendar calendar1 = Calendar.getInstance();
                end = calendar1.getTime();
            } else {
                // Reached only when isNow is false. endDateString must then parse with the same
                // pattern, or the result is empty.
                end = sdf.parse(endDateString);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        long difference = (end.getTime() - start.getTime());

        long seconds = difference / 1000 % 60;
        long minutes = difference / (60 * 1000) % 60;
        long hours = difference / (60 * 60 * 1000);
        long days = hours / 24;
        long years = days / 365;

        String time;
        if (years > 0) {
            if (years == 1) {
                time = years + " year ago";
            } else {
                time = years + " years ago";
            }
        } else if (days > 0) {
            if (days == 1) {
                time = days + " day ago";
            } else {
                time = days + " days ago";
            }
        } else if (hours > 0) {
            if (hours == 1) {
                time = hours + " hour ago";
            } else {
                time = hours + " hours ago";
            }
        } else if (minutes > 0) {
            if (minutes == 1) {
                time = minutes + " minute ago";
            } else {
                time = minutes + " minutes ago";
            }
        } else {
            if (seconds == 1) {
                time = seconds + " second ago";
            } else {
                time = seconds + " seconds ago";
            }
        }
        return time;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        holder.msg.setText(items.get(position).getBody());
        holder.date.setText(getPastDuration(items.get(position).getDatetime(), "", "dd-MM-yyyy HH:mm:ss", true));
        // All three colors are set in both branches because rows are recycled. Without the else
        // branch, a read row's grey would carry over to an unread item bound to the same view.
        if (items.get(position).isReaded()) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.black_35));
            holder.msg.setTextColor(ContextCompat.getColor(context, R.color.black_35));
            holder.date.setTextColor(ContextCompat.getColor(context, R.color.black_35));
        } else {
            holder.title.setTextColor(Color.BLACK);
            holder.msg.setTextColor(Color.BLACK);
            holder.date.setTextColor(Color.BLACK);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, msg, date;
        public CardView cardItem;

        public MyViewHolder(View view) {
            super(view);
            cardItem = (CardView) view.findViewById(R.id.cardItem);
            title = view.findViewById(R.id.tv_noti_title);
            msg = view.findViewById(R.id.tv_noti_msg);
            date = view.findViewById(R.id.tv_noti_date);
            cardItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at click time, so it reflects moves or removals since
                    // binding. It is NO_POSITION when the row has no current position.
                    clickListener.clicked(view, getAdapterPosition());
                }
            });
        }
    }

}
