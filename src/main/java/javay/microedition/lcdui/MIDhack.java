package javay.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet base class that the game's actions cast the running MIDlet to.
 */
public abstract class MIDhack extends MIDlet {
}
