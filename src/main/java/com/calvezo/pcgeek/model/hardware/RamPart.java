package com.calvezo.pcgeek.model.hardware;

/**
 * Adds no fields; it exists so RAM lists keep their own element type.
 */
public class RamPart extends ComponentPart {

    /**
     * Ram part model class.
     */

    public RamPart() {
    }
}
