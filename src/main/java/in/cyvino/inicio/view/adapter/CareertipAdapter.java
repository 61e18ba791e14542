/*
 * Shows career tips as expandable rows, each with a header that toggles a details panel using a
 * fade animation. onBindViewHolder fills the text, resets the row to collapsed and installs a tap
 * handler on the heading. The tap handler calls showDetails or hideDetails depending on whether
 * the panel is currently shown. Both animation methods switch the two arrows, the panel and the
 * divider together, so these views agree on a single expanded or collapsed state.
 */
package in.cyvino.inicio.view.adapter;

import android.animation.Animator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import in.cyvino.inicio.R;
import in.cyvino.inicio.pojo.CareerTips;
import in.cyvino.inicio.view.inicio.CareerTipsActivity;

import java.util.ArrayList;
import java.util.List;

public class CareertipAdapter extends RecyclerView.Adapter<CareertipAdapter.ViewHolder> {

    List<CareerTips> tips = new ArrayList<>();

    /**
     * Stores the passed list itself rather than a copy, so later changes to it appear only after
     * the adapter is notified.
     */
    public CareertipAdapter(CareerTipsActivity careerTipsActivity, List<CareerTips> list) {
        this.tips = list;
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    /**
     * Expands a row. The panel, divider and up arrow become visible in onAnimationStart, before
     * the 1000 ms fade-in runs, because a GONE view would not display the fade at all.
     */
    private void showDetails(final ViewHolder viewHolder) {
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewHolder.downArrow.setVisibility(View.GONE);
                        viewHolder.upArrow.setVisibility(View.VISIBLE);
                        viewHolder.detailsLayout.setVisibility(View.VISIBLE);
                        viewHolder.divider.setVisibility(View.VISIBLE);

                    }
                })
                .playOn(viewHolder.detailsLayout);
    }

    /**
     * Collapses a row in the reverse order of showDetails. The 400 ms fade-out plays on the
     * still-visible panel, and only onAnimationEnd hides the panel and divider and swaps back to
     * the down arrow, so the text fades before the row shrinks.
     */
    private void hideDetails(final ViewHolder viewHolder) {
        YoYo.with(Techniques.FadeOut)
                .duration(400)
                .repeat(0)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        viewHolder.upArrow.setVisibility(View.GONE);
                        viewHolder.downArrow.setVisibility(View.VISIBLE);
                        viewHolder.detailsLayout.setVisibility(View.GONE);
                        viewHolder.divider.setVisibility(View.GONE);

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                })
                .playOn(viewHolder.detailsLayout);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.header.setText(tips.get(position).getTip_header());
        holder.details.setText(tips.get(position).getTip_details());
        // Every bind resets the row to collapsed, because a recycled holder may still be expanded
        // from another position. Expansion is not stored per tip, so a row that scrolls away and
        // is rebound comes back collapsed.
        holder.upArrow.setVisibility(View.GONE);
        holder.downArrow.setVisibility(View.VISIBLE);
        holder.detailsLayout.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        holder.headingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //animate details
                if (holder.detailsLayout.isShown()) {
                    hideDetails(holder);
                } else {
                    showDetails(holder);
                }
            }
        });

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_header, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row, so binding and both animation methods reuse
     * them without repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView header;
        TextView details;
        ImageView downArrow;
        ImageView upArrow;
        RelativeLayout detailsLayout;
        private final View divider;
        RelativeLayout headingLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            header = itemView.findViewById(R.id.list_item_name);
            details = itemView.findViewById(R.id.tip_details);

            downArrow = itemView.findViewById(R.id.list_item_down_arrow);
            upArrow = itemView.findViewById(R.id.list_item_up_arrow);
            detailsLayout = itemView.findViewById(R.id.tip_detailslay);
            divider = itemView.findViewById(R.id.line);
            headingLayout = itemView.findViewById(R.id.tip_heading);


        }

    }

}
