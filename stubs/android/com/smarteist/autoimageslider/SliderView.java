// Stand-in for the image slider library, which is not served here: a small working replacement.
// It shows the adapter's current slide and, while auto-cycle is on, moves to the next one every
// scroll time. It draws no page indicator and no transition, so the indicator and animation
// settings are accepted and have no effect.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder holder;
    private int position;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle) {
                return;
            }
            if (adapter != null && adapter.getCount() > 0) {
                setCurrentPagePosition(position + 1);
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        adapter = sliderAdapter;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                setCurrentPagePosition(position);
            }
        });
        removeAllViews();
        holder = null;
        setCurrentPagePosition(0);
    }

    public void setCurrentPagePosition(int newPosition) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            removeAllViews();
            holder = null;
            position = 0;
            return;
        }
        if (holder == null) {
            holder = adapter.onCreateViewHolder(this);
            addView(holder.itemView);
        }
        position = newPosition % count;
        adapter.onBindViewHolder(holder, position);
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean enabled) {
        autoCycle = enabled;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    // Ignores the direction: the stub only cycles forward, position plus one wrapped by the count,
    // while the library can also cycle left or back and forth.
    public void setAutoCycleDirection(int direction) {
    }

    public void setIndicatorAnimation(IndicatorAnimations animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    // The listener is dropped and never called, whereas the library calls it when an indicator is
    // clicked.
    public void setOnIndicatorClickListener(DrawController.ClickListener listener) {
    }
}
