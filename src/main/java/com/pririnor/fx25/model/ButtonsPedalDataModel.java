/*
 * Holds the settings of one external expression pedal: displayed label, MIDI channel, CC number,
 * pot type code and enabled flag. As in ButtonDataModel, the setters and the full constructor
 * ignore null and out-of-range values, so each field keeps its FX25Const default or its previous
 * value.
 */
package com.pririnor.fx25.model;

import java.io.Serializable;

public class ButtonsPedalDataModel implements Serializable {

    // Name displayed
    private String label = FX25Const.DEFAULT_BUTTONSPEDAL_NAME;
    /**
     * MIDI channel kept within 1 to 16 and CC number within 0 to 127 by the setters and the full
     * constructor.
     */
    private Integer midi = FX25Const.DEFAULT_BUTTONSPEDAL_MIDI_CHANNEL;
    private Integer cc = FX25Const.DEFAULT_BUTTONSPEDAL_CC;
    // Pot type: 0, 1 or 2
    private Integer potType = FX25Const.DEFAULT_BUTTONSPEDAL_POT_TYPE;
    // Pedal enabled
    private Boolean enabled = FX25Const.DEFAULT_BUTTONSPEDAL_ENABLED;

    /*Full constructor; out of range values keep the defaults*/
    public ButtonsPedalDataModel(String label,
            Integer midi,
            Integer cc,
            Integer potType,
            Boolean enabled) {
        this(label);
        if ((midi != null) && (midi >= FX25Const.MIN_MIDI_CH) && (midi <= FX25Const.MAX_MIDI_CH)) {
            this.midi = midi;
        }
        if ((cc != null) && (cc >= FX25Const.MIN_CC) && (cc <= FX25Const.MAX_CC)) {
            this.cc = cc;
        }
        // Accepted pot types are exactly the ordinals of the three FX25Types constants, 0, 1 and
        // 2; a value such as 3 keeps the default, and adding an enum constant does not widen this
        // check.
        if ((potType != null)
                && ((potType == FX25Types.FX25.ordinal())
                || (potType == FX25Types.FX25FL.ordinal())
                || (potType == FX25Types.FX25ACE.ordinal()))) {
            this.potType = potType;
        }
        if (enabled != null) {
            this.enabled = enabled;
        }
    }

    /**
     * There is no separate name field here, so only the label is taken from the argument.
     */
    public ButtonsPedalDataModel(String label) {
        this();
        if (label != null) {
            this.label = label;
        }
    }

    public ButtonsPedalDataModel() {
    }

    public Integer getCC() {
        return cc;
    }

    public void setCC(Integer cc) {
        if ((cc != null) && (cc >= FX25Const.MIN_CC) && (cc <= FX25Const.MAX_CC)) {
            this.cc = cc;
        }
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        if (label != null) {
            this.label = label;
        }
    }

    public Integer getMidi() {
        return midi;
    }

    public void setMidi(Integer midi) {
        if ((midi != null) && (midi >= FX25Const.MIN_MIDI_CH) && (midi <= FX25Const.MAX_MIDI_CH)) {
            this.midi = midi;
        }
    }

    public Integer getPotType() {
        return potType;
    }

    public void setPotType(Integer potType) {
        if ((potType != null)
                && ((potType == FX25Types.FX25.ordinal())
                || (potType == FX25Types.FX25FL.ordinal())
                || (potType == FX25Types.FX25ACE.ordinal()))) {
            this.potType = potType;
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
}
