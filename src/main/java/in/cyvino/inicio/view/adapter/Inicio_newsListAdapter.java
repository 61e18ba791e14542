/*
 * Shows every InicioNewsmodels item as a card from layout_news_expand with a title, author,
 * content and image. Images arrive as Base64 text; decodeBase64Bitmap turns them into a Bitmap
 * that Glide loads into the card, with inicio_icon as the placeholder and as the picture when
 * there is none. A card tap sends the adapter position to the MyAdapterClickListner passed in.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyAdapterClickListner;
import in.cyvino.inicio.pojo.InicioNewsmodels;
import in.cyvino.inicio.view.inicio.InicioNewsActivity;

import java.util.List;

public class Inicio_newsListAdapter extends RecyclerView.Adapter<Inicio_newsListAdapter.ViewHolder> {

    private Context context;
    private List<InicioNewsmodels> newsItems;


    MyAdapterClickListner clickListener;

    /**
     * Takes InicioNewsActivity specifically and keeps it as the Context that Glide.with uses on
     * each bind.
     */
    public Inicio_newsListAdapter(InicioNewsActivity inicioActivity, List<InicioNewsmodels> newsItems, MyAdapterClickListner clickListener) {
            this.context = inicioActivity;
            this.newsItems = newsItems;
            this.clickListener = clickListener;
    }


    /**
     * Decodes the Base64 text to bytes with Base64.DEFAULT, then to a Bitmap; android.util.Base64
     * throws IllegalArgumentException on malformed input, and BitmapFactory returns null if the
     * bytes are not a supported image.
     */
    private Bitmap decodeBase64Bitmap(String str) {
        byte[] decodedByteArray = Base64.decode(str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByteArray, 0, decodedByteArray.length);
    }

    @Override
        public int getItemCount() {
            return newsItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            holder.titleText.setText(newsItems.get(position).getTitle());
            holder.authorText.setText(newsItems.get(position).getAuthor());
            holder.contentText.setText(newsItems.get(position).getContent());

            // The image is sent as Base64 text, or "false" when there is none
            if (!"false".equals(newsItems.get(position).getImage())) {
                // The Bitmap is decoded here, during bind, before Glide receives it; asBitmap has
                // Glide treat the model as a Bitmap and show the icon until it is set.
                Glide.with(context).asBitmap().load(decodeBase64Bitmap(newsItems.get(position).getImage()))
                        .placeholder(R.drawable.inicio_icon)
                        .into(holder.newsImage);
            } else {
                // Loading the icon through Glide also replaces any earlier request on this
                // ImageView, so an image started for a previous row does not land on this one.
                Glide.with(context).load(R.drawable.inicio_icon).into(holder.newsImage);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_news_expand, parent, false);
            return new ViewHolder(root);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView titleText;
            TextView contentText;
            TextView authorText;
            ImageView newsImage;
            CardView newsCard;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = (TextView) itemView.findViewById(R.id.newstitle);
                contentText = (TextView) itemView.findViewById(R.id.newscontent);
                authorText = (TextView) itemView.findViewById(R.id.newsauthor);
                newsImage = itemView.findViewById(R.id.imagenews);
                newsCard = itemView.findViewById(R.id.newsCard);

                // getAdapterPosition is read at tap time and can be NO_POSITION (-1).
                newsCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.clicked(v, getAdapterPosition());
                    }
                });
            }
        }
}
