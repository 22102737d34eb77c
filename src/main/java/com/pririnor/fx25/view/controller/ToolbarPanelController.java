/*
 * Connects a toolbar view to the singleton FX25Model and SerialPortModel: small methods pass file,
 * reset, type and port actions straight to those models and push their state back through
 * ToolbarPanelInterface, while four SwingWorker jobs talk to the device over the selected serial
 * port. Sending packs the models into a 64 KiB image and writes it as checksummed 32-byte blocks,
 * and receiving requests the same address range block by block and then unpacks the image into the
 * models. findFX probes each listed port with one read request, and upgradeFirmware streams a file
 * in 128-byte blocks between start and stop commands. Each job publishes to its own ProgressDialog
 * through process, and done closes that dialog and reports the result in a message box. The serial
 * jobs use whatever port SerialPortModel has selected, and the offsets written in
 * createConfigBuffer must match those read in createConfigFromBuffer.
 */
package com.pririnor.fx25.view.controller;

import com.pririnor.fx25.model.BankDataModel;
import com.pririnor.fx25.model.ButtonDataModel;
import com.pririnor.fx25.model.ButtonsPedalDataModel;
import com.pririnor.fx25.model.FX25Const;
import com.pririnor.fx25.model.FX25Model;
import com.pririnor.fx25.model.FX25Types;
import com.pririnor.fx25.model.PresetDataModel;
import com.pririnor.fx25.model.PresetsCCVDataModel;
import com.pririnor.fx25.model.PresetsPedalDataModel;
import com.pririnor.fx25.model.PresetsProgramDataModel;
import com.pririnor.fx25.model.SerialPortModel;
import com.pririnor.fx25.model.SetDataModel;
import com.pririnor.fx25.view.ProgressDialog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Keeps no device state of its own apart from the firmware file; every operation reads or writes
 * the shared model singletons, so what one worker changes is seen by the others and by the view.
 */
public class ToolbarPanelController {
    /**
     * Set by upgradeFirmware and read by its worker once the background thread runs, so it holds
     * the file of the most recent upgrade call; null until the first call.
     */
    private File firmwareFile = null;
    /**
     * Receives type and port list updates, the port chosen after a search, and the receive event
     * after a successful receive or firmware update; the worker callbacks reach it inside
     * invokeLater runnables on the event thread.
     */
    private final ToolbarPanelInterface view;
      
    /**
     * Constructor
     * @param view 
     */
    public ToolbarPanelController(ToolbarPanelInterface view) {
        // Stored once; the refresh methods and the workers' completion callbacks all report
        // through this same view.
        this.view = view;
    }
    
    /**
     * Save config to file
     * @param file File
     * @return True if ok, otherwise False
     */
    public boolean saveFile(File file) {
        // Success or failure is decided entirely by FX25Model.saveToFile; the controller adds no
        // checks or dialogs of its own.
        return FX25Model.getInstance().saveToFile(file);
    }
    
    /**
     * Open file with config
     * @param file File
     * @return True if ok, otherwise False
     */
    public boolean openFile(File file) {
        // Only the model is loaded; this method does not update the view, and refreshData is the
        // call here that pushes type and port state to it.
        return FX25Model.getInstance().loadFromFile(file);
    }

    /**
     * Reset config
     */
    public void resetConfig() {
        // Like openFile, this leaves the view untouched; only the models are reset.
        FX25Model.getInstance().resetModels();
    }
    
    /**
     * Set FX25 type
     * @param type
     * @return True if ok, otherwise False
     */
    public boolean setFX25Type(int type) {
        // The int is an FX25Types ordinal, the same number refreshFX25Type sends to the view; any
        // exception, such as an index outside FX25Types.values(), becomes false.
        try {
            // Returns true only when the type really changes: with current ordinal 1,
            // setFX25Type(1) returns false and leaves the model alone, while setFX25Type(0)
            // switches it and returns true.
            if(FX25Model.getInstance().getFX25Type().ordinal() != type) {
                FX25Model.getInstance().setFX25Type(FX25Types.values() [type]);
                return true;
            } else 
                return false;
        } catch(Exception e) {
            return false;
        }
    }
    
    /**
     * Set Seriap port
     * @param port
     * @return True if ok, otherwise False
     */
    public boolean setSerialPort(String port) {
        // "-" is the no-port entry, the same value findFX passes to view.selectSerialPort when no
        // controller answers; port must not be null, since equals is called on it outside any try.
        if(!port.equals("-")) {
            return SerialPortModel.getInstance().setSelectedPort(port);
        } else {
            // Choosing no port closes the open one and reports false, so a false result alone does
            // not tell a failed open from a deliberate deselection.
            SerialPortModel.getInstance().closeSelectedPort();
            return false;
        }
    }
    
    /**
     * Refresh FX25 type in view
     */
    public void refreshFX25Type() {
        // The view receives the type as its ordinal, the number setFX25Type takes.
        view.updateFX25Type(FX25Model.getInstance().getFX25Type().ordinal());
    }
    
    /**
     * Refresh all data in view
     */
    public void refreshData() {
        view.updateFX25Type(FX25Model.getInstance().getFX25Type().ordinal());
        // Unlike refreshFX25Type, this also repopulates the view's port choices from
        // SerialPortModel.
        view.updateSerialPorts(SerialPortModel.getInstance().getPortsList());
    }
    
