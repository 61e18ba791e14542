/*
 * A one-row adapter whose row shows a quote chosen from a string array resource every time it is
 * bound. onCreateViewHolder inflates the empty view layout and the holder finds its message
 * TextView. onBindViewHolder then resolves the array through a context, draws an index and sets
 * the text.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;

import java.util.Random;

/**
 * {@link RecyclerView.Adapter} that shows a single row with a random job quote.
 */
public class EmptyRecyclerViewAdapter extends RecyclerView.Adapter<EmptyRecyclerViewAdapter.ViewHolder> {


    private String message =null;
    /**
     * Set only by the two-argument constructor; the other constructors leave it null. Binding reads
     * resources through it when set, else through the item view's context.
     */
    private Context context;
    public EmptyRecyclerViewAdapter() {
    }
    public EmptyRecyclerViewAdapter(String message) {
        this.message = message;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        Context ctx = context != null ? context : holder.mView.getContext();
        String[] jobQuotes = ctx.getResources().getStringArray(R.array.job_quotes);
        // nextInt(length) returns 0 to length-1, for example 0 to 4 for five quotes. Each rebind
        // draws again, so the same row can change its text, and an empty array would make nextInt
        // throw IllegalArgumentException.
        String message = jobQuotes[new Random().nextInt(jobQuotes.length)];

        Log.d("messageeee",message);
        holder.mMessageView.setText(message);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_empty_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Always one row, so only a single holder is created and bound.
        return 1;
    }




    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * mView keeps the row's root view so that binding can fall back to its context.
         */
        public final View mView;
        public final TextView mMessageView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mMessageView = view.findViewById(R.id.empty_item_message);

        }

    }


    public EmptyRecyclerViewAdapter(Context context, String message) {
        this.message = message;
        this.context =context;

    }
}
