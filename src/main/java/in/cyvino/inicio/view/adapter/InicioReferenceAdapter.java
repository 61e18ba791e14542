/*
 * Shows each ReferencesDescription from a résumé as a card from reference_recycler_item with seven
 * label and value pairs: name, position, company, address, state, phone and email. The list is
 * stored as given and every entry gets a row, with no cap. Each holder wires two taps to the
 * MyInicioAdapterClickListner: the card goes to onView and the delete icon to onDelete, both
 * passing the adapter position and the constant 3, the same slot InicioWorkExperienceAdapter fills
 * with 1.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.component.MyInicioAdapterClickListner;
import in.cyvino.inicio.pojo.resume.ReferencesDescription;

import java.util.List;

public class InicioReferenceAdapter extends RecyclerView.Adapter<InicioReferenceAdapter.ViewHolder> {

    private final List<ReferencesDescription> references;
    private final MyInicioAdapterClickListner clickListener;

    /**
     * The list is kept by reference, so changes made to it elsewhere need a notify call before
     * they appear.
     */
    public InicioReferenceAdapter(Context context, List<ReferencesDescription> references, MyInicioAdapterClickListner clickListener) {
        this.references = references;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return references.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The captions are set in code on each bind, so whatever text the layout gives these views
        // is replaced.
        holder.nameLabel.setText("Name");
        holder.positionLabel.setText("Position");
        holder.companyLabel.setText("Company Name");
        holder.addressLabel.setText("Company Address");
        holder.stateLabel.setText("State");
        holder.numberLabel.setText("Phone Number");
        holder.emailLabel.setText("Email");

        // Each value goes straight from its getter to its view; a null passed to TextView.setText
        // shows as empty text.
        holder.nameText.setText(references.get(position).getReference_name());
        holder.positionText.setText(references.get(position).getReference_position());
        holder.companyText.setText(references.get(position).getReference_company_name());
        holder.addressText.setText(references.get(position).getReference_address());
        holder.stateText.setText(references.get(position).getReference_state());
        holder.numberText.setText(references.get(position).getReference_number());
        holder.emailText.setText(references.get(position).getReference_email());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reference_recycler_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Caption views, paired one to one with the value views declared on the next line.
         */
        private final TextView nameLabel, positionLabel, companyLabel, addressLabel, stateLabel, numberLabel, emailLabel;
        private final TextView nameText, positionText, companyText, addressText, stateText, numberText, emailText;

        private final CardView itemCard;
        private final ImageView deleteImage;

        public ViewHolder(View itemView) {
            super(itemView);

            itemCard = itemView.findViewById(R.id.carditem);
            deleteImage = itemView.findViewById(R.id.imdelete);

            nameLabel = itemView.findViewById(R.id.ref_nameTt);
            positionLabel = itemView.findViewById(R.id.ref_positionTt);
            companyLabel = itemView.findViewById(R.id.ref_companyTt);
            addressLabel = itemView.findViewById(R.id.ref_addressTt);
            stateLabel = itemView.findViewById(R.id.ref_stateTt);
            numberLabel = itemView.findViewById(R.id.ref_numberTt);
            emailLabel = itemView.findViewById(R.id.ref_emailTt);

            nameText = itemView.findViewById(R.id.ref_name);
            positionText = itemView.findViewById(R.id.ref_position);
            companyText = itemView.findViewById(R.id.ref_company);
            addressText = itemView.findViewById(R.id.ref_address);
            stateText = itemView.findViewById(R.id.ref_state);
            numberText = itemView.findViewById(R.id.ref_number);
            emailText = itemView.findViewById(R.id.ref_email);


            // Listeners are attached once per holder, in the constructor; getAdapterPosition is
            // read at tap time, so a recycled holder reports its current row, or NO_POSITION (-1)
            // if it has none.
            itemCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onView(v, getAdapterPosition(), 3);
                }
            });
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onDelete(v, getAdapterPosition(), 3);
                }
            });
        }

    }
}