    /**
     * Send configuration via serial port SLOW!
     */
    public void sendConfiguration() {
        // Boolean is the transfer result and Integer chunks are percent values for the dialog;
        // sendConfiguration returns at once and the transfer goes on in the worker thread.
        SwingWorker<Boolean, Integer> worker = new SwingWorker<Boolean, Integer>() {
            // Image indexed by device address; doInBackground sends 0x20 through 0xE1DF of it, so
            // any byte placed at 0xE1E0 or above is never sent. Bytes no section writes stay zero,
            // as Java initializes new arrays.
            private byte[] configBuffer = new byte [65536];
            // One dialog per worker: process opens it and done disposes it, so no dialog is reused
            // across transfers.
            private ProgressDialog progressDialog = new ProgressDialog(null, true);
            
            /**
             * Create configuration buffer from models
             * @throws UnsupportedEncodingException 
             */
            private void createConfigBuffer() throws UnsupportedEncodingException {
                // index, presetIndex and pedalIndex are bytes but are widened to int in the offset
                // arithmetic, so index * 448 is computed without byte overflow.
                byte value = 0;
                byte bits = 0;
                byte index = 0;
                byte presetIndex = 0;
                byte pedalIndex = 0;
                int i = 0;
                int bitValue;
                int controlBits;
                // Starts at the config byte at 0x20, the first address doInBackground sends; bytes
                // 0 to 31 of the image stay zero.
                int offset = 32;
               
                // Flag bits: bit 0 Expander1, bit 1 Expander2, bit 2 DisplayPresetsNames, bit 3
                // QPrograming; with only Expander1 and DisplayPresetsNames on the byte is 0x05.
                value = 0;
                if(FX25Model.getInstance().getExpander1())
                    value |= 0x01;
                if(FX25Model.getInstance().getExpander2())
                    value |= 0x02;
                if(FX25Model.getInstance().getDisplayPresetsNames())
                    value |= 0x04;
                if(FX25Model.getInstance().getQPrograming())
                    value |= 0x08;
                configBuffer [offset++] = value; //config
                // ISO-8859-1 gives one byte per character, so the byte count equals the character
                // count; characters outside that set are replaced by the encoder.
                for(byte sc : FX25Model.getInstance().getStartText().getBytes("ISO8859-1"))
                    configBuffer [offset++] = sc; //start text
                // Zero padding runs only for a text shorter than MAX_STRING_LEN; a text at or
                // above the limit is written as is, with nothing after it.
                if(FX25Model.getInstance().getStartText().getBytes("ISO8859-1").length < FX25Const.MAX_STRING_LEN)
                    for(i = FX25Model.getInstance().getStartText().getBytes("ISO8859-1").length; i<=FX25Const.MAX_STRING_LEN; i++)
                        configBuffer [offset++] = 0;
                
                // Restarts at 0x30 so the button table's address does not depend on how many bytes
                // the start text and its padding took.
                offset = 0x30;
                // Two bytes per button. First: bit 7 set when the button is disabled, CC1 in the
                // low 7 bits. Second: Midi1 minus one in bits 0 to 3 (1..16 become 0..15), latch
                // flag in bit 4, group in bits 5 to 7. An enabled latch button with CC1 20, Midi1
                // 3 and group 2 gives 0x14, then 0x40 | 0x10 | 0x02 = 0x52.
                for(ButtonDataModel data: FX25Model.getInstance().getButtonsModel()) {
                    value = (byte) (data.getEnabled()?0:0x80);
                    bits = (byte) (data.getCC1() & 0x7F);
                    value |= bits;
                    configBuffer [offset++] = value;
                    bits = (byte) ((data.getMidi1() - 1) & 0x0F); 
                    bits |= (data.getButtonType() == FX25Const.BUTTON_TYPE_LATCH)?0x10:0x00;
                    // The group keeps only its low three bits after the shift and mask: group 9
                    // becomes 0x120, truncated to 0x20, and reads back as group 1.
                    value =  (byte) (data.getGroup() << 5);
                    value = (byte) (value & 0xE0);
                    value |= bits;
                    configBuffer [offset++] = value;
                }
                
                // Expander 1 buttons follow the main buttons in the same two-byte format with no
                // gap, so their address depends on how many main buttons there are.
                for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel1()) {
                    value = (byte) (data.getEnabled()?0:0x80);
                    bits = (byte) (data.getCC1() & 0x7F);
                    value |= bits;
                    configBuffer [offset++] = value;
                    bits = (byte) ((data.getMidi1() - 1) & 0x0F); 
                    bits |= (data.getButtonType() == FX25Const.BUTTON_TYPE_LATCH)?0x10:0x00;
                    value =  (byte) (data.getGroup() << 5);
                    value = (byte) (value & 0xE0);
                    value |= bits;
                    configBuffer [offset++] = value;
                }
                
                // Expander 2 buttons follow expander 1 in the same format, again without a gap.
                for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel2()) {
                    value = (byte) (data.getEnabled()?0:0x80);
                    bits = (byte) (data.getCC1() & 0x7F);
                    value |= bits;
                    configBuffer [offset++] = value;
                    bits = (byte) ((data.getMidi1() - 1) & 0x0F); 
                    bits |= (data.getButtonType() == FX25Const.BUTTON_TYPE_LATCH)?0x10:0x00;
                    value =  (byte) (data.getGroup() << 5);
                    value = (byte) (value & 0xE0);
                    value |= bits;
                    configBuffer [offset++] = value;
                }
                
                // Pedal entries continue the same run. The second byte differs: Midi minus one in
                // bits 0 to 3 and PotType, masked to two bits, in bits 4 and 5; Midi 1 with
                // PotType 2 gives 0x20.
                for(ButtonsPedalDataModel data: FX25Model.getInstance().getPedalsModel()) {
                    value = (byte) (data.getEnabled()?0:0x80);
                    bits = (byte) (data.getCC() & 0x7F);
                    value |= bits;
                    configBuffer [offset++] = value;
                    value = (byte) ((data.getMidi() - 1) & 0x0F); 
                    bits = (byte) (data.getPotType() & 0x03);
                    bits <<= 4;
                    value |= bits;
                    configBuffer [offset++] = value;
                }
                
                //tap buttons
                offset = 0x6A;
                value = 0;
                bits = 1;
                // Tap button n sets bit n, starting at bit 0: entries true, false, true give 0x05.
                // bits is a byte, so after eight shifts it is zero and later entries set nothing.
                for(Boolean openClose: FX25Model.getInstance().getTapButtons()) {
                    if(openClose)
                        value |= bits;
                    bits <<= 1;
                }
                // All tap buttons share this single byte at 0x6A.
                configBuffer [offset++] = value;
                
                //buttons
                offset = 0x70;
                // Second table at 0x70, four bytes per button: bit 7 set when Midi2 is disabled
                // with CC2 in the low 7 bits, then Midi2 minus one, then VOn and VOff masked to 7
                // bits. Main, expander 1 and expander 2 lists again follow each other without
                // gaps.
                for(ButtonDataModel data: FX25Model.getInstance().getButtonsModel()) {
                    value = (byte) (data.getMidi2Enabled()?0:0x80);
                    bits = (byte) (data.getCC2() & 0x7F);
                    value |= bits;
                    configBuffer [offset++] = value;
                    value = (byte) ((data.getMidi2() - 1) & 0x0F); 
                    configBuffer [offset++] = value;
                    value = (byte) (data.getVOn() & 0x7F); 
                    configBuffer [offset++] = value;
                    value = (byte) (data.getVOff() & 0x7F); 
                    configBuffer [offset++] = value;
                }
                
                // Same four-byte format, continuing right after the main buttons.
                for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel1()) {
                    value = (byte) (data.getMidi2Enabled()?0:0x80);
                    bits = (byte) (data.getCC2() & 0x7F);
                    value |= bits;
                    configBuffer [offset++] = value;
                    value = (byte) ((data.getMidi2() - 1) & 0x0F); 
                    configBuffer [offset++] = value;
                    value = (byte) (data.getVOn() & 0x7F); 
                    configBuffer [offset++] = value;
                    value = (byte) (data.getVOff() & 0x7F); 
                    configBuffer [offset++] = value;
                }
                
