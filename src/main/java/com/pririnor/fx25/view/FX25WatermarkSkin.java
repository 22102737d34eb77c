/*
 * Extends a built-in Substance skin with an image watermark, loaded from a classpath resource and
 * drawn faintly at the application's center.
 */
package com.pririnor.fx25.view;

import org.pushingpixels.substance.api.SubstanceConstants;
import org.pushingpixels.substance.api.skin.BusinessBlackSteelSkin;
import org.pushingpixels.substance.api.watermark.SubstanceImageWatermark;

public class FX25WatermarkSkin extends BusinessBlackSteelSkin {

    SubstanceImageWatermark myWatermark = new SubstanceImageWatermark(
            this.getClass().getResourceAsStream(
            "/com/pririnor/fx25/ui/watermark.png"));
    
    /**
     * Field initializers run before this body, so myWatermark already exists when it is tuned and
     * installed here.
     */
    public FX25WatermarkSkin() {
        // Touch up this watermark
        myWatermark.setOpacity(0.1f);
        myWatermark.setKind(SubstanceConstants.ImageWatermarkKind.APP_CENTER);

        // And install it
        this.watermark = myWatermark;
    }

}
