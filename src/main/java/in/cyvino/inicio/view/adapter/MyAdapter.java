/*
 * Lists trial exam results, one row per TrialResultPOJO, showing its id, date and final score.
 * Tapping a row's container opens ResultActivity. The result is passed as the KEY_DATA extra and 0
 * as KEY_LOC, started from the context given at construction.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.view.inicioexam.models.TrialResultPOJO;
import in.cyvino.inicio.view.inicioexam.view.ResultActivity;

import java.util.List;

/**
 * This is an custom Adapter class
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    private final Context context;
    private List<TrialResultPOJO> results;

    public MyAdapter(List<TrialResultPOJO> trialResults, Context con) {
        results=trialResults;
        context=con;
    }
    // Create new views
    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_trial_score_item, parent, false);

        MyAdapter.ViewHolder viewHolder = new MyAdapter.ViewHolder(layoutView);

        return viewHolder;
    }

    // Replace the contents of a view
    @Override
    public void onBindViewHolder(MyAdapter.ViewHolder holder, int position)
    {
        // result is final so the listener below captures this row's object. A new listener is set
        // on every bind, replacing the one left by an earlier item in a recycled view.
        final TrialResultPOJO result = results.get(position);
        holder.txtCount.setText(result.getId());
        holder.txtDate.setText(result.getDate());
        holder.txtScore.setText(result.getScoreFinal());
        holder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, ResultActivity.class);
                // This putExtra overload compiles only because TrialResultPOJO is Serializable or
                // Parcelable.
                intent.putExtra("KEY_DATA", result);
                intent.putExtra("KEY_LOC", 0);
                // No FLAG_ACTIVITY_NEW_TASK is added, so the context needs to be an Activity for
                // this start to succeed.
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View layout;
        public TextView txtCount;
        public TextView txtDate;
        public TextView txtScore;
        public LinearLayout mContainer;

        public ViewHolder(View v) {
            super(v);
            layout = v;
            txtCount  = (TextView) v.findViewById(R.id.tv_trial_count);
            txtDate = (TextView) v.findViewById(R.id.tv_trial_date);
            txtScore = (TextView) v.findViewById(R.id.tv_trial_score);
            mContainer=(LinearLayout)v.findViewById(R.id.item_container);
        }
    }
}
