/*
 * Fills a RecyclerView with exactly one static row inflated from the empty payment history layout.
 * Nothing is bound, so the row shows only what the layout itself defines.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;

public class EmptyPaymentHistoryAdapter extends RecyclerView.Adapter<EmptyPaymentHistoryAdapter.ViewHolder> {
    /**
     * Refers to the most recently inflated row; each call to onCreateViewHolder overwrites it.
     */
    private View rootView;

    public EmptyPaymentHistoryAdapter(Context context) {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_emptypaymenthistory, viewGroup, false);

        return new ViewHolder(rootView);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so the list always shows the single row whatever data exists
        // elsewhere.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {




    }


    public class ViewHolder extends RecyclerView.ViewHolder {



        public ViewHolder(@NonNull View itemView) {
            super(itemView);




        }
    }
}
