package com.mg.fishphoto2.main;

/**
 * Base of the commands that dialogs and registrations run.
 */
public abstract class Action implements DialogListener {
}
