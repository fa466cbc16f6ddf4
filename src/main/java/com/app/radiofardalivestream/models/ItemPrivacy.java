package com.app.radiofardalivestream.models;

/**
 * The privacy item held in Constant.itemPrivacy.
 */
public class ItemPrivacy {
}
