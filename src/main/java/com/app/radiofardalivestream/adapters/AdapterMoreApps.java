/*
 * Binds rows in the more-apps list, each made of an icon, a title and a description read from
 * MoreAppsPref at the row's position. The outer class is the row holder and sends taps on the
 * whole row to an ItemClickListener, together with the adapter position. The nested FeedAdapter
 * builds these holders, fills them on each bind and sets the listener that opens the stored url.
 * The row count comes from the static RadioItemsMoreAppsActivity.items, so the list shows only as
 * many rows as that field holds when the list is laid out.
 */
package com.app.radiofardalivestream.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radiofardalivestream.Interface.ItemClickListener;
import com.app.radiofardalivestream.R;
import com.app.radiofardalivestream.activities.MyApplication;
import com.app.radiofardalivestream.activities.RadioItemsMoreAppsActivity;
import com.app.radiofardalivestream.utilities.MoreAppsPref;
import com.squareup.picasso.Picasso;

public class AdapterMoreApps extends RecyclerView.ViewHolder implements View.OnClickListener{

    private Context context;
    TextView title;
    ImageView image;
    TextView des;

    private ItemClickListener itemClickListener;

    public AdapterMoreApps(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.icon_radio_s);
        title = itemView.findViewById(R.id.txt_title);
        des = itemView.findViewById(R.id.txt_description);

        // The whole row view is the click target, not only the icon or the text.
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {

        // The listener must already be set, which onBindViewHolder does on every bind.
        itemClickListener.onClick(v, getAdapterPosition(), false);

    }

    public static class FeedAdapter extends RecyclerView.Adapter<AdapterMoreApps> {
        MoreAppsPref moreAppsPref;
        private final Context mContext;
        private final LayoutInflater inflater;

        public FeedAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public AdapterMoreApps onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = inflater.inflate(R.layout.row_radio_items_more_apps, parent, false);

            return new AdapterMoreApps(itemView);
        }

        @Override
        public void onBindViewHolder(AdapterMoreApps holder, final int position) {

            // A new MoreAppsPref is built for this position, and the same index is passed to each
            // getter.
            moreAppsPref = new MoreAppsPref(mContext, position);

            try {
                holder.title.setText(moreAppsPref.get_name(position));
                holder.des.setText(moreAppsPref.get_desc(position));

                // Picasso loads the logo asynchronously into the row's image view. Failures inside
                // this try are only logged.
                Picasso.get().load(moreAppsPref.get_logo(position)).into(holder.image);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is replaced on every bind. Its position parameter is the one passed at
            // click time, and it hides the bind position.
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view, int position, boolean isLongClick) {

                    try {

                        moreAppsPref = new MoreAppsPref(mContext, position);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsPref.get_url(position)));
                        // The intent is started from MyApplication.activity rather than the
                        // adapter's context, and any failure, such as an unparsable url, is only
                        // logged.
                        MyApplication.activity.startActivity(intent);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });


        }

        @Override
        public int getItemCount() {

            try {
                // The count is read live on each call, so changing items without notifying the
                // adapter can leave the view out of step with the data.
                return RadioItemsMoreAppsActivity.items;
            } catch (Exception ex) {
                return 0;
            }
        }
    }
}
