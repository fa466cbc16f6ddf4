/*
 * Holds the views of one news row and turns a tap anywhere on the row into a call to the
 * ItemClickListener set by the adapter, passing the row's adapter position.
 */
package com.app.radiofardalivestream.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radiofardalivestream.Interface.ItemClickListener;
import com.app.radiofardalivestream.R;

/**
 * Row holder for the news list that FeedAdapter fills.
 */
public class FeedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView txtTitle, txtPubDate, txtContent;
    public ImageView imgView;
    /**
     * Public slots the binding code can fill for each row; nothing in this class sets them.
     */
    public String pubDate, pubHour, strDate, description;

    private ItemClickListener itemClickListener;

    public FeedViewHolder(View itemView) {
        super(itemView);

        txtTitle = itemView.findViewById(R.id.txtTitle);
        txtPubDate = itemView.findViewById(R.id.txtPubDate);
        txtContent = itemView.findViewById(R.id.txtContent);
        imgView = itemView.findViewById(R.id.imgView);
        // The row view itself takes the click, so a tap anywhere on the row counts.
        itemView.setOnClickListener(this);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // setItemClickListener must have been called before the first tap. The position is read at
        // tap time, so it follows moves in the list.
        itemClickListener.onClick(v, getAdapterPosition(), false);
    }
}
