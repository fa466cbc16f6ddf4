/*
 * Feeds the home screen's image slider from a list of SliderItem. renewItems swaps in a new list
 * and makes the slider rebuild, and getCount sizes the slider from that list. Each bind puts the
 * item's description in the text view and loads its image URL into the image view through Picasso.
 */
package com.app.radiofardalivestream;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.radiofardalivestream.models.SliderItem;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides of the home screen: each shows a news image with its title over it.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    private final Context context;
    /**
     * Starts empty, so getCount returns 0 and no slide is bound before the first renewItems call.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        // Replaces the whole list; notifyDataSetChanged makes the slider ask getCount again and
        // rebind every slide.
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the slider adds the returned view itself; parent is passed
        // only for its layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.image_slider_layout_item, parent, false);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        SliderItem sliderItem = mSliderItems.get(position);
        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        // Picasso loads the image off the main thread and sets it when ready, so the title can
        // show before the picture.
        Picasso.get().load(sliderItem.getImageUrl()).into(viewHolder.imageViewBackground);
    }

    @Override
    public int getCount() {
        return mSliderItems.size();
    }

    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageViewBackground;
        TextView textViewDescription;

        SliderAdapterVH(View itemView) {
            super(itemView);
            // The view lookups happen once per holder, not on every bind.
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
        }
    }
}
