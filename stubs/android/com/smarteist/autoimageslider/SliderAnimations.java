// Stand-in for the image slider library, which is not served here (see SliderView).
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
