/*
 * Keeps the application's single serial connection: it lists serial ports, opens one chosen by
 * name and hands out its streams. The instance is created lazily through a holder class on the
 * first getInstance call, and the port list is filled once at that moment. Callers pick a name
 * from getPortsList, open it with setSelectedPort, then use the stream getters, which return null
 * while no port is open.
 */
package com.pririnor.fx25.model;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SerialPortModel implements Serializable {

    private final List<String> portsList = new ArrayList<>();
    private String selectedPort = null;
    private SerialPort serialPort = null;

    /**
     * Only identifiers of type PORT_SERIAL are kept, so parallel and other port kinds never appear
     * in the list.
     */
    private SerialPortModel() {
        Enumeration<CommPortIdentifier> enumPorts = CommPortIdentifier.getPortIdentifiers();
        while (enumPorts.hasMoreElements()) {
            CommPortIdentifier portIdentifier = enumPorts.nextElement();
            if (portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL) {
                portsList.add(portIdentifier.getName());
            }
        }
    }

    public static SerialPortModel getInstance() {
        return SerialPortModelHolder.INSTANCE;
    }

    private static class SerialPortModelHolder {

        private static final SerialPortModel INSTANCE = new SerialPortModel();
    }

    /**
     * Returns the field itself rather than a copy, so a change made by one caller is seen by every
     * later caller.
     */
    public List<String> getPortsList() {
        return portsList;
    }

    public String getSelectedPort() {
        return selectedPort;
    }

    /**
     * Any previously opened port is closed before the new name is looked up; returns true only
     * when the port opened as a SerialPort and was configured, and false for a port owned
     * elsewhere, an unknown name or rejected settings.
     */
    public boolean setSelectedPort(String selectedPort) {
        try {
            this.closeSelectedPort();

            CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(selectedPort);
            if (portIdentifier.isCurrentlyOwned()) {
                return false;
            } else {
                // The string is the owner name recorded for the port, and 3000 is the open timeout
                // in milliseconds.
                CommPort commPort = portIdentifier.open("Sample Audio FX-25", 3000);
                if (commPort instanceof SerialPort) {
                    serialPort = (SerialPort) commPort;
                    // Line settings are 14400 baud, 8 data bits, 1 stop bit and no parity.
                    serialPort.setSerialPortParams(
                            14400, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
                    // Reads from the input stream wait at most 3000 ms for data instead of
                    // blocking indefinitely.
                    serialPort.enableReceiveTimeout(3000);
                    // The name is recorded only after the line settings succeed, so selectedPort
                    // is set only for a port that was fully configured.
                    this.selectedPort = selectedPort;
                    Logger.getLogger(SerialPortModel.class.getName()).log(Level.INFO,
                            "Serial port:{0}, BaudRate:{1}, DataBits:{2}, StopBits:{3}, Parity:{4}, buffers({5},{6})",
                            new Object[]{serialPort.getName(), serialPort.getBaudRate(), serialPort.getDataBits(),
                                serialPort.getStopBits(), serialPort.getParity(),
                                serialPort.getInputBufferSize(), serialPort.getOutputBufferSize()});
                    return true;
                } else {
                    return false;
                }
            }
        } catch (UnsupportedCommOperationException ex) {
            Logger.getLogger(SerialPortModel.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (PortInUseException ex) {
            Logger.getLogger(SerialPortModel.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        } catch (NoSuchPortException ex) {
            Logger.getLogger(SerialPortModel.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    public void closeSelectedPort() {
        try {
            if (serialPort != null) {
                serialPort.close();
                serialPort = null;
                selectedPort = null;
            }
        } catch (Exception e) {
        }
    }

    public InputStream getInputStream() {
        try {
            if (serialPort == null) {
                return null;
            }
            return serialPort.getInputStream();
        } catch (Exception e) {
            return null;
        }
    }

    public OutputStream getOutputStream() {
        try {
            if (serialPort == null) {
                return null;
            }
            return serialPort.getOutputStream();
        } catch (Exception e) {
            return null;
        }
    }
}
