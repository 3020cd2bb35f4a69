/*
 * Entry point of the MIDlet. The constructor reads the distributor name into AppConfig, sets the
 * oldPlatform and isNokia flags from system properties, registers an SMS push connection when none
 * exists, and publishes the display and the instance as statics that other classes use to switch
 * screens or end the app. startApp runs its body once: it initialises game data, shows the splash
 * screen and hands an open SMS connection to SmsReceiver. endSplash then moves to the game canvas
 * and runs the license checks.
 */
package com.mg.fishphoto2.main;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.PushRegistry;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;

import unnamed.AppConfig;
import unnamed.AppResources;
import unnamed.FishGameCanvas;
import unnamed.GameData;
import unnamed.InitialScreen;
import unnamed.LicenseManager;
import unnamed.Log;
import unnamed.SmsReceiver;
import unnamed.SplashScreen;

public class FishPhoto2MIDlet extends MIDlet {
	public static Display display;

	public static FishPhoto2MIDlet instance = null;

	private static boolean smsRegistered = false;

	public static boolean smsPushEnabled = true;

	/**
	 * Guards startApp, which the platform may call again after pauseApp, so setup and the splash
	 * run only once.
	 */
	private boolean started = false;

	public static boolean oldPlatform = false; // =true for phone old to

	// detection SE

	public static boolean isNokia = false;

	public FishPhoto2MIDlet() {
		started = false;

		String distributor;

		if ((distributor = getAppProperty("Distributor-Name")) == null
				|| distributor.length() == 0)
			distributor = "vendor";

		AppConfig.distributor = distributor;

		oldPlatform = false;

		String str = System.getProperty("com.sonyericsson.java.platform");

		if (str != null) {
			try {
				// Drops the first three characters, keeps the text before the first dot and treats
				// it as a number: for example "JP-7.3" gives "7", and 7 < 8 sets oldPlatform. Any
				// parse failure leaves the flag false.
				str = str.substring(3);

				if (str.indexOf(".") > 0) {
					str = str.substring(0, str.indexOf("."));
				}

				if (Integer.parseInt(str) < 8)
					oldPlatform = true;
			} catch (Exception e) {
			}
		}

		String nokiaStr = System.getProperty("microedition.platform");
		Log.print("NOKIAPLATEFORM" + nokiaStr);
		isNokia = (nokiaStr != null && nokiaStr.toLowerCase().trim().indexOf(
				"nokia") >= 0);
		// A Nokia platform string still counts as not Nokia when any one of these Nokia-specific
		// properties is present.
		if (isNokia) {
			if (System.getProperty("com.nokia.mid.imei") != null
					|| System.getProperty("com.nokia.mid.imsi") != null
					|| System.getProperty("com.nokia.mid.networkid") != null
					|| System.getProperty("com.nokia.mid.networksignal") != null
					|| System.getProperty("com.nokia.mid.networkavailability") != null
					|| System.getProperty("com.nokia.mid.batterylevel") != null
					|| System.getProperty("com.nokia.mid.countrycode") != null) {
				isNokia = false;
			}
		}

		Log.print("NOKIALESSS60=" + isNokia);

		// listConnections(false) returns every registered connection, so registration happens only
		// while nothing is registered. A failed registration is ignored.
		String[] regs = PushRegistry.listConnections(false);

		if (regs == null || regs.length == 0) {
			try {
				PushRegistry.registerConnection("sms://:17525", getClass()
						.getName(), "*");
			} catch (Exception e) {
			}
		}

		display = Display.getDisplay(this);

		instance = this;
	}

	protected void destroyApp(boolean unconditional) {
		AppResources.getInstance().release();
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		if (started)
			return;

		started = true;

		GameData.init();

		display.setCurrent(new SplashScreen());

		if (smsPushEnabled) {
			if (smsRegistered)
				return;

			// listConnections(true) returns only connections with pending input. Whether or not a
			// message is waiting, the same SMS port is opened and passed to SmsReceiver;
			// smsRegistered becomes true only in the pending case.
			String[] regs = PushRegistry.listConnections(true);

			if (regs != null && regs.length > 0) {
				try {
					MessageConnection conn = (MessageConnection) Connector
							.open("sms://:17525");
					SmsReceiver.listen(conn);
					smsRegistered = true;
				} catch (IOException e) {
				}

				return;
			}

			try {
				MessageConnection conn = (MessageConnection) Connector
						.open("sms://:17525");
				SmsReceiver.listen(conn);
				smsRegistered = false;
			} catch (IOException e) {
			}
		}
	}

	// end logo

	public static void endSplash() {
		Log.print("End Splash Screen");
		FishGameCanvas.init();
		display.setCurrent(FishGameCanvas.getInstance());

		FishGameCanvas.setMainScreen(new InitialScreen());

		// A pending license operation is processed first. A failed verify(true) then triggers
		// processing again.
		if (LicenseManager.isPending()) {
			LicenseManager.process();
		}

		if (!LicenseManager.verify(true))
			LicenseManager.process();
	}
}
