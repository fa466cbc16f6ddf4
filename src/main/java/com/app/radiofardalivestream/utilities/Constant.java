/*
 * Holds one ItemRadio and one ItemPrivacy in static fields, shared process-wide and null until
 * assigned.
 */
package com.app.radiofardalivestream.utilities;

import com.app.radiofardalivestream.models.ItemPrivacy;
import com.app.radiofardalivestream.models.ItemRadio;

public class Constant
{
    public static ItemRadio itemRadio;
    public static ItemPrivacy itemPrivacy;
}
