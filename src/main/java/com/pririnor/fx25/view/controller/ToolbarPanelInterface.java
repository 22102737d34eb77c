/*
 * Callbacks a toolbar view implements to show the device type, the serial ports and the chosen
 * port.
 */
package com.pririnor.fx25.view.controller;

import java.util.List;

public interface ToolbarPanelInterface {

	void updateFX25Type(int fx25Type);

	void updateSerialPorts(List<String> serialPorts);

	void generateReceiveEvent();

	void selectSerialPort(String serialPort);

}
