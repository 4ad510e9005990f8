package com.calvezo.pcgeek.model.hardware;

/**
 * Adds no fields; it exists so motherboard lists keep their own element type.
 */
public class MotherboardPart extends ComponentPart {

    /**
     * Motherboard part model class.
     */

    public MotherboardPart() {
    }
}
