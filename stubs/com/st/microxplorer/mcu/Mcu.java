/* Stand-in for the host application's class: the current MCU with its IPs and pins, firing its changes to the listeners. */
package com.st.microxplorer.mcu;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

public class Mcu {

	private static Mcu mcu = new Mcu();

	public List<IP> listOfIP = new ArrayList<IP>();
	private List<Pin> pins = new ArrayList<Pin>();
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public static Mcu getMcu() {
		return mcu;
	}

	public static void setMcu(Mcu _mcu) {
		mcu = _mcu;
	}

	public List<IP> getListOfIP() {
		return listOfIP;
	}

	public IP getIP(String instanceName) {
		for (IP ip : listOfIP) {
			if (ip.getInstanceName().contentEquals(instanceName)) {
				return ip;
			}
		}
		return null;
	}

	public List<Pin> getPins() {
		return pins;
	}

	/**
	 * The pins that have a signal.
	 */
	public List<Pin> getMappedPins() {
		List<Pin> mappedPins = new ArrayList<Pin>();
		for (Pin pin : pins) {
			if (pin.GetCurrentSignalIOMode().contentEquals("Reset") == false) {
				mappedPins.add(pin);
			}
		}
		return mappedPins;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
}
