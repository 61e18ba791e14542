/*
 * Shows searchable job results as cards and narrows them with a Filter on the field named by
 * filterBy. An empty query restores jobs, while a non-empty query scans allJobs. publishResults
 * replaces filteredJobs, which counting, binding and click handling all read. Binding fills
 * company, position, place and salary, with the company text set from a premium-status callback. A
 * card tap hands the row's current filtered item to the listener.
 */
package in.cyvino.inicio.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.cyvino.inicio.R;
import in.cyvino.inicio.managers.InicioPaymentManager;
import in.cyvino.inicio.managers.MyPreferenceManager;
import in.cyvino.inicio.pojo.InicioSearch;

import java.util.ArrayList;
import java.util.List;

public class InicioJobsSearchRecyclerAdapter extends RecyclerView.Adapter<InicioJobsSearchRecyclerAdapter.MyViewHolder> implements Filterable {
    /**
     * The source scanned for non-empty queries; it is never replaced after construction.
     */
    private final List<InicioSearch> allJobs;
    private View rowView;
    private Context context;
    /**
     * Selects the field to match: "Company Name", "Job Position" or "Place".
     */
    private final String filterBy;
    private InicioJobsSearchRecyclerAdapterListener listener;
    /**
     * The result for an empty query and the initial contents of filteredJobs. It can differ from
     * allJobs, so clearing the query shows jobs rather than every row.
     */
    private List<InicioSearch> jobs;
    /**
     * The list actually displayed. getItemCount, onBindViewHolder and the click handler all index
     * into it, so each of them sees the result of the last published filter.
     */
    private List<InicioSearch> filteredJobs;
    private MyPreferenceManager preferenceManager;

    public InicioJobsSearchRecyclerAdapter(Context context, List<InicioSearch> jobs, List<InicioSearch> allJobs, InicioJobsSearchRecyclerAdapterListener listener, String filterBy) {
        this.context = context;
        this.listener = listener;
        this.jobs = jobs;
        this.allJobs = allJobs;
        this.filteredJobs = jobs;
        this.filterBy = filterBy;

    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // performFiltering runs on a worker thread, so it builds a fresh list and changes
                // no adapter state; publishResults then swaps that list in on the main thread.
                String charString = charSequence.toString();
                List<InicioSearch> result;
                if (charString.isEmpty()) {
                    // For example, with jobs holding 5 rows and allJobs holding 20, typing "dev"
                    // scans all 20 rows, and deleting back to an empty query shows the original 5.
                    result = jobs;
                } else {
                    List<InicioSearch> filteredList = new ArrayList<>();
                    for (InicioSearch row : allJobs) {

                        // match on the field chosen by filterBy; any other value keeps every row
                        if (filterBy.equals("Company Name")) {
                            // The lowercase comparison matches regardless of case, e.g. "ate"
                            // matches "CYVINO". The second check matches the raw text exactly.
                            if (row.getCompany_id().toLowerCase().contains(charString.toLowerCase()) || row.getCompany_id().contains(charSequence)) {
                                filteredList.add(row);
                            }
                        } else if (filterBy.equals("Job Position")) {
                            if (row.getName().toLowerCase().contains(charString.toLowerCase()) || row.getName().contains(charSequence)) {
                                filteredList.add(row);
                            }
                        } else if (filterBy.equals("Place")) {
                            if (row.getPlace().toLowerCase().contains(charString.toLowerCase()) || row.getPlace().contains(charSequence)) {
                                filteredList.add(row);
                            }
                        } else {
                            filteredList.add(row);
                        }


                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Assigning the new list and then calling notifyDataSetChanged keeps getItemCount
                // and binding consistent with the rows on screen.
                filteredJobs = (ArrayList<InicioSearch>) results.values;
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredJobs.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final InicioSearch job = filteredJobs.get(position);
        //        set data
        InicioPaymentManager inicioPaymentManager = new InicioPaymentManager(context);
        inicioPaymentManager.applyPremium(new InicioPaymentManager.InicioPaymentCallback() {
            @Override
            public void paidMember(int status) {
                // preferenceManager is created in onCreateViewHolder, which runs before a holder
                // is first bound, so the field is set when these callbacks run.
                if (preferenceManager.getKeyQatarId().equals("1")) {
                    holder.company_name.setText(job.getCompany_id());
                } else {
                    holder.company_name.setText(job.getCompany_id());
                }
            }

            @Override
            public void unpaidMember() {
                if (preferenceManager.getKeyQatarId().equals("1")) {
                    holder.company_name.setText(job.getCompany_id());
                } else {
                    holder.company_name.setText(job.getCompany_id());
                }
            }
        });
        holder.job_position.setText(job.getName());
        holder.place.setText(job.getPlace());
        // String.valueOf turns the flag into text, so any flag whose text is "true" hides the
        // salary. Otherwise a min of 300000 and a max of 500000 render as "₹ 300000 - ₹
        // 500000/annum".
        if (String.valueOf(job.getHide_salary()).equals("true")) {
            holder.salary.setText("Not disclosed");
        } else {
            holder.salary.setText("\u20B9" + " " + job.getSalary_min() + " " + "-" + " " + "\u20B9" + " " + job.getSalary_max() + "/annum");
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inicio_recommented_items, parent, false);
        // Recreated for every inflated row and shared by all binds through this field.
        preferenceManager = new MyPreferenceManager(context);
        return new MyViewHolder(rowView);
    }

    public interface InicioJobsSearchRecyclerAdapterListener {
        void onContactSelected(InicioSearch contact);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final CardView cardView;
        public TextView company_name, job_position, place, salary, date;
        public LinearLayout salaryLay, companyLay;

        public Button btnapply;

        public MyViewHolder(View view) {
            super(view);
            salaryLay = view.findViewById(R.id.salary_lay);
            companyLay = view.findViewById(R.id.companyLay);
            company_name = view.findViewById(R.id.company_name);
            job_position = view.findViewById(R.id.job_position);
            place = view.findViewById(R.id.place);
            salary = view.findViewById(R.id.salary);
            date = view.findViewById(R.id.date);
            btnapply = view.findViewById(R.id.bttn_apply);
            cardView = view.findViewById(R.id.card_recommented_items);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected contact in callback
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or a
                    // layout is pending; returning here avoids indexing filteredJobs with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onContactSelected(filteredJobs.get(position));
                }
            });
            // The apply button is hidden on every search result card.
            btnapply.setVisibility(View.GONE);


        }
    }


}
