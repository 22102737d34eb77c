/*
 * Holds one pedal preset entry of label, MIDI channel, controller number and enabled flag,
 * initialised from FX25Const defaults. The four-argument constructor delegates to the label one,
 * which delegates to the empty one, so defaults apply first and only non-null, in-range arguments
 * replace them. The setters apply the same checks, so null or out-of-range input is ignored and
 * the field keeps its old value.
 */
package com.pririnor.fx25.model;

import java.io.Serializable;

public class PresetsPedalDataModel implements Serializable {

    private String label = FX25Const.DEFAULT_PRESETPEDAL_NAME;
    private Integer midi = FX25Const.DEFAULT_PRESETPEDAL_MIDI_CHANNEL;
    private Integer cc = FX25Const.DEFAULT_PRESETPEDAL_CC;
    private Boolean enabled = FX25Const.DEFAULT_PRESETPEDAL_ENABLED;

    public PresetsPedalDataModel() {
    }

    public PresetsPedalDataModel(String label) {
        this();
        if (label != null) {
            this.label = label;
        }
    }

    /**
     * Arguments are validated one by one: for example, a cc of MAX_CC plus one leaves the default
     * cc, while a valid midi and enabled are still stored.
     */
    public PresetsPedalDataModel(String label, Integer midi, Integer cc, Boolean enabled) {
        this(label);
        if (midi != null && midi >= FX25Const.MIN_MIDI_CH && midi <= FX25Const.MAX_MIDI_CH) {
            this.midi = midi;
        }
        if (cc != null && cc >= FX25Const.MIN_CC && cc <= FX25Const.MAX_CC) {
            this.cc = cc;
        }
        if (enabled != null) {
            this.enabled = enabled;
        }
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
        // The bounds come from FX25Const and are inclusive; rejected input is ignored without
        // notice.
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
}
