package com.pririnor.fx25.model;

public class FX25Const {

    // 64 banks
    public static final int MAX_BANKS = 64;
    // 4 tap buttons
    public static final int MAX_TAP_BUTTONS = 4;
    // 16 programs for every bank preset
    public static final int MAX_PROGRAMS = 16;
    // 12 buttons 
    public static final int MAX_BUTTONS = 12;
    // 2 external pedal
    public static final int MAX_PEDALS = 2;
    // 7 sets
    public static final int MAX_SETS = 7;
    // Max string letters
    public static final int MAX_STRING_LEN = 12;
    // Max string letters for the buttons
    public static final int MAX_BUTTONS_STRING_LEN = 8;
    // MIDI ch min / max
    public static final int MIN_MIDI_CH = 1;
    public static final int MAX_MIDI_CH = 16;
    // CC min / max
    public static final int MIN_CC = 0;
    public static final int MAX_CC = 127;
    // 0-7 MIDI groups
    public static final int MIN_GROUPS = 0;
    public static final int MAX_GROUPS = 7;
    // Min / Max Values for ON OFF
    public static final int MIN_VALUE_ON_OFF = 0;
    public static final int MAX_VALUE_ON_OFF = 127;
    // Min / Max Values
    public static final int MIN_VALUE = 0;
    public static final int MAX_VALUE = 127;
    // Min / Max for program change channel
    public static final int MIN_PROGRAM_CHANNEL = 0;
    public static final int MAX_PROGRAM_CHANNEL = 127;
    // S13 to S18 first expander (end exclusive)
    public static final int START_EXPANDERS_BUTTONS_1 = 13;
    public static final int END_EXPANDERS_BUTTONS_1 = 19;
    // S19 to S27 second expander (end exclusive)
    public static final int START_EXPANDERS_BUTTONS_2 = 19;
    public static final int END_EXPANDERS_BUTTONS_2 = 28;
    // Presets
    public static final int MAX_PRESETS = 9;
    public static final int MAX_PRESETS_FX25ACE = 5;
    public static final int MAX_PRESETS_FX25FL = 6;
    // Defaults
    public static final String DEFAULT_BANK_NAME = "";

    // Default values for buttons
    public static final String DEFAULT_BUTTON_NAME = "";
    public static final boolean DEFAULT_BUTTON_ENABLED = false;
    public static final boolean DEFAULT_BUTTON_MIDI2_ENABLED = false;
    public static final int DEFAULT_BUTTON_MIDI_CHANNEL = 1;
    public static final int DEFAULT_BUTTON_CC = 0;
    public static final int DEFAULT_BUTTON_VALUE_OFF = 0;
    public static final int DEFAULT_BUTTON_VALUE_ON = 127;
    public static final int DEFAULT_BUTTON_TYPE = 0;
    public static final int DEFAULT_BUTTON_GROUP = 0;
    // Default for buttons pedals
    public static final String DEFAULT_BUTTONSPEDAL_NAME = "";
    public static final boolean DEFAULT_BUTTONSPEDAL_ENABLED = false;
    public static final int DEFAULT_BUTTONSPEDAL_MIDI_CHANNEL = 1;
    public static final int DEFAULT_BUTTONSPEDAL_CC = 0;
    public static final int DEFAULT_BUTTONSPEDAL_POT_TYPE = 0;
    // Defaults for the presets
    public static final String DEFAULT_PRESET_NAME = "";
    public static final boolean DEFAULT_PRESET_ENABLED = false;
    public static final String DEFAULT_PRESETCCV_LABEL = "";
    public static final boolean DEFAULT_PRESETCCV_ENABLED = false;
    public static final int DEFAULT_PRESETCCV_MIDI_CHANNEL = 1;
    public static final int DEFAULT_PRESETCCV_CC = 1;
    public static final int DEFAULT_PRESETCCV_VALUE = 1;
    public static final String DEFAULT_PRESETPEDAL_NAME = "";
    public static final boolean DEFAULT_PRESETPEDAL_ENABLED = false;
    public static final int DEFAULT_PRESETPEDAL_MIDI_CHANNEL = 1;
    public static final int DEFAULT_PRESETPEDAL_CC = 1;
    public static final String DEFAULT_PRESETPROGRAM_NAME = "";
    public static final boolean DEFAULT_PRESETPROGRAM_ENABLED = false;
    public static final int DEFAULT_PRESETPROGRAM_CHANNEL = 1;
    public static final int DEFAULT_PRESETPROGRAM_MIDI_CHANNEL = 1;
    // Sets name
    public static final String DEFAULT_SET_NAME = "";
    // Quick programming enabled
    public static final boolean DEFAULT_QPROGRAMMING = false;
    // displays the names of the presets
    public static final boolean DEFAULT_DISP_PRESET_NAMES = false;
    // first expander enabled
    public static final boolean DEFAULT_EXP1_ENABLED = false;
    // second expander enabled
    public static final boolean DEFAULT_EXP2_ENABLED = false;
    // tap buttons enabled
    public static final boolean DEFAULT_TAPBUTTON_ENABLED = false;
    //Startup message
    public static final String DEFAULT_START_TEXT = "MARKL CUSTOM";
    // buttons types
    public static final int BUTTON_TYPE_LATCH = 0;
    public static final int BUTTON_TYPE_MOMENTARY = 1;

}
