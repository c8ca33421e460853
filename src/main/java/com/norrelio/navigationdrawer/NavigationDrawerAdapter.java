/*
 * RecyclerView adapter that renders the navigation drawer rows from a list of DrawerItem values.
 * Each bind resets the row and hides rows 1 to 3 when the matching provider in
 * MyApplication.overviewResponse is missing. It then applies the title, the selection colours, an
 * icon chosen by position and a divider. setSelectedItem stores the highlighted index and rebinds
 * every row, and clicks go to a DrawerItemClickListener built from this adapter and the row
 * position. The icon switch relies on the drawer's fixed row order, so reordering items also means
 * updating the position cases.
 */
package com.norrelio.navigationdrawer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.MyApplication;
import com.norrelio.R;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.DrawerRowViewHolder> {

    /**
     * The constructor stores the caller's list itself, so later changes to that list show up on
     * the next bind or notify.
     */
    private List<DrawerItem> items;
    /**
     * Set through setOnItemSelectedListener and null until then.
     */
    OnDrawerItemSelectedListener listener;
    /**
     * Only pressedIndex gets the -1 initialiser; selectedIndex starts at the int default 0, so the
     * first row is highlighted before setSelectedItem is called.
     */
    private int selectedIndex, pressedIndex = -1;
    private Context context;

    public NavigationDrawerAdapter(List<DrawerItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * notifyDataSetChanged rebinds all rows, which is needed because both the old and the new
     * selected row change colour.
     */
    public void setSelectedItem(int selected) {
        selectedIndex = selected;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnDrawerItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's child views once per inflated layout, so binding does not repeat
     * findViewById.
     */
    public static class DrawerRowViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public LinearLayout row;
        public View divider;

        public DrawerRowViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_name);
            icon = itemView.findViewById(R.id.imageView_nav_draw);
            row = itemView.findViewById(R.id.drawer_row_lin);
            divider = itemView.findViewById(R.id.drawer_row_hor_view);
        }
    }

    @Override
    public void onBindViewHolder(DrawerRowViewHolder holder, final int position) {

        // Holders are recycled, so a row hidden for one position must be made visible again before
        // the checks below decide for this one.
        holder.row.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);

        // Hide the offerwall, survey and video rows if their provider is not set.
        if (MyApplication.overviewResponse != null) {

            // Position 1 is hidden when the offerwall provider string is null or empty; positions
            // 2 and 3 below follow the same rule for survey and video.
            if (position == 1 && (MyApplication.overviewResponse.getProviders().getOfferwall() == null
                    || MyApplication.overviewResponse.getProviders().getOfferwall().length() == 0)) {
                holder.row.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }

            if (position == 2 && (MyApplication.overviewResponse.getProviders().getSurvey() == null
                    || MyApplication.overviewResponse.getProviders().getSurvey().length() == 0)) {
                holder.row.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }

            if (position == 3 && (MyApplication.overviewResponse.getProviders().getVideo() == null
                    || MyApplication.overviewResponse.getProviders().getVideo().length() == 0)) {
                holder.row.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
        }

        holder.title.setText(items.get(position).getTitle());
        // The switch below replaces this drawable for positions 0 to 7, so an item's own icon only
        // shows on later rows.
        holder.icon.setImageDrawable(items.get(position).getIcon());
        // A new listener on each bind captures the current position, so a recycled view does not
        // keep the position of the row it showed before.
        holder.itemView.setOnClickListener(new DrawerItemClickListener(this, position));

        // A pressed row counts as highlighted too; both branches set background and text colour,
        // so a recycled row does not keep the previous row's colours.
        if(selectedIndex == position || pressedIndex == position) {
            holder.itemView.setBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.p4c_blau));
            holder.title.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.white));

        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.title.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.p4c_grau_mittel));
        }

        // Picks the white icon for a highlighted row and the grey or default one otherwise; for
        // example position 3 with selectedIndex 3 gets neo_video_white. Positions from 8 up match
        // no case and keep the item's drawable.
        switch (position) {
            case 0:
                if(selectedIndex == position || pressedIndex == position){
                    holder.icon.setImageResource(R.drawable.nav_draw_new_home_white);
                }
                else
                    holder.icon.setImageResource(R.drawable.nav_draw_new_home);

                break;
            case 1:
                if(selectedIndex == position || pressedIndex == position){
                    holder.icon.setImageResource(R.drawable.neo_offer_white);
                }
                else
                    holder.icon.setImageResource(R.drawable.neo_offer_grey);

                break;
            case 2:
                if(selectedIndex == position || pressedIndex == position)
                    holder.icon.setImageResource(R.drawable.neo_survey_white);
                else
                    holder.icon.setImageResource(R.drawable.neo_survey_grey);

                break;
            case 3:
                if(selectedIndex == position || pressedIndex == position)
                    holder.icon.setImageResource(R.drawable.neo_video_white);
                else
                    holder.icon.setImageResource(R.drawable.neo_video_grey);

                break;
            case 4:
                if(selectedIndex == position || pressedIndex == position)
                holder.icon.setImageResource(R.drawable.nav_draw_new_rewards_white);
                else
                    holder.icon.setImageResource(R.drawable.nav_draw_new_rewards);

                break;
            case 5:
                if(selectedIndex == position || pressedIndex == position)
                holder.icon.setImageResource(R.drawable.neo_invite_white);
                else
                    holder.icon.setImageResource(R.drawable.neo_invite_grey);

                break;
            case 6:
                if(selectedIndex == position || pressedIndex == position)
                holder.icon.setImageResource(R.drawable.nav_draw_new_account_white);
                else
                    holder.icon.setImageResource(R.drawable.nav_draw_new_account);

                break;
            case 7:
                if(selectedIndex == position || pressedIndex == position)
                holder.icon.setImageResource(R.drawable.nav_draw_new_logout_white);
                else
                    holder.icon.setImageResource(R.drawable.nav_draw_new_logout);

                break;
        }

        // Runs last, so it overrides the divider visibility set earlier, including on rows hidden
        // above. Only rows whose title matches the home or videos string, ignoring case, keep a
        // visible divider; the others get INVISIBLE, which still takes up space.
        if(holder.title.getText().toString().equalsIgnoreCase(context.getApplicationContext().getResources().getString(R.string.navigation_drawer_home))
                || holder.title.getText().toString().equalsIgnoreCase(context.getApplicationContext().getResources().getString(R.string.nav_draw_videos)))
            holder.divider.setVisibility(View.VISIBLE);
        else
            holder.divider.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the drawer shows no rows instead of failing.
        int size = 0;
        if(items != null)
            size = items.size();
        return size;
    }

    @Override
    public DrawerRowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the layout params from it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_row_norrelio, parent, false);
        return new DrawerRowViewHolder(itemView);
    }
}
