package com.calvezo.pcgeek.model.hardware;

/**
 * Adds no fields; it exists so HDD lists keep their own element type.
 */
public class HddPart extends ComponentPart {

    /**
     * Hdd part model class.
     */

    public HddPart() {
    }
}
