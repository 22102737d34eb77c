/*
 * Lists the three FX25 variants; their ordinals 0, 1 and 2 serve as pedal pot type codes.
 */
package com.pririnor.fx25.model;

public enum FX25Types {
    FX25, FX25FL, FX25ACE
}
