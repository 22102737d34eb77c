/*
 * Holds the settings of one footswitch button: label, name, enabled flag, two MIDI channel and CC
 * pairs with a switch for the second pair, on and off values, latching or momentary type, and
 * group. Every field starts at a default from FX25Const. Each setter, like the full constructor,
 * keeps the current value when given null or a value outside the FX25Const limits, so the
 * constructors and setters never store an out-of-range value. Instances are Serializable and are
 * saved as elements of the button lists FX25Model writes.
 */
package com.pririnor.fx25.model;

import java.io.Serializable;

public class ButtonDataModel implements Serializable {
    // Button label displayed
    private String label = FX25Const.DEFAULT_BUTTON_NAME;
    // Button name, defaults to the label
    private String name = FX25Const.DEFAULT_BUTTON_NAME;
    // Button enabled
    private Boolean enabled = FX25Const.DEFAULT_BUTTON_ENABLED;
    // First MIDI Channel
    private Integer midi1 = FX25Const.DEFAULT_BUTTON_MIDI_CHANNEL;
    /**
     * Controller number sent on midi1, kept within MIN_CC..MAX_CC, that is 0 to 127.
     */
    private Integer cc1 = FX25Const.DEFAULT_BUTTON_CC;
    // Optional second MIDI Channel enable
    private Boolean midi2Enabled = FX25Const.DEFAULT_BUTTON_MIDI2_ENABLED;
    // Optional second MIDI Channel
    private Integer midi2 = FX25Const.DEFAULT_BUTTON_MIDI_CHANNEL;
    /**
     * Controller number for the second channel, held to the same 0 to 127 range as cc1.
     */
    private Integer cc2 = FX25Const.DEFAULT_BUTTON_CC;
    /**
     * Values sent for the on and off states, each kept within 0 to 127; they default to 127 for on
     * and 0 for off.
     */
    private Integer vOn = FX25Const.DEFAULT_BUTTON_VALUE_ON;
    private Integer vOff = FX25Const.DEFAULT_BUTTON_VALUE_OFF;
    // Button types: 0=Latching, 1=momentary
    private Integer button_type = FX25Const.DEFAULT_BUTTON_TYPE;
    // Group 0-7
    private Integer group = FX25Const.DEFAULT_BUTTON_GROUP;

    /*Full constructor; out of range values keep the defaults*/
    public ButtonDataModel(String label,
            String name,
            Boolean enabled,
            Integer midi1,
            Integer cc1,
            Boolean midi2Enabled,
            Integer midi2,
            Integer cc2,
            Integer vON,
            Integer vOFF,
            Integer button_type,
            Integer group) {
        // Chaining to the label constructor sets both label and name from label first, so a null
        // name argument leaves name equal to the label rather than to the default.
        this(label);
        if (name != null) {
            this.name = name;
        }
        if (enabled != null) {
            this.enabled = enabled;
        }
        // Each argument is checked on its own, so a rejected one keeps its default while the
        // others still apply; for example midi1 = 0 fails MIN_MIDI_CH = 1 and the button stays on
        // channel 1.
        if ((midi1 != null) && (midi1 >= FX25Const.MIN_MIDI_CH) && (midi1 <= FX25Const.MAX_MIDI_CH)) {
            this.midi1 = midi1;
        }
        if ((cc1 != null) && (cc1 <= FX25Const.MAX_CC) && (cc1 >= FX25Const.MIN_CC)) {
            this.cc1 = cc1;
        }
        if (midi2Enabled != null) {
            this.midi2Enabled = midi2Enabled;
        }
        if ((midi2 != null) && (midi2 >= FX25Const.MIN_MIDI_CH) && (midi2 <= FX25Const.MAX_MIDI_CH)) {
            this.midi2 = midi2;
        }
        if ((cc2 != null) && (cc2 <= FX25Const.MAX_CC) && (cc2 >= FX25Const.MIN_CC)) {
            this.cc2 = cc2;
        }
        if ((vON != null) && (vON >= FX25Const.MIN_VALUE_ON_OFF) && (vON <= FX25Const.MAX_VALUE_ON_OFF)) {
            this.vOn = vON;
        }
        if ((vOFF != null) && (vOFF >= FX25Const.MIN_VALUE_ON_OFF) && (vOFF <= FX25Const.MAX_VALUE_ON_OFF)) {
            this.vOff = vOFF;
        }
        // The type must equal one of the two constants; comparing the Integer with an int constant
        // unboxes it, so this compares values, and any other number such as 2 is dropped.
        if ((button_type != null)
                && ((button_type == FX25Const.BUTTON_TYPE_LATCH)
                || (button_type == FX25Const.BUTTON_TYPE_MOMENTARY))) {
            this.button_type = button_type;
        }
        if ((group != null) && (group >= FX25Const.MIN_GROUPS) && (group <= FX25Const.MAX_GROUPS)) {
            this.group = group;
        }
    }

