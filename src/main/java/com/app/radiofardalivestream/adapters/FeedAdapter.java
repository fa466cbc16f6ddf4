/*
 * Shows feed items from the static HTTPDataHandler.jsonArray: a title, a publication date with the
 * time first, a description and an enclosure image. getItemCount parses HTTPDataHandler.stream
 * into a new array on every call, so the two static fields have to describe the same list or rows
 * can index past the end of jsonArray. Each field is read inside one try, so the first failure
 * leaves the rest of that row empty. Taps on rows do nothing.
 */
package com.app.radiofardalivestream.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.radiofardalivestream.Interface.ItemClickListener;
import com.app.radiofardalivestream.R;
import com.app.radiofardalivestream.common.HTTPDataHandler;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;

public class FeedAdapter extends RecyclerView.Adapter<FeedViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;

    public FeedAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public FeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row is inflated from the row layout without being attached, and RecyclerView adds
        // it to the parent.
        View itemView = inflater.inflate(R.layout.row, parent , false);

        return new FeedViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FeedViewHolder holder, int position) {

        // A recycled row is cleared first, so a field that throws below is left empty rather than
        // showing the previous item's value or late image.
        holder.txtTitle.setText("");
        holder.txtPubDate.setText("");
        holder.txtContent.setText("");
        Picasso.get().cancelRequest(holder.imgView);
        holder.imgView.setImageDrawable(null);

        try {


            holder.txtTitle.setText(HTTPDataHandler.jsonArray.getJSONObject(position).getString("title"));

            holder.pubDate = HTTPDataHandler.jsonArray.getJSONObject(position).getString("pubDate");
            // The date is split at index 11. For a 20-character value, characters 11–19 become
            // pubHour and 0–10 become strDate, and pubHour is shown first. A value shorter than 11
            // characters throws, and the remaining fields of this row are skipped and stay empty.
            holder.pubHour = holder.pubDate.substring(11, holder.pubDate.length());
            holder.strDate = holder.pubDate.substring(0, 11);
            holder.txtPubDate.setText(holder.pubHour + "  " + holder.strDate);

            String page = HTTPDataHandler.jsonArray.getJSONObject(position).getString("description");
            // A description of exactly "{}" is shown as empty text.
            if (page.equals("{}")){
                holder.txtContent.setText("");
            }else {


                holder.description = HTTPDataHandler.jsonArray.getJSONObject(position).getString("description");
                // Every double newline is removed outright, so "a\n\nb" becomes "ab".
                holder.description = holder.description.replace("\n\n", "");

                holder.txtContent.setText(holder.description);
            }

                // The image url is read from enclosure, then @attributes, then url. A missing
                // level throws JSONException, and the image stays cleared.
                Picasso.get()
                        .load(HTTPDataHandler.jsonArray.getJSONObject(position).getJSONObject("enclosure").getJSONObject("@attributes").getString("url"))
                        .into(holder.imgView);

        } catch (JSONException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The listener is set but has an empty body, so tapping a feed row has no effect.
        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {



            }
        });

    }

    @Override
    public int getItemCount() {
        int arraySize = 0;

        try {

            // The stream is parsed again on every call. Invalid JSON returns 0, and any other
            // exception, such as a missing stream, leaves arraySize at 0.
            JSONArray jsonArray = new JSONArray(HTTPDataHandler.stream);
            arraySize = jsonArray.length();

        } catch (JSONException e) {
            e.printStackTrace();

            return 0;
        } catch (Exception ex) {

        }

        return arraySize;
    }
}
