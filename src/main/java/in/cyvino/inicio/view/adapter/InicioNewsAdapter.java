/*
 * Shows news items from a list of InicioNewsmodels as cards inflated from layout_news, with a
 * title, an author and an image loaded through Glide. The image field holds either the text
 * "false", which selects the bundled inicio_icon drawable, or Base64 data that decodeImage turns
 * into a Bitmap. Card taps report the adapter position to MyadapterJobListener with the tag
 * "news".
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyadapterJobListener;
import in.cyvino.inicio.pojo.InicioNewsmodels;

import java.util.List;

public class InicioNewsAdapter extends RecyclerView.Adapter<InicioNewsAdapter.ViewHolder> {
    List<InicioNewsmodels> newsList;
    private Context context;
    MyadapterJobListener jobListener;
    public InicioNewsAdapter(FragmentActivity activity, List<InicioNewsmodels> newsModels, MyadapterJobListener jobListener) {

        this.context = activity;
        this.newsList = newsModels;
        this.jobListener = jobListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_news, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Decodes Base64 text with the DEFAULT flags into bytes, then decodes those bytes into a
     * Bitmap. BitmapFactory returns null when the bytes are not a decodable image. Base64.decode
     * throws IllegalArgumentException on malformed input.
     */
    private Bitmap decodeImage(String image) {
        byte[] imageBytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }
    @Override
    public int getItemCount() {
        // The row count follows the list size, so changes to the list show only after the owner
        // notifies the adapter.
        return newsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleView.setText(newsList.get(position).getTitle());
        holder.authorView.setText(newsList.get(position).getAuthor());
        // Only the exact text "false" means there is no image. Any other value is treated as
        // Base64 image data and decoded before Glide loads it.
        if (!newsList.get(position).getImage().equals("false")) {

        Glide.with(context).asBitmap().load(decodeImage(newsList.get(position).getImage())).into(holder.imageView);
    } else {
            Glide.with(context).load(context.getResources().getDrawable(R.drawable.inicio_icon)).into(holder.imageView);
        }


    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView authorView;
        ImageView imageView;
        CardView cardView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.newstitle);
            authorView = (TextView) itemView.findViewById(R.id.author);
            imageView = (ImageView) itemView.findViewById(R.id.imgnews);
            cardView = (CardView) itemView.findViewById(R.id.cardnews);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jobListener.clicked(v, getAdapterPosition(), "news");
                }
            });

        }
    }
}
