/*
 * Declares one boolean query, supportsCollapse, for implementing classes to answer.
 */
package com.app.radiofardalivestream.utilities;

public interface CollapseControllingFragment {
    boolean supportsCollapse();
}
