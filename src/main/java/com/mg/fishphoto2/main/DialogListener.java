package com.mg.fishphoto2.main;

/**
 * What a dialog button or a screen command runs.
 */
public interface DialogListener {
    void execute();
}
