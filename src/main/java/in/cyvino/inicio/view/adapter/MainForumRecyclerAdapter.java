/*
 * Shows forum answers in a RecyclerView, one row per list entry, with the user name, the answer
 * text and a relative age such as "3 hours ago". onCreateViewHolder inflates a row and caches its
 * three text views in a ViewHolder. onBindViewHolder fills them from the answer list, which the
 * adapter keeps by reference rather than as a copy. The age text comes from the static
 * getPastDuration, measured up to the current time.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.pojo.ForumAnswerListDataModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainForumRecyclerAdapter extends RecyclerView.Adapter<MainForumRecyclerAdapter.ViewHolder> {
    private final List<ForumAnswerListDataModel> answerList;

    public MainForumRecyclerAdapter(Context context, List<ForumAnswerListDataModel> answerList) {
        this.answerList = answerList;
    }

    /**
     * Turns the gap between two timestamps into its largest whole unit: 365-day years, else days,
     * else hours, else minutes, else seconds, using the singular word when the count is exactly 1.
     * The start is parsed with pattern. The end is the current device time when isNow is true,
     * otherwise endDateString parsed with the same pattern. Any parse failure returns an empty
     * string. Example: a 26-hour gap gives hours = 26, days = 1, so "1 day ago".
     */
    public static String getPastDuration(String dateString, String endDateString, String pattern, boolean isNow) {
        Date start = null;
        Date end = null;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        try {
            start = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            // The shifted start is the value compared, so a parsed 10:00 counts as 15:30 when the
            // difference is taken.
            calendar.setTime(start);
            // Shift the parsed start time by 5 hours 30 minutes
            calendar.add(Calendar.HOUR_OF_DAY, 5);
            calendar.add(Calendar.MINUTE, 30);
            start = calendar.getTime();
            if (isNow) {
                Calendar calendar1 = Calendar.getInstance();
                end = calendar1.getTime();
            } else {
                end = sdf.parse(endDateString);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        long difference = (end.getTime() - start.getTime());

        // Seconds and minutes are remainders within their larger unit, but hours is the full
        // total, so days and years are derived from it. Example: 90 000 ms gives seconds = 30,
        // minutes = 1, hours = 0, so "1 minute ago".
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
    public int getItemCount() {
        return answerList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.userNameView.setText(answerList.get(position).getUserName());
        holder.answerView.setText(answerList.get(position).getAnswer());
        // With isNow true the empty end string is never parsed. getDatetime must match yyyy-MM-dd
        // HH:mm:ss, or the cell shows an empty string.
        holder.timeView.setText(getPastDuration(answerList.get(position).getDatetime(), "", "yyyy-MM-dd HH:mm:ss", true));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent's layout
        // params still shape the inflated view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_forum_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    /*
     * Holds the view objects of one item in the recycler view so they are looked up only once
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView timeView;
        TextView answerView;
        TextView userNameView;

        public ViewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.time);
            answerView = (TextView) view.findViewById(R.id.ans_value);
            userNameView = (TextView) view.findViewById(R.id.user_name);
        }
    }

}
