/*
 * Callback contract for a click or long click on a list item at a given position.
 */
package com.app.radiofardalivestream.Interface;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
