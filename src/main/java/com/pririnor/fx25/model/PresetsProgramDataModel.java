/*
 * Holds one program preset entry of enabled flag, MIDI channel, program channel and name, each
 * defaulting to an FX25Const value. Constructors and setters only store non-null arguments, and
 * numeric ones only within their inclusive FX25Const ranges, so invalid input keeps the current
 * value rather than failing.
 */
package com.pririnor.fx25.model;

import java.io.Serializable;

public class PresetsProgramDataModel implements Serializable {

    private Boolean enabled = FX25Const.DEFAULT_PRESETPROGRAM_ENABLED;
    private Integer midi = FX25Const.DEFAULT_PRESETPROGRAM_MIDI_CHANNEL;
    private Integer channel = FX25Const.DEFAULT_PRESETPROGRAM_CHANNEL;
    private String name = FX25Const.DEFAULT_PRESETPROGRAM_NAME;

    public PresetsProgramDataModel() {
        super();
    }

    public PresetsProgramDataModel(Integer midi) {
        this();
        if (midi != null && midi >= FX25Const.MIN_MIDI_CH && midi <= FX25Const.MAX_MIDI_CH) {
            this.midi = midi;
        }
    }

    /**
     * Delegates to the midi constructor, which in turn calls the empty one, so defaults are set
     * before the checked arguments overwrite them.
     */
    public PresetsProgramDataModel(Boolean enabled, Integer midi, Integer channel, String name) {
        this(midi);
        if (enabled != null) {
            this.enabled = enabled;
        }
        if (channel != null && channel >= FX25Const.MIN_PROGRAM_CHANNEL && channel <= FX25Const.MAX_PROGRAM_CHANNEL) {
            this.channel = channel;
        }
        if (midi != null && midi >= FX25Const.MIN_MIDI_CH && midi <= FX25Const.MAX_MIDI_CH) {
            this.midi = midi;
        }
        if (name != null) {
            this.name = name;
        }
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean state) {
        if (state != null) {
            enabled = state;
        }
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        // The program channel is checked against MIN_PROGRAM_CHANNEL and MAX_PROGRAM_CHANNEL,
        // bounds separate from the MIDI channel range used in setMidi.
        if (channel != null && channel >= FX25Const.MIN_PROGRAM_CHANNEL && channel <= FX25Const.MAX_PROGRAM_CHANNEL) {
            this.channel = channel;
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

    public Integer getMidi() {
        return midi;
    }

    public void setMidi(Integer midi) {
        if (midi != null && midi >= FX25Const.MIN_MIDI_CH && midi <= FX25Const.MAX_MIDI_CH) {
            this.midi = midi;
        }
    }
}