                for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel2()) {
                    value = (byte) (data.getMidi2Enabled()?0:0x80);
                    bits = (byte) (data.getCC2() & 0x7F);
                    value |= bits;
                    configBuffer [offset++] = value;
                    value = (byte) ((data.getMidi2() - 1) & 0x0F); 
                    configBuffer [offset++] = value;
                    value = (byte) (data.getVOn() & 0x7F); 
                    configBuffer [offset++] = value;
                    value = (byte) (data.getVOff() & 0x7F); 
                    configBuffer [offset++] = value;
                }
                
                //banks
                index = 0;
                // Each bank owns 448 bytes from 0x100, its name at byte 4 of the block and its
                // presets from byte 0x10. Bank 2 starts at 0x100 + 896 = 0x480 with its name at
                // 0x484. The offset is recomputed from the index, so a long name cannot move the
                // next bank.
                for(BankDataModel data: FX25Model.getInstance().getBanksModel()) {
                    offset = 0x100 + index * 448 + 4;
                    byte[] rawName = data.getName().getBytes("ISO8859-1"); 
                    for(byte sc : rawName)
                        configBuffer [offset++] = sc;
                    // A name shorter than MAX_STRING_LEN is padded with zeros to that length; a
                    // name at or over the limit is written with no padding.
                    if(data.getName().getBytes("ISO8859-1").length <= FX25Const.MAX_STRING_LEN)
                        for(i = data.getName().getBytes("ISO8859-1").length; i<FX25Const.MAX_STRING_LEN; i++)
                            configBuffer [offset++] = 0;
                    presetIndex = 0;
                    for(PresetDataModel pdata: data.getPresets()) {
                        // Presets are 48 bytes apart inside the bank block: bank 1, preset 3
                        // starts at 0x100 + 448 + 0x10 + 144 = 0x360.
                        offset = 0x100 + index * 448 + 0x10 + presetIndex * 48;
                        
                        //programs
                        for(PresetsProgramDataModel ppdata: pdata.getPrograms()) {
                            // Two bytes per program: bit 7 set when disabled with Channel minus
                            // one in the low 7 bits, then Midi minus one in the low nibble.
                            value = (byte) (ppdata.getEnabled()?0:0x80);
                            bits = (byte) ((ppdata.getChannel() - 1) & 0x7F);
                            value |= bits;
                            configBuffer [offset++] = value;
                            value = (byte) ((ppdata.getMidi() - 1) & 0x0F);
                            configBuffer [offset++] = value;
                        }
                        
                        //controllers, packed as 32-bit little endian bit mask
                        bitValue = 1;
                        controlBits = 0;
                        // Control n sets bit n: controls true, false, true, true give 0x0D and the
                        // bytes 0D 00 00 00.
                        for(Boolean control: pdata.getControls()) {
                            if(control)
                                controlBits |= bitValue;
                            bitValue <<= 1;
                        }
                        // Only bits 0 to 26 survive this mask, so the 28th control onward is never
                        // stored and the fourth byte holds at most 0x07.
                        controlBits &= 0x7FFFFFF;
                        value =  (byte) (controlBits & 0xFF);
                        configBuffer [offset++] = value;
                        value =  (byte) ((controlBits & 0xFF00) >> 8);
                        configBuffer [offset++] = value;
                        value =  (byte) ((controlBits & 0xFF0000) >> 16);
                        configBuffer [offset++] = value;
                        value =  (byte) ((controlBits & 0xFF000000) >> 24);
                        configBuffer [offset++] = value;
                        
                        //ccvs
                        for(PresetsCCVDataModel ppdata: pdata.getCcvs()) {
                            // Three bytes per CCV: bit 7 set when disabled with CC in the low 7
                            // bits, then Value minus one, then Midi minus one.
                            value = (byte) (ppdata.getEnabled()?0:0x80);
                            bits = (byte) (ppdata.getCC() & 0x7F);
                            value |= bits;
                            configBuffer [offset++] = value;
                            value = (byte) ((ppdata.getValue() - 1) & 0x7F);
                            configBuffer [offset++] = value;
                            value = (byte) ((ppdata.getMidi() - 1) & 0x0F);
                            configBuffer [offset++] = value;
                        }
                        
                        //pedals
                        pedalIndex = 0;
                        for(PresetsPedalDataModel ppdata: pdata.getPedals()) {
                            value = (byte) (ppdata.getEnabled()?0:0x80);
                            bits = (byte) (ppdata.getCC() & 0x7F);
                            value |= bits;
                            configBuffer [offset++] = value;
                            value = (byte) ((ppdata.getMidi() - 1) & 0x0F);
                            // The pot type comes from the global pedal list at the same position,
                            // not from the preset, so every preset writes the same pot type bits
                            // for a given pedal; a preset with more pedals than getPedalsModel()
                            // makes get throw IndexOutOfBoundsException.
                            bits = (byte) ((FX25Model.getInstance().getPedalsModel().get(pedalIndex).getPotType() << 4) & 0x30);
                            value |= bits;
                            configBuffer [offset++] = value;
                            pedalIndex++;
                        }
                        
                        presetIndex++;
                    }
                    index++;
                }
                
                //presets
                index = 0;
                for(BankDataModel data: FX25Model.getInstance().getBanksModel()) {
                    presetIndex = 0;
                    for(PresetDataModel pdata: data.getPresets()) {
                        // Preset names have their own area: each bank gets 144 bytes, nine 16-byte
                        // slots, from 0x8000. Bank 1, preset 2 starts at 0x8000 + 144 + 32 =
                        // 0x80B0.
                        offset = 0x8000 + index * 144 + presetIndex * 16;
                        
                        byte[] rawName = pdata.getName().getBytes("ISO8859-1"); 
                        for(byte sc : rawName)
                            configBuffer [offset++] = sc;
                        if(pdata.getName().getBytes("ISO8859-1").length <= FX25Const.MAX_STRING_LEN)
                            for(i = pdata.getName().getBytes("ISO8859-1").length; i<FX25Const.MAX_STRING_LEN; i++)
                                configBuffer [offset++] = 0;
                        
                        presetIndex++;
                    }
                    index++;
                }
                
                //controls names
                offset = 0xE100;
                // Main, expander 1 and expander 2 button names are packed back to back from
                // 0xE100, each MAX_BUTTONS_STRING_LEN bytes; offset is carried over rather than
                // recomputed, so a name longer than the limit shifts every later name.
                for(ButtonDataModel data: FX25Model.getInstance().getButtonsModel()) {
                    byte[] rawName = data.getName().getBytes("ISO8859-1"); 
                    for(byte sc : rawName)
                        configBuffer [offset++] = sc;
                    if(data.getName().getBytes("ISO8859-1").length <= FX25Const.MAX_BUTTONS_STRING_LEN)
                        for(i = data.getName().getBytes("ISO8859-1").length; i<FX25Const.MAX_BUTTONS_STRING_LEN; i++)
                            configBuffer [offset++] = 0;
                }
                
                for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel1()) {
                    byte[] rawName = data.getName().getBytes("ISO8859-1"); 
                    for(byte sc : rawName)
                        configBuffer [offset++] = sc;
                    if(data.getName().getBytes("ISO8859-1").length <= FX25Const.MAX_BUTTONS_STRING_LEN)
                        for(i = data.getName().getBytes("ISO8859-1").length; i<FX25Const.MAX_BUTTONS_STRING_LEN; i++)
                            configBuffer [offset++] = 0;
                }
                
                for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel2()) {
                    byte[] rawName = data.getName().getBytes("ISO8859-1"); 
                    for(byte sc : rawName)
                        configBuffer [offset++] = sc;
                    if(data.getName().getBytes("ISO8859-1").length <= FX25Const.MAX_BUTTONS_STRING_LEN)
                        for(i = data.getName().getBytes("ISO8859-1").length; i<FX25Const.MAX_BUTTONS_STRING_LEN; i++)
                            configBuffer [offset++] = 0;
                }
                
                //banks programs names
                index = 0;
                // Bank program names use 16-byte slots from 0xA400, each placed by its index.
                for(String sdata: FX25Model.getInstance().getBanksProgramsNames()) {
                    offset = 0xA400 + index * 16;
                    byte[] rawName = sdata.getBytes("ISO8859-1"); 
                    for(byte sc : rawName)
                        configBuffer [offset++] = sc;
                    if(sdata.getBytes("ISO8859-1").length <= FX25Const.MAX_STRING_LEN)
                        for(i = sdata.getBytes("ISO8859-1").length; i<FX25Const.MAX_STRING_LEN; i++)
                            configBuffer [offset++] = 0;
                    index++;
                }
                
                //Sets banks program numbers
                offset = 0xA500;
                // One byte per bank number of every set, packed from 0xA500 in set order;
                // byteValue keeps only the low 8 bits, so 300 is stored as 44.
                for(SetDataModel data : FX25Model.getInstance().getSetsModel())
                    for(Integer val : data.getBanks())
                        configBuffer [offset++] = val.byteValue();
                                
                //Sets names
                index = 0;
                // Set names use 16-byte slots from 0xA6C0, placed by index like the bank program
                // names.
                for(SetDataModel data: FX25Model.getInstance().getSetsModel()) {
                    offset = 0xA6C0 + index * 16;
                    
                    byte[] rawName = data.getName().getBytes("ISO8859-1"); 
                    for(byte sc : rawName)
                        configBuffer [offset++] = sc;
                    if(data.getName().getBytes("ISO8859-1").length <= FX25Const.MAX_STRING_LEN)
                        for(i = data.getName().getBytes("ISO8859-1").length; i<FX25Const.MAX_STRING_LEN; i++)
                            configBuffer [offset++] = 0;
                    index++;
                }
            };
            
            @Override
            protected Boolean doInBackground() throws Exception {
                // If either stream of the selected port is null, nothing is built or sent and the
                // result is false.
                InputStream serialInput = SerialPortModel.getInstance().getInputStream();
                OutputStream serialOutput = SerialPortModel.getInstance().getOutputStream();
                if((serialInput != null) && (serialOutput!=null)) {
                    // The image is built in the worker thread from the models before the first
                    // block, so an encoding exception ends the job before anything reaches the
                    // device.
                    createConfigBuffer();
                    byte[] outBuffer = new byte [64];
                    byte[] inBuffer = new byte [10];
                    int i;
                    int offset = 0x20;
                    // 1806 blocks of 32 bytes cover 0x20 up to 0x20 + 1806 * 32 = 0xE1E0,
                    // exclusive.
                    for(int part=0;part<1806;part++) {
                        outBuffer[0] = (byte) 'W';
                        outBuffer[1] = (byte) 'E';
                        // The address goes high byte first: offset 0x0120 is sent as 0x01, 0x20.
                        outBuffer[2] = (byte) ((offset & 0xFF00) >> 8); //address
                        outBuffer[3] = (byte) (offset & 0xFF); //address
                        // Checksum is the byte sum of header and payload, negated below, so all 37
                        // bytes of the frame add up to zero modulo 256.
                        byte crc = (byte) (outBuffer[0] + outBuffer[1] + outBuffer[2] + outBuffer[3]);
                        for(i=0;i<32;i++) {
                            outBuffer [i+4] = configBuffer [offset++];
                            crc += outBuffer [i+4];
                        }
                        crc = (byte) (-crc);
                        outBuffer[32 + 4] = (byte) (crc & 0xFF);
                        serialOutput.write(outBuffer, 0, 32 + 4 + 1); //send outbuffer
                        serialOutput.flush();
                        // Percent before this block: part 903 gives 50, and the last block, part
                        // 1805, rounds to 100.
                        publish(Math.round(part / 1806f * 100));
                        // The 60 ms pause precedes every reply read, so the 1806 blocks take at
                        // least about 108 seconds.
                        Thread.sleep(60);
                        //get feedback
                        int res = serialInput.read(inBuffer);
                        // No bytes, or end of stream, ends the whole transfer with false; a block
                        // is never resent.
                        if( res <= 0 )
                            return false;
                        crc = (byte) (inBuffer[0] & 0xFF);
                        // Only a one-byte reply holding a space counts as a rejection; any other
                        // reply, of any length, lets the next block go.
                        if((res == 1)&&(crc == ' '))
                            return false;
                    }
                } else
                    return false;
                return true;
            }

            @Override
            protected void done() {
                // done() runs on the event thread. The message boxes run after the progress dialog
                // has been disposed, most of them queued with invokeLater.
                if(progressDialog.isVisible())
                    progressDialog.setVisible(false);
                progressDialog.dispose();
                // Sending never offers cancel. An exception thrown in doInBackground arrives here
                // as an ExecutionException, is logged and shown as an error.
                try { if( !get() )
                    SwingUtilities.invokeLater(new Runnable(){
                    	 public void run() {
                    		 JOptionPane.showMessageDialog(null, "Error while sending configuration", "MarkL Custom", JOptionPane.ERROR_MESSAGE);
                    	 }
                 });
                else 
                    SwingUtilities.invokeLater(new Runnable(){
                   	 public void run() {
                		 JOptionPane.showMessageDialog(null, "Configuration was sent successfully", "MarkL Custom", JOptionPane.INFORMATION_MESSAGE);
                	 }
            });
                } catch (InterruptedException ex) {
                    // An interrupted get is only logged, so no message box appears in that case.
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ExecutionException ex) {
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                    // done already runs on the event thread, so this box is shown directly instead
                    // of being queued.
                    JOptionPane.showMessageDialog(null, "Error while sending configuration", "MarkL Custom", JOptionPane.ERROR_MESSAGE);
                }
            }

            @Override
            protected void process(List<Integer> chunks) {
                // The dialog opens on the first chunk; only the newest percent of each batch is
                // shown and earlier ones are dropped.
                if(!progressDialog.isVisible()) {
                    progressDialog.setMessage("Sending...");
                    progressDialog.setCancellable(false);
                    progressDialog.setVisible(true);
                }
                progressDialog.setProgressValue(chunks.get(chunks.size()-1));
            }
        };
        // execute returns at once, so the device is not yet configured when sendConfiguration
        // returns.
        worker.execute();
        
    }
    
    /**
     * Receive configuration via serial port SLOW!
     */
    public void receiveConfiguration() {
        // The image is filled from the device first and only unpacked after the last block, so a
        // transfer that fails or is cancelled before then leaves the models unchanged.
        SwingWorker<Boolean, Integer> worker = new SwingWorker<Boolean, Integer>() {
            // Holds device addresses 0 through 0xE1DF; createConfigFromBuffer reads it with the
            // same offsets createConfigBuffer writes.
            private byte[] configBuffer = new byte [65536];
            private ProgressDialog progressDialog = new ProgressDialog(null, true);
            // Set once process has opened the dialog and attached the cancel listener, so neither
            // happens twice.
            private boolean showed = false;
            
            /**
             * Create models from configuration
             * @throws UnsupportedEncodingException 
             */
            private void createConfigFromBuffer() throws UnsupportedEncodingException {
                byte value = 0;
                byte bits = 0;
                byte index = 0;
                byte presetIndex = 0;
                byte pedalIndex = 0;
                int i = 0;
                int bitValue;
                int controlBits;
                int offset = 32;
               
                //config
                value = configBuffer [offset++];
                // The flag byte is read back bit by bit: 0x05 turns Expander1 and
                // DisplayPresetsNames on and the other two off.
                FX25Model.getInstance().setExpander1(((value & 0x01) > 0) ? Boolean.TRUE : Boolean.FALSE);
                FX25Model.getInstance().setExpander2(((value & 0x02) > 0) ? Boolean.TRUE : Boolean.FALSE);
                FX25Model.getInstance().setDisplayPresetsNames(((value & 0x04) > 0) ? Boolean.TRUE : Boolean.FALSE);
                FX25Model.getInstance().setQPrograming(((value & 0x08) > 0) ? Boolean.TRUE : Boolean.FALSE);
                // Takes exactly MAX_STRING_LEN bytes, turns NULs into spaces and trims, so zero
                // padding and any leading or trailing spaces disappear.
                FX25Model.getInstance().setStartText((new String(configBuffer, offset, FX25Const.MAX_STRING_LEN, "ISO8859-1")).replace('\0', ' ').trim());
                offset += FX25Const.MAX_STRING_LEN;
                
                // Jumps to 0x30 as the writer does, whatever the text length.
                offset = 0x30;
                // Masks apply after the byte is widened to int, so a set bit 7 does not spill into
                // fields: 0x52 decodes to Midi1 3, latch, group 2, and 0xD2 to Midi1 3, latch,
                // group 6. A clear bit 7 in the first byte means enabled.
                for(ButtonDataModel data: FX25Model.getInstance().getButtonsModel()) {
                    value = configBuffer [offset++];
                    data.setEnabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                    data.setCC1(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setMidi1((value & 0x0F) + 1);
                    data.setButtonType(((value & 0x10) != 0) ? FX25Const.BUTTON_TYPE_LATCH : FX25Const.BUTTON_TYPE_MOMENTARY);
                    data.setGroup((value & 0xE0) >> 5);
                }
                
                for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel1()) {
                    value = configBuffer [offset++];
                    data.setEnabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                    data.setCC1(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setMidi1((value & 0x0F) + 1);
                    data.setButtonType(((value & 0x10) != 0) ? FX25Const.BUTTON_TYPE_LATCH : FX25Const.BUTTON_TYPE_MOMENTARY);
                    data.setGroup((value & 0xE0) >> 5);
                }
                
                for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel2()) {
                    value = configBuffer [offset++];
                    data.setEnabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                    data.setCC1(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setMidi1((value & 0x0F) + 1);
                    data.setButtonType(((value & 0x10) != 0) ? FX25Const.BUTTON_TYPE_LATCH : FX25Const.BUTTON_TYPE_MOMENTARY);
                    data.setGroup((value & 0xE0) >> 5);
                }
                
                for(ButtonsPedalDataModel data: FX25Model.getInstance().getPedalsModel()) {
                    value = configBuffer [offset++];
                    data.setEnabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                    data.setCC(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setMidi((value & 0x0F) + 1);
                    // Pot type comes from bits 4 and 5 of the second byte; shifting the
                    // sign-extended int first does not change the result because of the 0x03 mask.
                    data.setPotType((value >> 4) & 0x03);
                }
                
                //tap buttons
                offset = 0x6A;
                value = configBuffer [offset++];
                bits = 1;
                // How many tap buttons are read comes from the model's array length, not from the
                // image; bits are tested from bit 0 upward, the mask shifting once per entry.
                for(index=0;index<FX25Model.getInstance().getTapButtons().length;index++) {
                    FX25Model.getInstance().setTapButton(index,(value & bits) > 0);
                    bits <<= 1;
                }
                
                //buttons
                offset = 0x70;
                // Decodes the four-byte second table in the order and format it was written, main
                // buttons first.
                for(ButtonDataModel data: FX25Model.getInstance().getButtonsModel()) {
                    value = configBuffer [offset++];
                    data.setMidi2Enabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                    data.setCC2(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setMidi2((value & 0x0F) + 1);
                    value = configBuffer [offset++];
                    data.setVOn(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setVOff(value & 0x7F);
                }
                
               for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel1()) {
                    value = configBuffer [offset++];
                    data.setMidi2Enabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                    data.setCC2(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setMidi2((value & 0x0F) + 1);
                    value = configBuffer [offset++];
                    data.setVOn(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setVOff(value & 0x7F);
                }
                
                for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel2()) {
                    value = configBuffer [offset++];
                    data.setMidi2Enabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                    data.setCC2(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setMidi2((value & 0x0F) + 1);
                    value = configBuffer [offset++];
                    data.setVOn(value & 0x7F);
                    value = configBuffer [offset++];
                    data.setVOff(value & 0x7F);
                }
                
                //banks
                index = 0;
                // Bank blocks are located exactly as written: 0x100 + index * 448, with the name
                // at byte 4.
                for(BankDataModel data: FX25Model.getInstance().getBanksModel()) {
                    offset = 0x100 + index * 448 + 4;
                    
                    data.setName((new String(configBuffer, offset, FX25Const.MAX_STRING_LEN, "ISO8859-1")).replace('\0', ' ').trim());
                    offset += FX25Const.MAX_STRING_LEN;
                    presetIndex = 0;
                    for(PresetDataModel pdata: data.getPresets()) {
                        offset = 0x100 + index * 448 + 0x10 + presetIndex * 48;
                        
                        //programs
                        for(PresetsProgramDataModel ppdata: pdata.getPrograms()) {
                            value = configBuffer [offset++];
                            ppdata.setEnabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                            // Channel and Midi are stored minus one, so one is added back: bytes
                            // 0x02, 0x09 give an enabled program with Channel 3 and Midi 10.
                            ppdata.setChannel((value & 0x7F) + 1);
                            value = configBuffer [offset++];
                            ppdata.setMidi((value & 0x0F) + 1);
                        }
                        
                        //controllers, stored as 32-bit little endian bit mask
                        controlBits = configBuffer [offset++] & 0xFF | configBuffer [offset++] << 8 & 0xFF00
                                | configBuffer [offset++] << 16 & 0xFF0000 | configBuffer [offset++] << 24 & 0xFF000000;
                        // The same 27-bit mask as the writer, so controls after the 27th always
                        // come back false.
                        controlBits &= 0x7FFFFFF;
                        bitValue = 1;
                        // Bytes 0D 00 00 00 set controls 0, 2 and 3 and clear the rest; elements
                        // are replaced in the existing list, which keeps its size.
                        for(i=0;i<pdata.getControls().size();i++) {
                            pdata.getControls().set(i, ((controlBits & bitValue) > 0) ? Boolean.TRUE : Boolean.FALSE);
                            bitValue <<= 1;
                        }
                        
                        //ccvs
                        for(PresetsCCVDataModel ppdata: pdata.getCcvs()) {
                            value = configBuffer [offset++];
                            ppdata.setEnabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                            ppdata.setCC(value & 0x7F);
                            value = configBuffer [offset++];
                            // Value is stored minus one and restored plus one, like Midi.
                            ppdata.setValue((value & 0x7F) + 1);
                            value = configBuffer [offset++];
                            ppdata.setMidi((value & 0x0F) + 1);
                        }
                        
                        //pedals
                        pedalIndex = 0;
                        for(PresetsPedalDataModel ppdata: pdata.getPedals()) {
                            value = configBuffer [offset++];
                            ppdata.setEnabled(((value & 0x80) == 0) ? Boolean.TRUE : Boolean.FALSE);
                            ppdata.setCC(value & 0x7F);
                            value = configBuffer [offset++];
                            ppdata.setMidi((value & 0x0F) + 1);
                            // Each preset pedal record writes its pot type into the global pedal
                            // model, so the last preset unpacked decides each pedal's final pot
                            // type, replacing what the pedal table set earlier; more preset pedals
                            // than global pedals make get throw.
                            FX25Model.getInstance().getPedalsModel().get(pedalIndex).setPotType((value & 0x30) >> 4);
                            pedalIndex++;
                        }
                        
                        presetIndex++;
                    }
                    index++;
                }
                
                //presets
                index = 0;
                for(BankDataModel data: FX25Model.getInstance().getBanksModel()) {
                    presetIndex = 0;
                    for(PresetDataModel pdata: data.getPresets()) {
                        // Same 0x8000 + bank * 144 + preset * 16 slot as the writer.
                        offset = 0x8000 + index * 144 + presetIndex * 16;
                        
                        pdata.setName((new String(configBuffer, offset, FX25Const.MAX_STRING_LEN, "ISO8859-1")).replace('\0', ' ').trim());
                        offset += FX25Const.MAX_STRING_LEN;
                        
                        presetIndex++;
                    }
                    index++;
                }
                
                //buttons names
                offset = 0xE100;
                for(ButtonDataModel data: FX25Model.getInstance().getButtonsModel()) {
                    // Names are read back to back from 0xE100 in fixed MAX_BUTTONS_STRING_LEN
                    // steps, whatever the bytes contain.
                    data.setName((new String(configBuffer, offset, FX25Const.MAX_BUTTONS_STRING_LEN, "ISO8859-1")).replace('\0', ' ').trim());
                    offset += FX25Const.MAX_BUTTONS_STRING_LEN;
                }
                
               for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel1()) {
                    data.setName((new String(configBuffer, offset, FX25Const.MAX_BUTTONS_STRING_LEN, "ISO8859-1")).replace('\0', ' ').trim());
                    offset += FX25Const.MAX_BUTTONS_STRING_LEN;
                }
               
               for(ButtonDataModel data: FX25Model.getInstance().getExpanderButtonsModel2()) {
                    data.setName((new String(configBuffer, offset, FX25Const.MAX_BUTTONS_STRING_LEN, "ISO8859-1")).replace('\0', ' ').trim());
                    offset += FX25Const.MAX_BUTTONS_STRING_LEN;
                }
                
                //banks programs names
                for(i=0;i<FX25Model.getInstance().getBanksProgramsNames().length;i++) {
                    // The number of names read comes from the model's array length; each comes
                    // from its own 16-byte slot at 0xA400.
                    offset = 0xA400 + i * 16;
                    FX25Model.getInstance().setBanksProgramName(i, (new String(configBuffer, offset, FX25Const.MAX_STRING_LEN, "ISO8859-1")).replace('\0', ' ').trim());
                }
               
                //Sets banks program numbers
                offset = 0xA500;
                for(SetDataModel data : FX25Model.getInstance().getSetsModel())
                    for(i=0;i<data.getBanks().size();i++)
                        data.getBanks().set(i, (int) configBuffer [offset++]);                        
                
                //Sets names
                index = 0;
                for(SetDataModel data: FX25Model.getInstance().getSetsModel()) {
                    offset = 0xA6C0 + index * 16;
                    
                    // Set names come from the 16-byte slots at 0xA6C0, matching the writer.
                    data.setName((new String(configBuffer, offset, FX25Const.MAX_STRING_LEN, "ISO8859-1")).replace('\0', ' ').trim());
                    index++;
                }
            };
            
            @Override
            protected Boolean doInBackground() throws IOException, InterruptedException {
                byte[] outBuffer = new byte [64];
                byte[] inBuffer = new byte [64];
                InputStream serialInput = SerialPortModel.getInstance().getInputStream();
                OutputStream serialOutput = SerialPortModel.getInstance().getOutputStream();
                if( (serialInput != null) && (serialOutput!=null)) {
                    int offset = 0;
                    // 1807 blocks from address 0 end at 0xE1E0, exclusive, the same end as sending
                    // but including the first 32 bytes.
                    for(int part=0;part<1807;part++) {
                        outBuffer[0] = (byte) 'R';
                        outBuffer[1] = (byte) 'E';
                        outBuffer[2] = (byte) ((offset & 0xFF00) >> 8); //address
                        outBuffer[3] = (byte) (offset & 0xFF);
                        // Read request: 'R', 'E', the address and a checksum making the five bytes
                        // sum to zero modulo 256; for address 0 the frame is 52 45 00 00 69.
                        byte crc = (byte) (outBuffer[0] + outBuffer[1] + outBuffer[2] + outBuffer[3]);
                        crc = (byte) (-crc);
                        outBuffer[4] = (byte) (crc & 0xFF);
                        serialOutput.write(outBuffer, 0, 4 + 1);//send outbuffer
                        serialOutput.flush();
                        publish(Math.round(part / 1807f * 100));
                        Thread.sleep(60);
                        // A reply must arrive as exactly 37 bytes in one read; bytes 4 to 35 are
                        // copied into the image and the first four and the last are not examined.
                        int res = serialInput.read(inBuffer, 0, 32 + 5);
                        // Any other count ends the receive with false; a block is never requested
                        // again.
                        if(res != 32 + 5)
                            return false;
                        System.arraycopy(inBuffer, 4, configBuffer, offset, 32);
                        offset += 32;
                    }
                    // Cancel is switched off before the models are touched, and a cancel already
                    // requested interrupts the 5 ms sleep, so the worker ends before any model
                    // changes rather than midway through unpacking.
                    progressDialog.setCancellable(false);
                    Thread.sleep(5);
                    // Unpacking runs in the worker thread and writes straight into the shared
                    // models.
                    createConfigFromBuffer();
                    
                } else
                    return false;
                return true;
            }

            @Override
            protected void done() {
                if(progressDialog.isVisible())
                    progressDialog.setVisible(false);
                progressDialog.dispose();
                try {
                    if( !get() )
                        SwingUtilities.invokeLater(new Runnable(){
	                    	 public void run() {
	                    		 JOptionPane.showMessageDialog(null, "Error while receiving configuration", "MarkL Custom", JOptionPane.ERROR_MESSAGE);
	                    	 }
	                 });
                    else {
                        SwingUtilities.invokeLater(new Runnable(){
                        	 public void run() {
                        		 JOptionPane.showMessageDialog(null, "Configuration was received successfully", "MarkL Custom", JOptionPane.INFORMATION_MESSAGE);
                        		 // The receive event is raised only after the success box is
                        		 // closed, since showMessageDialog blocks until it is dismissed.
                        		 view.generateReceiveEvent();
                        	 }
                        });
                    }
                        
                } catch (CancellationException ex) {
                    // A cancel from the dialog ends here; it is only logged and no message box
                    // follows.
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InterruptedException ex) {
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ExecutionException ex) {
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, "Error while receiving configuration", "MarkL Custom", JOptionPane.ERROR_MESSAGE);
                }
            }

            @Override
            protected void process(List<Integer> chunks) {
                if(!progressDialog.isVisible() && !showed) {
                    progressDialog.setMessage("Receiving...");
                    progressDialog.setCancellable(true);
                    progressDialog.setVisible(true);
                    // The listener turns the dialog's "progressCancel" property change into
                    // cancel(true), which interrupts the worker's sleep or wait and ends the
                    // transfer.
                    progressDialog.addPropertyChangeListener(new PropertyChangeListener() {
                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equals("progressCancel"))
                                cancel(true);
                        }
                    });
                    showed = true;
                }
                progressDialog.setProgressValue(chunks.get(chunks.size()-1));
            }
        };
        worker.execute();
        
    }
    
    /**
     * Find controller on available ports
     */
    public void findFX() {
        // String chunks carry the port being probed, shown as the dialog message.
        SwingWorker<Boolean, String> worker = new SwingWorker<Boolean, String>() {
            private ProgressDialog progressDialog = new ProgressDialog(null, true);
            private boolean showed = false;
            
            @Override
            protected Boolean doInBackground() throws IOException, InterruptedException {
                byte[] outBuffer = new byte [64];
                byte[] inBuffer = new byte [64];
                // Each listed port is selected in turn and probed with a read request for address
                // 0. The first port answering with exactly 37 bytes wins and stays selected.
                // Exceptions on a port are swallowed and the next port is tried; a cancel's
                // interrupt ends the search.
                for(String port:  SerialPortModel.getInstance().getPortsList()) {
                    publish(port);
                    try {
                        // Each probed port becomes the shared selection in SerialPortModel, and a
                        // successful probe returns without changing it, so later send and receive
                        // calls use the found port.
                        SerialPortModel.getInstance().setSelectedPort(port);
                        InputStream serialInput = SerialPortModel.getInstance().getInputStream();
                        OutputStream serialOutput = SerialPortModel.getInstance().getOutputStream();
                        if( (serialInput != null) && (serialOutput!=null)) {
                            int offset = 0;
                            outBuffer[0] = (byte) 'R';
                            outBuffer[1] = (byte) 'E';
                            outBuffer[2] = (byte) ((offset & 0xFF00) >> 8); //address
                            outBuffer[3] = (byte) (offset & 0xFF);
                            byte crc = (byte) (outBuffer[0] + outBuffer[1] + outBuffer[2] + outBuffer[3]);
                            crc = (byte) (-crc);
                            outBuffer[4] = (byte) (crc & 0xFF);
                            serialOutput.write(outBuffer, 0, 4 + 1);//send outbuffer
                            serialOutput.flush();
                            Thread.sleep(60);
                            // The same 37-byte reply that receiveConfiguration requires; any other
                            // count moves on to the next port.
                            int res = serialInput.read(inBuffer, 0, 32 + 5);
                            if(res != 32 + 5)
                                continue;
                            // As in receiving, cancel is switched off and a pending cancel
                            // interrupts the 1 ms sleep before success is reported.
                            progressDialog.setCancellable(false);
                            Thread.sleep(1);
                            return true;
                        }
                    } catch(InterruptedException e) {
                        // Rethrown so a cancel stops the search instead of being swallowed with
                        // the other exceptions below.
                        throw e;
                    } catch(Exception e) {                        
                    }
                }
                // Reached when no port answered or the port list was empty.
                progressDialog.setCancellable(false);
                Thread.sleep(1);
                return false;
            }

            @Override
            protected void done() {
                if(progressDialog.isVisible())
                    progressDialog.setVisible(false);
                progressDialog.dispose();
                try {
                    if( !get() ) {
                        SwingUtilities.invokeLater(new Runnable(){
                        	 public void run() {
                        		 JOptionPane.showMessageDialog(null, "Controller was not found.", "MarkL Custom", JOptionPane.ERROR_MESSAGE);
                        		 // "-" selects the view's no-port entry, the value setSerialPort
                        		 // treats as closing the port.
                        		 view.selectSerialPort("-");	
                        	 }
                        });
                        
                    } else {
                        SwingUtilities.invokeLater(new Runnable(){
                        	 public void run() {
                        		 // The port name is read when the runnable runs, and is the port
                        		 // the successful probe left selected.
                        		 JOptionPane.showMessageDialog(null, "Controller was found on "+SerialPortModel.getInstance().getSelectedPort()+".", "MarkL Custom", JOptionPane.INFORMATION_MESSAGE);
                        		 view.selectSerialPort(SerialPortModel.getInstance().getSelectedPort());
                        	 }
                        });
                    } 
                        
                } catch (CancellationException ex) {
                    // A cancelled search is only logged, with no message box and no change to the
                    // view.
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (InterruptedException ex) {
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ExecutionException ex) {
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            @Override
            protected void process(List<String> chunks) {
                // A search that ended at once may deliver its chunks after done(), and then shows
                // no dialog.
                if(!progressDialog.isVisible() && !showed && !isDone()) {
                    progressDialog.setMessage("Searching...");
                    progressDialog.setCancellable(true);
                    // -1 is passed instead of a percent because this worker publishes port names,
                    // not progress.
                    progressDialog.setProgressValue(-1);
                    progressDialog.setVisible(true);
                    progressDialog.addPropertyChangeListener(new PropertyChangeListener() {
                        @Override
                        public void propertyChange(PropertyChangeEvent evt) {
                            if (evt.getPropertyName().equals("progressCancel"))
                                cancel(true);
                        }
                    });
                    showed = true;
                }
                if(!chunks.isEmpty())
                    progressDialog.setMessage(chunks.get(chunks.size()-1));
            }
        };
        worker.execute();
    }
    
    /**
     * Upgrade firmware - SLOW!
     * @param file 
     */
    public void upgradeFirmware(File file) {
        // Stored before the worker starts; the worker reads this field, not the parameter.
        firmwareFile = file;
        SwingWorker<Boolean, Integer> worker = new SwingWorker<Boolean, Integer>() {
            private ProgressDialog progressDialog = new ProgressDialog(null, true);
            
            @Override
            protected Boolean doInBackground() throws Exception {
                int firmwareBufferLength = -1;
                int read = -1;
                byte[] firmwareBuffer = new byte [32768];
                byte[] outBuffer = new byte [256];
                byte[] inBuffer = new byte [64];
                byte tryCount = 0;
                // A missing or unreadable file throws here; done only logs the resulting
                // ExecutionException, so no message box appears.
                FileInputStream fileInputStream = new FileInputStream(firmwareFile);
                // At most 32768 bytes are taken, with a single read call.
                firmwareBufferLength = fileInputStream.read(firmwareBuffer);
                fileInputStream.close();
                InputStream serialInput = SerialPortModel.getInstance().getInputStream();
                OutputStream serialOutput = SerialPortModel.getInstance().getOutputStream();
                // If either stream is null nothing is sent and the result is false.
                if( (serialInput != null) && (serialOutput!=null)) {
                    // Each pass restarts the whole upload from WFSTART at address 0; any exception
                    // inside, including the RuntimeExceptions raised for a bad reply, leads to a 2
                    // s pause and another pass.
                    while(true) {
                        try {
                            //start
                            byte crc;
                            int i;
                            int offset = 0;
                            byte[] tmpBuffer = "WFSTART".getBytes();
                            System.arraycopy(tmpBuffer,0,outBuffer,0,tmpBuffer.length);
                            // Command checksum is the negated sum of the command bytes, so command
                            // plus checksum add up to zero modulo 256, the same rule as the data
                            // blocks.
                            crc = 0;
                            for(byte b : tmpBuffer)
                                crc += b;
                            crc = (byte) (-crc);
                            outBuffer[tmpBuffer.length] = (byte) (crc & 0xFF);
                            serialOutput.write(outBuffer, 0, tmpBuffer.length+1);//send outbuffer
                            serialOutput.flush();
                            // 250 ms wait before reading up to 10 reply bytes.
                            Thread.sleep(250);
                            read = serialInput.read(inBuffer, 0, 10);
                            if( read <= 0 )
                                throw new RuntimeException(); //error - retry
                            // The first reply byte must be 0x10; anything else, like no reply at
                            // all, throws and restarts the upload.
                            if(inBuffer[0] != 0x10)
                                throw new RuntimeException(); //error - retry
                            // The last block is filled up with the buffer's zeros: a 1000-byte
                            // file sends 8 blocks, 1024 bytes. For an empty file read returns -1,
                            // the loop runs zero times, and only WFSTART and WFSTOP are sent.
                            for(int part=0;part<(firmwareBufferLength + 127) / 128;part++) {
                                // Block frame: 'W', 'R', 16-bit address high byte first, 128 data
                                // bytes and the checksum, 133 bytes in all.
                                outBuffer[0] = (byte) 'W';
                                outBuffer[1] = (byte) 'R';
                                outBuffer[2] = (byte) ((offset & 0xFF00) >> 8); //address
                                outBuffer[3] = (byte) (offset & 0xFF);
                                crc = (byte) (outBuffer[0] + outBuffer[1] + outBuffer[2] + outBuffer[3]);
                                for(i=0;i<128;i++) {
                                    outBuffer [4 + i] = firmwareBuffer [offset++];
                                    crc += outBuffer [4 + i];
                                }
                                crc = (byte) (-crc);
                                outBuffer[128 + 4] = (byte) (crc & 0xFF);
                                serialOutput.write(outBuffer, 0, 128 + 4 + 1);//send outbuffer
                                serialOutput.flush();
                                // Percent of the file sent so far: after the first block of a
                                // 1000-byte file, 100 * 128 / 1000 rounds to 13.
                                publish(Math.round(100f * offset / firmwareBufferLength));
                                // 150 ms per block, so a full 32768-byte buffer, 256 blocks,
                                // spends at least about 38 s in these pauses.
                                Thread.sleep(150);
                                read = serialInput.read(inBuffer, 0, 10);
                                if( read <= 0 )
                                    throw new RuntimeException(); //error - retry
                                if(inBuffer[0] != 0x10)
                                    throw new RuntimeException(); //error - retry
                            }
                            //stop
                            tmpBuffer = "WFSTOP".getBytes();
                            System.arraycopy(tmpBuffer,0,outBuffer,0,tmpBuffer.length);
                            crc = 0;
                            for(byte b : tmpBuffer)
                                crc += b;
                            crc = (byte) (-crc);
                            outBuffer[tmpBuffer.length] = (byte) (crc & 0xFF);
                            serialOutput.write(outBuffer, 0, tmpBuffer.length+1);//send outbuffer
                            serialOutput.flush();
                            Thread.sleep(250);
                            read = serialInput.read(inBuffer, 0, 10);
                            if( read <= 0 )
                                throw new RuntimeException(); //error - retry
                            if(inBuffer[0] != 0x10)
                                throw new RuntimeException(); //error - retry
                            // True only after WFSTOP is acknowledged like every earlier step.
                            return true;
                        } catch(Exception e) {
                            try {
                                // An interrupt during this pause is ignored and the retry goes
                                // ahead.
                                Thread.sleep(2000);
                            } catch(InterruptedException ex) {}
                            // tryCount counts failed passes; the second failure ends the upgrade
                            // with false, so at most two full uploads are tried.
                            tryCount++;
                            if(tryCount >= 2)
                                return false;
                        }

                    }
                }
                // Reached only when a stream was null.
                return false;
            }

            @Override
            protected void done() {
                if(progressDialog.isVisible())
                    progressDialog.setVisible(false);
                progressDialog.dispose();
                try {
                    if( !get() )
                        SwingUtilities.invokeLater(new Runnable(){
	                    	 public void run() {
	                    		 JOptionPane.showMessageDialog(null, "Error while updating firmware", "MarkL Custom", JOptionPane.ERROR_MESSAGE);
	                    	 }
	                 });
                    else {
                        SwingUtilities.invokeLater(new Runnable(){
                        	 public void run() {
                        		 JOptionPane.showMessageDialog(null, "Firmware was updated successfully", "MarkL Custom", JOptionPane.INFORMATION_MESSAGE);
                        		 // After a successful update the view receives the same event as
                        		 // after a received configuration.
                        		 view.generateReceiveEvent();
                        	 }
                        });
                    }
                        
                } catch (InterruptedException ex) {
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                } catch (ExecutionException ex) {
                    // Errors are only logged here; unlike sending and receiving, no error box
                    // follows an exception.
                    Logger.getLogger(ToolbarPanelController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

            @Override
            protected void process(List<Integer> chunks) {
                if(!progressDialog.isVisible()) {
                    progressDialog.setMessage("Updating...");
                    // The upload offers no cancel, and doInBackground here does nothing on a
                    // cancel request.
                    progressDialog.setCancellable(false);
                    progressDialog.setVisible(true);
                }
                progressDialog.setProgressValue(chunks.get(chunks.size()-1));
            }
        };
        worker.execute();
    }
}
