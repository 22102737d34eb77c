/*
 * Holds one preset entry of label, MIDI channel, controller number, controller value and an
 * enabled flag, each starting from an FX25Const default. The constructors chain from the full form
 * down to the no-argument one, so defaults are set first and then overwritten only by arguments
 * that pass the same checks the setters use. Every setter ignores null and out-of-range input and
 * keeps the previous value, so a field never holds null or a number outside its inclusive
 * FX25Const bounds.
 */
package com.pririnor.fx25.model;

import java.io.Serializable;

public class PresetsCCVDataModel implements Serializable {

    private String label = FX25Const.DEFAULT_PRESETCCV_LABEL;
    private Integer midi = FX25Const.DEFAULT_PRESETCCV_MIDI_CHANNEL;
    private Integer cc = FX25Const.DEFAULT_PRESETCCV_CC;
    private Integer value = FX25Const.DEFAULT_PRESETCCV_VALUE;
    private Boolean enabled = FX25Const.DEFAULT_PRESETCCV_ENABLED;

    /**
     * Each argument is checked on its own: for example, a midi argument above MAX_MIDI_CH is
     * dropped and the default channel is kept, while valid cc, value and enabled arguments are
     * still stored.
     */
    public PresetsCCVDataModel(String label, Integer midi, Integer cc, Integer value, Boolean enabled) {
        this(label);
        if (midi != null && midi >= FX25Const.MIN_MIDI_CH && midi <= FX25Const.MAX_MIDI_CH) {
            this.midi = midi;
        }
        if (cc != null && cc >= FX25Const.MIN_CC && cc <= FX25Const.MAX_CC) {
            this.cc = cc;
        }
        if (value != null && value >= FX25Const.MIN_VALUE && value <= FX25Const.MAX_VALUE) {
            this.value = value;
        }
        if (enabled != null) {
            this.enabled = enabled;
        }
    }

    public PresetsCCVDataModel(String label) {
        this();
        if (label != null) {
            this.label = label;
        }
    }

    public PresetsCCVDataModel() {
    }

    /**
     * @return the cc
     */
    public Integer getCC() {
        return cc;
    }

    /**
     * @param cc the cc to set
     */
    public void setCC(Integer cc) {
        // The range is inclusive at both ends, and a rejected value is dropped without any signal
        // to the caller.
        if (cc != null && cc >= FX25Const.MIN_CC && cc <= FX25Const.MAX_CC) {
            this.cc = cc;
        }
    }

    /**
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    public void setLabel(String label) {
        if (label != null) {
            this.label = label;
        }
    }

    /**
     * @return the midi
     */
    public Integer getMidi() {
        return midi;
    }

    /**
     * @param midi the midi to set
     */
    public void setMidi(Integer midi) {
        if (midi != null && midi >= FX25Const.MIN_MIDI_CH && midi <= FX25Const.MAX_MIDI_CH) {
            this.midi = midi;
        }
    }

    /**
     * @return the enabled
     */
    public Boolean getEnabled() {
        return enabled;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(Boolean enabled) {
        if (enabled != null) {
            this.enabled = enabled;
        }
    }

    /**
     * @return the value
     */
    public Integer getValue() {
        return value;
    }

    /**
     * @param value the value to set
     */
    public void setValue(Integer value) {
        if (value != null && value >= FX25Const.MIN_VALUE && value <= FX25Const.MAX_VALUE) {
            this.value = value;
        }
    }
}
