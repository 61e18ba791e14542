/*
 * An adapter shell with no data: the constructor ignores its context, the item count is zero and
 * binding does nothing, so a RecyclerView using it draws no rows.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CvRecyclerAdapter extends RecyclerView.Adapter<CvRecyclerAdapter.MyViewHolder> {



    public CvRecyclerAdapter(Context context) {

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public int getItemCount() {
        // With a count of zero, RecyclerView never asks onCreateViewHolder for a holder.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

    }

    public  class MyViewHolder extends RecyclerView.ViewHolder{


        public MyViewHolder(View itemView) {
            super(itemView);



        }
    }
}