    public ButtonDataModel() {
    }
    
    /**
     * The label doubles as the name; a null label keeps both defaults.
     */
    public ButtonDataModel(String label) {
        this();
        if (label != null) {
            this.label = label;
            this.name = label;
        }
    }

    public Integer getButtonType() {
        return button_type;
    }

    public void setButtonType(Integer button_type) {
        if ((button_type != null)
                && ((button_type == FX25Const.BUTTON_TYPE_LATCH)
                || (button_type == FX25Const.BUTTON_TYPE_MOMENTARY))) {
            this.button_type = button_type;
        }
    }

    public Integer getCC1() {
        return cc1;
    }

    /**
     * setCC1(128) or setCC1(-1) is ignored without any signal and cc1 keeps its previous value.
     */
    public void setCC1(Integer cc1) {
        if ((cc1 != null) && (cc1 <= FX25Const.MAX_CC) && (cc1 >= FX25Const.MIN_CC)) {
            this.cc1 = cc1;
        }
    }

    public Integer getCC2() {
        return cc2;
    }

    public void setCC2(Integer cc2) {
        if ((cc2 != null) && (cc2 <= FX25Const.MAX_CC) && (cc2 >= FX25Const.MIN_CC)) {
            this.cc2 = cc2;
        }
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        if (enabled != null) {
            this.enabled = enabled;
        }
    }

    public Integer getGroup() {
        return group;
    }

    /**
     * Accepts 0 to 7 inclusive (MIN_GROUPS..MAX_GROUPS); 8 is ignored.
     */
    public void setGroup(Integer group) {
        if ((group != null) && (group >= FX25Const.MIN_GROUPS) && (group <= FX25Const.MAX_GROUPS)) {
            this.group = group;
        }
    }

    public String getLabel() {
        return label;
    }

    /**
     * Changing the label leaves name as it is, so the two can differ once either setter is used.
     */
    public void setLabel(String label) {
        if (label != null) {
            this.label = label;
        }
    }

    public Integer getMidi1() {
        return midi1;
    }

    public void setMidi1(Integer midi1) {
        if ((midi1 != null) && (midi1 >= FX25Const.MIN_MIDI_CH) && (midi1 <= FX25Const.MAX_MIDI_CH)) {
            this.midi1 = midi1;
        }
    }

    public Integer getMidi2() {
        return midi2;
    }

    public void setMidi2(Integer midi2) {
        if ((midi2 != null) && (midi2 >= FX25Const.MIN_MIDI_CH) && (midi2 <= FX25Const.MAX_MIDI_CH)) {
            this.midi2 = midi2;
        }
    }

    public Boolean getMidi2Enabled() {
        return midi2Enabled;
    }

    public void setMidi2Enabled(Boolean midi2Enabled) {
        if (midi2Enabled != null) {
            this.midi2Enabled = midi2Enabled;
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null) {
            this.name = name;
        }
    }

    public Integer getVOff() {
        return vOff;
    }

    /**
     * Only the 0 to 127 range is checked; nothing requires vOff to differ from or be below vOn.
     */
    public void setVOff(Integer vOFF) {
        if ((vOFF != null) && (vOFF >= FX25Const.MIN_VALUE_ON_OFF) && (vOFF <= FX25Const.MAX_VALUE_ON_OFF)) {
            this.vOff = vOFF;
        }
    }

    public Integer getVOn() {
        return vOn;
    }

    public void setVOn(Integer vON) {
        if ((vON != null) && (vON >= FX25Const.MIN_VALUE_ON_OFF) && (vON <= FX25Const.MAX_VALUE_ON_OFF)) {
            this.vOn = vON;
        }
    }
}
