/*
 * Binds rows in the social-links list, each made of an icon and a title read from SocialPref at
 * the row's position. The outer class is the row holder and forwards taps on the whole row, with
 * the adapter position, to an ItemClickListener. The nested FeedAdapter fills each holder and sets
 * a listener that opens the stored url for the tapped position. The row count comes from the
 * static ActivitySocial.items, so that field has to be set before the list is laid out.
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
import com.app.radiofardalivestream.activities.ActivitySocial;
import com.app.radiofardalivestream.activities.MyApplication;
import com.app.radiofardalivestream.utilities.SocialPref;
import com.squareup.picasso.Picasso;

public class AdapterSocial extends RecyclerView.ViewHolder implements View.OnClickListener{

    private Context context;
    TextView title;
    ImageView image;

    private ItemClickListener itemClickListener;

    public AdapterSocial(View itemView) {
        super(itemView);

        image = itemView.findViewById(R.id.icon_radio_s);
        title = itemView.findViewById(R.id.txt_title);
        // The whole row view receives clicks and passes them to the listener set in
        // onBindViewHolder.
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {

        // A tap before any bind would find no listener, so every holder is given one on each bind.
        itemClickListener.onClick(v, getAdapterPosition(), false);

    }

    public static class FeedAdapter extends RecyclerView.Adapter<AdapterSocial> {
        SocialPref socialPref;
        private final Context mContext;
        private final LayoutInflater inflater;

        public FeedAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public AdapterSocial onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = inflater.inflate(R.layout.row_radio_items_social, parent, false);

            return new AdapterSocial(itemView);
        }

        @Override
        public void onBindViewHolder(AdapterSocial holder, final int position) {

            try {
                // The SocialPref is built inside the try, so an exception while creating it is
                // logged and the row still gets its click listener.
                socialPref = new SocialPref(mContext, position);

                holder.title.setText(socialPref.get_name(position));
                // Picasso fetches the logo asynchronously, and the title is set before the image
                // arrives.
                Picasso.get().load(socialPref.get_logo(position)).into(holder.image);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener is replaced on every bind and uses the position passed when the row is
            // tapped.
            holder.setItemClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view, int position, boolean isLongClick) {

                    try {

                        socialPref = new SocialPref(mContext, position);
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(socialPref.get_url(position)));
                        // The view intent for the stored url is started from
                        // MyApplication.activity, and any exception is only logged.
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
                // The count is read live from ActivitySocial, so a change there shows on the next
                // layout pass.
                return ActivitySocial.items;
            } catch (Exception ex) {
                return 0;
            }
        }
    }
}
