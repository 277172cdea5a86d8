/* Stand-in for the host application's class: a pin with the signal it is mapped to ("Reset" when free). */
package com.st.microxplorer.mcu;

public class Pin {

	private String name;
	private String signal;

	public Pin(String _name, String _signal) {
		this.name = _name;
		this.signal = _signal;
	}

	public String getName() {
		return name;
	}

	/**
	 * The signal the pin is mapped to, e.g. "GPIO_Output" or "I2C1_SCL".
	 */
	public String GetCurrentSignalIOMode() {
		return signal;
	}

	public void setSignal(String _signal) {
		this.signal = _signal;
	}

	public boolean isMappedWithGPIO() {
		return signal.startsWith("GPIO");
	}
}
