/*
 * Handles the premium-status answer from InicioPaymentManager for one list row, holding the
 * adapter, the row's holder and its position. Whether the contact section is shown depends on paid
 * or unpaid status and on whether the stored Qatar id preference equals "1". Mail, website and
 * mobile use the string "false" to mean no value, and mobile also treats "0" that way. A missing
 * value shows "No data available" and disables its button. The attached click listeners read the
 * number or address back through this object's adapter and position.
 */
package in.cyvino.inicio.view.adapter;

import android.view.View;

import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.InicioPaymentManager;

class PaymentCallbackAdapter implements InicioPaymentManager.InicioPaymentCallback {

    /**
     * Shared with the click listeners, which reach notes and context through this field.
     */
    final inicioCompanydbAdapter adapter;
    final inicioCompanydbAdapter.MyViewHolder holder;
    /**
     * Row index captured at bind time, and every listener made here reuses it when tapped.
     */
    final int position;

    PaymentCallbackAdapter(inicioCompanydbAdapter adapter, inicioCompanydbAdapter.MyViewHolder holder,
                           int position) {

        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    /**
     * result is not read. Both branches show the same contact details and differ only in which
     * listener classes they attach.
     */
    @Override
    public void paidMember(int result) {
        // The key is compared as a string, so only exactly "1" takes this branch.
        if (adapter.preferenceManager.getKeyQatarId().equals("1")){
            // qatar
            holder.viewMoreLayout.setVisibility(View.GONE);
            holder.contactLayout.setVisibility(View.VISIBLE);

            // A mail value of "false" means no address: the compose button is disabled and given
            // the btn_call background.
            if (adapter.notes.get(position).getMail().equals("false")) {
                holder.companyText.setText("No data available");
                holder.composeButton.setBackgroundResource(R.drawable.btn_call);
                holder.composeButton.setEnabled(false);
            } else {
                holder.companyText.setText(adapter.notes.get(position).getMail());
                holder.composeButton.setBackgroundResource(R.drawable.btn_compose);
                holder.composeButton.setEnabled(true);
            }

            // The website text has no button, so only the label changes.
            if (adapter.notes.get(position).getWebsite().equals("false")) {
                holder.locationText.setText("No data available");
            } else {
                holder.locationText.setText(adapter.notes.get(position).getWebsite());
            }

            // The mobile counts as present only if it is neither "false" nor "0". For example, "0"
            // shows "No data available" and disables callButton.
            if (!adapter.notes.get(position).getMobile().equals("false") && !adapter.notes.get(position).getMobile().equals("0")) {
                holder.contactText.setText(adapter.notes.get(position).getMobile());
                holder.callButton.setBackgroundResource(R.drawable.btn_compose);
                holder.callButton.setEnabled(true);
            } else {
                holder.contactText.setText("No data available");

                holder.callButton.setBackgroundResource(R.drawable.btn_call);
                holder.callButton.setEnabled(false);
            }

            // Listeners are set again on every bind because RecyclerView reuses holders across
            // rows.
            holder.callButton.setOnClickListener(new PaidCallListener(this));
            holder.composeButton.setOnClickListener(new PaidMailListener(this));
        } else {
            // not qatar
            holder.viewMoreLayout.setVisibility(View.GONE);
            holder.contactLayout.setVisibility(View.VISIBLE);

            if (adapter.notes.get(position).getMail().equals("false")) {
                holder.companyText.setText("No data available");
                holder.composeButton.setBackgroundResource(R.drawable.btn_call);
                holder.composeButton.setEnabled(false);
            } else {
                holder.companyText.setText(adapter.notes.get(position).getMail());
                holder.composeButton.setBackgroundResource(R.drawable.btn_compose);
                holder.composeButton.setEnabled(true);
            }

            if (adapter.notes.get(position).getWebsite().equals("false")) {
                holder.locationText.setText("No data available");
            } else {
                holder.locationText.setText(adapter.notes.get(position).getWebsite());
            }

            if (!adapter.notes.get(position).getMobile().equals("false") && !adapter.notes.get(position).getMobile().equals("0")) {
                holder.contactText.setText(adapter.notes.get(position).getMobile());

                holder.callButton.setBackgroundResource(R.drawable.btn_compose);
                holder.callButton.setEnabled(true);
            } else {
                holder.contactText.setText("No data available");

                holder.callButton.setBackgroundResource(R.drawable.btn_call);
                holder.callButton.setEnabled(false);
            }

            // Same contact setup as the branch above, but with the Guest listener classes.
            holder.callButton.setOnClickListener(new GuestCallListener(this));
            holder.composeButton.setOnClickListener(new GuestMailListener(this));
        }
    }

    /**
     * When the preference equals "1", unpaid members get the same contact section as paid ones.
     * Otherwise the details are hidden behind viewMoreLayout.
     */
    @Override
    public void unpaidMember() {
        if (adapter.preferenceManager.getKeyQatarId().equals("1")){
            // qatar
            holder.viewMoreLayout.setVisibility(View.GONE);
            holder.contactLayout.setVisibility(View.VISIBLE);

            if (adapter.notes.get(position).getMail().equals("false")) {
                holder.companyText.setText("No data available");
                holder.composeButton.setBackgroundResource(R.drawable.btn_call);
                holder.composeButton.setEnabled(false);
            } else {
                holder.companyText.setText(adapter.notes.get(position).getMail());
                holder.composeButton.setBackgroundResource(R.drawable.btn_compose);
                holder.composeButton.setEnabled(true);
            }

            if (adapter.notes.get(position).getWebsite().equals("false")) {
                holder.locationText.setText("No data available");
            } else {
                holder.locationText.setText(adapter.notes.get(position).getWebsite());
            }

            if (!adapter.notes.get(position).getMobile().equals("false") && !adapter.notes.get(position).getMobile().equals("0")) {
                holder.contactText.setText(adapter.notes.get(position).getMobile());

                holder.callButton.setBackgroundResource(R.drawable.btn_compose);
                holder.callButton.setEnabled(true);
            } else {
                holder.contactText.setText("No data available");

                holder.callButton.setBackgroundResource(R.drawable.btn_call);
                holder.callButton.setEnabled(false);
            }

            holder.callButton.setOnClickListener(new UnpaidCallListener(this));
            holder.composeButton.setOnClickListener(new UnpaidMailListener(this));
        } else {
            // not qatar
            holder.viewMoreLayout.setVisibility(View.VISIBLE);
            holder.contactLayout.setVisibility(View.GONE);
            holder.checkImage.setVisibility(View.GONE);
        }

    }
}
