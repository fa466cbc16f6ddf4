package com.app.radiofardalivestream.models;

/**
 * The radio held in Constant.itemRadio.
 */
public class ItemRadio {
}
